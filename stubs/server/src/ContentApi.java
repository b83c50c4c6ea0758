/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * content management, work sets and saved items.
 */

import java.util.Map;

final class ContentApi implements Backend.Area {
    private final Backend b;

    ContentApi(Backend b) {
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
