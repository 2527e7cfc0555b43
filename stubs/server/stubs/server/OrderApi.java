/*
 * Stand-in server (see StandInServer) for the paths of orders, purchase lists and contracts (issue 12).
 */
package stubs.server;

class OrderApi implements StandInServer.Api {

    private final Store store;

    OrderApi(StandInServer server) {
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        return null;
    }
}
