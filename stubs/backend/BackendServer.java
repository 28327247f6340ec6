/*
 * Stand-in for the app's back end, admin2/api1.php, which can't be had here. A small working
 * replacement: users, customers, appointments, callbacks and visits are held in memory, loaded from
 * a JSON data file (stubs/backend.json), and each request that the app makes is answered from them.
 * Start it as the README says; the tests start it in-process.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    private static final Map<String, String> UPDATES = new HashMap<>();

    static {
        UPDATES.put("updateappoiment", "appointments");
        UPDATES.put("updatecallback", "callbacks");
        UPDATES.put("updatevisitting", "visits");
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private JsonObject data;

    public BackendServer(int port, Reader data) throws IOException {
        load(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/admin2/api1.php", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.parseInt(args[0]), new FileReader(args[1]));
        System.out.println("Back end at http://127.0.0.1:" + backend.getPort() + "/admin2/api1.php");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Replaces all records with those of a data file: {"users": [...], "customers": [...], ...}. */
    public synchronized void load(Reader reader) throws IOException {
        data = JsonParser.parseReader(reader).getAsJsonObject();
        reader.close();
    }

    /** The record of a table with that id, or null. */
    public synchronized JsonObject find(String table, String id) {
        for (JsonObject record : records(table, null)) {
            if (record.get("id").getAsString().equals(id)) {
                return record;
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] body = answer(parse(exchange.getRequestURI().getRawQuery()), form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query or form parameters; the app joins some of them with "&&". */
    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** Sign-in takes the user name and password from a POST form body, never from the URL. */
    private String answer(Map<String, String> query, Map<String, String> form) {
        String action = query.get("action");
        String id = query.get("id");
        if ("login".equals(action)) {
            return login(form.get("username"), form.get("password"));
        } else if ("appointment".equals(action)) {
            return list(records("appointments", id));
        } else if ("callback".equals(action)) {
            return list(records("callbacks", id));
        } else if (UPDATES.containsKey(action)) {
            JsonObject record = find(UPDATES.get(action), id);
            if (record != null) {
                record.addProperty("status", query.get("status"));
            }
            return "{\"status\":\"" + (record != null ? 1 : 0) + "\"}";
        } else if (query.containsKey("visiting_from")) {
            return visits(query.get("visiting_from"), id, query.get("accesstoken"));
        } else if ("all".equals(query.get("all_data"))) {
            return list(records("customers", null));
        }
        return error("Unknown request");
    }

    private String login(String username, String password) {
        for (JsonObject user : records("users", null)) {
            if (user.get("user_name").getAsString().equals(username)
                    && user.get("password").getAsString().equals(password)) {
                user.addProperty("accessToken", UUID.randomUUID().toString());
                return gson.toJson(user);
            }
        }
        return error("Invalid user name or password");
    }

    private String visits(String from, String userId, String accessToken) {
        JsonObject user = find("users", userId);
        if (user == null || !user.has("accessToken") || !user.get("accessToken").getAsString().equals(accessToken)) {
            return error("Invalid access token");
        }
        List<JsonObject> visits = new ArrayList<>();
        for (JsonObject visit : records("visits", userId)) {
            if (visit.get("date").getAsString().compareTo(from) >= 0) {
                visits.add(visit);
            }
        }
        return list(visits);
    }

    /** The records of a table, only those of one user when userId is given. */
    private List<JsonObject> records(String table, String userId) {
        List<JsonObject> records = new ArrayList<>();
        JsonArray all = data.has(table) ? data.getAsJsonArray(table) : new JsonArray();
        for (JsonElement element : all) {
            JsonObject record = element.getAsJsonObject();
            if (userId == null || record.get("user_id").getAsString().equals(userId)) {
                records.add(record);
            }
        }
        return records;
    }

    /** A JSON array of the records, or an empty body when there are none. */
    private String list(List<JsonObject> records) {
        return records.isEmpty() ? "" : gson.toJson(records);
    }

    private String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return gson.toJson(error);
    }
}
