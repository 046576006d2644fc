// Stand-in for the app's server (/app/v1/micha/..., /app/v1/tmgp/...): a small loopback server with per-user state in memory; not the real service.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * {@code new AppServer().start()} binds 127.0.0.1 on a free port and returns the base URL
 * ("http://127.0.0.1:PORT"); {@code stop()} ends it. Each instance keeps its own users.
 * Answers are {"code":10000,"msg":"ok","data":...}; failures carry another code and no data.
 */
public class AppServer {
    public static final int OK = 10000;
    public static final int MISSING_PARAM = 40001;
    public static final int UNKNOWN_USER = 40002;
    public static final int UNKNOWN_TYPE = 40003;
    public static final int CAP_REACHED = 40004;

    private static final int PAGE_SIZE = 10;

    private final Gson gson = new Gson();
    private final JsonObject config = readJson("config.json").getAsJsonObject();
    private final JsonArray goods = readJson("goods.json").getAsJsonArray();

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, GameUser> gameUsers = new HashMap<>();
    private final Map<String, GameUser> gameUsersByDevice = new HashMap<>();
    private HttpServer server;

    private static class User {
        int id;
        boolean newUser = true;
        long balance;
        int lastReward;
        Map<String, Integer> counts = new HashMap<>();
        LocalDateTime lookHour;
        int lookHourCount;
    }

    private static class GameUser {
        int id;
        LocalDate lastSign;
        int signedDays;
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Starts on a free port; returns the base URL. */
    public String start() throws IOException {
        return start(0);
    }

    /** Starts on {@code port} (0 = a free one); returns the base URL. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/v1/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs standalone: {@code AppServer [port]}; prints the base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println(new AppServer().start(port));
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            Object data = route(path, q);
            reply.addProperty("code", OK);
            reply.addProperty("msg", "ok");
            reply.add("data", gson.toJsonTree(data));
        } catch (Failure f) {
            status = f.code == 404 ? 404 : 200;
            reply.addProperty("code", f.code);
            reply.addProperty("msg", f.getMessage());
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object route(String path, Map<String, String> q) throws Failure {
        switch (path) {
            case "/app/v1/micha/config":
                return config.get("config");
            case "/app/v1/micha/userinfo":
                return userInfo(need(q, "device_id"));
            case "/app/v1/micha/gold/coin":
                return goldCoin(user(q), need(q, "type"), q.get("gold"));
            case "/app/v1/micha/gold/coin/balance":
                return balance(String.valueOf(user(q).balance));
            case "/app/v1/micha/gold/coin/coupon":
                return coupon(user(q), need(q, "type"));
            case "/app/v1/micha/gold/coin/event/state":
                return eventState(user(q), need(q, "type"));
            case "/app/v1/tmgp/userinfo":
                return gameUserInfo(need(q, "device_id"));
            case "/app/v1/tmgp/today/sign/state":
                return signed(gameUser(q).lastSign);
            case "/app/v1/tmgp/sign":
                return sign(gameUser(q));
            case "/app/v1/tmgp/sign/state":
                return signState(gameUser(q));
            case "/app/v1/tmgp/goods":
                return goods(need(q, "type"), need(q, "page"));
            default:
                throw new Failure(404, "no such path");
        }
    }

    private Map<String, Object> userInfo(String deviceId) {
        User u = usersByDevice.get(deviceId);
        if (u == null) {
            u = new User();
            u.id = users.size() + 1;
            users.put(String.valueOf(u.id), u);
            usersByDevice.put(deviceId, u);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("nickname", "user" + u.id);
        m.put("gold_coin", String.valueOf(u.balance));
        m.put("new_user_v2", u.newUser);
        return m;
    }

    private Map<String, Object> goldCoin(User u, String type, String gold) throws Failure {
        int add;
        if (type.equals("new_double")) {
            int sent = parse(gold == null ? "0" : gold);
            add = sent > 0 ? sent : u.lastReward;
        } else {
            JsonElement reward = config.getAsJsonObject("rewards").get(type);
            if (reward == null) {
                throw new Failure(UNKNOWN_TYPE, "unknown type " + type);
            }
            if (type.equals("new_look")) {
                if (lookCount(u) >= lookMax()) {
                    throw new Failure(CAP_REACHED, "new_look cap reached this hour");
                }
                u.lookHourCount++;
            }
            add = reward.getAsInt();
            u.lastReward = add;
        }
        u.balance += add;
        Integer n = u.counts.get(type);
        u.counts.put(type, n == null ? 1 : n + 1);
        return balance(String.valueOf(add));
    }

    private Map<String, Object> coupon(User u, String type) throws Failure {
        if (!type.equals("new_user")) {
            throw new Failure(UNKNOWN_TYPE, "unknown type " + type);
        }
        boolean receive = u.newUser;
        int add = receive ? config.get("new_user_coupon").getAsInt() : 0;
        u.newUser = false;
        u.balance += add;
        Map<String, Object> m = balance(String.valueOf(add));
        m.put("receive", receive);
        return m;
    }

    private Map<String, Object> eventState(User u, String types) throws Failure {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String type : types.split(",")) {
            int count = lookCount(u);
            int max = lookMax();
            switch (type.trim()) {
                case "new_look":
                    m.put("new_look", count < max);
                    break;
                case "new_look_num":
                    m.put("new_look_num", countOf(u, "new_look"));
                    break;
                case "new_open_box_num":
                    m.put("new_open_box_num", countOf(u, "new_open_box"));
                    break;
                case "new_look_state":
                    Map<String, Object> tohour = new LinkedHashMap<>();
                    tohour.put("count", count);
                    tohour.put("max", max);
                    LocalDateTime now = LocalDateTime.now();
                    Map<String, Object> next = new LinkedHashMap<>();
                    next.put("sec", count < max ? 0 : 3600 - now.getMinute() * 60 - now.getSecond());
                    Map<String, Object> state = new LinkedHashMap<>();
                    state.put("tohour", tohour);
                    state.put("next_receive_time", next);
                    m.put("new_look_state", state);
                    break;
                default:
                    throw new Failure(UNKNOWN_TYPE, "unknown type " + type);
            }
        }
        return m;
    }

    private Map<String, Object> gameUserInfo(String deviceId) {
        GameUser g = gameUsersByDevice.get(deviceId);
        if (g == null) {
            g = new GameUser();
            g.id = gameUsers.size() + 1;
            gameUsers.put(String.valueOf(g.id), g);
            gameUsersByDevice.put(deviceId, g);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("nickname", "player" + g.id);
        return m;
    }

    private Map<String, Object> sign(GameUser g) {
        LocalDate today = LocalDate.now();
        if (!today.equals(g.lastSign)) {
            g.lastSign = today;
            if (g.signedDays < 7) {
                g.signedDays++;
            }
        }
        return signed(g.lastSign);
    }

    private Map<String, Object> signed(LocalDate lastSign) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sign", LocalDate.now().equals(lastSign));
        return m;
    }

    private Map<String, Object> signState(GameUser g) {
        // today's place in the seven days counts as set, whether it is signed yet or not
        int today = g.signedDays + (LocalDate.now().equals(g.lastSign) ? 0 : 1);
        Map<String, Object> m = new LinkedHashMap<>();
        for (int day = 1; day <= 7; day++) {
            m.put("day" + day, day <= today);
        }
        return m;
    }

    private List<JsonElement> goods(String type, String pageParam) throws Failure {
        int page = parse(pageParam);
        if (page < 1) {
            throw new Failure(MISSING_PARAM, "bad page " + pageParam);
        }
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : goods) {
            if (type.equals("0") || type.equals(e.getAsJsonObject().get("type_id").getAsString())) {
                all.add(e);
            }
        }
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    private Map<String, Object> balance(String goldCoin) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gold_coin", goldCoin);
        return m;
    }

    private int lookCount(User u) {
        LocalDateTime hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        if (!hour.equals(u.lookHour)) {
            u.lookHour = hour;
            u.lookHourCount = 0;
        }
        return u.lookHourCount;
    }

    private int lookMax() {
        return config.get("new_look_per_hour").getAsInt();
    }

    private static int countOf(User u, String type) {
        Integer n = u.counts.get(type);
        return n == null ? 0 : n;
    }

    private User user(Map<String, String> q) throws Failure {
        User u = users.get(need(q, "id"));
        if (u == null) {
            throw new Failure(UNKNOWN_USER, "unknown user " + q.get("id"));
        }
        return u;
    }

    private GameUser gameUser(Map<String, String> q) throws Failure {
        GameUser g = gameUsers.get(need(q, "id"));
        if (g == null) {
            throw new Failure(UNKNOWN_USER, "unknown user " + q.get("id"));
        }
        return g;
    }

    private static String need(Map<String, String> q, String name) throws Failure {
        String v = q.get(name);
        if (v == null || v.isEmpty()) {
            throw new Failure(MISSING_PARAM, "missing param " + name);
        }
        return v;
    }

    private static int parse(String s) throws Failure {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Failure(MISSING_PARAM, "not a number: " + s);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) {
                continue;
            }
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
        return q;
    }

    private static JsonElement readJson(String name) {
        try (InputStream in = AppServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException(name + " is not on the class path beside AppServer");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
