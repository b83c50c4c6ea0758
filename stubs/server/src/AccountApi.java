/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * the account: sign-in with third-party accounts, binding phones and accounts, passwords.
 */

import java.util.Map;

final class AccountApi implements Backend.Area {
    private final Backend b;

    AccountApi(Backend b) {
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
