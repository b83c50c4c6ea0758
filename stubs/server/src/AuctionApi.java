/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * auctions, bids, price offers and the trade helper.
 */

import java.util.Map;

final class AuctionApi implements Backend.Area {
    private final Backend b;

    AuctionApi(Backend b) {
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
