// Stand-in for the freight app's server (which cannot be had) and for the Aliyun OSS server the
// oss-android-sdk talks to. One in-memory state (backend.Store), the 76 API methods (backend.Api) as
// POST /<method> with a JSON (or form) body answered {code,msg,data} with HTTP 200, the `token`
// header and the request `sign` (http/HttpSignUtil); OSS objects by path style PUT/GET /<bucket>/<key>;
// app packages at GET /apk/<name>. Binds 127.0.0.1 only. Its SMS gateway writes codes to stdout.
package backend;

import backend.Store.*;
import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FreightBackend {
    /** Service fee (fen) a driver pays to take a source. */
    public static final int SERVICE_FEE = Store.SERVICE_FEE;

    private final Store st = new Store();
    private final Api api = new Api(st, this);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService pool;
    private final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();

    public static void main(String[] args) throws IOException {
        FreightBackend b = new FreightBackend();
        b.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.getBaseUrl());
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "freight-backend"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() { return server.getAddress().getPort(); }
    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
    }

    // ---------------- test hooks ----------------
    /** The last login code the SMS gateway sent to this phone, or null. */
    public synchronized String lastCheckCode(String phone) { return st.lastCode.get(phone); }
    /** How many API requests reached the server over HTTP. */
    public int requestCount() { return requests.get(); }
    /** The service phone that get7788 answers. */
    public String servicePhone() { return Store.SERVICE_PHONE; }
    /** Whether the phone's account has the shipper role (a login whose service code names SHIPPER/CONSIGN). */
    public synchronized boolean isShipper(String phone) { return user(phone).shipper; }
    /** Back office identity review: 0 approved, 1 not submitted, 2 waiting, 3 rejected (reason shown). */
    public synchronized void setReview(String phone, int renzhenStatus, String reason) {
        User u = user(phone);
        u.renzhen = renzhenStatus;
        u.examineFail = renzhenStatus == 3 && reason != null ? reason : "";
    }
    /** Sets a user's balance (fen). */
    public synchronized void setBalance(String phone, long fen) { user(phone).balance = fen; }
    /** Gives a user an unused coupon worth valueYuan (source 0 invite, 1 invited, 2 newcomer); returns its id. */
    public synchronized int addCoupon(String phone, int valueYuan, int source, int validDays) {
        Coupon c = new Coupon();
        c.id = st.nextId(); c.userId = user(phone).id; c.value = valueYuan; c.source = source; c.type = 0;
        c.endTime = Store.now() + validDays * 24L * 3600_000;
        st.coupons.put(c.id, c);
        return c.id;
    }
    public synchronized void addNotice(String title, String subtitle, String url) {
        Notice n = new Notice();
        n.title = title; n.subtitle = subtitle; n.url = url; n.time = Store.now();
        st.notices.add(n);
    }
    /** Publishes a newer app version whose package (served at GET /apk/...) getCheckVersion offers. */
    public synchronized void setLatestVersion(int versionCode, String versionName, int forceUpdate, String description, byte[] apk) {
        Version v = new Version();
        v.id = st.nextId(); v.versionCode = versionCode; v.versionName = versionName; v.forceUpdate = forceUpdate;
        v.description = description; v.apk = apk; v.apkName = "freight-" + versionName + ".apk"; v.time = Store.now();
        st.versions.add(v);
    }
    /** Back office: turns one of a shipper's sources into a template line of that shipper. */
    public synchronized int addTemplateLine(int sourceId) {
        Source s = st.sources.get(sourceId);
        if (s == null) throw new IllegalArgumentException("no source " + sourceId);
        Source t = s.copy(st.nextId());
        st.templates.put(t.id, t);
        return t.id;
    }
    /** A counter-party rates this user after an order: score 0-10 and rating tags (evaluate_type values). */
    public synchronized void addRating(String phone, double score, String... tags) {
        Eval e = new Eval();
        e.to = user(phone).id; e.score = score;
        for (String t : tags) for (Dict d : st.group("evaluate_type")) if (d.value.equals(t)) { e.ids.add(d.id); e.values.add(t); }
        st.evals.add(e);
    }
    /** The feedback received: {userId, opinion, opinionPic, time} each. */
    public synchronized List<String[]> feedback() { return new ArrayList<>(st.feedback); }
    /** Runs an API method as the user with that phone (no token or sign needed); answers the JSON envelope. */
    public String call(String phone, String method, Map<String, String> params) {
        return dispatch(method, new HashMap<>(params), null, phone);
    }

    private User user(String phone) {
        User u = st.byPhone(phone);
        if (u == null) throw new IllegalArgumentException("no user with phone " + phone);
        return u;
    }

    // ---------------- transport ----------------
    private void handle(HttpExchange ex) throws IOException {
        try {
            String m = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            // oss-android-sdk with an IP endpoint sends "//key" and the bucket as the Host's first label;
            // "//path" on the server's own host is "/path", as web servers read it
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            String bucket = host.indexOf('.') > 0 && !host.startsWith("127.0.0.1") ? "/" + host.substring(0, host.indexOf('.')) : "";
            if (ex.getRequestURI().getRawAuthority() != null) path = bucket + "/" + ex.getRequestURI().getRawAuthority() + path;
            String[] seg = path.substring(1).split("/", 2);
            if (path.startsWith("/apk/") && (m.equals("GET") || m.equals("HEAD"))) apk(ex, seg[1]);
            else if (m.equals("GET") && pageTitle(path) != null) page(ex, pageTitle(path));
            else if (seg.length == 2 && !seg[1].isEmpty()) oss(ex, m, seg[0], seg[1]);
            else if (m.equals("POST") || m.equals("GET")) api(ex, seg[0]);
            else send(ex, 405, "text/plain", new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method) throws IOException {
        requests.incrementAndGet();
        String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> p = new HashMap<>();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                if (!e.getValue().isJsonNull())
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else if (!body.isEmpty() || type.contains("form")) form(body, p);
        Map<String, String> query = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), query);
        String code = ex.getRequestHeaders().getFirst("serviceCode");
        if (code != null) query.put("serviceCode", code);
        if (!routeExists(method)) { send(ex, 404, "text/plain", ("no method " + method).getBytes(StandardCharsets.UTF_8)); return; }
        String json = dispatch(method, p, new Object[]{ex.getRequestHeaders().getFirst("token"), query}, null);
        send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private boolean routeExists(String method) { return api.routes.containsKey(method); }

    /** transport = {token, query params} for HTTP requests, null for the test hook (which names the user by phone). */
    @SuppressWarnings("unchecked")
    private synchronized String dispatch(String method, Map<String, String> p, Object[] transport, String asPhone) {
        Map<String, Object> env = new LinkedHashMap<>();
        Object data = null;
        int code = 0;
        String msg = "成功";
        try {
            Api.H h = api.routes.get(method);
            if (h == null) throw new Api.Err(1003, "未知的方法：" + method);
            st.sweep();
            st.webUrl = System.getProperty("freight.web.url", "http://portal.example");
            Api.Req r = new Api.Req(p);
            if (transport == null) {
                r.u = st.byPhone(asPhone);
                if (r.u == null && !api.open.contains(method)) throw new Api.Err(1001, "用户不存在");
            } else {
                String token = (String) transport[0];
                r.session = token == null ? null : st.sessions.get(token);
                if (r.session != null) r.u = st.users.get(r.session.userId);
                if (r.u == null && !api.open.contains(method)) throw new Api.Err(1001, "登录已失效，请重新登录");
                if (!method.equals("getOssToken")) checkSign(p, r.session, api.open.contains(method));
                for (Map.Entry<String, String> e : ((Map<String, String>) transport[1]).entrySet()) p.putIfAbsent(e.getKey(), e.getValue());
            }
            data = h.run(r);
        } catch (Api.Err e) {
            code = e.code;
            msg = e.getMessage();
        }
        env.put("code", code);
        env.put("msg", msg);
        if (data != null) env.put("data", data);
        System.out.println("[api] " + method + " -> " + code + (code == 0 ? "" : " " + msg));
        return gson.toJson(env);
    }

    private void checkSign(Map<String, String> p, Session s, boolean openMethod) {
        String sign = p.get("sign");
        boolean ok = sign != null && (s != null && sign.equalsIgnoreCase(sign(p, s.key)) || (s == null || openMethod) && sign.equalsIgnoreCase(sign(p, "")));
        if (!ok) throw new Api.Err(1002, "签名错误");
    }

    /** The request sign: entries but "sign" sorted by key, "k=v" joined by "&", + "&key=" + signKey, lower-case hex MD5. */
    static String sign(Map<String, String> p, String key) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (e.getKey().equals("sign") || e.getValue() == null) continue;
            if (b.length() > 0) b.append('&');
            b.append(e.getKey()).append('=').append(e.getValue());
        }
        b.append("&key=").append(key);
        return md5(b.toString().getBytes(StandardCharsets.UTF_8), false);
    }

    static String md5(byte[] data, boolean upper) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) b.append(String.format(upper ? "%02X" : "%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void form(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---------------- OSS (path style) and app packages ----------------
    synchronized Obj findObject(String url) {
        for (Obj o : st.objects.values()) if (o.key.equals(url) || url.endsWith("/" + o.bucket + "/" + o.key)) return o;
        return null;
    }

    private void oss(HttpExchange ex, String m, String bucket, String key) throws IOException {
        String id = st.hex(12).toUpperCase(Locale.ROOT);
        ex.getResponseHeaders().set("x-oss-request-id", id);
        ex.getResponseHeaders().set("Server", "AliyunOSS");
        if (m.equals("PUT")) {
            Obj o = new Obj();
            o.bucket = bucket; o.key = key; o.data = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            o.contentType = type == null ? "application/octet-stream" : type;
            o.etag = "\"" + md5(o.data, true) + "\"";
            synchronized (this) { st.objects.put(bucket + "/" + key, o); }
            System.out.println("[oss] stored " + bucket + "/" + key + " (" + o.data.length + " bytes)");
            ex.getResponseHeaders().set("ETag", o.etag);
            send(ex, 200, null, new byte[0]);
            return;
        }
        Obj o;
        synchronized (this) { o = st.objects.get(bucket + "/" + key); }
        if (o == null || !(m.equals("GET") || m.equals("HEAD"))) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + (o == null ? "NoSuchKey" : "MethodNotAllowed")
                    + "</Code>\n  <Message>" + (o == null ? "The specified key does not exist." : "The specified method is not allowed.")
                    + "</Message>\n  <RequestId>" + id + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n  <Key>" + key + "</Key>\n</Error>\n";
            send(ex, o == null ? 404 : 405, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("ETag", o.etag);
        send(ex, 200, o.contentType, m.equals("HEAD") ? null : o.data, o.data.length);
    }

    /** The web pages the app opens under freight.web.url, by path: title and one line each. */
    private static final String[] PAGES = {"/protocol/service.html", "服务协议", "/protocol/transport.html", "货物运输协议",
            "/protocol/privacy.html", "隐私政策", "/about/company.html", "公司介绍", "/about/legal.html", "法律声明",
            "/protocol/balance.html", "余额说明", "/protocol/insurance.html", "保险条款", "/protocol/insuranceNotice.html", "投保须知",
            "/agreement/transport", "运输协议", "/common/invited", "邀请注册", "/public/myInvited", "我的邀请",
            "/insurance/policy", "电子保单", "/statistics/shippingStatistics.html", "发货统计", "/statistics/freightStatistics.html", "运费统计",
            "/admin/common/trsearch", "查看轨迹", "/copartner/sourceEnquiry.html", "货源询问"};

    private synchronized String pageTitle(String path) {
        for (int i = 0; i < PAGES.length; i += 2) if (PAGES[i].equals(path)) return PAGES[i + 1];
        List<Object> help = st.help();
        for (Object o : st.help()) help.addAll((List<?>) ((Map<?, ?>) o).get("sonHelp"));
        for (Object h : help)
            if (String.valueOf(((Map<?, ?>) h).get("url")).endsWith(path)) return String.valueOf(((Map<?, ?>) h).get("ask"));
        return null;
    }

    /** A page in its plainest form: the title, and the query it was asked with. */
    private void page(HttpExchange ex, String title) throws IOException {
        String q = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery().replace("<", "&lt;");
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + q + "</p></body></html>";
        send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void apk(HttpExchange ex, String name) throws IOException {
        Version found = null;
        synchronized (this) { for (Version v : st.versions) if (v.apk != null && v.apkName.equals(name)) found = v; }
        if (found == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        send(ex, 200, "application/vnd.android.package-archive", ex.getRequestMethod().equals("HEAD") ? null : found.apk, found.apk.length);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        send(ex, status, type, body, body.length);
    }

    /** body null = HEAD: headers only, with the length the body would have. */
    private static void send(HttpExchange ex, int status, String type, byte[] body, int length) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
