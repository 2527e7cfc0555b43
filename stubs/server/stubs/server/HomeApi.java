/*
 * Stand-in server (see StandInServer) for the paths of the main screen and its home, work and my tabs, and news (issue 7).
 */
package stubs.server;

class HomeApi implements StandInServer.Api {

    private final Store store;

    HomeApi(StandInServer server) {
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        return null;
    }
}
