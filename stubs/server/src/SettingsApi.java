/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * settings, feedback, sharing, links and web pages.
 */

import java.util.Map;

final class SettingsApi implements Backend.Area {
    private final Backend b;

    SettingsApi(Backend b) {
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
