// Stand-in for the app's PHP backend (App.php, action/*.php, list/*.php under BASE_URL): an HTTP server on localhost,
// seeded from stubs/data/backend.json, with data and sessions (PHPSESSID cookie) in memory. Seed times (stime, date)
// count seconds from its start.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendServer {

    private final HttpServer server;
    private final JsonObject db;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Set<String> orders = new HashSet<>();

    public BackendServer(int port) throws IOException {
        try (Reader reader = new FileReader("stubs/data/backend.json")) {
            db = new Gson().fromJson(reader, JsonObject.class);
        }
        long now = System.currentTimeMillis() / 1000L;
        for (String table : new String[]{"tahminler", "kuponlar", "duyurular"})
            for (JsonElement row : db.getAsJsonArray(table))
                for (String time : new String[]{"stime", "date"})
                    if (row.getAsJsonObject().has(time))
                        row.getAsJsonObject().addProperty(time, now + row.getAsJsonObject().get(time).getAsLong());
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** A user as the server holds it now. */
    public JsonObject user(String uid) {
        for (JsonElement user : db.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("uid").getAsString().equals(uid))
                return user.getAsJsonObject();
        }
        return null;
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String query : new String[]{exchange.getRequestURI().getRawQuery(),
                new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine()}) {
            for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String session = null;
        for (String cookie : exchange.getRequestHeaders().getOrDefault("Cookie", Arrays.<String>asList())) {
            if (cookie.trim().startsWith("PHPSESSID="))
                session = cookie.trim().substring("PHPSESSID=".length());
        }
        if (!sessions.containsKey(session)) {
            session = UUID.randomUUID().toString();
            sessions.put(session, null);
            exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + session + "; path=/");
        }

        JsonElement body;
        try {
            body = route(exchange.getRequestURI().getPath(), session, sessions.get(session), p);
        } catch (RuntimeException e) {
            body = status(false);
        }
        byte[] bytes = String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String path, String session, JsonObject user, Map<String, String> p) {
        switch (path) {
            case "/App.php":
                JsonObject app = db.getAsJsonObject("app").deepCopy();
                app.addProperty("userLogin", user != null);
                app.add("user", user);
                return app;
            case "/action/Login.php":
                return login(session, user, p);
            case "/list/Tahminler.php":
                return list("tahminler", p);
            case "/list/Kuponlar.php":
                return list("kuponlar", p);
            case "/list/Duyurular.php":
                p.put("listing", "dil");
                return list("duyurular", p);
            case "/action/BuyItem.php":
                return buyItem(user, p);
            case "/action/InAppBilling.php":
                return inAppBilling(user, p);
            default:
                return null;
        }
    }

    private JsonObject login(String session, JsonObject user, Map<String, String> p) {
        if ("true".equals(p.get("updateAbonelik"))) {
            if (user == null)
                return status(false);
            user.addProperty("abonelik", "true".equals(p.get("abonelik")));
            JsonObject status = status(true);
            status.add("abonelik", user.get("abonelik"));
            return status;
        }
        String uid = p.get("uid");
        if (uid == null || uid.isEmpty())
            return status(false);
        JsonObject found = user(uid);
        if (found == null) {
            found = new Gson().toJsonTree(p).getAsJsonObject();
            found.addProperty("id", db.getAsJsonArray("users").size() + 1);
            found.addProperty("kredi", 0);
            found.addProperty("ban", 0);
            found.addProperty("abonelik", false);
            db.getAsJsonArray("users").add(found);
        }
        sessions.put(session, found);
        JsonObject answer = found.deepCopy();
        answer.addProperty("status", true);
        return answer;
    }

    // listing: tahminler, ucretli-kuponlar and ucretsiz-kuponlar are open (sonuc 0), gecmis settled (1 won, 2 lost),
    // son_kazananlar won, select_id the ids "1,2,". type -1 is all, -23 free (2) or rewarded (3); spor "-1" all.
    private JsonArray list(String table, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement element : db.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject();
            int sonuc = row.has("sonuc") ? row.get("sonuc").getAsInt() : 0, kredi = row.has("kredi") ? row.get("kredi").getAsInt() : 0;
            boolean listed;
            switch (p.get("listing")) {
                case "select_id": listed = Arrays.asList(p.get("select_id").split(",")).contains(row.get("id").getAsString()); break;
                case "gecmis": listed = sonuc != 0; break;
                case "son_kazananlar": listed = sonuc == 1; break;
                case "ucretli-kuponlar": listed = sonuc == 0 && kredi > 0; break;
                case "ucretsiz-kuponlar": listed = sonuc == 0 && kredi == 0; break;
                case "dil": listed = row.get("dil").getAsString().equals(p.get("dil")); break;
                default: listed = sonuc == 0;
            }
            if (p.containsKey("type")) {
                int type = Integer.parseInt(p.get("type")), rowType = row.get("type").getAsInt();
                listed &= type == -1 || rowType == type || (type == -23 && (rowType == 2 || rowType == 3));
            }
            if (p.containsKey("spor"))
                listed &= p.get("spor").equals("-1") || p.get("spor").equals(row.get("spor").getAsString());
            if (listed)
                list.add(row);
        }
        return list;
    }

    private JsonObject buyItem(JsonObject user, Map<String, String> p) {
        String table = p.get("target_type");
        if (user == null || !Arrays.asList("tahminler", "kuponlar").contains(table))
            return status(false);
        for (JsonElement row : db.getAsJsonArray(table)) {
            int kredi = row.getAsJsonObject().get("kredi").getAsInt();
            if (row.getAsJsonObject().get("id").getAsString().equals(p.get("target_id")) && user.get("kredi").getAsInt() >= kredi) {
                user.addProperty("kredi", user.get("kredi").getAsInt() - kredi);
                user.addProperty("alinanlar", (user.has("alinanlar") ? user.get("alinanlar").getAsString() : "") + table + p.get("target_id") + ",");
                return status(true);
            }
        }
        return status(false);
    }

    // a known product: subscription on or the pack's credits added, once per order; anything else bans the user
    private JsonObject inAppBilling(JsonObject user, Map<String, String> p) {
        if (user == null)
            return status(false);
        String product = String.valueOf(p.get("productId"));
        JsonObject paketler = db.getAsJsonObject("krediPaketleri");
        boolean abonelik = "abonelik".equals(p.get("type")) && db.getAsJsonObject("app").getAsJsonArray("abonelikler").contains(new JsonPrimitive(product));
        boolean kredi = "kredi".equals(p.get("type")) && paketler.has(product);
        if (!abonelik && !kredi) {
            user.addProperty("ban", 1);
            JsonObject ban = status(false);
            ban.addProperty("action", 1);
            return ban;
        }
        if (!orders.add(p.get("orderId")))
            return status(false);
        int eklenen = kredi ? paketler.get(product).getAsInt() : 0;
        user.addProperty("kredi", user.get("kredi").getAsInt() + eklenen);
        if (abonelik)
            user.addProperty("abonelik", true);
        JsonObject status = status(true);
        status.addProperty("kredi", eklenen);
        status.add("abonelik", user.get("abonelik"));
        return status;
    }

    private static JsonObject status(boolean ok) {
        JsonObject status = new JsonObject();
        status.addProperty("status", ok);
        return status;
    }
}
