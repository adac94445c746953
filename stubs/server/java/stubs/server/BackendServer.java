// Stand-in for the app's backend, which can't be had here: the drama and novel APIs over HTTP on 127.0.0.1.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the data directory (system property telvomex.serverData, default "stubs/server"):
 * data.json (dramas, books, global configs), cover.png for every /covers/ URL and the chapter
 * texts books/{bookName}{chapter}.txt. Stars, watch records, users, favourites, reading records,
 * unlocks and page counts live in memory and are computed from the requests.
 */
public class BackendServer {

    private final HttpServer server;
    private final Path dir;
    private final JsonObject data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private long nextId = 1;
    // Drama state by user id; each map keeps insertion order, oldest first.
    private final Map<Integer, LinkedHashMap<Integer, Integer>> stars = new HashMap<>(); // dramaId -> watchNum
    private final Map<Integer, LinkedHashMap<Integer, Long>> watched = new HashMap<>(); // dramaId -> time
    // Novel state: users by account, the rest by uid and then book id.
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Map<Long, Favorite>> favorites = new HashMap<>();
    private final Map<String, Map<Long, Record>> records = new HashMap<>();
    private final Map<String, Map<Long, Unlock>> unlocks = new HashMap<>();
    private final Map<Integer, Long> pageCounts = new HashMap<>();

    /** Same field names as com.telvomex.domain.NovelUser; password is never sent back. */
    static class User {
        Long id;
        String uid, account, nickname, registrationId = "";
        transient String password;
        transient long adDay;
        Long money = 0L, firstRedBag = 0L, signDay = 0L, signTime = 0L, headImageTime = 0L,
                userCreateTime, lastLogin, dailyWatchAd = 0L, totalWatchAd = 0L,
                dailyWatchDrama = 0L, totalWatchDrama = 0L;
    }

    static class Favorite {
        Long id, bookId, chapter, addTime;
        String uid, bookName;
        Float progress;
    }

    static class Record {
        Long id, bookId, chapter, lastTime;
        String uid, bookName;
    }

    static class Unlock {
        Long id, bookId, unlockChapter = 0L, unlockChapterTime = 0L, unlockAll = 0L, unlockAllTime = 0L;
        String uid, bookName;
    }

    private BackendServer(int port) throws IOException {
        dir = Paths.get(System.getProperty("telvomex.serverData", "stubs/server"));
        data = JsonParser.parseString(Files.readString(dir.resolve("data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.baseUrl());
    }

    // One handler for every path; synchronized, so the state needs no further locking.
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (path.startsWith("books/") && !path.contains("..")) {
                sendFile(ex, dir.resolve(path), "text/plain; charset=utf-8");
                return;
            }
            if (path.startsWith("covers/")) {
                sendFile(ex, dir.resolve("cover.png"), "image/png");
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject body = "POST".equals(ex.getRequestMethod())
                    ? JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                    : new JsonObject();
            Object answer = answer(path, q, body, host);
            if (answer == null) {
                send(ex, 404, "application/json", gson.toJson(map("message", "not found: " + path)));
            } else if (answer instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", (String) answer);
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", gson.toJson(map("message", "bad request: " + e)));
        } finally {
            ex.close();
        }
    }

    /** The answer for one API path, or null when the path or the thing asked for is unknown. */
    private Object answer(String path, Map<String, String> q, JsonObject body, String host) {
        long now = System.currentTimeMillis();
        switch (path) {
            // ---- drama API (answers in ApiResponse shape; errors are codes, not HTTP statuses)
            case "drama/info": {
                int userId = Integer.parseInt(q.get("userId"));
                JsonObject d = drama(Integer.parseInt(q.get("id")));
                if (d == null) return map("code", 404, "message", "短剧不存在（id=" + q.get("id") + "）");
                LinkedHashMap<Integer, Long> seen = watched.computeIfAbsent(userId, k -> new LinkedHashMap<>());
                seen.remove(id(d));
                seen.put(id(d), now);
                List<Object> chapters = new ArrayList<>();
                for (int order = 1; order <= d.get("total").getAsInt(); order++) {
                    chapters.add(map("id", id(d) * 1000 + order, "order", order,
                            "unlocked", order <= d.get("freeChapters").getAsInt()));
                }
                List<Object> recommend = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("dramas")) {
                    JsonObject r = e.getAsJsonObject();
                    if (id(r) != id(d)) {
                        recommend.add(map("id", id(r), "thumbnailUrl", url(host, r, "img"), "title", r.get("name"),
                                "category", r.getAsJsonArray("category").get(0)));
                    }
                }
                JsonObject drama = dramaJson(d, host, userId, "id", "name", "img", "total", "detail", "category", "weLink");
                return ok(map("drama", drama, "chapterList", chapters, "recommendList", recommend, "test", false));
            }
            case "playletRecode/addStar": {
                int dramaId = Integer.parseInt(q.get("dramaId"));
                if (drama(dramaId) == null) return map("code", 404, "message", "短剧不存在（id=" + dramaId + "）");
                LinkedHashMap<Integer, Integer> mine = stars.computeIfAbsent(Integer.parseInt(q.get("userId")), k -> new LinkedHashMap<>());
                mine.remove(dramaId);
                mine.put(dramaId, Integer.parseInt(q.get("watchNum")));
                return map("code", 200, "message", "收藏成功");
            }
            case "playletRecode/starList": {
                int userId = Integer.parseInt(q.get("userId"));
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, Integer> s : stars.getOrDefault(userId, new LinkedHashMap<>()).entrySet()) {
                    JsonObject item = dramaJson(drama(s.getKey()), host, userId, "id", "name", "img", "type", "total", "weLink");
                    item.addProperty("watch", s.getValue());
                    list.add(item);
                }
                Collections.reverse(list);
                return ok(list);
            }
            case "playletRecode/watchList": {
                int userId = Integer.parseInt(q.get("userId"));
                List<Object> list = new ArrayList<>();
                for (Integer dramaId : watched.getOrDefault(userId, new LinkedHashMap<>()).keySet()) {
                    JsonObject item = dramaJson(drama(dramaId), host, userId, "id", "name", "img", "category", "detail",
                            "director", "mainCast", "total", "type", "weLink");
                    item.addProperty("isOnline", 1);
                    list.add(item);
                }
                Collections.reverse(list);
                Map<String, Object> answer = ok(list);
                answer.put("test", false);
                return answer;
            }
            case "watch": { // the page a drama's weLink opens
                JsonObject d = drama(Integer.parseInt(q.get("id")));
                return d == null ? null : "<html><body><h1>" + d.get("name").getAsString() + "</h1><p>"
                        + d.get("detail").getAsString() + "</p></body></html>";
            }
            // ---- novel API (answers the domain objects themselves; unknown things are HTTP 404)
            case "book/configs":
                return data.get("globalConfigs");
            case "book/list": {
                JsonArray books = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("books")) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    b.addProperty("bookImage", url(host, b, "bookImage"));
                    books.add(b);
                }
                return books;
            }
            case "book/favorites":
                return newestFirst(favorites.get(q.get("uid")), (Favorite f) -> f.addTime);
            case "book/favorites/add": {
                Favorite f = gson.fromJson(body, Favorite.class);
                if (user(f.uid) == null || book(f.bookId) == null) return null;
                Favorite old = favorites.computeIfAbsent(f.uid, k -> new HashMap<>()).get(f.bookId);
                f.id = old != null ? old.id : nextId++;
                f.addTime = old != null ? old.addTime : now;
                favorites.get(f.uid).put(f.bookId, f);
                return f;
            }
            case "book/records":
                return newestFirst(records.get(q.get("uid")), (Record r) -> r.lastTime);
            case "book/records/add": {
                Record r = gson.fromJson(body, Record.class);
                if (user(r.uid) == null || book(r.bookId) == null) return null;
                Record old = records.computeIfAbsent(r.uid, k -> new HashMap<>()).get(r.bookId);
                r.id = old != null ? old.id : nextId++;
                r.lastTime = now;
                records.get(r.uid).put(r.bookId, r);
                return r;
            }
            case "book/unlocks":
                return new ArrayList<>(unlocks.getOrDefault(str(body, "uid"), new HashMap<>()).values());
            case "book/unlocks/add": {
                String uid = str(body, "uid");
                JsonObject book = book(num(body, "bookId"));
                if (user(uid) == null || book == null) return null;
                Unlock u = unlocks.computeIfAbsent(uid, k -> new HashMap<>()).get(num(body, "bookId"));
                if (u == null) {
                    u = new Unlock();
                    u.id = nextId++;
                    u.uid = uid;
                    u.bookId = num(body, "bookId");
                    u.bookName = book.get("bookName").getAsString();
                    unlocks.get(uid).put(u.bookId, u);
                }
                long chapter = num(body, "unlockChapter") == null ? 0 : num(body, "unlockChapter");
                if (num(body, "unlockAll") != null && num(body, "unlockAll") == 1 && u.unlockAll != 1) {
                    u.unlockAll = 1L;
                    u.unlockAllTime = now;
                    chapter = book.get("bookChapter").getAsLong();
                }
                if (chapter > u.unlockChapter) {
                    u.unlockChapter = chapter;
                    u.unlockChapterTime = now;
                }
                return u;
            }
            case "app/pageCount": {
                int pageId = body.get("pageId").getAsInt();
                pageCounts.merge(pageId, 1L, Long::sum);
                return map("pageId", pageId, "count", pageCounts.get(pageId));
            }
            case "user/login": {
                String account = str(body, "account");
                if (account == null || account.isEmpty()) return null;
                User u = users.get(account);
                if (u == null) {
                    u = new User();
                    u.id = nextId++;
                    u.uid = String.valueOf(100000 + u.id);
                    u.account = account;
                    u.password = str(body, "password");
                    u.nickname = "读者" + u.uid;
                    u.userCreateTime = now;
                    users.put(account, u);
                } else if (u.password != null && !u.password.equals(str(body, "password"))) {
                    return null;
                }
                u.lastLogin = now;
                return fresh(u);
            }
            case "user/registrationId": {
                User u = user(str(body, "uid"));
                if (u == null) return null;
                u.registrationId = str(body, "registrationId") == null ? "" : str(body, "registrationId");
                return fresh(u);
            }
            case "user/heartbeat": {
                User u = user(str(body, "uid"));
                if (u == null) return null;
                return map("serverTime", now, "globalConfig", data.get("globalConfigs"), "novelUser", fresh(u),
                        "bookFavoriteList", newestFirst(favorites.get(u.uid), (Favorite f) -> f.addTime),
                        "readRecordList", newestFirst(records.get(u.uid), (Record r) -> r.lastTime),
                        "novelBookList", answer("book/list", q, body, host));
            }
            case "user/freeTime": { // one reward ad: free reading time (config type 2, minutes), and today's sign-in
                User u = user(str(body, "uid"));
                if (u == null) return null;
                u.headImageTime = Math.max(now, u.headImageTime) + config(2) * 60_000L;
                u.signTime = now;
                return fresh(u);
            }
            case "user/watchAd": {
                User u = fresh(user(str(body, "uid")));
                if (u == null) return null;
                u.dailyWatchAd++;
                u.totalWatchAd++;
                u.adDay = LocalDate.now().toEpochDay();
                return u;
            }
            default:
                return null;
        }
    }

    // ---- helpers

    /** Day-bound fields brought up to date: signDay is 1 when signed in today; daily ad count resets each day. */
    private User fresh(User u) {
        if (u == null) return null;
        long today = LocalDate.now().toEpochDay();
        u.signDay = u.signTime > 0 && Instant.ofEpochMilli(u.signTime).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay() == today ? 1L : 0L;
        if (u.adDay != today) u.dailyWatchAd = 0L;
        return u;
    }

    private User user(String uid) {
        for (User u : users.values()) {
            if (u.uid.equals(uid)) return u;
        }
        return null;
    }

    private JsonObject drama(int id) {
        for (JsonElement e : data.getAsJsonArray("dramas")) {
            if (id(e.getAsJsonObject()) == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject book(Long bookId) {
        for (JsonElement e : data.getAsJsonArray("books")) {
            if (bookId != null && e.getAsJsonObject().get("bookId").getAsLong() == bookId) return e.getAsJsonObject();
        }
        return null;
    }

    private long config(int type) {
        for (JsonElement e : data.getAsJsonArray("globalConfigs")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) return e.getAsJsonObject().get("value").getAsLong();
        }
        return 0;
    }

    /** The named fields of a drama, with URLs made absolute and star set from the user's stars. */
    private JsonObject dramaJson(JsonObject d, String host, int userId, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (f.equals("img") || f.equals("weLink")) o.addProperty(f, url(host, d, f));
            else o.add(f, d.get(f));
        }
        o.addProperty("star", stars.getOrDefault(userId, new LinkedHashMap<>()).containsKey(id(d)) ? 1 : 0);
        return o;
    }

    private static int id(JsonObject d) {
        return d.get("id").getAsInt();
    }

    /** data.json holds paths relative to the server; answers carry them absolute. */
    private static String url(String host, JsonObject o, String field) {
        String s = o.get(field).getAsString();
        return s.startsWith("http") ? s : host + s;
    }

    private static <T> List<T> newestFirst(Map<Long, T> items, java.util.function.Function<T, Long> time) {
        List<T> list = new ArrayList<>(items == null ? List.of() : items.values());
        list.sort((a, b) -> Long.compare(time.apply(b), time.apply(a)));
        return list;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 200, "message", "success", "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static Long num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static void sendFile(HttpExchange ex, Path file, String type) throws IOException {
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
