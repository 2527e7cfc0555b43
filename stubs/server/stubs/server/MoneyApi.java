/*
 * Stand-in server (see StandInServer) for the paths of money: bills and finance, service packages and payment records, invoices and rush purchase (issue 14).
 */
package stubs.server;

class MoneyApi implements StandInServer.Api {

    private final Store store;

    MoneyApi(StandInServer server) {
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        return null;
    }
}
