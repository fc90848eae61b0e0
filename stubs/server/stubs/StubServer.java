/*
 * Answers every request through one handler: handle logs the request line and body, route picks a
 * builder by host and then by path, and each builder computes a Reply from the request and from
 * JSON data files that are reread on every request, so editing them changes later answers without
 * a restart. State shared across requests lives in static collections: the request log, push
 * subscriptions, issued tokens and per-session parameters. Tests read or reset these through the
 * public methods.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * The stub server for every host the app calls (see stubs/hosts). One handler answers on 127.0.0.1
 * port 443 (HTTPS, keystore from -Dstub.keystore) and port 80 (HTTP); it picks the answer by the
 * Host header and the path, computing it from the request and the JSON files in -Dstub.data.
 *
 * <ul>
 * <li>{api,stage.api,qa.api,feature.api}.wtnr.example /api/v1/{station}/...: Magnum (config = the baked
 *     src/main/res/raw/appconfig_default.json, policies, header, feed/{type}, customfeed, content/{coid},
 *     stories/{authorUuid}, search, author/{uuid}, closings, widget/home, chapters, frequency/*, ott/*, vod/{tab});
 *     every answer is {head, data}; unknown ids give 404 with head.success=false.</li>
 * <li>{,stage.,feature.,qa.}weather.example /api/v1/weather/{simple,full}/{zip}, /api/v1/alerts/{zip}.</li>
 * <li>zippy (/search?q=), vicini (/eligibility, /query), ccpa (?coreappand=), dialogflow.wtnr.example (token),
 *     dialogflow.googleapis.com (v2 detectIntent), cream (/recommendations/{station}), subs.media.weather.com
 *     (TWC register/unregister), adserver/adserve/ads.example (native-ads SDK), images/cdn.example (PNG),
 *     clicks.wtnr.example (302), media.wtnr.example (HLS), www.wtnr.example (HTML pages).</li>
 * </ul>
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final int SEARCH_PAGE_SIZE = 4;
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static final List<String> BODIES = new CopyOnWriteArrayList<>();
    private static final Map<String, JsonObject> TWC = new ConcurrentHashMap<>();
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final Map<String, JsonObject> DF_SESSIONS = new ConcurrentHashMap<>();
    private static boolean started;
    private static FileChannel portLock;
    private static Path data = Paths.get("stubs/data");
    /**
     * Volatile because serveAppConfig changes it from a test thread while handler threads read it.
     */
    private static volatile Path appConfig = Paths.get("src/main/res/raw/appconfig_default.json");

    private StubServer() { }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (started) return;
        data = Paths.get(System.getProperty("stub.data", "stubs/data"));
        appConfig = Paths.get(System.getProperty("stub.appconfig", "src/main/res/raw/appconfig_default.json"));
        String keystore = System.getProperty("stub.keystore", "target/stubs/stub.jks");
        try {
            // Ports 443 and 80 are one per machine: a JVM of another checkout that runs a stub server
            // holds this lock while it lives, and this one waits for it.
            portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "stub-server.lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            try {
                // A null tryLock means another process holds the lock; lock() then blocks until
                // that process exits.
                if (portLock.tryLock() == null) {
                    System.err.println("StubServer: waiting for the stub server of another JVM to stop");
                    portLock.lock();
                }
            } catch (OverlappingFileLockException e) {
                // This JVM holds the lock already (a copy of this class in another class loader).
            }
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = Files.newInputStream(Paths.get(keystore))) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            for (HttpServer s : new HttpServer[] {https, http}) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                // The dispatcher thread inherits daemon status from the thread that starts the
                // server, so start it from a daemon thread: the server never keeps a JVM alive.
                Thread starter = new Thread(s::start, "stub-server-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
            }
        } catch (BindException e) {
            System.err.println("StubServer: port 443 or 80 in use; assuming a stub server already runs there");
        } catch (Exception e) {
            throw new IllegalStateException("StubServer could not start", e);
        }
        started = true;
    }

    /** From now on the config API answers with this file (a test's own config); call after start(). */
    public static void serveAppConfig(Path file) {
        // Must follow start, which sets appConfig from stub.appconfig and would replace a file set
        // earlier.
        appConfig = file;
    }

    /** The DialogFlow tokens handed out so far stop being accepted (detectIntent answers 401), as when they expire. */
    public static void expireDialogFlowTokens() {
        TOKENS.clear();
    }

    /** Every request seen so far, one line each: "METHOD host path?query". */
    public static List<String> requests() {
        return new ArrayList<>(REQUESTS);
    }

    /** The request bodies, in the same order as requests() ("" when none). */
    public static List<String> requestBodies() {
        return new ArrayList<>(BODIES);
    }

    public static void clearRequests() {
        REQUESTS.clear();
        BODIES.clear();
    }

    /** Current TWC subscriptions, keyed "deviceId/type". */
    public static Map<String, JsonObject> twcSubscriptions() {
        return new TreeMap<>(TWC);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("StubServer listening on 127.0.0.1:443 (https) and :80 (http)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            // A missing Host becomes the text null, which no route knows; a trailing port is cut
            // so hosts compare bare.
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"))
                    .toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Logged before routing, so failing or unknown requests still show in requests().
            REQUESTS.add(method + " " + host + path + (query == null ? "" : "?" + query));
            BODIES.add(body);
            Reply r;
            try {
                r = route(method, host, decode(path), params(query), body, ex.getRequestHeaders());
            } catch (Exception e) {
                e.printStackTrace();
                r = text(500, "stub error: " + e);
            }
            ex.getResponseHeaders().set("Content-Type", r.type);
            r.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            // Length -1 tells HttpServer to send no body; 0 would mean a chunked body of unknown
            // length.
            boolean noBody = method.equals("HEAD") || r.body.length == 0;
            ex.sendResponseHeaders(r.status, noBody ? -1 : r.body.length);
            if (!noBody) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(r.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private static Reply route(String method, String host, String path, Map<String, String> q, String body,
                               Headers headers) throws IOException {
        // The suffix and prefix checks run before the switch, so every prefixed api host and every
        // weather host shares one builder.
        if (host.endsWith("api.wtnr.example")) return magnum(path, q);
        if (host.endsWith("weather.example")) return dewy(path);
        if (host.startsWith("clicks")) return clicks(path);
        switch (host) {
            case "www.wtnr.example": return page(path);
            case "zippy.wtnr.example": return zippy(path, q);
            case "vicini.wtnr.example": return vicini(path, q);
            case "ccpa.wtnr.example": return ccpa(q);
            case "dialogflow.wtnr.example": return dialogflowToken();
            case "dialogflow.googleapis.com": return detectIntent(path, body, headers);
            case "cream.wtnr.example": return cream(path, q);
            case "subs.media.weather.com": return twc(method, path, body);
            case "adserver.example":
                return path.equals("/sdk/config") ? json(200, read("ads_config.json")) : text(404, "Not Found");
            case "adserve.example": return placements(q);
            case "ads.example": return json(200, new JsonObject());
            case "images.example":
            case "cdn.example": return new Reply(200, "image/png", PNG);
            case "media.wtnr.example": return media(path);
            case "sdk.iad-01.braze.com": return json(200, new JsonObject());
            default: return text(404, "stub server: unknown host " + host);
        }
    }

    private static String decode(String s) {
        // Plus is escaped first because URLDecoder turns + into a space, which suits queries but
        // not paths: /a+b stays /a+b.
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> m = new LinkedHashMap<>();
        if (rawQuery == null) return m;
        // A part without = maps to an empty value; a repeated key keeps its last value, and +
        // decodes to a space here.
        for (String p : rawQuery.split("&")) {
            int i = p.indexOf('=');
            String k = i < 0 ? p : p.substring(0, i);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(name)));
    }

    private static Reply text(int status, String s) {
        return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(int status, JsonElement e) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    /** Builds an object from key/value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Arguments alternate key and value, and an odd count fails on the missing last value;
        // JSON null is dropped too, so absent data fields vanish instead of appearing as null.
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null || v instanceof JsonNull) continue;
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int integer(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static List<JsonObject> list(JsonElement array) {
        List<JsonObject> l = new ArrayList<>();
        if (array != null && array.isJsonArray()) array.getAsJsonArray().forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static JsonArray array(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static String iso(ZonedDateTime t) {
        // Converts to UTC and drops fractions: 14:30:15.7 at -05:00 prints as 19:30:15Z after the
        // date.
        return t.withZoneSameInstant(ZoneOffset.UTC).withNano(0).format(DateTimeFormatter.ISO_INSTANT);
    }

    // ---------------------------------------------------------------- Magnum content API

    private static Reply ok(JsonElement payload) {
        return json(200, obj("head", obj("success", true, "code", 200), "data", payload));
    }

    private static Reply err(int code, String message) {
        return json(code, obj("head", obj("success", false, "code", code, "err", message), "data", new JsonObject()));
    }

    private static Reply magnum(String path, Map<String, String> q) throws IOException {
        // For /api/v1/st/feed/main, a is feed and b is main; the station part is never read, so
        // every station gets the same data.
        String[] p = path.split("/");          // "", "api", "v1", station, endpoint...
        if (p.length < 5 || !p[1].equals("api") || !p[2].equals("v1")) return err(404, "Not Found: " + path);
        String a = p[4];
        String b = p.length > 5 ? p[5] : null;
        switch (a) {
            case "config": return ok(JsonParser.parseString(Files.readString(appConfig)));
            case "policies": return policies(q.get("type"));
            case "header": {
                JsonObject h = read("header.json").getAsJsonObject();
                h.addProperty("type", "header");
                return ok(h);
            }
            case "feed": return "customfeed".equals(b) ? customFeed(q) : b == null ? err(404, "Not Found") : feed(b, q);
            case "customfeed": return customFeed(q);
            // Without an id, String.valueOf gives the text null, which integer turns into -1.
            case "content": return content(integer(String.valueOf(b), -1));
            case "stories": return storiesByAuthor(b);
            case "search": return search(q);
            case "author": return authorContent(b);
            case "closings": return closings();
            case "widget": return "home".equals(b) ? widget() : err(404, "Unknown widget " + b);
            case "chapters": return chapters(q.get("nc_id"));
            case "frequency":
            case "ott":
            case "vod": return ott(p, q);
            default: return err(404, "Unknown endpoint " + a);
        }
    }

    private static List<JsonObject> stories() throws IOException {
        List<JsonObject> l = list(read("stories.json"));
        // Newest first by comparing pub_date as text, which follows time only while every pub_date
        // shares one format and offset.
        l.sort(Comparator.comparing((JsonObject s) -> str(s, "pub_date")).reversed());
        return l;
    }

    private static JsonObject story(int coid) throws IOException {
        for (JsonObject s : stories()) if (s.get("coid").getAsInt() == coid) return s;
        return null;
    }

    private static JsonObject author(String uuidOrCoid) throws IOException {
        for (JsonObject a : list(read("authors.json"))) {
            if (a.get("uuid").getAsString().equals(uuidOrCoid) || a.get("coid").getAsString().equals(uuidOrCoid)) return a;
        }
        return null;
    }

    /** The image that stands for a story: its top media, the video's still, or the first slide. */
    private static JsonObject image(JsonObject s) {
        JsonObject top = s.has("top_media") ? s.getAsJsonObject("top_media") : null;
        if (top != null && "image".equals(str(top, "type"))) return top;
        if (top != null && top.has("image")) return top.getAsJsonObject("image");
        if (s.has("image")) return s.getAsJsonObject("image");
        if (s.has("images")) return s.getAsJsonArray("images").get(0).getAsJsonObject();
        return null;
    }

    private static JsonObject imageStub(JsonObject image) {
        if (image == null) return null;
        JsonObject crops = image.getAsJsonObject("crops");
        return crops.has("16x9") ? crops.getAsJsonObject("16x9") : crops.entrySet().iterator().next().getValue().getAsJsonObject();
    }

    private static JsonObject authorStub(JsonObject a) {
        if (a == null) return null;
        return obj("coid", a.get("coid"), "uuid", a.get("uuid"), "name", a.get("name"),
                "twitter_username", a.get("twitter_username"), "facebook_username", a.get("facebook_username"),
                "img", imageStub(a.getAsJsonObject("img")));
    }

    /** The MediaStub a feed, tab or search uses for a story. */
    private static JsonObject mediaStub(JsonObject s) throws IOException {
        JsonObject img = image(s);
        boolean video = "video".equals(str(s, "type"))
                || s.has("top_media") && "video".equals(str(s.getAsJsonObject("top_media"), "type"));
        return obj("coid", s.get("coid"), "uuid", s.get("uuid"), "type", s.get("type"),
                "title", s.get("headline"), "headline", s.get("headline"), "subtitle", s.get("dek"),
                "duration", s.get("duration"), "author", authorStub(author(str(s, "author_uuid"))),
                "pub_date", s.get("pub_date"), "img", imageStub(img), "has_video", video,
                "share_url", s.get("share_url"), "share_count", s.get("share_count"), "link_url", s.get("url"),
                "branding", s.get("branding"), "crops", img == null ? null : img.get("crops"));
    }

    /** The full detail object of a story: the data file's story with its author filled in. */
    private static JsonObject detail(JsonObject s) throws IOException {
        // The author object replaces author_uuid, and an unknown author leaves no author field;
        // chapters are left out and come from the chapters endpoint.
        JsonObject d = s.deepCopy();
        JsonObject a = author(str(s, "author_uuid"));
        d.remove("author_uuid");
        d.remove("chapters");
        if (a != null) d.add("author", a);
        return d;
    }

    /** Replaces {"$story": coid} with the story's MediaStub and {"$author": uuid} with an author stub. */
    private static JsonElement expand(JsonElement e) throws IOException {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                JsonElement y = expand(x);
                // Elements that expand to JSON null are dropped: [{"$story":5},{"$story":999}]
                // with no story 999 gives one MediaStub.
                if (!y.isJsonNull()) out.add(y);
            }
            return out;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = e.getAsJsonObject();
        if (o.has("$story")) {
            JsonObject s = story(o.get("$story").getAsInt());
            return s == null ? JsonNull.INSTANCE : mediaStub(s);
        }
        if (o.has("$author")) {
            JsonObject a = authorStub(author(o.get("$author").getAsString()));
            return a == null ? JsonNull.INSTANCE : a;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> x : o.entrySet()) out.add(x.getKey(), expand(x.getValue()));
        return out;
    }

    private static Reply feed(String type, Map<String, String> q) throws IOException {
        JsonObject f = read("sections.json").getAsJsonObject().getAsJsonObject(type);
        if (f == null) return err(404, "Unknown feed " + type);
        int page = Math.max(1, integer(q.getOrDefault("page", "1"), 1));
        // Only page 1 carries units, and any later page has none, which ends paging; a page of 0
        // or a non-number counts as 1.
        JsonArray units = page == 1 ? expand(f.get("units")).getAsJsonArray() : new JsonArray();
        return ok(obj("type", type, "title", f.get("title"), "page", page, "units", units, "meta", f.get("meta")));
    }

    private static Reply customFeed(Map<String, String> q) throws IOException {
        JsonArray units = new JsonArray();
        // Coids that are unknown or not numbers are skipped; when none is left, the reply is 404.
        for (String c : q.getOrDefault("coids", "").split(",")) {
            JsonObject s = story(integer(c, -1));
            if (s != null) units.add(obj("type", "story", "media", mediaStub(s)));
        }
        if (units.size() == 0) return err(404, "No content for coids " + q.get("coids"));
        return ok(obj("type", "customfeed", "title", "", "page", 1, "units", units));
    }

    private static Reply content(int coid) throws IOException {
        JsonObject s = story(coid);
        if (s != null) return ok(obj("content", detail(s), "meta", s.get("meta")));
        // A coid that no story has is tried as an author's coid before the 404.
        JsonObject a = author(String.valueOf(coid));
        if (a != null) return ok(obj("content", a, "meta", a.get("meta")));
        return err(404, "Content " + coid + " not found");
    }

    private static Reply authorContent(String uuid) throws IOException {
        JsonObject a = uuid == null ? null : author(uuid);
        return a == null ? err(404, "Author " + uuid + " not found") : ok(obj("content", a, "meta", a.get("meta")));
    }

    private static Reply storiesByAuthor(String uuid) throws IOException {
        JsonObject a = uuid == null ? null : author(uuid);
        if (a == null) return err(404, "Author " + uuid + " not found");
        JsonArray units = new JsonArray();
        for (JsonObject s : stories()) {
            if (a.get("uuid").getAsString().equals(str(s, "author_uuid"))) units.add(obj("type", "story", "media", mediaStub(s)));
        }
        return ok(obj("page", 1, "units", units));
    }

    /** Plain text of a story for searching: headline, dek and every text in its body. */
    private static String searchable(JsonObject s) {
        StringBuilder b = new StringBuilder(str(s, "headline") + " " + str(s, "dek"));
        for (JsonObject g : list(s.get("grafs"))) if (g.has("text")) b.append(' ').append(str(g, "text"));
        return b.toString().replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT);
    }

    private static Reply search(Map<String, String> q) throws IOException {
        String query = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        int page = Math.max(1, integer(q.getOrDefault("page", "1"), 1));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject s : stories()) {
            if (!query.isEmpty() && searchable(s).contains(query)) {
                hits.add(obj("type", s.get("type"), "coid", s.get("coid"), "uuid", s.get("uuid"),
                        "title", s.get("headline"), "text", s.get("dek"), "pub_date", s.get("pub_date"),
                        "duration", s.get("duration"), "image", image(s)));
            }
        }
        // Four hits to a page: with 10 hits, page 3 covers hits 9 and 10 with has_next false, and
        // page 5 starts past the end and is empty.
        int from = Math.min(hits.size(), (page - 1) * SEARCH_PAGE_SIZE);
        int to = Math.min(hits.size(), from + SEARCH_PAGE_SIZE);
        return ok(obj("page", page, "hits", array(hits.subList(from, to)), "total", hits.size(),
                "has_next", to < hits.size(), "types", q.get("types"), "sort", "date"));
    }

    private static Reply policies(String type) throws IOException {
        JsonObject all = read("policies.json").getAsJsonObject();
        if (type == null) return ok(all);
        // footer is not a type of its own; a known type comes with the footer added.
        if (!all.has(type) || type.equals("footer")) return err(404, "Unknown policy type " + type);
        return ok(obj("footer", all.get("footer"), type, all.get(type)));
    }

    private static Reply closings() throws IOException {
        JsonObject c = read("closings.json").getAsJsonObject();
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonObject i : list(c.get("institutions"))) {
            String letter = str(i, "name").substring(0, 1).toUpperCase(Locale.ROOT);
            byLetter.computeIfAbsent(letter, k -> new JsonArray()).add(i);
        }
        JsonArray groups = new JsonArray();
        byLetter.forEach((letter, inst) -> groups.add(obj("letter", letter, "institutions", inst)));
        return ok(obj("closings", groups, "search_message", c.get("search_message")));
    }

    private static Reply widget() throws IOException {
        JsonObject header = read("header.json").getAsJsonObject();
        JsonObject main = read("sections.json").getAsJsonObject().getAsJsonObject("main");
        JsonElement top = null;
        // Only the first top_story unit is expanded; with none, top_story is left out.
        for (JsonObject u : list(main.get("units"))) if ("top_story".equals(str(u, "type")) && top == null) top = expand(u);
        JsonObject alertbar = header.getAsJsonObject("alertbar");
        // The $dewy-simple values go out as literal strings; this builder fills none of them.
        return ok(obj("station", str(JsonParser.parseString(Files.readString(appConfig)).getAsJsonObject(), "name"),
                "zip", "$dewy-simple:zip", "icon", "$dewy-simple:current.icon_name",
                "conditions", "$dewy-simple:current.sky", "city", "$dewy-simple:city",
                "state", "$dewy-simple:state", "temp", "$dewy-simple:current.temp_f",
                "alerts", obj("alerts", alertbar.get("alerts"), "reload", alertbar.get("reload"),
                        "rotate", true, "rotate_sec", 8),
                "top_story", top));
    }

    private static Reply chapters(String newscast) throws IOException {
        for (JsonObject s : stories()) {
            if (s.has("chapters") && (s.get("uuid").getAsString().equals(newscast) || s.get("coid").getAsString().equals(newscast))) {
                return ok(obj("chapters", s.get("chapters")));
            }
        }
        return err(404, "No chapters for nc_id " + newscast);
    }

    // ---------------------------------------------------------------- frequency / OTT (built from the video stories)

    /** The video of a story: the story itself when it is a video, or its top media when that is one. */
    private static JsonObject video(JsonObject s) {
        if (s.has("flavors")) return s;
        JsonObject top = s.has("top_media") ? s.getAsJsonObject("top_media") : null;
        return top != null && top.has("flavors") ? top : null;
    }

    private static String stream(JsonObject s) {
        for (JsonObject f : list(s.get("flavors"))) if ("m3u8".equals(str(f, "type"))) return str(f, "url");
        return null;
    }

    private static List<JsonObject> videos(String section) throws IOException {
        List<JsonObject> l = new ArrayList<>();
        int n = 0;
        for (JsonObject s : stories()) {
            JsonObject video = video(s);
            if (video == null || section != null && !section.equals(str(s, "section"))) continue;
            JsonObject meta = s.getAsJsonObject("meta");
            JsonObject img = imageStub(image(s));
            l.add(obj("video_id", s.get("uuid"), "media_url", stream(video), "title", s.get("headline"),
                    "description", s.get("dek"), "keywords", s.get("section"), "media_type", "video",
                    "image_url", img == null ? null : img.get("url"), "duration", video.get("duration"),
                    "date_publish", s.get("pub_date"), "analytics_cat", meta.get("analytics_cat"),
                    "analytics_screenname", meta.get("analytics_screenname"), "ad_cat", meta.get("ad_cat"),
                    "preroll_tagV2", meta.get("preroll_tagV2"), "genre", "News", "series", "WTNR News",
                    "episode_title", s.get("headline"), "caid", s.get("uuid"), "ad_cue_points", new JsonArray(),
                    "episode_number", ++n, "season_number", 1));
        }
        return l;
    }

    private static JsonObject playlistUnit(String id, String title, List<JsonObject> videos) {
        return obj("title", title, "type", "playlist", "playlist", array(videos), "playlist_id", id);
    }

    private static JsonArray schedule(List<JsonObject> videos) {
        JsonArray a = new JsonArray();
        ZonedDateTime t = ZonedDateTime.now(ZoneOffset.UTC).withMinute(0).withSecond(0).withNano(0);
        for (JsonObject v : videos) {
            a.add(obj("title", v.get("title"), "description", v.get("description"), "programId", v.get("video_id"),
                    "programType", "episode", "videoId", v.get("video_id"), "genre", "News", "series", "WTNR News",
                    "start", iso(t), "end", iso(t = t.plusMinutes(30)), "thumbnail", v.get("image_url"),
                    "caid", v.get("caid"), "episode", v.get("episode_number"), "season", 1));
        }
        return a;
    }

    private static Reply ott(String[] p, Map<String, String> q) throws IOException {
        String path = String.join("/", java.util.Arrays.copyOfRange(p, 4, p.length));
        // For .../frequency/playlist/latest, path is frequency/playlist/latest and id is latest;
        // for .../vod/news, id is news; for .../ott/show/x/seasons, id is x.
        String id = p.length > 6 ? p[6] : p.length > 5 ? p[5] : null;
        List<JsonObject> all = videos(null);
        JsonObject meta = obj("analytics_cat", "video", "ad_cat", "video", "analytics_screenname", path);
        JsonObject show = obj("title", "WTNR News", "description", "Local news from the WTNR newsroom.",
                "ott_shows_eyebrow", "Series", "background_image_url", "https://cdn.example/wtnr/shows/wtnr-news.jpg",
                "ott_shows_autoplay", true);
        JsonObject nowcast = read("header.json").getAsJsonObject().getAsJsonObject("nowcast");
        if (path.equals("frequency/main")) {
            return ok(obj("primary_stream", obj("google_dai_asset_id_apps", nowcast.get("google_dai_asset_id_apps"),
                            "preroll", meta.get("preroll_tagV2")),
                    "schedule", schedule(all), "playlists", array(List.of(obj("title", "Latest", "playlist", array(all)))),
                    "units", array(List.of(playlistUnit("latest", "Latest", all))), "meta", meta));
        }
        if (path.equals("frequency/originals")) return ok(obj("playlists", array(List.of(playlistUnit("latest", "Latest", all))), "meta", meta));
        if (path.equals("frequency/shows/browse")) {
            return ok(obj("series", array(List.of(obj("series_id", "wtnr-news", "image_url_poster", "https://cdn.example/wtnr/shows/wtnr-news-poster.jpg")))));
        }
        if (path.startsWith("frequency/playlist/")) {
            if (!"latest".equals(id)) return err(404, "Unknown playlist " + id);
            return ok(obj("total", all.size(), "playlist_details", obj("title", "Latest", "description", "The latest WTNR videos",
                    "image_url", all.isEmpty() ? null : all.get(0).get("image_url"), "date_publish", iso(ZonedDateTime.now())),
                    "playlist", array(all)));
        }
        if (path.startsWith("frequency/videos/")) {
            for (JsonObject v : all) if (str(v, "video_id").equals(id)) return ok(obj("content", v));
            return err(404, "Unknown video " + id);
        }
        if (path.equals("frequency/search")) {
            String query = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject v : all) {
                if ((str(v, "title") + " " + str(v, "description")).toLowerCase(Locale.ROOT).contains(query)) found.add(v);
            }
            int size = integer(q.getOrDefault("page_size", "20"), 20);
            return ok(obj("videos", array(found.subList(0, Math.min(size, found.size()))), "series", new JsonArray(),
                    "total", found.size(), "meta", meta));
        }
        // && binds tighter: this is any frequency/show path, or an ott/show path ending in
        // /seasons.
        if (path.startsWith("frequency/show/") || path.startsWith("ott/show/") && path.endsWith("/seasons")) {
            if (!"wtnr-news".equals(id)) return err(404, "Unknown show " + id);
            if (path.startsWith("frequency/show/")) {
                return ok(obj("series_details", show, "series", array(all), "units", array(List.of(playlistUnit("latest", "Episodes", all))), "meta", meta));
            }
            JsonArray episodes = new JsonArray();
            for (JsonObject v : all) {
                episodes.add(obj("episode_number", v.get("episode_number"), "episode_title", v.get("title"),
                        "episode_description", v.get("description"), "video_id", v.get("video_id"), "media_url", v.get("media_url"),
                        "title", v.get("title"), "description", v.get("description"), "content_format", "episode",
                        "content_type", "video", "image_url", v.get("image_url"), "duration", v.get("duration"),
                        "date_publish", v.get("date_publish"), "season_number", 1, "caid", v.get("caid")));
            }
            return ok(obj("series_details", show, "seasons", array(List.of(obj("number", 1, "title", "Season 1",
                            "description", "WTNR News", "episodes", episodes))),
                    "custom_metadata", obj("eyebrow_text", "Series", "show_logo", "https://cdn.example/wtnr/shows/logo.png", "type", "series"),
                    "meta", meta, "trailers", new JsonArray()));
        }
        if (path.equals("ott/home") || path.equals("ott/news")) {
            JsonObject first = all.isEmpty() ? new JsonObject() : all.get(0);
            return ok(obj("nowcast_widget", obj("video_id", nowcast.get("coid"), "mode", nowcast.get("mode"), "title", nowcast.get("title"),
                            "icon_image", nowcast.get("preview"), "url", nowcast.get("stream"), "caid", nowcast.get("caid")),
                    "weather_widget", path.equals("ott/home") ? obj("title", "Forecast", "temperature", 72, "icon_name", "partlycloudy",
                            "url", first.get("media_url"), "duration", first.get("duration"), "thumb_image", first.get("image_url")) : null,
                    "player_widget", obj("video_id", first.get("video_id"), "mode", "demand", "headline_title", first.get("title"),
                            "url", first.get("media_url"), "duration", first.get("duration"), "caid", first.get("caid")),
                    "full_schedule", schedule(all),
                    "promos", array(List.of(obj("series_id", "wtnr-news", "title", "WTNR News", "image_url", "https://cdn.example/wtnr/shows/wtnr-news.jpg")))));
        }
        if (path.startsWith("vod/") && id != null) {
            JsonObject tabs = read("sections.json").getAsJsonObject().getAsJsonObject("vod_tabs");
            if (!tabs.has(id)) return err(404, "Unknown tab " + id);
            // The tab maps to a section name, and an empty name means all videos; a tab named
            // sports gets the title Sports.
            List<JsonObject> v = videos(str(tabs, id).isEmpty() ? null : str(tabs, id));
            return ok(obj("promos", array(List.of(obj("series_id", "wtnr-news", "title", "WTNR News", "image_url", "https://cdn.example/wtnr/shows/wtnr-news.jpg"))),
                    "units", array(List.of(playlistUnit(id, id.substring(0, 1).toUpperCase(Locale.ROOT) + id.substring(1), v)))));
        }
        return err(404, "Unknown endpoint " + path);
    }

    // ---------------------------------------------------------------- Dewy weather API

    private static Reply dewy(String path) throws IOException {
        String[] p = path.split("/");          // "", "api", "v1", "weather", kind, zip | "", "api", "v1", "alerts", zip
        // /api/v1/alerts/{zip} splits into 5 parts and /api/v1/weather/full/{zip} into 6; any
        // other shape gets 404.
        boolean alerts = p.length == 5 && p[3].equals("alerts");
        boolean weather = p.length == 6 && p[3].equals("weather") && (p[4].equals("simple") || p[4].equals("full"));
        if (!p[1].equals("api") || !p[2].equals("v1") || !alerts && !weather) {
            return json(404, obj("error", obj("code", 404, "message", "Not Found: " + path)));
        }
        String zip = p[p.length - 1];
        JsonObject w = read("weather.json").getAsJsonObject().getAsJsonObject(zip);
        if (w == null) return json(404, obj("error", obj("code", 404, "message", "Unknown zip code " + zip)));
        ZoneId zone = ZoneId.of(str(w, "tz_long"));
        ZonedDateTime now = ZonedDateTime.now(zone);
        JsonArray alertList = new JsonArray();
        for (JsonObject a : list(w.get("alerts"))) {
            alertList.add(obj("type", a.get("type"), "text", a.get("text"),
                    "start_time_utc", iso(now.plusHours(a.get("start_offset_hours").getAsLong())),
                    "end_time_utc", iso(now.plusHours(a.get("end_offset_hours").getAsLong()))));
        }
        JsonObject out = obj("city", w.get("city"), "state", w.get("state"), "zip", zip, "tz", now.format(DateTimeFormatter.ofPattern("zzz", Locale.US)),
                "tz_long", w.get("tz_long"), "report_time", iso(now), "radar_url", w.get("radar_url"));
        if (alerts) {
            out.add("alerts", alertList);
            return json(200, obj("data", out));
        }
        out.add("current", w.get("current"));
        JsonArray hourly = new JsonArray();
        // Hours start at the next whole hour: at 14:47, the first entry is labelled 3 PM.
        ZonedDateTime hour = now.plusHours(1).withMinute(0);
        for (JsonObject h : list(w.get("hourly"))) {
            JsonObject x = h.deepCopy();
            x.addProperty("hour_display", hour.format(DateTimeFormatter.ofPattern("h a", Locale.US)));
            hourly.add(x);
            hour = hour.plusHours(1);
        }
        out.add("hourly", hourly);
        out.addProperty("alerts_count", alertList.size());
        if (p[4].equals("full")) {
            JsonArray daily = new JsonArray();
            LocalDate day = now.toLocalDate();
            for (JsonObject d : list(w.get("daily"))) {
                JsonObject x = d.deepCopy();
                x.addProperty("day", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
                x.addProperty("date_display", day.format(DateTimeFormatter.ofPattern("MMM d", Locale.US)));
                x.addProperty("day_offset", daily.size());
                daily.add(x);
                day = day.plusDays(1);
            }
            out.add("daily", daily);
            out.add("historical", w.get("historical"));
        }
        return json(200, obj("data", out));
    }

    // ---------------------------------------------------------------- hosts named by the app config

    private static Reply zippy(String path, Map<String, String> q) throws IOException {
        if (!path.equals("/search")) return err(404, "Not Found");
        String query = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonObject place : list(read("places.json"))) {
            String zip = str(place, "zip");
            String city = str(place, "city") + ", " + str(place, "state");
            // All digits means a ZIP prefix, so 606 finds every ZIP starting 606; anything else is
            // a substring of "City, ST", ignoring case.
            boolean match = query.matches("\\d+") ? zip.startsWith(query) : city.toLowerCase(Locale.ROOT).contains(query);
            if (!query.isEmpty() && match) found.add(obj("zip", zip, "city", city));
        }
        return ok(found);
    }

    private static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        // Haversine distance with a mean Earth radius of 3958.8 miles; one degree of latitude
        // comes to about 69.1 miles.
        return 3958.8 * 2 * Math.asin(Math.sqrt(h));
    }

    private static Reply vicini(String path, Map<String, String> q) throws IOException {
        JsonObject um = read("utilitymap.json").getAsJsonObject();
        JsonObject head = obj("success", true, "code", 200, "message", "OK");
        if (path.equals("/eligibility")) {
            if (!q.containsKey("display_id")) return json(400, obj("head", obj("success", false, "code", 400, "message", "display_id is required")));
            boolean eligible = false;
            for (JsonElement e : um.getAsJsonArray("eligible_display_ids")) eligible |= e.getAsString().equals(q.get("display_id"));
            return json(200, obj("head", head, "data", obj("eligible", eligible)));
        }
        if (!path.equals("/query")) return json(404, obj("head", obj("success", false, "code", 404, "message", "Not Found")));
        // A missing lat or lon uses the default location and reports is_default_location true.
        boolean useDefault = !q.containsKey("lat") || !q.containsKey("lon");
        JsonObject center = um.getAsJsonObject("default_location");
        double lat = useDefault ? center.get("latitude").getAsDouble() : Double.parseDouble(q.get("lat"));
        double lon = useDefault ? center.get("longitude").getAsDouble() : Double.parseDouble(q.get("lon"));
        int radius = integer(q.getOrDefault("radius", "50"), 50);
        int max = integer(q.getOrDefault("max", "100"), 100);
        List<String> cats = q.containsKey("cat") ? List.of(q.get("cat").split(",")) : null;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : list(um.get("items"))) {
            double d = miles(lat, lon, item.get("lat").getAsDouble(), item.get("lon").getAsDouble());
            if (d > radius || cats != null && !cats.contains(str(item, "cat"))) continue;
            JsonObject x = item.deepCopy();
            // dist is text with one decimal and is parsed back for sorting, so 12.34 miles sorts
            // as 12.3.
            x.addProperty("dist", String.format(Locale.US, "%.1f", d));
            x.addProperty("station", q.getOrDefault("station", str(item, "station")));
            items.add(x);
        }
        items.sort(Comparator.comparingDouble(x -> Double.parseDouble(str(x, "dist"))));
        Map<String, JsonArray> byCat = new LinkedHashMap<>();
        // max applies before grouping, so the nearest items are kept; groups follow the order of
        // their nearest item.
        for (JsonObject x : items.subList(0, Math.min(max, items.size()))) {
            byCat.computeIfAbsent(str(x, "cat"), k -> new JsonArray()).add(x);
        }
        JsonArray groups = new JsonArray();
        byCat.forEach((cat, l) -> groups.add(obj("cat", cat, "items", l)));
        return json(200, obj("head", head, "data", obj("is_default_location", useDefault, "items", groups)));
    }

    private static Reply ccpa(Map<String, String> q) throws IOException {
        String id = q.get("coreappand");
        if (id == null || id.isEmpty()) return err(400, "coreappand is required");
        boolean optedOut = false;
        for (JsonElement e : read("ccpa.json").getAsJsonObject().getAsJsonArray("opted_out")) optedOut |= e.getAsString().equals(id);
        return ok(obj("dp", optedOut ? 1 : 0));
    }

    private static Reply dialogflowToken() {
        // Each call mints a new token, which stays accepted until expireDialogFlowTokens, whatever
        // expireTime says.
        String token = "stub-df-token-" + UUID.randomUUID();
        TOKENS.add(token);
        return json(200, obj("accessToken", token, "expireTime", iso(ZonedDateTime.now().plusHours(1))));
    }

    /** DialogFlow v2 detectIntent: matches the event name or the text against stubs/data/conversation.json. */
    private static Reply detectIntent(String path, String body, Headers headers) throws IOException {
        if (!path.matches("/v2/projects/[^/]+/agent/sessions/[^/]+:detectIntent")) {
            return json(404, obj("error", obj("code", 404, "message", "Not Found", "status", "NOT_FOUND")));
        }
        String auth = String.valueOf(headers.getFirst("Authorization"));
        if (!auth.startsWith("Bearer ") || !TOKENS.contains(auth.substring(7))) {
            return json(401, obj("error", obj("code", 401, "message", "Request had invalid authentication credentials.",
                    "status", "UNAUTHENTICATED")));
        }
        JsonObject input = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("queryInput");
        JsonObject event = input.getAsJsonObject("event");
        JsonObject textInput = input.has("textInput") ? input.getAsJsonObject("textInput") : input.getAsJsonObject("text");
        String said = event != null ? str(event, "name") : str(textInput, "text");
        String session = path.split("/")[6].replace(":detectIntent", "");
        // Event parameters are kept per session, so later text queries in the same session get the
        // same stationName and stationZIP.
        if (event != null && event.has("parameters")) DF_SESSIONS.put(session, event.getAsJsonObject("parameters"));
        JsonObject params = DF_SESSIONS.getOrDefault(session, new JsonObject());
        JsonObject conversation = read("conversation.json").getAsJsonObject();
        JsonObject intent = conversation.getAsJsonObject("fallback");
        for (JsonObject i : list(conversation.get("intents"))) {
            // A trigger matches the whole trimmed input, ignoring case; when several intents
            // match, the last one wins, and none gives the fallback.
            for (JsonElement t : i.getAsJsonArray("triggers")) if (t.getAsString().equalsIgnoreCase(String.valueOf(said).trim())) intent = i;
        }
        String messages = intent.get("messages").toString()
                .replace("{stationName}", params.has("stationName") ? str(params, "stationName") : "WTNR")
                .replace("{stationZIP}", params.has("stationZIP") ? str(params, "stationZIP") : "the station's ZIP code");
        String project = path.split("/")[3];
        return json(200, obj("responseId", UUID.randomUUID().toString(), "queryResult", obj(
                "queryText", said, "languageCode", "en", "parameters", params, "allRequiredParamsPresent", true,
                "fulfillmentMessages", JsonParser.parseString(messages),
                "intent", obj("name", "projects/" + project + "/agent/intents/" + str(intent, "name"), "displayName", str(intent, "name")),
                "intentDetectionConfidence", 1.0)));
    }

    private static Reply cream(String path, Map<String, String> q) throws IOException {
        String station = path.replaceFirst("^/recommendations/", "");
        String configured = str(JsonParser.parseString(Files.readString(appConfig)).getAsJsonObject(), "name");
        if (!path.startsWith("/recommendations/") || !station.equalsIgnoreCase(configured)) return err(404, "Unknown station " + station);
        int size = integer(q.getOrDefault("size", "5"), 5);
        JsonArray recs = new JsonArray();
        for (JsonObject s : stories()) {
            JsonObject video = video(s);
            // Takes the first size video stories, newest first; scores fall by 0.1 a place, so the
            // third gets 0.8.
            if (video == null || recs.size() >= size) continue;
            recs.add(obj("coid", s.get("coid"), "uuid", s.get("uuid"), "video_embed_id", video.get("uuid"), "title", s.get("headline"),
                    "dek", s.get("dek"), "role", 1, "pub_date", s.get("pub_date"), "duration", video.get("duration"),
                    "show_ads", s.get("show_ads"), "final_score", 1.0 - recs.size() * 0.1, "flavors", video.get("flavors")));
        }
        return ok(obj("source", "cream", "recommendations", recs));
    }

    // ---------------------------------------------------------------- TWC subscriptions

    private static Reply twc(String method, String path, String body) {
        String action = path.replaceFirst("^/api/v3/subscriptions/", "");
        if (!method.equals("POST") || !action.equals("register") && !action.equals("unregister")) {
            return json(404, obj("success", false, "errors", array(List.of(obj("code", "NOT_FOUND", "message", path)))));
        }
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return json(400, obj("success", false, "errors", array(List.of(obj("code", "BAD_REQUEST", "message", "invalid JSON body")))));
        }
        String device = str(req, "deviceId");
        if (device == null || !req.has("pushSettings")) {
            return json(400, obj("success", false, "errors", array(List.of(obj("code", "BAD_REQUEST", "message", "deviceId and pushSettings are required")))));
        }
        JsonArray done = new JsonArray();
        for (JsonObject setting : list(req.get("pushSettings"))) {
            // The type comes from typ when present, else from type; with neither, it is the text
            // null.
            String type = String.valueOf(str(setting, setting.has("typ") ? "typ" : "type"));
            String key = device + "/" + type;
            // Register stores the whole request under deviceId/type, such as d1/severe; unregister
            // removes that key, and an unknown key changes nothing.
            if (action.equals("register")) TWC.put(key, req); else TWC.remove(key);
            done.add(type);
        }
        return json(200, obj("success", true, "action", action, "deviceId", device, "types", done));
    }

    // ---------------------------------------------------------------- native-ads SDK

    private static Reply placements(Map<String, String> q) throws IOException {
        JsonArray placements = new JsonArray();
        String section = q.get("ntv_url");
        // the config's dfpTestMode.forceAdFailure section (asked for in test mode) gets no placement
        if (section != null && !section.isEmpty() && !section.endsWith("/force-failure")) {
            String ids = q.getOrDefault("ntv_pl", "");
            for (String id : (ids.isEmpty() ? "1" : ids).split(",")) {
                JsonObject ad = JsonParser.parseString(read("ads_house_ad.json").toString()
                        .replace("{placement}", id).replace("{section}", section)).getAsJsonObject();
                int pid = integer(id, 1);
                placements.add(obj("placementID", pid, "slideNum", pid, "ad", ad, "creative", ad));
            }
        }
        return json(200, obj("sys", obj("visitorID", "stub-visitor-" + Integer.toHexString(String.valueOf(section).hashCode()),
                "viewableDelay", 1000, "viewableRatio", 0.5), "placements", placements));
    }

    // ---------------------------------------------------------------- clicks redirects, web pages, media

    private static Reply clicks(String path) throws IOException {
        String[] p = path.split("/");
        // For the path /, split gives an empty array, so last is empty and no story matches.
        String last = p.length == 0 ? "" : p[p.length - 1];
        JsonObject s = story(integer(last, -1));
        Reply r = new Reply(302, "text/plain; charset=utf-8", new byte[0]);
        r.headers.put("Location", s != null ? str(s, "url") : "https://www.wtnr.example" + (path.isEmpty() ? "/" : path));
        return r;
    }

    private static Reply page(String path) throws IOException {
        String[] p = path.split("/");
        JsonObject s = p.length == 0 ? null : story(integer(p[p.length - 1], -1));
        JsonObject policies = read("policies.json").getAsJsonObject();
        String key = path.replaceAll("^/|/$", "").replace('-', '_');
        String title;
        String body;
        if (s != null) {
            title = str(s, "headline");
            body = "<p>" + str(s, "dek") + "</p>";
        } else if (policies.has(key) && policies.get(key).isJsonObject()) {
            title = str(policies.getAsJsonObject(key), "title");
            body = str(policies.getAsJsonObject(key), "body");
        } else {
            title = "WTNR " + path;
            body = "<p>WTNR-TV page " + path + "</p>";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** HLS: /video/{uuid}/index.m3u8 (on demand) and /live/index.m3u8, each with one tiny TS segment. */
    private static Reply media(String path) throws IOException {
        if (path.endsWith(".ts")) {
            return new Reply(200, "video/mp2t", Files.readAllBytes(data.resolve("media/segment0.ts")));
        }
        boolean live = path.equals("/live/index.m3u8");
        // A video playlist is known only if its path appears anywhere in the raw text of
        // stories.json.
        boolean known = live || path.endsWith("/index.m3u8") && Files.readString(data.resolve("stories.json")).contains(path);
        if (!known) return text(404, "Not Found");
        // A live playlist advances one segment every 2 seconds, its target duration: a clock
        // reading of 10,000 ms gives sequence 5 and segment5.ts, and every .ts path returns the
        // same bytes.
        long seq = live ? System.currentTimeMillis() / 2000 : 0;
        String m3u8 = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n"
                + "#EXTINF:2.0,\nsegment" + seq + ".ts\n" + (live ? "" : "#EXT-X-ENDLIST\n");
        return new Reply(200, "application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.UTF_8));
    }
}
