/*
 * Stand-in server (see StandInServer) for the paths of delivery notes and drivers (issue 13).
 */
package stubs.server;

class DispatchApi implements StandInServer.Api {

    private final Store store;

    DispatchApi(StandInServer server) {
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        return null;
    }
}
