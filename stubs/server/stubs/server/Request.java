/*
 * Stand-in server (see StandInServer): one request of the app, as its Retrofit interfaces send it — query
 * fields, form fields, multipart fields and files — and the "token" fields, which hold a JSON object made by
 * the app's AES2.getToken (Base64 of the JSON, URL-encoded once more by AES2.getUTF8XMLString).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Request {

    /**
     * A file part of a multipart request.
     */
    static class Part {
        String name;
        String filename;
        String contentType;
        byte[] bytes;
    }

    final Map<String, String> fields = new LinkedHashMap<String, String>();
    final List<Part> files = new ArrayList<Part>();

    static Request read(HttpExchange exchange) throws IOException {
        Request req = new Request();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            req.parseForm(query);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            req.parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.length > 0) {
            req.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    /**
     * A field's value, "" when it is missing.
     */
    String field(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    boolean has(String name) {
        return fields.containsKey(name);
    }

    /**
     * The JSON object in a token field, or an empty object when the field holds none.
     */
    JsonObject token(String name) {
        JsonObject o = decode(fields.get(name));
        return o == null ? new JsonObject() : o;
    }

    /**
     * A user id field, sent by the app as the plain id, as a JSON object or as a token holding "userid".
     */
    String userid(String name) {
        String v = field(name);
        JsonObject o = v.startsWith("{") ? parseObject(v) : decode(v);
        return o != null ? str(o, "userid") : v;
    }

    /**
     * The fields, each token field decoded to its JSON object.
     */
    JsonObject snapshot() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            JsonObject decoded = decode(e.getValue());
            if (decoded != null) {
                o.add(e.getKey(), decoded);
            } else {
                o.addProperty(e.getKey(), e.getValue());
            }
        }
        for (Part p : files) {
            o.addProperty(p.name, p.filename);
        }
        return o;
    }

    /**
     * The page (from 1) of pageSize records that the request asks for; all without a pageSize.
     */
    JsonArray page(JsonArray records) {
        long page = Math.max(1, number(field("page")));
        long size = number(field("pageSize"));
        if (size <= 0) {
            return records;
        }
        JsonArray out = new JsonArray();
        for (long i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
            out.add(records.get((int) i));
        }
        return out;
    }

    /**
     * A whole number, 0 when the text holds none.
     */
    static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A string member of a JSON object, "" when it is missing or null.
     */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * Token to JSON object: undo the URL encoding (Base64 holds no "%"), then Base64, then JSON.
     */
    static JsonObject decode(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        try {
            String s = token.indexOf('%') >= 0 ? URLDecoder.decode(token, "UTF-8") : token;
            s = s.trim().replace(' ', '+');
            String json = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
            return json.trim().startsWith("{") ? parseObject(json) : null;
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return null;
        }
    }

    private static JsonObject parseObject(String json) {
        try {
            JsonElement e = new JsonParser().parse(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2; // past the delimiter's CRLF
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headerEnd + 4))]; // less the CRLF before the delimiter
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headers.replaceFirst("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                Part p = new Part();
                p.name = name;
                p.filename = headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                p.contentType = headers.matches("(?is).*content-type:.*")
                        ? headers.replaceFirst("(?is).*content-type:\\s*([^\r\n]+).*", "$1").trim() : null;
                p.bytes = content;
                files.add(p);
            } else {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
