/*
 * Stand-in server (see StandInServer) for the paths of the home page's more screens, the forum, the Anyi alliance and the shared factory (issue 10).
 */
package stubs.server;

class MoreApi implements StandInServer.Api {

    private final Store store;

    MoreApi(StandInServer server) {
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        return null;
    }
}
