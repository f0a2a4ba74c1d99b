/*
 * Stand-in for the app's backend server (the "/mi/" JSON service, its file transfers, the web
 * JSON product lists and the chat socket), which can't be had here. It keeps everything in
 * memory and listens on loopback only (127.0.0.1). Tests start it in-process:
 *   BackendServer s = new BackendServer().start();  ...  s.baseUrl()  ...  s.stop();
 * and on its own: java -cp ... backend.BackendServer [httpPort] [socketPort].
 * Protocol: every request is POST <base><command>?stamp=..., body a flat JSON object (or empty);
 * the reply is {returnCode:{code,tip},returnValue:{...}} or, for batches, a list of such items
 * keyed by item id under "returnList" (and "returns", the older name).
 */
package backend;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {
    /** One command: gets the request, returns a Reply, a Map (success with that returnValue) or null. */
    public interface Handler { Object handle(Req r) throws Exception; }

    /** A reply of one item: code, tip and optional returnValue. */
    public static class Reply {
        public final int code;
        public final Map<String, Object> value;
        public Reply(int code, Map<String, Object> value) { this.code = code; this.value = value; }
    }

    /** A batch reply: items keyed by id, each with its own code. */
    public static class Batch {
        final List<Object[]> items = new ArrayList<Object[]>();
        public Batch add(String key, int code, Map<String, Object> value) { items.add(new Object[]{key, code, value}); return this; }
    }

    public static final String HOST = "127.0.0.1";
    private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
    private final Set<String> open = new HashSet<String>();
    /** Session id (the JSESSIONID value) to user id. */
    final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final AtomicLong clock = new AtomicLong();
    private HttpServer http;
    private ChatSocket socket;
    private int httpPort, socketPort;
    /** The latest app version and the lowest one still served (version names, e.g. "1.0"). */
    public volatile String latestVersion = "1.0", minimumVersion = "1.0";

    /** The version answer of getconfigurl and login to the version the app sends ("<versionName>.3.<key>"): -4 below the minimum, 100 below the latest, else 0. */
    int versionCode(String sent) {
        String v = sent.contains(".3.") ? sent.substring(0, sent.lastIndexOf(".3.")) : sent;
        return compareVersions(v, minimumVersion) < 0 ? -4 : compareVersions(v, latestVersion) < 0 ? 100 : 0;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0, i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    public final Accounts accounts;
    public final Cards cards;
    public final Groups groups;
    public final Company company;
    public final Files files;
    public final Chat chat;

    public BackendServer() {
        accounts = new Accounts(this);
        cards = new Cards(this);
        groups = new Groups(this);
        company = new Company(this);
        files = new Files(this);
        chat = new Chat(this);
    }

    /** Starts on free loopback ports. */
    public BackendServer start() throws IOException { return start(0, 0); }

    public synchronized BackendServer start(int port, int chatPort) throws IOException {
        InetAddress lo = InetAddress.getByName(HOST);
        socket = new ChatSocket(this, chat);
        socketPort = socket.start(lo, chatPort);
        http = HttpServer.create(new InetSocketAddress(lo, port), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-http"); t.setDaemon(true); return t; }));
        http.start();
        httpPort = http.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (socket != null) socket.stop();
        http = null;
        socket = null;
    }

    public int port() { return httpPort; }
    public int socketPort() { return socketPort; }
    /** The JSON service base, to be put in the app's configurl preference; ends in '/'. */
    public String baseUrl() { return "http://" + HOST + ":" + httpPort + "/mi/"; }
    public String webUrl() { return "http://" + HOST + ":" + httpPort + "/"; }
    public ChatSocket socket() { return socket; }

    /** Registers a command; open ones need no session. */
    void on(String command, boolean needsLogin, Handler h) {
        routes.put(command, h);
        if (!needsLogin) open.add(command);
    }

    String newId(String prefix) { return prefix + ids.incrementAndGet(); }

    /** Milliseconds, strictly increasing, so time-range syncs never miss a change. */
    long now() {
        long t = System.currentTimeMillis();
        return clock.updateAndGet(prev -> Math.max(prev + 1, t));
    }

    // ---- replies -------------------------------------------------------------------------

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    static Reply ok(Object... kv) { return new Reply(0, map(kv)); }
    static Reply err(int code) { return new Reply(code, null); }
    static Reply code(int code, Map<String, Object> v) { return new Reply(code, v); }

    /** Copies the named keys of a record (missing ones as ""). */
    static Map<String, Object> pick(Map<String, Object> rec, String... keys) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String k : keys) m.put(k, rec.containsKey(k) && rec.get(k) != null ? rec.get(k) : "");
        return m;
    }

    /** One page of a list by pageno (1-based; 0 counts as 1) and countperpage (default all). */
    static <T> List<T> page(Req r, List<T> all) {
        int per = r.num("countperpage", 0);
        if (per <= 0) per = r.num("count", 0);
        if (per <= 0) return all;
        int no = Math.max(1, r.num("pageno", 1));
        int from = Math.min(all.size(), (no - 1) * per);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + per)));
    }

    /** Whether t lies in the request's starttime..endtime range (an empty or 0 end is open). */
    static boolean inRange(Req r, long t) {
        long s = r.lng("starttime", 0), e = r.lng("endtime", 0);
        return t > s && (e <= 0 || t <= e);
    }


    private static Map<String, Object> envelope(int code, Map<String, Object> value) {
        Map<String, Object> m = map("returnCode", map("code", code, "tip", code >= 0 ? "success" : "error " + code));
        if (value != null) m.put("returnValue", value);
        return m;
    }

    // ---- HTTP ----------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String sid = sessionId(ex, query);
            String user = sid == null ? null : sessions.get(sid);
            String cmd = path.startsWith("/mi/") ? path.substring(4) : path.substring(1);
            // Raw transfers and the web JSON lists have their own reply forms.
            if (cmd.endsWith(".mi")) { files.raw(ex, cmd, query, body, user); return; }
            // The app reads these lists through its JSON request class, so they come in the usual envelope.
            if (cmd.endsWith(".do")) { @SuppressWarnings("unchecked") Map<String, Object> v = (Map<String, Object>) cards.products(cmd, query, user); send(ex, 200, Json.write(envelope(0, v)), "application/json;charset=UTF-8"); return; }
            Handler h = routes.get(cmd);
            if (h == null) { send(ex, 404, "no such command: " + cmd, "text/plain"); return; }
            Req r = new Req(this, ex, Json.obj(new String(body, StandardCharsets.UTF_8)), query, sid, user);
            Object out;
            if (user == null && !open.contains(cmd)) out = err(-903);
            else synchronized (this) { out = h.handle(r); }
            Object json;
            if (out instanceof Batch) {
                List<Object> list = new ArrayList<Object>();
                for (Object[] it : ((Batch) out).items) {
                    @SuppressWarnings("unchecked") Map<String, Object> v = (Map<String, Object>) it[2];
                    list.add(map(it[0], envelope((Integer) it[1], v)));
                }
                json = map("returnList", list, "returns", list);
            } else if (out instanceof Reply) {
                json = envelope(((Reply) out).code, ((Reply) out).value);
            } else {
                @SuppressWarnings("unchecked") Map<String, Object> v = (Map<String, Object>) out;
                json = envelope(0, v);
            }
            if (r.newSession != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.newSession + "; Path=/");
            send(ex, 200, Json.write(json), "application/json;charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e), "text/plain");
        }
    }

    /** The JSESSIONID cookie, or the sessionid query parameter the web pages and transfers pass. */
    static String sessionId(HttpExchange ex, Map<String, String> query) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) for (String c : cookies) for (String part : c.split(";")) {
            String p = part.trim();
            if (p.startsWith("JSESSIONID=")) return p.substring(11);
        }
        String q = query.get("sessionid");
        return q == null || q.isEmpty() ? null : q.replace("JSESSIONID=", "");
    }

    String openSession(String userid) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userid);
        return sid;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            m.put(k.startsWith("?") ? k.substring(1) : k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        ex.close();
    }

    static void send(HttpExchange ex, int status, String body, String type) throws IOException {
        send(ex, status, body.getBytes(StandardCharsets.UTF_8), type);
    }

    /** The config keys the app's parseExtra reads, all pointing back at this server. */
    Map<String, Object> config(Map<String, Object> into) {
        into.put("msghost", HOST);
        into.put("msgport", socketPort);
        into.put("imageurl", baseUrl());
        into.put("miurl", baseUrl());
        into.put("fonturl", baseUrl());
        into.put("weburl", webUrl());
        into.put("updateurl", webUrl() + "update.apk");
        into.put("exhiburl", webUrl());
        into.put("producturl", webUrl());
        into.put("updatecontent", "");
        return into;
    }

    /** A request: its JSON parameters, query, session and the current user's id (or null). */
    public static class Req {
        public final BackendServer s;
        public final HttpExchange ex;
        public final Map<String, Object> p;
        public final Map<String, String> query;
        public final String sid;
        public final String user;
        String newSession;

        Req(BackendServer s, HttpExchange ex, Map<String, Object> p, Map<String, String> query, String sid, String user) {
            this.s = s; this.ex = ex; this.p = p; this.query = query; this.sid = sid; this.user = user;
        }

        /** The first of the keys that is present, as text ("" if none). */
        public String str(String... keys) {
            for (String k : keys) {
                Object v = p.get(k);
                if (v != null) return v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
            }
            return "";
        }

        public boolean has(String k) { return p.get(k) != null && !str(k).isEmpty(); }

        public long lng(String k, long def) {
            Object v = p.get(k);
            if (v instanceof Number) return ((Number) v).longValue();
            try { return v == null ? def : Long.parseLong(String.valueOf(v).trim()); } catch (NumberFormatException e) { return def; }
        }

        public int num(String k, int def) { return (int) lng(k, def); }

        @SuppressWarnings("unchecked")
        public List<Object> list(String... keys) {
            for (String k : keys) {
                Object v = p.get(k);
                if (v instanceof List) return (List<Object>) v;
                if (v instanceof String && ((String) v).trim().startsWith("[")) return (List<Object>) Json.parse((String) v);
                if (v instanceof String && !((String) v).isEmpty()) return new ArrayList<Object>(Arrays.asList(((String) v).split(",")));
            }
            return new ArrayList<Object>();
        }

        /** The list's entries as strings. */
        public List<String> strs(String... keys) {
            List<String> out = new ArrayList<String>();
            for (Object o : list(keys)) out.add(o instanceof Map ? String.valueOf(((Map<?, ?>) o).values().iterator().next()) : String.valueOf(o));
            return out;
        }
    }

    static <T> List<T> listOf(Collection<T> c) { return new ArrayList<T>(c); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int chatPort = args.length > 1 ? Integer.parseInt(args[1]) : port + 1;
        BackendServer s = new BackendServer().start(port, chatPort);
        System.out.println("stand-in backend: " + s.baseUrl() + " (set the app's configurl preference to it), chat socket " + HOST + ":" + s.socketPort());
        Thread.currentThread().join();
    }
}
