/*
 * Stand-in server (see StandInServer) for the paths of company pages, company info, notices, qualifications, products, collections and certification (issue 9).
 */
package stubs.server;

class CompanyApi implements StandInServer.Api {

    private final Store store;

    CompanyApi(StandInServer server) {
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        return null;
    }
}
