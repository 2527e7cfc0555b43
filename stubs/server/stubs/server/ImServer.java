/*
 * Stand-in for the app's IM server: the chat socket that NetTransportWorker opens (ProtocolConst's address; the app
 * reaches this one through the setting im.address, host:port). It runs beside the HTTP stand-in (StandInServer) on
 * its own free port on 127.0.0.1 and shares its store. Bare UTF-8 JSON both ways, no framing; the app takes each
 * read of up to 1024 bytes as one message, so each answer is one write under 1 KB and writes to one socket are
 * kept apart. Packets, as the app sends them: binding and heartBeat (the socket is that user's), createRelation,
 * sendMessage (a text, or a picture as base64, kept as an upload of the HTTP stand-in), getSendFile (a picture's
 * address again), offLineList (the messages kept while the user had no socket open). Each message goes into the
 * collection "chats" (read by the chat history and the unread count) and is pushed to the receiver's open socket,
 * or kept for the receiver's next offLineList ("pushed" "0").
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stubs.server.MessageApi.zero;
import static stubs.server.Request.str;

class ImServer {

    /** The app reads at most this many bytes as one message. */
    private static final int READ_SIZE = 1024;
    /** Time between two writes to one socket, so that each comes to the app as a read of its own. */
    private static final long WRITE_GAP = 100;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One open socket and the user it is bound to. */
    private class Client {
        final Socket socket;
        String userId = "";
        String cuserId = "0";
        long lastWrite;

        Client(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(JsonObject packet) {
            try {
                long wait = lastWrite + WRITE_GAP - System.currentTimeMillis();
                if (wait > 0) {
                    Thread.sleep(wait);
                }
                OutputStream out = socket.getOutputStream();
                out.write(bytes(packet));
                out.flush();
                lastWrite = System.currentTimeMillis();
            } catch (IOException | InterruptedException e) {
                close(this);
            }
        }
    }

    private final StandInServer server;
    private final Store store;
    private final ServerSocket listener;
    private final List<Client> clients = new ArrayList<Client>();
    /** host:port, as the setting im.address takes it. */
    final String address;

    ImServer(StandInServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        address = "127.0.0.1:" + listener.getLocalPort();
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "im-server");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            listener.close();
        } catch (IOException e) {
            // closed already
        }
        synchronized (store) {
            for (Client client : new ArrayList<Client>(clients)) {
                close(client);
            }
        }
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                final Client client = new Client(listener.accept());
                synchronized (store) {
                    clients.add(client);
                }
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        read(client);
                    }
                }, "im-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // the listener was closed
            }
        }
    }

    /** Reads the client's packets, one JSON object after another, until the socket ends. */
    private void read(Client client) {
        try {
            JsonReader in = new JsonReader(new InputStreamReader(client.socket.getInputStream(), StandardCharsets.UTF_8));
            in.setLenient(true);
            while (in.peek() != JsonToken.END_DOCUMENT) {
                JsonObject packet = new JsonParser().parse(in).getAsJsonObject();
                List<Client> to = new ArrayList<Client>();
                List<JsonObject> packets = new ArrayList<JsonObject>();
                synchronized (store) {
                    server.received.put("im/" + str(packet, "key"), packet);
                    answer(client, packet, to, packets);
                }
                System.out.println("[im] " + str(packet, "key") + " from " + str(packet, "userId"));
                for (int i = 0; i < to.size(); i++) {
                    to.get(i).send(packets.get(i));
                }
            }
        } catch (IOException | RuntimeException e) {
            // the socket ended or sent no JSON
        }
        close(client);
    }

    /** Works out the answer to one packet and any pushes it makes, as (client, packet) pairs to send. */
    private void answer(Client client, JsonObject p, List<Client> to, List<JsonObject> packets) {
        String key = str(p, "key");
        JsonObject answer = new JsonObject();
        switch (key) {
            case "binding":
                client.cuserId = zero(str(p, "cuserId"));
                // fall through: a heartBeat (sent on a reconnect) binds the socket too
            case "heartBeat":
                client.userId = str(p, "userId");
                answer.addProperty("key", key);
                break;
            case "createRelation": {
                JsonObject data = new JsonObject();
                data.addProperty("frm", str(p, "userId") + "-" + zero(str(p, "cuserId")));
                data.addProperty("to", str(p, "receiverId") + "-" + zero(str(p, "receivercId")));
                answer.addProperty("key", key);
                answer.add("data", data);
                break;
            }
            case "sendMessage":
                answer = send(p, to, packets);
                break;
            case "getSendFile": {
                answer.addProperty("key", key);
                JsonObject sent = null;
                for (JsonObject m : store.all("chats")) {
                    if (str(m, "userid").equals(str(p, "userId")) && str(m, "messageId").equals(str(p, "messageId")) && m.has("file")) {
                        sent = m;
                    }
                }
                answer.addProperty("code", sent == null ? 400 : 200);
                if (sent != null) {
                    answer.add("data", address(sent));
                }
                break;
            }
            case "offLineList":
                answer = offline(str(p, "userId"), zero(str(p, "cuserId")));
                break;
            default:
                return;
        }
        to.add(client);
        packets.add(answer);
    }

    /** Stores a message, pushes it to the receiver's open sockets (else keeps it) and acknowledges it. */
    private JsonObject send(JsonObject p, List<Client> to, List<JsonObject> packets) {
        if (store.find("users", "userid", str(p, "userId")) == null || str(p, "receiverId").isEmpty()) {
            JsonObject refused = new JsonObject();
            refused.addProperty("code", 400);
            return refused;
        }
        JsonObject m = new JsonObject();
        m.addProperty("userid", str(p, "userId"));
        m.addProperty("cuserid", zero(str(p, "cuserId")));
        m.addProperty("touserid", str(p, "receiverId"));
        m.addProperty("tcuserid", zero(str(p, "receivercId")));
        m.addProperty("type", str(p, "type").isEmpty() ? "0" : str(p, "type"));
        m.addProperty("message", str(p, "message"));
        m.addProperty("createTime", str(p, "createTime").isEmpty() ? System.currentTimeMillis() * 1000000 + "" : str(p, "createTime"));
        m.addProperty("messageId", str(p, "messageId"));
        m.addProperty("readed", "0");
        if ("2".equals(str(m, "type"))) {
            Request.Part part = new Request.Part();
            part.filename = str(p, "fileName").isEmpty() ? "picture.png" : str(p, "fileName");
            part.contentType = URLConnection.guessContentTypeFromName(part.filename);
            part.bytes = Base64.getMimeDecoder().decode(str(p, "fileContent"));
            JsonObject file = new JsonObject();
            file.addProperty("address", server.keep(part));
            file.addProperty("fileext", part.filename.substring(part.filename.lastIndexOf('.') + 1));
            file.addProperty("filename", part.filename);
            file.addProperty("filesize", String.valueOf(part.bytes.length));
            m.add("file", file);
            m.addProperty("message", "[图片]");
        }
        store.add("chats", "id", m);
        JsonObject push = new JsonObject();
        push.addProperty("key", "pushMessage");
        push.add("data", MessageApi.chatView(store, m));
        boolean pushed = false;
        for (Client c : clients) {
            if (c.userId.equals(str(m, "touserid")) && c.cuserId.equals(str(m, "tcuserid"))) {
                to.add(c);
                packets.add(push);
                pushed = true;
            }
        }
        m.addProperty("pushed", pushed ? "1" : "0");
        JsonObject ack = new JsonObject();
        ack.addProperty("code", 200);
        if (m.has("file")) {
            ack.add("data", address(m));
        }
        return ack;
    }

    /** The messages kept for the user, oldest first, as many as one read takes; the rest wait for the next list. */
    private JsonObject offline(String userId, String cuserId) {
        JsonObject answer = new JsonObject();
        JsonArray data = new JsonArray();
        answer.add("data", data);
        for (JsonObject m : store.all("chats")) {
            if ("0".equals(str(m, "pushed")) && str(m, "touserid").equals(userId) && str(m, "tcuserid").equals(cuserId)) {
                data.add(MessageApi.chatView(store, m));
                if (bytes(answer).length >= READ_SIZE) {
                    data.remove(data.size() - 1);
                    break;
                }
                m.addProperty("pushed", "1");
            }
        }
        return answer;
    }

    private static JsonObject address(JsonObject m) {
        JsonObject data = new JsonObject();
        data.addProperty("address", str(m.getAsJsonObject("file"), "address"));
        return data;
    }

    private void close(Client client) {
        synchronized (store) {
            clients.remove(client);
        }
        try {
            client.socket.close();
        } catch (IOException e) {
            // closed already
        }
    }

    private static byte[] bytes(JsonObject packet) {
        return GSON.toJson(packet).getBytes(StandardCharsets.UTF_8);
    }
}
