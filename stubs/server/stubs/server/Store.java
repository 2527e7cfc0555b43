/*
 * Stand-in server (see StandInServer): the servers' data, in memory. Named collections of JSON records
 * (users, childUsers, logisticsUsers, sessions, devices, feedback, inviteCodes, waybills, coords, ...) and
 * named settings; the seed file fills both at the start (each top-level array is a collection, each
 * top-level object a setting). Also the SMS gateway: codes made here and "sent" by printing to the console.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store {

    private final Map<String, List<JsonObject>> collections = new HashMap<String, List<JsonObject>>();
    private final Map<String, JsonObject> settings = new HashMap<String, JsonObject>();
    private final Map<String, Long> lastIds = new HashMap<String, Long>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    Store(String seedPath) throws IOException {
        if (seedPath == null || seedPath.isEmpty()) {
            return;
        }
        // a folder: each of its .json files, in name order
        List<Path> files = new ArrayList<Path>();
        if (Files.isDirectory(Paths.get(seedPath))) {
            DirectoryStream<Path> dir = Files.newDirectoryStream(Paths.get(seedPath), "*.json");
            for (Path file : dir) {
                files.add(file);
            }
            dir.close();
            Collections.sort(files);
        } else {
            files.add(Paths.get(seedPath));
        }
        for (Path file : files) {
            load(file);
        }
        System.out.println("[server] seed " + seedPath + ": " + collections.keySet() + " " + settings.keySet());
    }

    private void load(Path file) throws IOException {
        Reader in = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8);
        try {
            JsonObject seed = new JsonParser().parse(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    for (JsonElement record : e.getValue().getAsJsonArray()) {
                        all(e.getKey()).add(record.getAsJsonObject());
                    }
                } else if (e.getValue().isJsonObject()) {
                    settings.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
        } finally {
            in.close();
        }
    }

    /**
     * A collection's records, in the order they were added (the live list).
     */
    List<JsonObject> all(String collection) {
        List<JsonObject> list = collections.get(collection);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            collections.put(collection, list);
        }
        return list;
    }

    /**
     * The first record whose field has the value, or null.
     */
    JsonObject find(String collection, String field, String value) {
        for (JsonObject o : all(collection)) {
            if (Request.str(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Stores a record under a new id (in idField, one above the highest id of the collection so far).
     */
    JsonObject add(String collection, String idField, JsonObject record) {
        Long last = lastIds.get(collection);
        long id = last == null ? 0 : last;
        for (JsonObject o : all(collection)) {
            try {
                id = Math.max(id, Long.parseLong(Request.str(o, idField)));
            } catch (NumberFormatException e) {
                // a seed id that is no number takes no part in the count
            }
        }
        id++;
        lastIds.put(collection, id);
        record.addProperty(idField, String.valueOf(id));
        all(collection).add(record);
        return record;
    }

    /**
     * A setting from the seed file (e.g. wxConfig, version), or null.
     */
    JsonObject setting(String name) {
        return settings.get(name);
    }

    /**
     * Makes a new six-digit verification code for a phone and sends it.
     */
    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        sms(phone, "您的验证码是 " + code + "，请勿告诉他人。");
        return code;
    }

    /**
     * True when the code is the one last sent to the phone; a matching code is used up.
     */
    boolean useSmsCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * The SMS gateway: the message goes to the console.
     */
    void sms(String phone, String text) {
        System.out.println("[SMS to " + phone + "] " + text);
    }

    /**
     * The time in seconds, as the app writes its create_time.
     */
    String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    String randomCode(int length) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(letters.charAt(random.nextInt(letters.length())));
        }
        return sb.toString();
    }
}
