/*
 * Stand-in for the remote web services of the election-news app, which cannot be reached from
 * tests:
 *  - the content services on eleicoes.example: remote config (/config), home highlights, news /
 *    photo / video feeds, polls carousel and polls page, article pages, blogs and blog posts,
 *    photo albums, candidate search (filter form and paged results), push data, push
 *    (un)registration, analytics hits (/omniture_service), ads config (/app_ads), images
 *    (/images/no-ad.png is the ad servers' 1x1 "no ad" image) and a 302 to the URL in "to"
 *    (/redirect);
 *  - the social-login API: timestamp and session start (app.social-api.example), OAuth page
 *    (social-api.example), login callback (www.obnelia.com.br), who-am-i / post / share
 *    (app.social.api.portal.example) and logout (comments.example).
 * A small real HTTP server (JDK com.sun.net.httpserver + Gson) on 127.0.0.1:80; stubs/hosts maps
 * every host name the app uses to it. Content comes from the data files stubs/data/*.json (on the
 * test classpath under /stubdata/) and is filtered and paged by the request parameters. Feed dates
 * are computed from each item's "day" (0 = today, 1 = yesterday) and "time", so feeds always look
 * recent. State (recorded requests, push tokens, social sessions, paths a test made answer late)
 * lives in the server.
 */
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class ContentServer {

    /** Base URL of the content services, as in res/values and config.json. */
    public static final String BASE = "http://eleicoes.example";
    private static final String PORTAL = "http://www.portal.example";
    private static final String CALLBACK_HOST = "www.obnelia.com.br";
    private static final String RELEASE_PATH = "/__standin/release";
    private static final int PAGE_SIZE = 5;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    private static final String[] CANDIDATE_FIELDS = {"nome-candidato", "dados-municipio-eleicao", "dados-uf-eleicao",
            "dados-numero-eleitoral", "ano-eleicao", "dados-sigla-partido", "apuracao-situacao-eleitoral", "dados-nome-urna",
            "dados-cargo-disputado"};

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
        final int status; final String type; final byte[] body; final List<String> cookies = new ArrayList<>(); String location;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    /** Social-login session: created by login/, bound to a network by the OAuth page, authorized by the callback. */
    private static final class Session {
        final String stk = UUID.randomUUID().toString(), sat = UUID.randomUUID().toString();
        volatile String sn; // network chosen on the OAuth page
        volatile boolean authorized;
    }

    private static ContentServer instance;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Gson jsGson = new Gson(); // escapes < > & = ' : safe for literals inside <script>
    private final List<JsonObject> items, blogs, candidates;
    private final JsonObject albums, filters, parties, pushes, users, appAds;
    private final Map<String, String[]> articles = new HashMap<>(); // id -> {title, text}
    private final List<Request> log = new CopyOnWriteArrayList<>();
    private final Set<String> pushTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, Long> stalls = new ConcurrentHashMap<>();
    private final AtomicInteger postIds = new AtomicInteger();
    private volatile JsonObject config = load("config.json");
    private volatile boolean alive = true;
    private HttpServer http;

    /** Starts the server once and returns it; in another class loader (Robolectric sandbox) of the same JVM a new one takes port 80 over. */
    public static synchronized ContentServer start() {
        if (instance == null || !instance.alive) instance = new ContentServer();
        return instance;
    }

    private ContentServer() {
        JsonObject cand = load("candidates.json");
        items = objs(load("content.json").getAsJsonArray("items"));
        blogs = objs(load("blogs.json").getAsJsonArray("blogs"));
        candidates = objs(cand.getAsJsonArray("candidates"));
        filters = cand.getAsJsonObject("filters");
        parties = cand.getAsJsonObject("parties");
        albums = load("albums.json").getAsJsonObject("albums");
        pushes = load("push.json").getAsJsonObject("pushes");
        users = load("social.json").getAsJsonObject("users");
        appAds = load("app_ads.json");
        for (JsonObject it : items)
            if (str(it, "type").equals("news") || str(it, "type").equals("polls"))
                articles.put(str(it, "id"), new String[] {str(it, "title"), str(it, "lead")});
        for (JsonObject b : blogs)
            for (JsonObject post : objs(b.getAsJsonArray("posts")))
                articles.put(str(post, "id"), new String[] {str(post, "title"),
                        "Publicado no blog " + str(b, "name").replaceAll("<[^>]*>", "") + "."});
        for (JsonObject c : candidates)
            articles.put("candidate-" + str(c, "id"), new String[] {str(c, "dados-nome-urna"), str(c, "nome-candidato")
                    + ", candidato(a) a " + str(c, "dados-cargo-disputado") + " (" + str(c, "dados-uf-eleicao") + ") pelo "
                    + str(c, "dados-sigla-partido") + " em " + str(c, "ano-eleicao") + ", número " + str(c, "dados-numero-eleitoral") + "."});
        bind();
    }

    private void bind() {
        for (int attempt = 0; http == null; attempt++) {
            try {
                http = HttpServer.create(new InetSocketAddress(address(), 80), 50);
            } catch (BindException e) {
                if (attempt == 0) releasePreviousServer();
                if (attempt > 40) throw new IllegalStateException(address() + ":80 is held by another process", e);
                try { Thread.sleep(100); } catch (InterruptedException ie) { throw new IllegalStateException(ie); }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-http"); t.setDaemon(true); return t; }));
        Thread starter = new Thread(http::start, "standin-start"); // the dispatcher thread inherits its daemon flag
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
    }

    /** Id of this JVM, shared by all class loaders: a server gives the port up only to its own JVM. */
    private static String jvmId() {
        synchronized (System.class) {
            if (System.getProperty("standin.jvm") == null) System.setProperty("standin.jvm", UUID.randomUUID().toString());
            return System.getProperty("standin.jvm");
        }
    }

    /** The address the hosts file gives the app's host: this machine. */
    private static InetAddress address() {
        try {
            return InetAddress.getByName(BASE.substring("http://".length()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void releasePreviousServer() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + address().getHostAddress() + RELEASE_PATH + "?jvm=" + jvmId()).openConnection();
            c.setConnectTimeout(1000);
            c.setReadTimeout(2000);
            c.getResponseCode();
        } catch (IOException ignored) { /* not ours, or already gone */ }
    }

    /** Back to the data files' config; clears recorded requests, push tokens, social sessions and stalls. */
    public void reset() {
        config = load("config.json");
        log.clear(); pushTokens.clear(); sessions.clear(); stalls.clear();
    }

    /** Requests for {@code path} (without query) are answered only after {@code millis} ms, as a stalled server would. */
    public void stall(String path, long millis) { stalls.put(path, millis); }

    /** The live remote config served by /config; tests change it in place. */
    public JsonObject config() { return config; }

    /** Recorded requests whose path (without query) equals {@code path}, oldest first. */
    public List<Request> requests(String path) {
        return log.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** Push tokens currently registered through /push_register. */
    public Set<String> registeredTokens() { return Set.copyOf(pushTokens); }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            Map<String, String> params = new LinkedHashMap<>(), headers = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (ctype != null && ctype.startsWith("application/x-www-form-urlencoded"))
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), String.join(", ", v)));
            Request req = new Request(ex.getRequestMethod(), host, ex.getRequestURI().getPath(), params, headers);
            if (req.path.equals(RELEASE_PATH) && jvmId().equals(params.get("jvm"))) {
                alive = false;
                reply = text(200, "bye");
                new Thread(() -> http.stop(0), "standin-stop").start();
            } else {
                log.add(req);
                if (stalls.containsKey(req.path)) {
                    try { Thread.sleep(stalls.get(req.path)); } catch (InterruptedException ignored) { /* answer now */ }
                }
                reply = route(req);
            }
        } catch (RuntimeException e) {
            reply = text(500, "error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (String c : reply.cookies) ex.getResponseHeaders().add("Set-Cookie", c);
        if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
        boolean noBody = reply.body.length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private Reply route(Request r) {
        Map<String, String> p = r.params;
        if (r.host.equals(CALLBACK_HOST)) return socialCallback(p);
        switch (r.path) {
            case "/config": return json(200, config);
            case "/highlights_home": return feed(it -> it.has("highlight") && it.get("highlight").getAsBoolean(), p);
            case "/news": return feed(it -> str(it, "type").equals("news"), p);
            case "/photos": return feed(it -> str(it, "type").equals("gallery"), p);
            case "/videos": return feed(it -> str(it, "type").equals("video"), p);
            case "/polls_home": return feed(it -> str(it, "type").equals("polls"), p);
            case "/polls": return pollsPage();
            case "/blogs": return blogList(p);
            case "/candidates_search": return "true".equals(p.get("resultado")) ? candidateSearch(p) : candidateForm();
            case "/push_data": return p.get("id") != null && pushes.has(p.get("id"))
                    ? json(200, pushes.get(p.get("id"))) : json(404, obj("error", "push not found: " + p.get("id")));
            case "/push_register": return pushRegister(p);
            case "/omniture_service": return text(200, "OK");
            case "/app_ads": return json(200, appAds);
            case "/redirect": { Reply moved = text(302, ""); moved.location = p.get("to"); return moved; }
            case "/getts": return json(200, obj("ts", String.valueOf(System.currentTimeMillis())));
            case "/login": case "/login/": return socialLogin();
            case "/oauth": case "/oauth/": return socialOAuth(p);
            case "/whoami": case "/whoami/": return socialWhoAmI(p);
            case "/post": case "/post/": case "/share": case "/share/": return socialPost(p);
            case "/ws/v1/user/logout": return socialLogout(r.headers.get("cookie"));
            default: break;
        }
        String[] seg = r.path.split("/");
        if (seg.length == 3) {
            switch (seg[1]) {
                case "article": return article(seg[2]);
                case "album": return album(seg[2]);
                case "blog": return blogPosts(seg[2]);
                case "images":
                    if (seg[2].endsWith(".png")) return new Reply(200, "image/png", png(seg[2].substring(0, seg[2].length() - 4)));
                    break;
                default: break;
            }
        }
        return notFound(r.path);
    }

    /** {"feed":[...]} of the content items matching {@code filter}, newest first; optional "tamanho" limits the size. */
    private Reply feed(Predicate<JsonObject> filter, Map<String, String> p) {
        List<JsonObject> list = items.stream().filter(filter).sorted(Comparator.comparing(this::published).reversed())
                .collect(Collectors.toList());
        JsonArray feed = new JsonArray();
        for (JsonObject it : limit(list, p)) {
            String id = str(it, "id"), type = str(it, "type"), date = DATE.format(published(it));
            JsonObject o = obj("type", type, "title", str(it, "title"), "published", date,
                    "updated", type.equals("polls") ? date : null,
                    "mobileURL", BASE + (type.equals("gallery") ? "/album/" + id : type.equals("video") ? "/video/" + id + ".mp4" : "/article/" + id),
                    "webURL", PORTAL + "/eleicoes/2014/" + (type.equals("gallery") ? "album" : type) + "/" + id + ".htm",
                    "thumb", image(str(it, "thumb")));
            for (String f : new String[] {"duration", "totalComments", "subjectID"})
                if (it.has(f)) o.add(f, it.get(f));
            feed.add(o);
        }
        return json(200, obj("feed", feed));
    }

    private Reply pollsPage() {
        StringBuilder body = new StringBuilder("<h1>Pesquisas eleitorais</h1><ul>");
        for (JsonObject it : items)
            if (str(it, "type").equals("polls"))
                body.append("<li><a href=\"").append(BASE).append("/article/").append(str(it, "id")).append("\">")
                        .append(esc(str(it, "title"))).append("</a></li>");
        return page(200, "Pesquisas eleitorais", body.append("</ul>").toString());
    }

    private Reply article(String id) {
        String[] a = articles.get(id);
        if (a == null) return notFound("/article/" + id);
        return page(200, a[0], "<h1>" + esc(a[0]) + "</h1><p>" + esc(a[1]) + "</p><p><a href=\"" + PORTAL
                + "/eleicoes/\">Mais notícias sobre as eleições</a></p>");
    }

    /** The album's photos; an album the data marks "unavailable" answers {"error":true}, an unknown one 404. */
    private Reply album(String id) {
        if (!albums.has(id)) return json(404, obj("error", true));
        JsonObject a = albums.getAsJsonObject(id);
        if (a.has("unavailable") && a.get("unavailable").getAsBoolean()) return json(200, obj("error", true));
        JsonArray photos = new JsonArray();
        for (JsonObject ph : objs(a.getAsJsonArray("photos")))
            photos.add(obj("legend", str(ph, "legend"), "credit", str(ph, "credit"),
                    "photo", image(str(ph, "image")), "thumb", image(str(ph, "image") + "-thumb")));
        return json(200, obj("error", false, "album", obj("photos", photos)));
    }

    /** {"blogs":[...]}: last post title/date come from each blog's newest post; optional "tamanho" limits the size. */
    private Reply blogList(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject b : limit(blogs, p)) {
            JsonObject last = posts(b).get(0);
            out.add(obj("name", str(b, "name"), "about", str(b, "about"), "lastPostTitle", str(last, "title"),
                    "lastPostDate", DATE.format(published(last)),
                    "blogThumb", b.has("blogThumb") ? image(str(b, "blogThumb")) : null,
                    "feedURL", BASE + "/blog/" + str(b, "id")));
        }
        return json(200, obj("blogs", out));
    }

    private Reply blogPosts(String id) {
        for (JsonObject b : blogs) {
            if (!str(b, "id").equals(id)) continue;
            JsonArray feed = new JsonArray();
            for (JsonObject post : posts(b)) {
                String pid = str(post, "id");
                feed.add(obj("mobileURL", BASE + "/article/" + pid, "webURL", PORTAL + "/blogs/" + id + "/" + pid + ".htm",
                        "subjectID", "blog-" + pid, "totalComments", str(post, "totalComments"), "title", str(post, "title")));
            }
            return json(200, obj("feed", feed));
        }
        return notFound("/blog/" + id);
    }

    private List<JsonObject> posts(JsonObject blog) {
        return objs(blog.getAsJsonArray("posts")).stream().sorted(Comparator.comparing(this::published).reversed())
                .collect(Collectors.toList());
    }

    /** The search form: each filter group with its query parameter and options (the data's "field" is internal). */
    private Reply candidateForm() {
        JsonObject entry = new JsonObject();
        for (Map.Entry<String, JsonElement> f : filters.entrySet()) {
            JsonObject g = f.getValue().getAsJsonObject().deepCopy();
            g.remove("field");
            entry.add(f.getKey(), g);
        }
        return json(200, obj("entry", entry));
    }

    /** Candidates matching p (substring of the name fields, accent/case-insensitive, or the number) and every filter code, 5 per page. */
    private Reply candidateSearch(Map<String, String> p) {
        String q = norm(p.getOrDefault("p", "").trim());
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : candidates) {
            boolean ok = q.isEmpty() || norm(str(c, "nome-candidato")).contains(q) || norm(str(c, "dados-nome-urna")).contains(q)
                    || q.equals(str(c, "dados-numero-eleitoral"));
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
            for (String f : CANDIDATE_FIELDS) d.addProperty(f, str(c, f));
            d.addProperty("dados-nome-partido", str(parties, str(c, "dados-sigla-partido")));
            d.addProperty("url-uol", BASE + "/article/candidate-" + str(c, "id"));
            d.addProperty("imagem", image("candidate-" + str(c, "id")));
            docs.add(d);
        }
        return json(200, obj("docs", docs, "next", from + PAGE_SIZE < hits.size() ? String.valueOf(from + PAGE_SIZE) : null,
                "prev", from > 0 ? String.valueOf(Math.max(0, from - PAGE_SIZE)) : null));
    }

    /** A candidate field matches a filter code when it equals the code or the label of the option with that code. */
    private static boolean matches(String value, String code, JsonObject filter) {
        if (value.equalsIgnoreCase(code)) return true;
        for (JsonObject o : objs(filter.getAsJsonArray("options")))
            if (str(o, "value").equals(code) && str(o, "key").equalsIgnoreCase(value)) return true;
        return false;
    }

    /** Registers the token, or unregisters it when tags is EMPTY_TAG; the app treats any answer with "error" as failure. */
    private Reply pushRegister(Map<String, String> p) {
        String token = p.get("token"), tags = p.get("tags");
        if (token == null || token.isEmpty() || tags == null || tags.isEmpty() || p.get("app") == null || p.get("platform") == null)
            return text(400, "error: app, platform, tags and token are required");
        if (tags.equals("EMPTY_TAG")) pushTokens.remove(token); else pushTokens.add(token);
        return text(200, "OK");
    }

    private Reply socialLogin() {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session();
        sessions.put(token, s);
        Reply r = json(200, obj("token", token));
        r.cookies.add("UCMMT_STK=" + s.stk + "; Path=/; Max-Age=900");
        r.cookies.add("UCMMT_SAT=" + s.sat + "; Path=/; Max-Age=900");
        return r;
    }

    /** Login page of the network sn (1 Facebook, 5 Twitter) whose link goes to the callback with tk=<token>. */
    private Reply socialOAuth(Map<String, String> p) {
        String token = p.get("x-uol-social-tk"), sn = p.get("sn");
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return page(401, "Sessão inválida", "<p>Sessão de login inválida ou expirada.</p>");
        if (sn == null || !users.has(sn)) return page(400, "Rede social inválida", "<p>Rede social não suportada.</p>");
        s.sn = sn;
        String network = str(users.getAsJsonObject(sn), "snType").equals("TWITTER") ? "Twitter" : "Facebook";
        return page(200, "Entrar com " + network, "<h1>Entrar com " + network + "</h1><p>O aplicativo Eleições quer acessar sua conta.</p>"
                + "<a id=\"authorize\" href=\"http://" + CALLBACK_HOST + "/?tk=" + token + "\">Autorizar</a>");
    }

    /**
     * The callback page: authorizes a token issued by login/. (The app's OAuth URL is https, which
     * tests cannot load, so the OAuth visit is optional; without it whoami/ takes the network from socialId.)
     */
    private Reply socialCallback(Map<String, String> p) {
        Session s = p.get("tk") == null ? null : sessions.get(p.get("tk"));
        if (s != null) s.authorized = true;
        return page(200, "Obnelia", "<p>Login concluído. Você já pode voltar ao aplicativo.</p>");
    }

    private Session authorized(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s != null && s.authorized ? s : null;
    }

    private Reply socialWhoAmI(Map<String, String> p) {
        String token = p.get("token");
        Session s = authorized(token);
        String sn = s == null ? null : s.sn != null ? s.sn : p.get("socialId");
        if (sn == null || !users.has(sn)) return json(200, obj("error", "invalid token"));
        JsonObject u = users.getAsJsonObject(sn);
        return json(200, obj("user", obj("id", sn + "-" + Integer.toHexString(token.hashCode()), "name", str(u, "name"),
                "picture", image(str(u, "picture")), "snType", str(u, "snType"), "uolid", "u" + (token.hashCode() & 0x7fffffff))));
    }

    private Reply socialPost(Map<String, String> p) {
        if (authorized(p.get("token")) == null) return json(200, obj("error", "invalid token"));
        boolean msgOk;
        // an empty object ({} for an empty message) has nothing to post
        try { msgOk = p.get("jsonMsg") != null && JsonParser.parseString(p.get("jsonMsg")).isJsonObject() && JsonParser.parseString(p.get("jsonMsg")).getAsJsonObject().size() > 0; } catch (JsonParseException e) { msgOk = false; }
        return msgOk ? json(200, obj("success", true, "id", "post-" + postIds.incrementAndGet())) : json(200, obj("error", "missing or invalid jsonMsg"));
    }

    /** Ends the session named by the UCMMT_SAT / UCMMT_STK cookies, if any; always {"code":200}. */
    private Reply socialLogout(String cookie) {
        if (cookie != null)
            sessions.values().removeIf(s -> cookie.contains("UCMMT_SAT=" + s.sat) || cookie.contains("UCMMT_STK=" + s.stk));
        return json(200, obj("code", 200));
    }

    /** Item date: day 0 = today, its "time" scaled into [midnight, now] (never in the future); day N = N days ago at "time". */
    private ZonedDateTime published(JsonObject it) {
        int day = it.get("day").getAsInt();
        String[] hm = str(it, "time").split(":");
        long minuteOfDay = Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1]);
        ZonedDateTime midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault());
        if (day > 0) return midnight.minusDays(day).plusMinutes(minuteOfDay);
        return midnight.plusMinutes(Duration.between(midnight, ZonedDateTime.now()).toMinutes() * minuteOfDay / 1440);
    }

    private static <T> List<T> limit(List<T> list, Map<String, String> p) {
        String n = p.getOrDefault("tamanho", "");
        return n.matches("\\d{1,6}") && Integer.parseInt(n) < list.size() ? list.subList(0, Integer.parseInt(n)) : list;
    }

    /** A solid-colour PNG whose colour comes from the name's hash; 96x72, or 1x1 for "no-ad". */
    private byte[] png(String name) {
        return images.computeIfAbsent(name, n -> {
            int w = n.equals("no-ad") ? 1 : 96, h = n.equals("no-ad") ? 1 : 72;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[w * h];
            Arrays.fill(pixels, n.hashCode() & 0xffffff);
            img.setRGB(0, 0, w, h, pixels, 0, w);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
            return out.toByteArray();
        });
    }

    private static String image(String name) { return BASE + "/images/" + name + ".png"; }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    /** A JSON object from key/value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    private static String norm(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int status, String body) { return new Reply(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8)); }

    /** An HTML page whose getTitleNews() returns the title (the app reads it to build the share message). */
    private Reply page(int status, String title, String body) {
        String html = "<!DOCTYPE html>\n<html lang=\"pt-BR\"><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>\n"
                + "<script>function getTitleNews(){ return " + jsGson.toJson(title) + "; }</script></head>\n<body>" + body + "</body></html>\n";
        return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Reply notFound(String path) { return page(404, "Página não encontrada", "<p>Não encontrado: " + esc(path) + "</p>"); }

    private static JsonObject load(String file) {
        InputStream in = ContentServer.class.getResourceAsStream("/stubdata/" + file);
        if (in == null) throw new IllegalStateException("missing data file /stubdata/" + file);
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
