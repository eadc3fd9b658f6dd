/*
 * Stand-in for the remote web services of the election-news app, which cannot be reached from
 * tests:
 *  - the content services on eleicoes.example: remote config (/config), home highlights, news /
 *    photo / video feeds, polls carousel and polls page, article pages, blogs and blog posts,
 *    photo albums, candidate search (filter form and paged results), push data, push
 *    (un)registration, analytics hits (/omniture_service), ads config (/app_ads) and images;
 *  - the social-login API: timestamp and session start (app.social-api.example), OAuth page
 *    (social-api.example), login callback (www.obnelia.com.br), who-am-i / post / share
 *    (app.social.api.portal.example) and logout (comments.example).
 * A small real HTTP server (JDK com.sun.net.httpserver + Gson) on 127.0.0.1:80; stubs/hosts maps
 * every host name the app uses to it. Content comes from the data files stubs/data/*.json (on the
 * test classpath under /stubdata/) and is filtered and paged by the request parameters. Feed dates
 * are computed from each item's "day" (0 = today, 1 = yesterday) and "time", so feeds always look
 * recent. State (recorded requests, push tokens, social sessions) lives in the server.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class ContentServer {

    /** Base URL of the content services, as in res/values and config.json. */
    public static final String BASE = "http://eleicoes.example";
    private static final String PORTAL = "http://www.portal.example";
    private static final String CALLBACK_HOST = "www.obnelia.com.br";
    private static final String TAKEOVER_PATH = "/__standin/release";
    private static final int PAGE_SIZE = 5;
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    /** One recorded HTTP request. Header names are lower-case; params hold query + form fields. */
    public static final class Request {
        public final String method, host, path;
        public final Map<String, String> params, headers;

        Request(String method, String host, String path, Map<String, String> params, Map<String, String> headers) {
            this.method = method; this.host = host; this.path = path; this.params = params; this.headers = headers;
        }

        @Override public String toString() { return method + " http://" + host + path + " " + params; }
    }

    private static final class Reply {
        final int status; final String type; final byte[] body; final List<String> cookies = new ArrayList<>();
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    /** A social-login session: created by login/, bound to a network by the OAuth page, authorized by the callback. */
    private static final class Session {
        final String stk = UUID.randomUUID().toString(), sat = UUID.randomUUID().toString();
        volatile String sn; volatile boolean authorized;
    }

    private static ContentServer instance;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Gson jsGson = new Gson(); // escapes < > & = ' : safe for literals inside <script>
    private final JsonArray items, blogs, candidates;
    private final JsonObject albums, filters, parties, pushes, users, appAds;
    private final Map<String, String[]> articles = new LinkedHashMap<>(); // id -> {title, text}
    private final List<Request> log = new CopyOnWriteArrayList<>();
    private final Set<String> pushTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final AtomicInteger postIds = new AtomicInteger();
    private volatile JsonObject config;
    private volatile boolean alive = true;
    private HttpServer http;

    /** Starts the server once (per class loader; a later loader takes the port over) and returns it. */
    public static synchronized ContentServer start() {
        if (instance == null || !instance.alive) {
            instance = new ContentServer();
        }
        return instance;
    }

    private ContentServer() {
        JsonObject content = load("content.json"), blogData = load("blogs.json"), cand = load("candidates.json");
        items = content.getAsJsonArray("items");
        blogs = blogData.getAsJsonArray("blogs");
        candidates = cand.getAsJsonArray("candidates");
        filters = cand.getAsJsonObject("filters");
        parties = cand.getAsJsonObject("parties");
        albums = load("albums.json").getAsJsonObject("albums");
        pushes = load("push.json").getAsJsonObject("pushes");
        users = load("social.json").getAsJsonObject("users");
        appAds = load("app_ads.json");
        config = load("config.json");
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            if (str(it, "type").equals("news") || str(it, "type").equals("polls"))
                articles.put(str(it, "id"), new String[] {str(it, "title"), str(it, "lead")});
        }
        for (JsonElement b : blogs)
            for (JsonElement p : b.getAsJsonObject().getAsJsonArray("posts"))
                articles.put(str(p.getAsJsonObject(), "id"), new String[] {str(p.getAsJsonObject(), "title"),
                        "Publicado no blog " + str(b.getAsJsonObject(), "name").replaceAll("<[^>]*>", "") + "."});
        for (JsonElement e : candidates) {
            JsonObject c = e.getAsJsonObject();
            articles.put("candidate-" + c.get("id").getAsString(), new String[] {str(c, "dados-nome-urna"),
                    str(c, "nome-candidato") + ", candidato(a) a " + str(c, "dados-cargo-disputado") + " (" + str(c, "dados-uf-eleicao")
                            + ") pelo " + str(c, "dados-sigla-partido") + " em " + str(c, "ano-eleicao") + ", número " + str(c, "dados-numero-eleitoral") + "."});
        }
        bind();
    }

    private void bind() {
        for (int attempt = 0; ; attempt++) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
                break;
            } catch (BindException e) {
                if (attempt == 0) askPreviousServerToRelease();
                if (attempt > 40) throw new IllegalStateException("127.0.0.1:80 is held by another process", e);
                try { Thread.sleep(100); } catch (InterruptedException ie) { throw new IllegalStateException(ie); }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-http"); t.setDaemon(true); return t; }));
        // the dispatcher thread inherits daemon status from the thread calling start()
        Thread starter = new Thread(http::start, "standin-start");
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
    }

    /** Id of this JVM, shared by all class loaders: only a server of the same JVM gives the port up. */
    private static String jvmId() {
        synchronized (System.class) {
            if (System.getProperty("standin.jvm") == null) System.setProperty("standin.jvm", UUID.randomUUID().toString());
            return System.getProperty("standin.jvm");
        }
    }

    /** A server started by another class loader of this JVM (another Robolectric sandbox) holds the port: ask it to stop. */
    private static void askPreviousServerToRelease() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + TAKEOVER_PATH + "?jvm=" + jvmId()).openConnection();
            c.setConnectTimeout(1000); c.setReadTimeout(2000);
            c.getResponseCode();
            c.disconnect();
        } catch (IOException ignored) {
            // not ours or already gone
        }
    }

    // ---------------------------------------------------------------- test API

    /** Back to the data files' config; clears recorded requests, push tokens and social sessions. */
    public void reset() {
        config = load("config.json");
        log.clear();
        pushTokens.clear();
        sessions.clear();
    }

    /** The live remote config served by /config; change it in place. */
    public JsonObject config() { return config; }

    /** Recorded requests whose path (without query) equals {@code path}, oldest first. */
    public List<Request> requests(String path) {
        return log.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** GCM tokens currently registered through /push_register. */
    public Set<String> registeredTokens() { return Set.copyOf(pushTokens); }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (ctype != null && ctype.startsWith("application/x-www-form-urlencoded"))
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), String.join(", ", v)));
            Request req = new Request(ex.getRequestMethod(), host, path, params, headers);
            if (path.equals(TAKEOVER_PATH) && jvmId().equals(params.get("jvm"))) {
                reply = text(200, "bye");
                alive = false;
                new Thread(() -> http.stop(0), "standin-stop").start();
            } else {
                log.add(req);
                reply = route(req);
            }
        } catch (RuntimeException e) {
            reply = text(500, "error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (String c : reply.cookies) ex.getResponseHeaders().add("Set-Cookie", c);
        boolean noBody = reply.body.length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private Reply route(Request r) {
        Map<String, String> p = r.params;
        String path = r.path;
        if (r.host.equals(CALLBACK_HOST)) return socialCallback(p);
        switch (path) {
            case "/config": return json(200, config);
            case "/highlights_home": return feed(it -> it.has("highlight") && it.get("highlight").getAsBoolean(), p);
            case "/news": return feed(it -> str(it, "type").equals("news"), p);
            case "/photos": return feed(it -> str(it, "type").equals("gallery"), p);
            case "/videos": return feed(it -> str(it, "type").equals("video"), p);
            case "/polls_home": return feed(it -> str(it, "type").equals("polls"), p);
            case "/polls": return pollsPage();
            case "/blogs": return blogList(p);
            case "/candidates_search": return candidates(p);
            case "/push_data": return pushData(p.get("id"));
            case "/push_register": return pushRegister(p);
            case "/omniture_service": return text(200, "OK");
            case "/app_ads": return json(200, appAds);
            // social API
            case "/getts": return json(200, obj("ts", String.valueOf(System.currentTimeMillis())));
            case "/login": case "/login/": return socialLogin();
            case "/oauth": case "/oauth/": return socialOAuth(p);
            case "/whoami": case "/whoami/": return socialWhoAmI(p);
            case "/post": case "/post/": case "/share": case "/share/": return socialPost(p);
            case "/ws/v1/user/logout": return socialLogout(r.headers.get("cookie"));
            default: break;
        }
        String[] seg = path.split("/");
        if (seg.length == 3) {
            switch (seg[1]) {
                case "article": return article(seg[2]);
                case "album": return album(seg[2]);
                case "blog": return blogPosts(seg[2]);
                case "images": if (seg[2].endsWith(".png")) return new Reply(200, "image/png", png(seg[2].substring(0, seg[2].length() - 4))); break;
                default: break;
            }
        }
        return notFound(path);
    }

    // ---------------------------------------------------------------- content services

    /** {"feed":[...]} of the content items matching {@code filter}, newest first; optional "tamanho" limits the size. */
    private Reply feed(Predicate<JsonObject> filter, Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparing(this::published).reversed());
        JsonArray feed = new JsonArray();
        for (JsonObject it : limit(list, p)) {
            String id = str(it, "id"), type = str(it, "type");
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("title", str(it, "title"));
            o.addProperty("published", DATE.format(published(it)));
            if (type.equals("polls")) o.addProperty("updated", DATE.format(published(it)));
            o.addProperty("mobileURL", BASE + (type.equals("gallery") ? "/album/" + id : type.equals("video") ? "/video/" + id + ".mp4" : "/article/" + id));
            o.addProperty("webURL", PORTAL + "/eleicoes/2014/" + (type.equals("gallery") ? "album" : type) + "/" + id + ".htm");
            o.addProperty("thumb", image(str(it, "thumb")));
            for (String f : new String[] {"duration", "totalComments", "subjectID"})
                if (it.has(f)) o.add(f, it.get(f));
            feed.add(o);
        }
        return json(200, obj("feed", feed));
    }

    private Reply pollsPage() {
        StringBuilder body = new StringBuilder("<h1>Pesquisas eleitorais</h1><ul>");
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            if (str(it, "type").equals("polls"))
                body.append("<li><a href=\"").append(BASE).append("/article/").append(str(it, "id")).append("\">")
                        .append(esc(str(it, "title"))).append("</a></li>");
        }
        return page(200, "Pesquisas eleitorais", body.append("</ul>").toString());
    }

    private Reply article(String id) {
        String[] a = articles.get(id);
        if (a == null) return notFound("/article/" + id);
        return page(200, a[0], "<h1>" + esc(a[0]) + "</h1><p>" + esc(a[1]) + "</p><p><a href=\"" + PORTAL
                + "/eleicoes/\">Mais notícias sobre as eleições</a></p>");
    }

    private Reply album(String id) {
        JsonObject a = albums.has(id) ? albums.getAsJsonObject(id) : null;
        if (a == null) return json(404, obj("error", true));
        if (a.has("unavailable") && a.get("unavailable").getAsBoolean()) return json(200, obj("error", true));
        JsonArray photos = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("photos")) {
            JsonObject ph = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("legend", str(ph, "legend"));
            o.addProperty("credit", str(ph, "credit"));
            o.addProperty("photo", image(str(ph, "image")));
            o.addProperty("thumb", image(str(ph, "image") + "-thumb"));
            photos.add(o);
        }
        JsonObject r = obj("error", false);
        r.add("album", obj("photos", photos));
        return json(200, r);
    }

    /** {"blogs":[...]}: last post title/date come from each blog's newest post; optional "tamanho" limits the size. */
    private Reply blogList(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : blogs) list.add(e.getAsJsonObject());
        JsonArray out = new JsonArray();
        for (JsonObject b : limit(list, p)) {
            JsonObject last = posts(b).get(0), o = new JsonObject();
            o.addProperty("name", str(b, "name"));
            o.addProperty("about", str(b, "about"));
            o.addProperty("lastPostTitle", str(last, "title"));
            o.addProperty("lastPostDate", DATE.format(published(last)));
            if (b.has("blogThumb")) o.addProperty("blogThumb", image(str(b, "blogThumb")));
            o.addProperty("feedURL", BASE + "/blog/" + str(b, "id"));
            out.add(o);
        }
        return json(200, obj("blogs", out));
    }

    private Reply blogPosts(String id) {
        for (JsonElement e : blogs) {
            JsonObject b = e.getAsJsonObject();
            if (!str(b, "id").equals(id)) continue;
            JsonArray feed = new JsonArray();
            for (JsonObject post : posts(b)) {
                JsonObject o = new JsonObject();
                o.addProperty("mobileURL", BASE + "/article/" + str(post, "id"));
                o.addProperty("webURL", PORTAL + "/blogs/" + id + "/" + str(post, "id") + ".htm");
                o.addProperty("subjectID", "blog-" + str(post, "id"));
                o.addProperty("totalComments", str(post, "totalComments"));
                o.addProperty("title", str(post, "title"));
                feed.add(o);
            }
            return json(200, obj("feed", feed));
        }
        return notFound("/blog/" + id);
    }

    private List<JsonObject> posts(JsonObject blog) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : blog.getAsJsonArray("posts")) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparing(this::published).reversed());
        return list;
    }

    /** Filter form without resultado=true; else docs matching p (name, accent/case-insensitive) and the filter codes, 5 per page. */
    private Reply candidates(Map<String, String> p) {
        if (!"true".equals(p.get("resultado"))) {
            JsonObject entry = new JsonObject();
            for (Map.Entry<String, JsonElement> f : filters.entrySet()) {
                JsonObject g = f.getValue().getAsJsonObject().deepCopy();
                g.remove("field");
                entry.add(f.getKey(), g);
            }
            return json(200, obj("entry", entry));
        }
        String q = norm(p.getOrDefault("p", "").trim());
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : candidates) {
            JsonObject c = e.getAsJsonObject();
            boolean ok = q.isEmpty() || norm(str(c, "nome-candidato")).contains(q) || norm(str(c, "dados-nome-urna")).contains(q);
            for (Map.Entry<String, JsonElement> fe : filters.entrySet()) {
                JsonObject f = fe.getValue().getAsJsonObject();
                String code = p.get(str(f, "parameter"));
                if (ok && code != null && !code.isEmpty()) ok = matches(str(c, str(f, "field")), code, f);
            }
            if (ok) hits.add(c);
        }
        int from = 0;
        try { from = Math.max(0, Integer.parseInt(p.getOrDefault("next", "0"))); } catch (NumberFormatException ignored) { /* first page */ }
        JsonArray docs = new JsonArray();
        for (JsonObject c : hits.subList(Math.min(from, hits.size()), Math.min(from + PAGE_SIZE, hits.size()))) {
            JsonObject d = new JsonObject();
            for (String f : new String[] {"nome-candidato", "dados-municipio-eleicao", "dados-uf-eleicao", "dados-numero-eleitoral",
                    "ano-eleicao", "dados-sigla-partido", "apuracao-situacao-eleitoral", "dados-nome-urna", "dados-cargo-disputado"})
                d.addProperty(f, str(c, f));
            d.addProperty("dados-nome-partido", str(parties, str(c, "dados-sigla-partido")));
            d.addProperty("url-uol", BASE + "/article/candidate-" + c.get("id").getAsString());
            d.addProperty("imagem", image("candidate-" + c.get("id").getAsString()));
            docs.add(d);
        }
        JsonObject r = obj("docs", docs);
        r.add("next", from + PAGE_SIZE < hits.size() ? new JsonPrimitive(String.valueOf(from + PAGE_SIZE)) : JsonNull.INSTANCE);
        r.add("prev", from > 0 ? new JsonPrimitive(String.valueOf(Math.max(0, from - PAGE_SIZE))) : JsonNull.INSTANCE);
        return json(200, r);
    }

    /** A candidate field matches a filter code when it equals the code or the option label the code stands for. */
    private static boolean matches(String value, String code, JsonObject filter) {
        if (value.equalsIgnoreCase(code)) return true;
        for (JsonElement o : filter.getAsJsonArray("options"))
            if (str(o.getAsJsonObject(), "value").equals(code) && str(o.getAsJsonObject(), "key").equalsIgnoreCase(value)) return true;
        return false;
    }

    private Reply pushData(String id) {
        if (id == null || !pushes.has(id)) return json(404, obj("error", "push not found: " + id));
        return json(200, pushes.get(id));
    }

    /** Registers the token, or unregisters it when tags is EMPTY_TAG; answers OK (anything with "error" is a failure for the app). */
    private Reply pushRegister(Map<String, String> p) {
        String token = p.get("token"), tags = p.get("tags");
        if (token == null || token.isEmpty() || tags == null || tags.isEmpty() || p.get("app") == null || p.get("platform") == null)
            return text(400, "error: app, platform, tags and token are required");
        if (tags.equals("EMPTY_TAG")) pushTokens.remove(token); else pushTokens.add(token);
        return text(200, "OK");
    }

    // ---------------------------------------------------------------- social API

    private Reply socialLogin() {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session();
        sessions.put(token, s);
        Reply r = json(200, obj("token", token));
        r.cookies.add("UCMMT_STK=" + s.stk + "; Path=/; Max-Age=900");
        r.cookies.add("UCMMT_SAT=" + s.sat + "; Path=/; Max-Age=900");
        return r;
    }

    private Reply socialOAuth(Map<String, String> p) {
        String token = p.get("x-uol-social-tk"), sn = p.get("sn");
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return page(401, "Sessão inválida", "<p>Sessão de login inválida ou expirada.</p>");
        if (sn == null || !users.has(sn)) return page(400, "Rede social inválida", "<p>Rede social não suportada: " + esc(String.valueOf(sn)) + "</p>");
        s.sn = sn;
        String network = str(users.getAsJsonObject(sn), "snType").equals("TWITTER") ? "Twitter" : "Facebook";
        return page(200, "Entrar com " + network, "<h1>Entrar com " + network + "</h1><p>O aplicativo Eleições quer acessar sua conta.</p>"
                + "<a id=\"authorize\" href=\"http://" + CALLBACK_HOST + "/?tk=" + token + "\">Autorizar</a>");
    }

    private Reply socialCallback(Map<String, String> p) {
        Session s = p.get("tk") == null ? null : sessions.get(p.get("tk"));
        if (s != null && s.sn != null) s.authorized = true;
        return page(200, "Obnelia", "<p>Login concluído. Você já pode voltar ao aplicativo.</p>");
    }

    private Reply socialWhoAmI(Map<String, String> p) {
        String token = p.get("token");
        Session s = token == null ? null : sessions.get(token);
        if (s == null || !s.authorized) return json(200, obj("error", "invalid token"));
        JsonObject u = users.getAsJsonObject(s.sn), user = new JsonObject();
        user.addProperty("id", s.sn + "-" + Integer.toHexString(token.hashCode()));
        user.addProperty("name", str(u, "name"));
        user.addProperty("picture", image(str(u, "picture")));
        user.addProperty("snType", str(u, "snType"));
        user.addProperty("uolid", "u" + (token.hashCode() & 0x7fffffff));
        return json(200, obj("user", user));
    }

    private Reply socialPost(Map<String, String> p) {
        String token = p.get("token"), msg = p.get("jsonMsg");
        Session s = token == null ? null : sessions.get(token);
        if (s == null || !s.authorized) return json(200, obj("error", "invalid token"));
        try {
            if (msg == null || !JsonParser.parseString(msg).isJsonObject()) return json(200, obj("error", "missing jsonMsg"));
        } catch (RuntimeException e) {
            return json(200, obj("error", "invalid jsonMsg"));
        }
        JsonObject r = obj("success", true);
        r.addProperty("id", "post-" + postIds.incrementAndGet());
        return json(200, r);
    }

    /** Ends the session identified by the UCMMT_SAT / UCMMT_STK cookies (if any); always {"code":200}. */
    private Reply socialLogout(String cookie) {
        if (cookie != null)
            sessions.values().removeIf(s -> cookie.contains("UCMMT_SAT=" + s.sat) || cookie.contains("UCMMT_STK=" + s.stk));
        return json(200, obj("code", 200));
    }

    // ---------------------------------------------------------------- helpers

    /** Item date: day 0 = today, its "time" scaled into [midnight, now] (never in the future); day N = N days ago at "time". */
    private ZonedDateTime published(JsonObject it) {
        int day = it.get("day").getAsInt();
        String[] hm = str(it, "time").split(":");
        long minuteOfDay = Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1]);
        ZonedDateTime now = ZonedDateTime.now(), midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault());
        if (day > 0) return midnight.minusDays(day).plusMinutes(minuteOfDay);
        long elapsed = Duration.between(midnight, now).toSeconds();
        return midnight.plusSeconds(elapsed * minuteOfDay / 1440).withNano(0);
    }

    private static <T> List<T> limit(List<T> list, Map<String, String> p) {
        try {
            int n = Integer.parseInt(p.getOrDefault("tamanho", ""));
            return n >= 0 && n < list.size() ? list.subList(0, n) : list;
        } catch (NumberFormatException e) {
            return list;
        }
    }

    private byte[] png(String name) {
        return images.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(96, 72, BufferedImage.TYPE_INT_RGB);
            int rgb = n.hashCode() & 0xffffff;
            for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
            return out.toByteArray();
        });
    }

    private static String image(String name) { return BASE + "/images/" + name + ".png"; }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, String.valueOf(value));
        return o;
    }

    private static String norm(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int status, String body) {
        return new Reply(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** An HTML page whose getTitleNews() returns the title (the app reads it to build the share message). */
    private Reply page(int status, String title, String body) {
        String html = "<!DOCTYPE html>\n<html lang=\"pt-BR\"><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>\n"
                + "<script>function getTitleNews(){ return " + jsGson.toJson(title) + "; }</script></head>\n<body>" + body + "</body></html>\n";
        return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Reply notFound(String path) {
        return page(404, "Página não encontrada", "<p>Não encontrado: " + esc(path) + "</p>");
    }

    private static JsonObject load(String file) {
        InputStream in = ContentServer.class.getResourceAsStream("/stubdata/" + file);
        if (in == null) throw new IllegalStateException("missing data file /stubdata/" + file);
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
