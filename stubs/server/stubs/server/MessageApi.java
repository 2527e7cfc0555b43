/*
 * Stand-in server (see StandInServer) for the paths of messages, chat and business friends (issue 15).
 */
package stubs.server;

class MessageApi implements StandInServer.Api {

    private final Store store;

    MessageApi(StandInServer server) {
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        return null;
    }
}
