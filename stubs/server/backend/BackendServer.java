package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Store.*;

/**
 * A small working stand-in for the app's backend: answers the paths the app's HTTP APIs call in
 * the {"code":200,"msg":"success","data":...} envelope, computed from data.json, serves the pages the
 * app opens in its web view from data.json's pages, and relays IM room messages (the app's pushes)
 * for the IM stand-ins.
 */
public final class BackendServer {
    interface H {
        Object handle(Req r) throws Exception;
    }

    /** An answer sent as the whole body instead of being wrapped as data. */
    record Raw(Object body) {
    }

    /** An HTML page sent as the whole body. */
    record Html(String text) {
    }

    private record Route(Pattern pattern, List<String> names, H handler) {
    }

    /** Rooms the app's PushMessageService joins in its RELEASE build (NimGetPushRoomId): match pushes, domain updates, anchor events. */
    static final String PUSH_ROOM = "140471461", DOMAIN_ROOM = "340497995", ANCHOR_ROOM = "202350681";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    final Store st;
    Score score;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        st = new Store(openData());
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        Account.register(this);
        score = Score.register(this);
        Live.register(this);
        News.register(this);
        registerSupport();
        registerReleases();
        http.start();
        pushDomains("http://localhost:" + port());
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("backend listening on port " + s.port());
        Thread.currentThread().join();
    }

    private static Reader openData() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("data.json");
        if (in == null) in = Files.newInputStream(Path.of("stubs/server/backend/data.json"));
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    /** Registers a path; {name} parts become parameters. */
    void route(String template, H handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
        StringBuilder re = new StringBuilder();
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]*)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(template.substring(last)));
        // Fixed paths are tried before patterned ones, so "/favorite/list" wins over "/favorite/{id}".
        routes.add(names.isEmpty() ? 0 : routes.size(), new Route(Pattern.compile(re.toString()), names, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        String base = "http://" + Objects.toString(ex.getRequestHeaders().getFirst("Host"), "localhost:" + port());
        Object out;
        try {
            out = dispatch(ex, base);
        } catch (ApiError e) {
            out = new Raw(m("code", e.code, "msg", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(m("code", 500, "msg", String.valueOf(e)));
        }
        byte[] bytes;
        if (out instanceof byte[] file) {
            bytes = file;
        } else if (out instanceof Html page) {
            bytes = page.text().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            Object body = out instanceof Raw raw ? raw.body() : m("code", 200, "msg", "success", "data", out);
            // Stored media paths ("/files/...") are answered as full URLs on this server.
            bytes = GSON.toJson(body).replace("\"/files/", "\"" + base + "/files/").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object dispatch(HttpExchange ex, String base) throws Exception {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).trim().replaceAll("/{2,}", "/");
        if (path.startsWith("/live-product/qiutx-")) path = path.substring("/live-product".length());
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonElement body = null;
        if (type.contains("multipart/")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p);
        } else if (raw.length > 0) {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                body = JsonParser.parseString(text);
                if (body.isJsonObject()) body.getAsJsonObject().entrySet().forEach(e -> p.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else {
                parseForm(text, p);
            }
        }
        String auth = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "");
        String token = auth.startsWith("Bearer ") ? auth.substring(7) : Objects.toString(ex.getRequestHeaders().getFirst("token"), "");
        Long uid = st.tokens.get(token);
        String userHeader = ex.getRequestHeaders().getFirst("x-user-header");
        if (uid == null && auth.isEmpty() && userHeader != null) { // calls that name the user only in x-user-header
            long named = JsonParser.parseString(userHeader).getAsJsonObject().get("uid").getAsLong();
            uid = named > 0 ? named : null;
        }
        JsonObject user = uid == null ? null : st.find("users", "id", uid);
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(path);
            if (!m.matches()) continue;
            for (int n = 0; n < route.names().size(); n++) p.put(route.names().get(n), m.group(n + 1));
            Req r = new Req(ex.getRequestMethod(), path, base, p, body, ex.getRequestHeaders(), user);
            synchronized (st) {
                return route.handler().handle(r);
            }
        }
        throw new ApiError(404, "接口不存在: " + path);
    }

    private static void parseForm(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        for (String kv : text.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Form fields go to p; a file part is kept under p["file"] as its raw bytes in ISO-8859-1. */
    private static void parseMultipart(byte[] raw, String boundary, Map<String, String> p) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (!name.find()) continue;
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            boolean file = part.substring(0, split).contains("filename=");
            p.put(name.group(1), file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---- pushes to the IM relay ------------------------------------------------------------

    /** Appends a message whose content string is what the app's IM observers read. */
    void push(String room, String content) {
        JsonObject msg = new JsonObject();
        msg.addProperty("uuid", UUID.randomUUID().toString());
        msg.addProperty("sessionId", room);
        msg.addProperty("fromAccount", "system");
        msg.addProperty("content", content);
        st.append(room, msg);
    }

    /** An anchor event as PushMessageService reads it: {"type":n,"data":"<json>"}. */
    void pushAnchor(int type, Object data) {
        push(ANCHOR_ROOM, GSON.toJson(m("type", type, "data", GSON.toJson(data))));
    }

    private List<Map<String, Object>> domains(String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(m("domain", base, "cdn", "", "token", "", "weight", 1, "signType", "A", "openFlag", true));
        for (JsonObject d : st.all("domains")) out.add(m("domain", s(d, "domain"), "cdn", "", "token", "", "weight", i(d, "weight"), "signType", "A", "openFlag", true));
        return out;
    }

    private void pushDomains(String base) {
        String env = GSON.toJson(m("code", 200, "msg", "success", "data", domains(base)));
        push(DOMAIN_ROOM, Base64.getEncoder().encodeToString(env.getBytes(StandardCharsets.UTF_8)));
    }

    private void registerSupport() {
        JsonObject cfg = st.obj("config");
        route("/ping", r -> "pong");
        route("/qiutx-support/domains/v2/pull", r -> domains(r.base));
        route("/qiutx-support/reportDomain", r -> {
            st.arr("domainReports").add(GSON.toJsonTree(m("body", r.q("body"), "time", System.currentTimeMillis())));
            return "ok";
        });
        route("/qiutx-support/current/time", r -> String.valueOf(System.currentTimeMillis()));
        route("/im/rooms", r -> new TreeSet<>(st.rooms.keySet()));
        route("/im/rooms/{room}/messages", r -> {
            if ("POST".equals(r.method)) return st.append(r.q("room"), r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject());
            long after = r.ql("after", 0);
            List<JsonObject> list = st.rooms.getOrDefault(r.q("room"), List.of());
            synchronized (list) {
                return list.stream().filter(o -> l(o, "seq") > after).toList();
            }
        });
        route("/files/{name}", r -> {
            // Media named in data.json and not uploaded is answered with a 1x1 image.
            return st.files.getOrDefault(r.q("name"), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        });
        route("/upload", r -> {
            String name = r.uid() + "_" + System.currentTimeMillis() + ".jpg";
            st.files.put(name, r.q("file").getBytes(StandardCharsets.ISO_8859_1));
            return m("imgUrl", r.base + "/files/" + name, "imgPath", "/files/" + name);
        });
        // The pages the app opens in its web view (agreement, privacy policy, customer service, room ads), one HTML page each.
        for (JsonObject pg : st.all("pages")) route(s(pg, "path"), r -> new Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + s(pg, "title") + "</title></head><body><h3>" + s(pg, "title") + "</h3>"
                + String.join("", a(pg, "body").asList().stream().map(p -> "<p>" + p.getAsString() + "</p>").toList()) + "</body></html>"));
        route("/qiutx-support/get/h5/down/url", r -> r.base + s(cfg, "downloadPath"));
        route("/qiutx-support/v1/add/agent/access/log", r -> {
            st.arr("accessLog").add(GSON.toJsonTree(m("deviceId", r.q("deviceId"), "accessType", r.q("accessType"), "time", System.currentTimeMillis())));
            return "ok";
        });
        route("/admin/sms", r -> st.codes.getOrDefault(r.q("phone") + ":" + r.q("type", "1"), ""));
        route("/admin/domains", r -> {
            pushDomains(r.base);
            return domains(r.base);
        });
    }

    /** App releases: the version check names the latest published one (until /admin/release publishes one, the caller's running version); its apk is a file here.
     *  A release may stop the running version (running=obsolete), as the check then says of it. */
    private void registerReleases() {
        JsonObject latest = st.obj("release");
        route("/qiutx-support/app/version/check", r -> m("info", m("status", latest.has("version") ? s(latest, "running") : "available"), "latest", latest.has("version") ? m("version", s(latest, "version"),
                "status", s(latest, "status"), "msg", s(latest, "msg"), "path", r.base + "/files/" + s(latest, "file"))
                : m("version", r.headers.getFirst("version"), "status", "available", "msg", "", "path", r.base + s(st.obj("config"), "downloadPath"))));
        route("/admin/release", r -> {
            if (r.q("version", "").isEmpty()) return latest.remove("version") != null ? "withdrawn" : "none";
            String file = "app-" + r.q("version") + ".apk";
            st.files.put(file, new byte[r.qi("size", 0)]);
            for (String k : new String[]{"version", "status", "msg"}) latest.addProperty(k, r.q(k, ""));
            latest.addProperty("running", r.q("running", "available"));
            latest.addProperty("file", file);
            return "ok";
        });
    }
}
