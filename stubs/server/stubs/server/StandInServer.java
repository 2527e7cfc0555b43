/*
 * Stand-in for the app's two REST servers (the shop API of com.dorrirel.business.network.*Api and the
 * logistics API of com.drarilin.business.network.*Api): a small HTTP server on 127.0.0.1 that answers
 * their paths from an in-memory store. Both APIs share one port; where a path is in both (api/user/login,
 * api/user/getauthcode), the request's own fields tell them apart. Data that only the operators' side
 * creates comes from the seed file (setting server.seed); the seed's pictures (/img/NAME) are the files in
 * the img folder beside it. The app reaches it through the setting server.url.
 * Beside it, on a port of its own, the IM server (ImServer, setting im.address) shares its store.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /**
     * One API interface of the app: answers a path, or gives null when the path or the request is not its own.
     */
    interface Api {
        Object answer(String path, Request req);
    }

    private static StandInServer running;

    private static final Gson GSON = new Gson();

    final Store store;
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final ImServer im;
    private final List<Api> apis = new ArrayList<Api>();
    final Map<String, JsonObject> received = new HashMap<String, JsonObject>();
    private final Map<String, Integer> answered = new HashMap<String, Integer>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Map<String, String> uploadTypes = new HashMap<String, String>();
    /** The seed's pictures: the img folder in the seed folder (or beside the seed file); null without a seed. */
    private final Path images;

    private StandInServer(int port, String seedPath) throws IOException {
        store = new Store(seedPath);
        images = seedPath == null || seedPath.isEmpty() ? null : (Files.isDirectory(Paths.get(seedPath))
                ? Paths.get(seedPath) : Paths.get(seedPath).toAbsolutePath().getParent()).resolve("img");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // The logistics API first: it claims the shared paths only for its own requests.
        apis.add(new LogisticsSharedApi(this));
        apis.add(new AuthApi(this));
        apis.add(new SharedApi(this));
        apis.add(new SonLoginApi(this));
        apis.add(new HomeApi(this));
        apis.add(new CompanyApi(this));
        apis.add(new MoreApi(this));
        apis.add(new ShopApi(this));
        apis.add(new OrderApi(this));
        apis.add(new DispatchApi(this));
        apis.add(new MapApi(this));
        apis.add(new MoneyApi(this));
        apis.add(new MessageApi(this));
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        im = new ImServer(this);
    }

    /**
     * Starts the server on 127.0.0.1 (port 0: a free one) with the given seed file (null: the server.seed
     * setting, else no seed) and gives its base URL, e.g. http://127.0.0.1:41234/.
     */
    public static synchronized String start(int port, String seedPath) throws IOException {
        stop();
        running = new StandInServer(port, seedPath != null ? seedPath : System.getProperty("server.seed"));
        System.out.println("[server] stand-in server at " + running.baseUrl + ", IM server at " + running.im.address);
        return running.baseUrl;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.im.stop();
            running.executor.shutdownNow();
            running = null;
        }
    }

    /**
     * The IM server's address (host:port) for the setting im.address.
     */
    public static synchronized String imAddress() {
        return running.im.address;
    }

    /**
     * The last request the server received on a path (without the leading slash): its fields, with each
     * token field decoded to its JSON object; for the IM server, "im/" and the packet's key. Null when none came.
     */
    public static JsonObject lastRequest(String path) {
        synchronized (running.store) {
            return running.received.get(path);
        }
    }

    /**
     * How many answers the server has sent on a path (without the leading slash).
     */
    public static int answered(String path) {
        synchronized (running.store) {
            Integer count = running.answered.get(path);
            return count == null ? 0 : count;
        }
    }

    /**
     * The last device information the app uploaded (api/user/phone_details), as stored.
     */
    public static JsonObject lastDeviceInfo() {
        synchronized (running.store) {
            List<JsonObject> devices = running.store.all("devices");
            return devices.isEmpty() ? null : devices.get(devices.size() - 1);
        }
    }

    /**
     * The verification code last sent by SMS to a phone and not used yet, or null.
     */
    public static String smsCode(String phone) {
        synchronized (running.store) {
            return running.store.smsCode(phone);
        }
    }

    /**
     * Usage: StandInServer [port]; the seed file comes from the setting server.seed.
     */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0, null);
    }

    // ---------------------------------------------------------------- answers

    static JsonObject ok(String msg, JsonElement data) {
        return answer(200, msg, data);
    }

    static JsonObject fail(String msg) {
        return answer(400, msg, null);
    }

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /**
     * A seed address that starts with "/" names a place on this server.
     */
    String resolve(String address) {
        return address != null && address.startsWith("/") ? baseUrl + address.substring(1) : address;
    }

    /**
     * Keeps an uploaded file and gives the address this server serves it back from.
     */
    String keep(Request.Part part) {
        synchronized (store) {
            String id = String.valueOf(uploads.size() + 1);
            uploads.put(id, part.bytes);
            uploadTypes.put(id, part.contentType);
            try {
                return baseUrl + "upload/" + id + "/" + URLEncoder.encode(part.filename, "UTF-8").replace("+", "%20");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("upload/") && "GET".equals(exchange.getRequestMethod())) {
                serveUpload(exchange, path.substring("upload/".length()).replaceFirst("/.*", ""));
                return;
            }
            if (path.startsWith("img/") && "GET".equals(exchange.getRequestMethod())) {
                serveImage(exchange, Paths.get(path).getFileName().toString());
                return;
            }
            Request req = Request.read(exchange);
            Object answer = null;
            synchronized (store) {
                received.put(path, req.snapshot());
                for (Api api : apis) {
                    answer = api.answer(path, req);
                    if (answer != null) {
                        break;
                    }
                }
            }
            System.out.println("[server] " + exchange.getRequestMethod() + " " + path
                    + (answer == null ? " -> 404" : ""));
            if (answer == null) {
                send(exchange, 404, "application/json; charset=utf-8",
                        GSON.toJson(answer(404, "没有这个接口: " + path, null)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
            synchronized (store) {
                Integer count = answered.get(path);
                answered.put(path, count == null ? 1 : count + 1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    GSON.toJson(answer(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveUpload(HttpExchange exchange, String id) throws IOException {
        byte[] bytes;
        String type;
        synchronized (store) {
            bytes = uploads.get(id);
            type = uploadTypes.get(id);
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, type != null ? type : "application/octet-stream", bytes);
        }
    }

    private void serveImage(HttpExchange exchange, String name) throws IOException {
        Path file = images == null ? null : images.resolve(name);
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
