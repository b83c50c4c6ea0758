/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * user pages, profiles and addresses.
 */

import java.util.Map;

final class UserPageApi implements Backend.Area {
    private final Backend b;

    UserPageApi(Backend b) {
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
