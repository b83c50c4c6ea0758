/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * the home feed: Popular, Following, Artists and the actions on a card.
 */

import java.util.Map;

final class FeedApi implements Backend.Area {
    private final Backend b;

    FeedApi(Backend b) {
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
