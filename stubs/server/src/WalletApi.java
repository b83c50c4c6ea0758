/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * the wallet: checkout, balance, top-up, withdrawal, pay password and gourd coins.
 */

import java.util.Map;

final class WalletApi implements Backend.Area {
    private final Backend b;

    WalletApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        return false;
    }

    @Override
    public void loadSeed(Map<String, Object> seed) {
    }
}
