/*
 * Stand-in for the app's backend (the real one cannot be had). It serves every endpoint the app
 * calls (app/core/api, ApiVersionService, YoutubeParseApi) plus the HLS playlists and segments
 * that the player and the downloader fetch and the videos' pictures (files in stubs/backend/pic/,
 * named by each video's "pic"), each answer computed from the request and from the
 * data file stubs/backend/data.json (read again when it changes; members and feedback live in
 * memory from then on). Start: see README.md, "Backend". Listens on 127.0.0.1:8360.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
    public static final int PORT = 8360;
    /** apiType codes of the version checks (doApiVersion.do, limit.do "av"). */
    static final int UPGRADE = 1000400000, HOME = 1000400001, HOME_TAB = 1000400002, DETAIL = 1000400003,
            HOTS = 1000400004, UNLOCK = 1000400005, ADS = 1000400010;
    static final int[] TYPES = {UPGRADE, HOME, HOME_TAB, DETAIL, HOTS, UNLOCK, ADS};
    static final int SEGMENTS = 3, FRAMES = 86; // per episode; AAC frames (1024 samples at 44.1 kHz) per segment

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final File dataFile;
    private final HttpServer http;
    private JsonObject data;
    private long dataStamp = -1;
    private JsonArray members, feedback;
    private final Set<String> sysmsgAcked = new HashSet<>();

    private BackendServer(String host, int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        data();
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
        http.createContext("/", this::serve);
        http.start();
    }

    public static BackendServer start(String host, int port, File dataFile) throws IOException {
        return new BackendServer(host, port, dataFile);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        File file = new File(args.length > 0 ? args[0] : "stubs/backend/data.json");
        start("127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : PORT, file);
        System.out.println("Backend stand-in on http://127.0.0.1:" + (args.length > 1 ? args[1] : PORT) + "/ with " + file);
    }

    // ---- plumbing ----

    private static final class Req {
        String method, base;
        Matcher m;
        Map<String, String> q = new HashMap<>();
        JsonObject body;

        String q(String k, String def) { String v = q.get(k); return v == null || v.isEmpty() ? def : v; }
        int qi(String k, int def) { try { return Integer.parseInt(q(k, "" + def)); } catch (NumberFormatException e) { return def; } }
        String b(String k) { JsonElement e = body == null ? null : body.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
    }

    private interface Handler { Object handle(Req r) throws Exception; }

    private final List<Object[]> routes = new ArrayList<>();

    private void route(String method, String regex, Handler h) {
        routes.add(new Object[]{method, Pattern.compile(regex), h});
    }

    {
        route("POST", "/doApiVersion\\.do", this::apiVersion);
        route("GET", "/doGetNewAd/([^/]+)\\.do", this::newAd);
        route("GET", "/mobile/limit\\.do", this::limit);
        route("GET", "/upgrade/", this::upgrade);
        route("GET", "/home/", this::home);
        route("GET", "/mobile/index/(\\d+)\\.do", this::homeTab);
        route("GET", "/index/category/(\\d+)/", this::category);
        route("GET", "/mobile/albums_page/(\\d+)", this::albumsPage);
        route("GET", "/mobile/viewAll/(\\d+)\\.do", this::album);
        route("GET", "/album_detial/v2/(\\d+)/", this::detail);
        route("POST", "/doUpdateVodVersion\\.do", this::updateVodVersion);
        route("GET", "/mobile/related/(\\d+)", this::related);
        route("GET", "/mobile/search_page/", this::search);
        route("GET", "/hots/", this::hots);
        route("POST", "/member/doLogin\\.do", this::login);
        route("POST", "/member/checkIn/([^/]+)\\.do", this::checkIn);
        route("GET", "/doUnlockNav\\.do", this::unlockNav);
        route("GET", "/feedbackInfo", this::feedbackInfo);
        route("GET", "/feedbacks/", this::sendFeedback);
        route("GET", "/get_video_info", this::videoInfo);
        route("GET", "/hls/(\\d+)/(\\d+)/(\\d+)\\.m3u8", this::playlist);
        route("GET", "/hls/(\\d+)/(\\d+)/(\\d+)_(\\d+)\\.ts", this::segment);
        route("GET", "/pic/([^/]+)", this::picture);
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            byte[] in = ex.getRequestBody().readAllBytes();
            if (in.length > 0) r.body = new JsonParser().parse(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
            out = null;
            for (Object[] rt : routes) {
                Matcher m = ((Pattern) rt[1]).matcher(ex.getRequestURI().getPath());
                if (rt[0].equals(r.method) && m.matches()) {
                    r.m = m;
                    synchronized (this) { out = ((Handler) rt[2]).handle(r); }
                    break;
                }
            }
            if (out == null) { code = 404; out = fail("not found"); }
        } catch (Exception e) {
            code = 500;
            out = fail(String.valueOf(e));
        }
        byte[] bytes;
        String type;
        if (out instanceof byte[]) { bytes = (byte[]) out; type = ex.getRequestURI().getPath().startsWith("/pic/") ? "image/png" : "video/mp2t"; }
        else if (out instanceof String) {
            bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
            type = ((String) out).startsWith("#EXTM3U") ? "application/vnd.apple.mpegurl" : "text/plain; charset=utf-8";
        } else { bytes = gson.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8); type = "application/json; charset=utf-8"; }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    /** The data file, read again when it has changed on disk. */
    private synchronized JsonObject data() throws IOException {
        if (dataFile.lastModified() != dataStamp) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(reader).getAsJsonObject();
            }
            dataStamp = dataFile.lastModified();
            if (members == null) {
                members = data.getAsJsonArray("members").deepCopy();
                feedback = data.getAsJsonArray("feedback").deepCopy();
            }
        }
        return data;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        o.addProperty("msg", "");
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "false");
        o.addProperty("msg", msg);
        return o;
    }

    /** A version number that changes whenever the given parts of the data change. */
    private int ver(Object... parts) {
        return gson.toJson(parts).hashCode() & 0x7fffffff;
    }

    private String versionOf(int type) throws IOException {
        JsonObject d = data();
        switch (type) {
            case UPGRADE: return d.getAsJsonObject("upgrade").get("version_number").getAsString();
            case HOME: return "" + ver(d.get("genres"), d.get("app"));
            case HOME_TAB: return "" + ver(d.get("albums"), d.get("videos"), d.get("carousel"), d.get("notice"));
            case DETAIL: return "" + ver(d.get("videos"), d.get("sources"));
            case HOTS: return "" + ver(d.get("hots"));
            case UNLOCK: return "" + ver(d.get("genres"));
            case ADS: return "" + ver(d.get("ads"));
            default: return "-1";
        }
    }

    private List<JsonObject> list(String name, Predicate<JsonObject> keep) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray(name)) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject byId(String name, long id) throws IOException {
        List<JsonObject> l = list(name, o -> o.get("id").getAsLong() == id);
        return l.isEmpty() ? null : l.get(0);
    }

    private static int i(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static String progress(JsonObject v) {
        int n = i(v, "episodes");
        return n == 1 ? "HD" : n + " episodes";
    }

    /** The URL of a video's picture on the request's base; none ("") when the data names no picture. */
    private static String pic(JsonObject v, String base) {
        return s(v, "pic") == null ? "" : base + "pic/" + s(v, "pic");
    }

    /** CommonModel / VideoDetail (search) item of a video. */
    private static JsonObject item(JsonObject v, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(v, "id"));
        o.addProperty("category", i(v, "genre_id"));
        o.addProperty("name", s(v, "name"));
        o.addProperty("pic", pic(v, base));
        o.addProperty("score", s(v, "score"));
        o.addProperty("update_progress", progress(v));
        return o;
    }

    /** A page of items in the shape {count, next, previous, results}; next/previous are whole URLs. */
    private static JsonObject page(List<JsonObject> all, int page, int size, String base, String url) {
        JsonObject o = new JsonObject();
        JsonArray results = new JsonArray();
        for (int k = (page - 1) * size; k >= 0 && k < Math.min(all.size(), page * size); k++) results.add(item(all.get(k), base));
        o.addProperty("count", all.size());
        o.addProperty("next", page * size < all.size() ? url + "page=" + (page + 1) + "&page_size=" + size : null);
        o.addProperty("previous", page > 1 ? url + "page=" + (page - 1) + "&page_size=" + size : null);
        o.add("results", results);
        return o;
    }

    // ---- start, limits, versions, ads, upgrade ----

    private Object apiVersion(Req r) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("apiVersion", versionOf(r.body == null || r.body.get("apiType") == null ? 0 : r.body.get("apiType").getAsInt()));
        return o;
    }

    private Object limit(Req r) throws IOException {
        JsonObject app = data().getAsJsonObject("app"), o = ok();
        JsonArray av = new JsonArray();
        for (int type : TYPES) {
            JsonObject a = new JsonObject();
            a.addProperty("apiType", type);
            a.addProperty("version", versionOf(type));
            av.add(a);
        }
        int mv = ver(av, app);
        o.addProperty("mv", r.qi("mv", 0) == mv ? -1 : mv);
        o.add("av", av);
        JsonObject limit = app.getAsJsonObject("limit");
        if (r.qi("lv", 0) != i(limit, "lv")) o.add("limit", limit);
        o.addProperty("cc", i(app, "cc"));
        o.addProperty("ip", app.get("ip").getAsBoolean());
        o.addProperty("abc", i(app, "abc"));
        return o;
    }

    private Object newAd(Req r) throws IOException {
        JsonObject o = ok();
        for (Map.Entry<String, JsonElement> e : data().getAsJsonObject("ads").entrySet()) o.add(e.getKey(), e.getValue());
        o.addProperty("advertising_version", versionOf(ADS));
        return o;
    }

    private Object upgrade(Req r) throws IOException {
        JsonObject o = ok();
        o.add("data", data().get("upgrade"));
        return o;
    }

    // ---- home, recommend tab, albums, categories ----

    private Object home(Req r) throws IOException {
        JsonObject app = data().getAsJsonObject("app"), o = new JsonObject();
        JsonArray genres = new JsonArray();
        // aoe=both: the member has unlocked every genre, so the locked ones are listed too
        boolean both = "both".equals(r.q("aoe", ""));
        for (JsonObject g : list("genres", g -> both || i(g, "unlockDays") == 0)) {
            JsonObject x = new JsonObject();
            x.addProperty("name", s(g, "name"));
            x.addProperty("id", i(g, "id"));
            x.addProperty("genre_id", i(g, "genre_id"));
            genres.add(x);
        }
        o.addProperty("aoe", r.q("aoe", s(app, "aoe")));
        o.addProperty("isOpenCheckIn", i(app, "isOpenCheckIn"));
        o.add("genres", genres);
        return o;
    }

    private int albumVersion(JsonObject album) throws IOException {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement id : album.getAsJsonArray("videos")) videos.add(byId("videos", id.getAsLong()));
        return ver(album, videos);
    }

    private static JsonObject row(int type, JsonObject src, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("adapterType", type);
        o.addProperty("id", i(src, "id"));
        o.addProperty("name", name);
        return o;
    }

    /** Recommend tab, two albums a page: title row, a cell per video, "more" row. */
    private Object homeTab(Req r) throws IOException {
        int page = Integer.parseInt(r.m.group(1)), size = 2;
        JsonObject d = data(), o = ok();
        List<JsonObject> albums = list("albums", a -> true);
        long version = Long.parseLong(versionOf(HOME_TAB));
        if (page == 1) {
            JsonObject notice = new JsonObject();
            notice.addProperty("txt", s(d, "notice"));
            notice.addProperty("type", 0);
            o.add("notice", notice);
            JsonArray carousel = new JsonArray();
            for (JsonElement id : d.getAsJsonArray("carousel")) {
                JsonObject v = byId("videos", id.getAsLong()), c = new JsonObject();
                c.addProperty("id", i(v, "id"));
                c.addProperty("name", s(v, "name"));
                c.addProperty("pic", pic(v, r.base));
                carousel.add(c);
            }
            o.add("carousel", carousel);
        }
        JsonArray rows = new JsonArray();
        for (int k = (page - 1) * size; k >= 0 && k < Math.min(albums.size(), page * size); k++) {
            JsonObject a = albums.get(k), title = row(0, a, s(a, "name")), more = row(1, a, s(a, "name"));
            title.addProperty("sub_name", s(a, "sub_name"));
            title.addProperty("version", albumVersion(a));
            rows.add(title);
            for (JsonElement id : a.getAsJsonArray("videos")) {
                JsonObject v = byId("videos", id.getAsLong()), cell = row(8, v, s(v, "name"));
                cell.addProperty("pic", pic(v, r.base));
                cell.addProperty("content", progress(v));
                cell.addProperty("isMovie", i(v, "episodes") == 1);
                rows.add(cell);
            }
            more.addProperty("version", albumVersion(a));
            more.addProperty("more", "More " + s(a, "name"));
            rows.add(more);
        }
        o.add("datas", rows);
        o.addProperty("version", version);
        o.addProperty("nextVersion", page * size < albums.size() ? version : -1);
        return o;
    }

    private Object album(Req r) throws IOException {
        JsonObject a = byId("albums", Long.parseLong(r.m.group(1)));
        if (a == null) return null;
        JsonObject o = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("videos")) items.add(item(byId("videos", id.getAsLong()), r.base));
        o.addProperty("id", i(a, "id"));
        o.addProperty("version", albumVersion(a));
        o.add("data", items);
        return o;
    }

    private JsonObject genre(int genreId) throws IOException {
        List<JsonObject> l = list("genres", g -> i(g, "genre_id") == genreId);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Filter rows of a genre: classes 1 its features, classes 2 the years of its videos (id = year). */
    private Object category(Req r) throws IOException {
        int genreId = Integer.parseInt(r.m.group(1));
        JsonObject g = genre(genreId), o = new JsonObject();
        JsonArray rows = new JsonArray();
        if (g != null && g.has("features")) {
            JsonObject types = new JsonObject(), years = new JsonObject();
            types.addProperty("classes", 1);
            types.addProperty("id", 1);
            types.addProperty("name", "Type");
            types.add("data", g.get("features"));
            TreeSet<Integer> ys = new TreeSet<>();
            for (JsonObject v : list("videos", v -> i(v, "genre_id") == genreId)) ys.add(i(v, "year"));
            JsonArray yearItems = new JsonArray();
            for (int y : ys.descendingSet()) {
                JsonObject y1 = new JsonObject();
                y1.addProperty("id", y);
                y1.addProperty("name", "" + y);
                yearItems.add(y1);
            }
            years.addProperty("classes", 2);
            years.addProperty("id", 2);
            years.addProperty("name", "Year");
            years.add("data", yearItems);
            rows.add(types);
            rows.add(years);
        }
        o.add("data", rows);
        return o;
    }

    private Object albumsPage(Req r) throws IOException {
        int genreId = Integer.parseInt(r.m.group(1)), feature = r.qi("feature", 0), year = r.qi("year", 0);
        List<JsonObject> hits = list("videos", v -> i(v, "genre_id") == genreId
                && (feature == 0 || i(v, "feature") == feature) && (year == 0 || i(v, "year") == year));
        JsonObject o = ok();
        o.add("album", page(hits, r.qi("page", 1), r.qi("page_size", 24), r.base,
                r.base + "mobile/albums_page/" + genreId + "?feature=" + feature + "&year=" + year + "&"));
        return o;
    }

    // ---- video detail, versions, related, search ----

    private String encrypt(String text) throws Exception {
        JsonObject d = data();
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(s(d, "aesKey").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(s(d, "aesIv").getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The play info (one entry per source, each with its episodes' playlists), encrypted. */
    private String playInfo(JsonObject v, String base) throws Exception {
        JsonArray info = new JsonArray();
        for (JsonObject src : list("sources", x -> true)) {
            JsonObject p = new JsonObject();
            JsonArray eps = new JsonArray();
            for (int e = 1; e <= i(v, "episodes"); e++) {
                JsonObject ep = new JsonObject();
                ep.addProperty("title", "Episode " + e);
                ep.addProperty("url", base + "hls/" + i(v, "id") + "/" + i(src, "id") + "/" + e + ".m3u8");
                eps.add(ep);
            }
            p.addProperty("id", i(src, "id"));
            p.addProperty("down", i(src, "down"));
            p.add("episodes", eps);
            info.add(p);
        }
        return encrypt(gson.toJson(info));
    }

    private String videoVersion(JsonObject v) throws IOException {
        return "" + ver(v, data().get("sources"));
    }

    private Object detail(Req r) throws Exception {
        JsonObject v = byId("videos", Long.parseLong(r.m.group(1)));
        if (v == null) return null;
        JsonObject o = item(v, r.base);
        o.remove("category");
        o.addProperty("type_id", i(v, "genre_id"));
        o.addProperty("category", i(v, "feature"));
        o.addProperty("version", videoVersion(v));
        o.addProperty("subtitle", i(v, "year") + "");
        o.addProperty("actor", s(v, "actor"));
        o.addProperty("director", s(v, "director"));
        o.addProperty("description", s(v, "description"));
        o.addProperty("attributes", i(v, "year") + " / " + s(genre(i(v, "genre_id")), "name"));
        o.addProperty("playInfo", playInfo(v, r.base));
        o.addProperty("share_links", r.base + "album_detial/v2/" + i(v, "id") + "/");
        o.addProperty("eps", i(v, "episodes"));
        o.addProperty("lockEps", i(v, "lockEps"));
        return o;
    }

    private Object updateVodVersion(Req r) throws Exception {
        JsonObject v = byId("videos", Long.parseLong(r.b("videoId")));
        if (v == null) return null;
        JsonObject o = new JsonObject();
        String current = videoVersion(v);
        o.addProperty("vodVersion", current);
        if (current.equals(r.b("version"))) {
            o.addProperty("errCode", -1);
        } else {
            JsonObject d = new JsonObject();
            d.addProperty("playInfo", playInfo(v, r.base));
            d.addProperty("eps", i(v, "episodes"));
            d.addProperty("update_progress", progress(v));
            d.addProperty("lockEps", i(v, "lockEps"));
            o.addProperty("errCode", 0);
            o.add("data", d);
        }
        return o;
    }

    private Object related(Req r) throws IOException {
        JsonObject v = byId("videos", Long.parseLong(r.m.group(1)));
        if (v == null) return null;
        JsonObject o = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject x : list("videos", x -> i(x, "genre_id") == i(v, "genre_id") && i(x, "id") != i(v, "id"))) {
            if (items.size() < 6) items.add(item(x, r.base));
        }
        o.addProperty("genreId", i(v, "genre_id"));
        o.add("data", items);
        return o;
    }

    private Object search(Req r) throws IOException {
        String kw = r.q("keyword", "").trim().toLowerCase();
        int genreId = r.qi("genre_id", 0);
        List<JsonObject> hits = list("videos", v -> (genreId <= 0 || i(v, "genre_id") == genreId) && !kw.isEmpty()
                && (s(v, "name") + "\n" + s(v, "actor") + "\n" + s(v, "director")).toLowerCase().contains(kw));
        return page(hits, r.qi("page", 1), r.qi("page_size", 20), r.base,
                r.base + "mobile/search_page/?keyword=" + enc(r.q("keyword", "")) + "&genre_id=" + genreId + "&");
    }

    private Object hots(Req r) throws IOException {
        JsonObject o = ok();
        JsonArray words = new JsonArray();
        JsonArray hots = data().getAsJsonArray("hots");
        for (int k = 0; k < hots.size(); k++) {
            JsonObject w = new JsonObject();
            w.addProperty("id", k + 1);
            w.addProperty("name", hots.get(k).getAsString());
            words.add(w);
        }
        o.add("data", words);
        return o;
    }

    // ---- members, check-in, unlock ----

    private JsonObject member(String key, String value) {
        for (JsonElement e : members) if (value != null && value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    /** LoginModel of a member: days checked in, days still needed for the next locked genre, ms until the next check-in. */
    private JsonObject loginModel(JsonObject m, String msg) throws IOException {
        JsonObject o = ok();
        LocalDate today = LocalDate.now();
        boolean signedIn = today.toString().equals(s(m, "lastCheckIn"));
        int days = i(m, "unlockDays"), needed = 0;
        for (JsonObject g : list("genres", g -> i(g, "unlockDays") > days)) {
            int left = i(g, "unlockDays") - days;
            if (needed == 0 || left < needed) needed = left;
        }
        o.addProperty("msg", msg);
        int id = 1;
        while (members.get(id - 1) != m) id++;
        o.addProperty("_id", id);
        o.addProperty("token", s(m, "token"));
        o.addProperty("username", s(m, "username"));
        o.addProperty("avatar", s(m, "avatar"));
        o.addProperty("unlockDays", days);
        o.addProperty("daysNeeded", needed);
        o.addProperty("signIn", signedIn);
        o.addProperty("diff", signedIn ? today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                - System.currentTimeMillis() : 0);
        return o;
    }

    private Object login(Req r) throws IOException {
        String openId = r.b("openId");
        if (openId == null || openId.isEmpty()) return fail("openId is missing");
        JsonObject m = member("openId", openId);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("openId", openId);
            m.addProperty("thirdName", r.b("thirdName"));
            m.addProperty("token", UUID.randomUUID().toString());
            m.addProperty("unlockDays", 0);
            members.add(m);
        }
        String name = r.b("nickName") != null ? r.b("nickName") : r.b("email");
        if (name != null) m.addProperty("username", name);
        if (r.b("avatar") != null) m.addProperty("avatar", r.b("avatar"));
        // days checked in on the device before accounts existed (checkedIn) count too
        if (r.body.has("checkedIn")) m.addProperty("unlockDays", Math.max(i(m, "unlockDays"), r.body.get("checkedIn").getAsInt()));
        return loginModel(m, "");
    }

    private Object checkIn(Req r) throws IOException {
        JsonObject m = member("token", r.m.group(1));
        if (m == null) return fail("Please sign in again");
        String today = LocalDate.now().toString();
        if (today.equals(s(m, "lastCheckIn"))) return loginModel(m, "Already checked in today");
        m.addProperty("unlockDays", i(m, "unlockDays") + 1);
        m.addProperty("lastCheckIn", today);
        return loginModel(m, "");
    }

    private Object unlockNav(Req r) throws IOException {
        JsonObject o = ok();
        JsonArray items = new JsonArray();
        for (JsonObject g : list("genres", g -> i(g, "unlockDays") > 0)) {
            JsonObject x = new JsonObject();
            x.addProperty("id", i(g, "id"));
            x.addProperty("genre_id", i(g, "genre_id"));
            x.addProperty("name", s(g, "name"));
            x.addProperty("times", i(g, "unlockDays"));
            x.addProperty("signInTime", 0);
            items.add(x);
        }
        o.add("data", items);
        return o;
    }

    // ---- feedback ----

    private JsonObject feedbackOf(String device, boolean withSysmsg) throws IOException {
        JsonObject o = ok();
        JsonArray mine = new JsonArray();
        for (JsonElement e : feedback) {
            String d = s(e.getAsJsonObject(), "device_id");
            if ("*".equals(d) || device.equals(d)) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.remove("device_id");
                mine.add(f);
            }
        }
        o.add("feedbacks", mine);
        JsonObject sys = data().getAsJsonObject("sysmsg");
        if (withSysmsg && sys != null && !sysmsgAcked.contains(device + "/" + i(sys, "id"))) o.add("sysmsg", sys);
        return o;
    }

    private Object feedbackInfo(Req r) throws IOException {
        return feedbackOf(r.q("device_id", ""), true);
    }

    private Object sendFeedback(Req r) throws IOException {
        String device = r.q("device_id", ""), msg = r.q("msg", "");
        if (device.isEmpty() || msg.isEmpty()) return fail("device_id and msg are needed");
        JsonObject f = new JsonObject();
        f.addProperty("device_id", device);
        f.addProperty("msg", msg);
        f.addProperty("actionDate", Long.parseLong(r.q("action_date", "" + System.currentTimeMillis())) / 1000);
        // a system message sent back (news_id) is listed as a system row from now on
        f.addProperty("roleId", r.q.containsKey("news_id") ? 2 : 1);
        if (r.q.containsKey("news_id")) sysmsgAcked.add(device + "/" + r.q.get("news_id"));
        feedback.add(f);
        return feedbackOf(device, false);
    }

    // ---- parse API ----

    /** get_video_info: form text whose player_response holds the formats of a video of the data. */
    private Object videoInfo(Req r) throws IOException {
        JsonObject v;
        try { v = byId("videos", Long.parseLong(r.q("video_id", ""))); } catch (NumberFormatException e) { v = null; }
        JsonObject pr = new JsonObject(), status = new JsonObject();
        status.addProperty("status", v == null ? "ERROR" : "OK");
        if (v == null) status.addProperty("reason", "Video unavailable");
        pr.add("playabilityStatus", status);
        if (v != null) {
            JsonObject details = new JsonObject(), streaming = new JsonObject();
            details.addProperty("videoId", r.q("video_id", ""));
            details.addProperty("title", s(v, "name"));
            pr.add("videoDetails", details);
            JsonArray formats = new JsonArray();
            // In YouTube's get_video_info, itags 18 (360p) and 22 (720p) are progressive MP4
            // streams, each with its own media URL. Here both point at the same playlist, the
            // first source's first episode from this server, whose segments carry only silent AAC
            // audio, and the response gives no adaptiveFormats.
            int[][] sizes = {{18, 640, 360}, {22, 1280, 720}};
            for (int[] sz : sizes) {
                JsonObject f = new JsonObject();
                f.addProperty("itag", sz[0]);
                f.addProperty("url", r.base + "hls/" + i(v, "id") + "/1/1.m3u8");
                f.addProperty("mimeType", "video/mp4; codecs=\"avc1.42001E, mp4a.40.2\"");
                f.addProperty("width", sz[1]);
                f.addProperty("height", sz[2]);
                f.addProperty("qualityLabel", sz[2] + "p");
                formats.add(f);
            }
            streaming.add("formats", formats);
            pr.add("streamingData", streaming);
        }
        return "status=" + (v == null ? "fail" : "ok") + "&player_response=" + enc(gson.toJson(pr)) + "&hl=en";
    }

    // ---- pictures ----

    /** A picture file in pic/ beside the data file; a name with no file is not found. */
    private Object picture(Req r) throws IOException {
        File file = new File(new File(dataFile.getAbsoluteFile().getParentFile(), "pic"), r.m.group(1));
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    // ---- HLS: a media playlist per episode and its MPEG-TS segments (silent AAC) ----

    private boolean episodeExists(Req r) throws IOException {
        JsonObject v = byId("videos", Long.parseLong(r.m.group(1)));
        int ep = Integer.parseInt(r.m.group(3));
        return v != null && byId("sources", Long.parseLong(r.m.group(2))) != null && ep >= 1 && ep <= i(v, "episodes");
    }

    private Object playlist(Req r) throws IOException {
        if (!episodeExists(r)) return null;
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int n = 0; n < SEGMENTS; n++) {
            b.append(String.format(java.util.Locale.ROOT, "#EXTINF:%.3f,\n%s_%d.ts\n", FRAMES * 1024 / 44100.0, r.m.group(3), n));
        }
        return b.append("#EXT-X-ENDLIST\n").toString();
    }

    private Object segment(Req r) throws IOException {
        int n = Integer.parseInt(r.m.group(4));
        return episodeExists(r) && n < SEGMENTS ? ts(n) : null;
    }

    private static final int PMT_PID = 0x1000, AUDIO_PID = 0x101;

    /** Segment n: PAT, PMT and one PES of FRAMES silent AAC-LC frames (mono, 44.1 kHz, ADTS). */
    static byte[] ts(int n) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] cc = new int[1];
        packets(out, 0, section(0x00, new int[]{0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xE0 | PMT_PID >> 8, PMT_PID & 0xFF}), -1, cc);
        packets(out, PMT_PID, section(0x02, new int[]{0x00, 0x01, 0xC1, 0x00, 0x00, 0xE0 | AUDIO_PID >> 8, AUDIO_PID & 0xFF,
                0xF0, 0x00, 0x0F, 0xE0 | AUDIO_PID >> 8, AUDIO_PID & 0xFF, 0xF0, 0x00}), -1, cc);
        int frameLen = 13;
        int[] silence = {0x00, 0xC8, 0x00, 0x80, 0x23, 0x80};
        long pts = 90000 + (long) n * FRAMES * 1024 * 90000 / 44100;
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        int esLen = FRAMES * frameLen;
        int[] head = {0, 0, 1, 0xC0, (esLen + 8) >> 8, (esLen + 8) & 0xFF, 0x80, 0x80, 5,
                (int) (0x21 | ((pts >> 29) & 0x0E)), (int) (pts >> 22) & 0xFF, (int) (((pts >> 14) & 0xFE) | 1),
                (int) (pts >> 7) & 0xFF, (int) (((pts << 1) & 0xFE) | 1)};
        for (int b : head) pes.write(b);
        for (int f = 0; f < FRAMES; f++) {
            int[] adts = {0xFF, 0xF1, 0x50, 0x40, frameLen >> 3, ((frameLen & 7) << 5) | 0x1F, 0xFC};
            for (int b : adts) pes.write(b);
            for (int b : silence) pes.write(b);
        }
        packets(out, AUDIO_PID, pes.toByteArray(), pts - 4500, new int[1]);
        return out.toByteArray();
    }

    /** A PSI section (pointer field first) with section_length and the MPEG-2 CRC. */
    private static byte[] section(int tableId, int[] body) {
        byte[] s = new byte[1 + 3 + body.length + 4];
        int len = body.length + 4;
        s[1] = (byte) tableId;
        s[2] = (byte) (0xB0 | len >> 8);
        s[3] = (byte) len;
        for (int k = 0; k < body.length; k++) s[4 + k] = (byte) body[k];
        int crc = -1;
        for (int k = 1; k < s.length - 4; k++) {
            crc ^= (s[k] & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        for (int k = 0; k < 4; k++) s[s.length - 4 + k] = (byte) (crc >>> (24 - 8 * k));
        return s;
    }

    /** Splits payload into 188-byte packets of pid; the first carries PCR when pcr >= 0; the last is padded by adaptation-field stuffing. */
    private static void packets(ByteArrayOutputStream out, int pid, byte[] payload, long pcr, int[] cc) {
        int pos = 0;
        for (boolean first = true; first || pos < payload.length; first = false) {
            boolean withPcr = first && pcr >= 0;
            int n = Math.min(184 - (withPcr ? 8 : 0), payload.length - pos), af = 184 - n;
            out.write(0x47);
            out.write((first ? 0x40 : 0) | pid >> 8);
            out.write(pid & 0xFF);
            out.write((af > 0 ? 0x30 : 0x10) | (cc[0]++ & 0x0F));
            if (af > 0) {
                out.write(af - 1);
                if (af > 1) {
                    out.write(withPcr ? 0x50 : 0x00);
                    int used = 2;
                    if (withPcr) {
                        long[] p = {pcr >> 25, pcr >> 17, pcr >> 9, pcr >> 1, ((pcr & 1) << 7) | 0x7E, 0};
                        for (long b : p) out.write((int) b & 0xFF);
                        used += 6;
                    }
                    for (; used < af; used++) out.write(0xFF);
                }
            }
            out.write(payload, pos, n);
            pos += n;
        }
    }
}
