/*
 * Stand-in server (see StandInServer) for the paths of shopping, service providers and service orders (issue 11).
 */
package stubs.server;

class ShopApi implements StandInServer.Api {

    private final Store store;

    ShopApi(StandInServer server) {
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        return null;
    }
}
