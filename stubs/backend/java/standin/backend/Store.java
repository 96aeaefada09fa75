// Stand-in data and per-user state of the app's own API server, kept in memory.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Builds the catalogue from standin-data.json, reading the standin.data path first and the
 * classpath copy second, with every {base} replaced by the given base. It then indexes videos by
 * videoId, each play by sub_id together with its video and source, and albums by albumId. Seeded
 * users keep the userid from the data because nextUserId is set just before newUser takes it, and
 * every new user starts with the data's messages. auth needs both a token issued by login and the
 * matching user id. Each phone holds one SMS code, a new one replaces the old, and a correct code
 * and type remove it. movie, source, play, album and page reshape catalogue entries into response
 * objects; page counts from 1 and takes a size of 0 or less as 10.
 */
class Store {

    static class User {
        long id;
        String phone, password, name, avatar = "", token, deviceid, inviteCode, invitedBy, signedDay;
        long coin, vipStart, vipEnd, created = System.currentTimeMillis();
        final List<Long> favorites = new ArrayList<>(), favoriteAlbums = new ArrayList<>();
        final List<JsonObject> coinLog = new ArrayList<>(), messages = new ArrayList<>(), requests = new ArrayList<>(),
                feedback = new ArrayList<>(), reports = new ArrayList<>();
        final List<User> invitees = new ArrayList<>();
        final Map<String, String> tasksDone = new HashMap<>();
    }

    final JsonObject data;
    final Map<Long, JsonObject> videos = new LinkedHashMap<>(), albums = new LinkedHashMap<>();
    final Map<Long, JsonObject[]> plays = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>(), phones = new HashMap<>(), devices = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<Long, List<JsonObject>> comments = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    private long nextUserId = 1001, nextId = 1;

    Store(String base) throws IOException {
        data = JsonParser.parseString(readData().replace("{base}", base)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            videos.put(v.get("videoId").getAsLong(), v);
            for (JsonElement s : v.getAsJsonArray("sources")) {
                for (JsonElement p : s.getAsJsonObject().getAsJsonArray("plays")) {
                    plays.put(p.getAsJsonObject().get("sub_id").getAsLong(), new JsonObject[]{v, s.getAsJsonObject(), p.getAsJsonObject()});
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("albums")) {
            albums.put(e.getAsJsonObject().get("albumId").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            nextUserId = o.get("userid").getAsLong();
            User u = newUser(null);
            u.phone = o.get("phone").getAsString();
            u.password = o.get("password").getAsString();
            u.name = o.get("name").getAsString();
            u.coin = o.get("coin").getAsLong();
            u.inviteCode = o.get("inviteCode").getAsString();
            phones.put(u.phone, u);
        }
    }

    private static String readData() throws IOException {
        File f = new File(System.getProperty("standin.data", "stubs/backend/data/standin-data.json"));
        if (f.isFile()) {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = Store.class.getResourceAsStream("/standin-data.json")) {
            if (in == null) {
                throw new IOException("standin-data.json not found: set -Dstandin.data or run from the project folder");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    synchronized User newUser(String deviceid) {
        User u = new User();
        u.id = nextUserId++;
        u.deviceid = deviceid;
        u.name = "用户" + u.id;
        u.inviteCode = "A" + u.id;
        users.put(u.id, u);
        for (JsonElement m : data.getAsJsonArray("messages")) {
            addMessage(u, m.getAsJsonObject().get("title").getAsString(), m.getAsJsonObject().get("content").getAsString(), false);
        }
        return u;
    }

    synchronized String login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u.token;
    }

    synchronized User auth(String userId, String token) {
        User u = token == null ? null : tokens.get(token);
        return u != null && String.valueOf(u.id).equals(userId) ? u : null;
    }

    synchronized String issueCode(String phone, String type) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        smsCodes.put(phone, new String[]{code, type});
        return code;
    }

    synchronized boolean checkCode(String phone, String type, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || !c[0].equals(code) || !c[1].equals(type)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    synchronized long nextId() {
        return nextId++;
    }

    JsonObject addMessage(User u, String title, String content, boolean reply) {
        JsonObject m = new JsonObject();
        m.addProperty("message_id", nextId());
        m.addProperty("id", m.get("message_id").getAsLong());
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("text", content);
        m.addProperty("date", now());
        m.addProperty("createtime", System.currentTimeMillis());
        m.addProperty("type", reply ? 2 : 1);
        m.addProperty("read", 0);
        synchronized (u) {
            u.messages.add(0, m);
        }
        return m;
    }

    void addCoins(User u, long coin, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("coin", coin);
        o.addProperty("date", now());
        o.addProperty("description", description);
        synchronized (u) {
            u.coin += coin;
            u.coinLog.add(0, o);
        }
    }

    String category(JsonObject v) {
        for (JsonElement c : data.getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("id").getAsInt() == v.get("cid").getAsInt()) {
                return c.getAsJsonObject().get("title").getAsString();
            }
        }
        return "";
    }

    JsonObject movie(JsonObject v) {
        JsonObject m = new JsonObject();
        for (String k : new String[]{"videoId", "cid", "title", "imgUrl", "area", "year", "actor", "director", "score", "introduction", "updateText"}) {
            m.add(k, v.get(k));
        }
        m.add("id", v.get("videoId"));
        m.add("vtype", v.get("cid"));
        m.add("vod_director", v.get("director"));
        m.add("subTitle", v.get("updateText"));
        m.add("ishot", v.get("hot"));
        m.addProperty("category", category(v));
        m.addProperty("type", category(v));
        return m;
    }

    JsonArray movies(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject v : list) {
            a.add(movie(v));
        }
        return a;
    }

    JsonObject play(JsonObject v, JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("sub_id", p.get("sub_id"));
        o.add("collect", p.get("collect"));
        o.add("collect_name", p.get("collect_name"));
        o.addProperty("title", v.get("title").getAsString() + " " + p.get("collect_name").getAsString());
        o.add("playUrl", p.get("url"));
        o.add("vip_plays", p.get("url"));
        o.add("downloadUrl", p.get("file"));
        return o;
    }

    JsonObject source(JsonObject v, JsonObject s, boolean selected) {
        JsonObject o = new JsonObject();
        o.add("source_type", s.get("source_type"));
        o.add("source_name", s.get("source_name"));
        JsonArray ps = new JsonArray();
        for (JsonElement p : s.getAsJsonArray("plays")) {
            ps.add(play(v, p.getAsJsonObject()));
        }
        o.addProperty("vod_count", ps.size());
        o.addProperty("selected", selected ? 1 : 0);
        o.add("plays", ps);
        return o;
    }

    JsonObject album(JsonObject a, int page, int size) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : a.getAsJsonArray("videoIds")) {
            JsonObject v = videos.get(id.getAsLong());
            if (v != null) {
                list.add(v);
            }
        }
        JsonObject o = page(movies(list), page, size);
        JsonArray items = o.remove("items").getAsJsonArray();
        o.add("albumId", a.get("albumId"));
        o.add("id", a.get("albumId"));
        o.add("albumTitle", a.get("albumTitle"));
        o.add("title", a.get("albumTitle"));
        o.addProperty("albumImg", list.isEmpty() ? "" : list.get(0).get("imgUrl").getAsString());
        o.addProperty("videoCount", list.size());
        o.add("videoList", items);
        return o;
    }

    static JsonObject page(JsonArray all, int page, int size) {
        page = Math.max(page, 1);
        size = size <= 0 ? 10 : size;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        int pages = (all.size() + size - 1) / size;
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("page", page);
        o.addProperty("pageSize", size);
        o.addProperty("count", items.size());
        o.addProperty("totalCount", all.size());
        o.addProperty("totalPages", pages);
        o.addProperty("isFirst", page == 1);
        o.addProperty("isLast", page >= pages);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
