// Stands in for the app's own servers, which can't be had: the socket wss://messaging.example:440, the HTTPS forms
// (port 441, /pc/*.php) and media (port 442, /PC/*/), plus the plain ws:// socket MainService opens (port 4445), all
// on chatserver.host (127.0.0.1). Test code, written from what the app sends and parses.
package chatserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ChatServer {
    public static final String HOST = System.getProperty("chatserver.host", "127.0.0.1"), PW = "chatpublic";
    static final Pattern TO = Pattern.compile("\"_tosessionid_\":\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    public static class User {
        public final long id;
        /** nick as the app sends it: Base64 of the URL-encoded name */
        public String key, nick = "", gender = "", mcc = "", mnc = "", version, session;
        public int age;
        public String token;
        public WebSocket ws;
        public final Map<String, String> settings = new ConcurrentHashMap<>();
        public final Set<Long> blocked = ConcurrentHashMap.newKeySet();
        public final List<Long> reported = new CopyOnWriteArrayList<>();

        User(long id) {
            this.id = id;
        }
    }

    public final Map<Long, User> users = new ConcurrentHashMap<>();
    /** room id (the join target) to its members' sockets */
    public final Map<String, Set<WebSocket>> rooms = new ConcurrentHashMap<>();
    /** match queue: waiting user id to {wantsa, sd} */
    public final Map<Long, String[]> queue = Collections.synchronizedMap(new LinkedHashMap<>());
    /** uploads by id: the guid (IMGUPDS), the file name (SSIMG), "p" + user id (GUIMG) */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<String> frames = new CopyOnWriteArrayList<>();
    public int reportLimit = 3, version = 5;
    final AtomicLong ids = new AtomicLong(), sessions = new AtomicLong(100000);
    final CountDownLatch started = new CountDownLatch(2);

    public ChatServer start() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("chatserver.keystore", "stubs/server/server.p12"))) {
            ks.load(in, PW.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PW.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        for (int port : new int[]{441, 442}) {
            HttpsServer h = HttpsServer.create(new InetSocketAddress(HOST, port), 0);
            h.setHttpsConfigurator(new HttpsConfigurator(ssl));
            h.createContext("/", this::http);
            h.setExecutor(Executors.newCachedThreadPool());
            h.start();
        }
        Socket wss = new Socket(440);
        wss.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        wss.start();
        new Socket(4445).start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IOException("socket ports not bound");
        return this;
    }

    class Socket extends WebSocketServer {
        Socket(int port) {
            super(new InetSocketAddress(HOST, port));
            setReuseAddr(true);
        }

        public void onOpen(WebSocket c, ClientHandshake h) {
        }

        public void onClose(WebSocket c, int code, String reason, boolean remote) {
            closed(c);
        }

        public void onMessage(WebSocket c, String m) {
            frame(c, m);
        }

        public void onError(WebSocket c, Exception e) {
        }

        public void onStart() {
            started.countDown();
        }
    }

    public synchronized User register() {
        User u = new User(ids.incrementAndGet());
        users.put(u.id, u);
        return u;
    }

    /** the access key travels sealed in rg.php, so the user's first call binds it */
    boolean valid(User u, String key) {
        if (u == null || key == null) return false;
        if (u.key == null) u.key = key;
        return u.key.equals(key);
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String b64(String s) {
        return new String(Base64.getMimeDecoder().decode(s), UTF_8);
    }

    /** a user id, else a session number, to an online user */
    User online(String id, String session) {
        User u = users.get(num(id));
        if (u != null && u.ws != null) return u;
        for (User v : users.values()) if (v.ws != null && v.session.equals(session)) return v;
        return null;
    }

    /** the blank-typed frame the app reads as welcome and as online counts: its session, then rooms 1-12 and the total */
    String counts(User u) {
        StringBuilder s = new StringBuilder("_" + u.session + "_ _");
        for (int i = 1; i <= 12; i++) s.append(rooms.getOrDefault("" + i, Set.of()).size()).append(',');
        return s.append(users.values().stream().filter(v -> v.ws != null).count()).toString();
    }

    void room(WebSocket from, String id, String m) {
        for (WebSocket w : rooms.getOrDefault(id, Set.of())) if (w != from && w.isOpen()) w.send(m);
    }

    synchronized void closed(WebSocket c) {
        for (Set<WebSocket> r : rooms.values()) r.remove(c);
        User u = c.getAttachment();
        if (u != null && u.ws == c) {
            u.ws = null;
            queue.remove(u.id);
        }
    }

    synchronized void frame(WebSocket c, String m) {
        frames.add(m);
        User u = c.getAttachment(), to;
        Matcher j = TO.matcher(m);
        if (j.find()) {
            if ((to = online(j.group(1), j.group(1))) != null) to.ws.send(m);
            return;
        }
        String[] a = m.split("_", -1);
        if (a.length < 5) return;
        String t = a[0];
        if (t.matches("\\d+")) {
            // handshake: the blank prefix, the session held so far, B64 nick, user id, " ", access key, token, iv
            if (!valid(to = users.get(num(a[2])), a[4])) return;
            to.nick = a[1];
            to.ws = c;
            to.session = "" + sessions.incrementAndGet();
            c.setAttachment(to);
            c.send(counts(to));
            for (User v : users.values()) if (v != to && v.ws != null) v.ws.send("sessid_" + to.session + "_" + to.nick + "_" + to.id);
            return;
        }
        if (u == null) return;
        if (t.equals("join") || t.equals("leave")) {
            Set<WebSocket> r = rooms.computeIfAbsent(a[1], k -> ConcurrentHashMap.newKeySet());
            if (t.equals("join")) r.add(c);
            else r.remove(c);
            room(c, a[1], t + "_" + a[1] + "_" + a[2] + "_" + u.session);
        } else if (a.length == 6) {
            if (t.isEmpty()) c.send(counts(u)); // heartbeat
            else { // room message: type, room, B64 nick, session, B64 text, user id
                a[3] = u.session;
                room(c, a[1], String.join("_", a));
            }
        } else if (a.length >= 8 && (to = online(a[6], a[1])) != null && !to.blocked.contains(u.id)) {
            // private: type, target session, B64 nick, user id, B64 payload, message id, peer id, access key[, flag]
            if (t.equals("freqcall")) {
                String[] cc = URLDecoder.decode(b64(a[4]), UTF_8).split("_");
                u.mcc = cc[0];
                u.mnc = cc.length > 1 ? cc[1] : "";
            }
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            f.setTimeZone(TimeZone.getTimeZone("MST"));
            // a blank-typed frame (the ack) sets the reader's session from field 1, so it carries the reader's own
            StringBuilder s = new StringBuilder(t + "_" + (t.isEmpty() ? to.session : u.session) + "_" + a[2] + "_" + u.id
                    + "_" + a[4] + "_" + a[5] + "_" + f.format(new Date()));
            for (int i = 8; i < a.length; i++) s.append('_').append(a[i]);
            to.ws.send(s.toString());
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> p = new HashMap<>();
        if (s != null && !s.startsWith("--"))
            for (String kv : s.split("&")) {
                String[] e = kv.split("=", 2);
                if (e.length == 2) p.put(e[0], URLDecoder.decode(e[1].replace("+", "%2B"), UTF_8));
            }
        return p;
    }

    static String key(Object k) {
        return "{\"key\":" + k + "}";
    }

    void http(HttpExchange x) throws IOException {
        byte[] body = x.getRequestBody().readAllBytes(), out;
        Object r;
        try {
            r = answer(x.getRequestURI().getPath().replaceAll(".*/([^/]+)/?$", "$1"), x.getRequestURI().getRawQuery(), body);
        } catch (Exception e) {
            r = null;
        }
        out = r instanceof byte[] ? (byte[]) r : String.valueOf(r).getBytes(UTF_8);
        x.sendResponseHeaders(r == null ? 404 : 200, r == null ? -1 : out.length);
        if (r != null) x.getResponseBody().write(out);
        x.close();
    }

    synchronized Object answer(String name, String query, byte[] body) {
        Map<String, String> p = form(query);
        p.putAll(form(new String(body, ISO_8859_1)));
        User u = users.get(num(p.get("apiid")));
        boolean ok = valid(u, p.get("sakkou"));
        switch (name) {
            case "rg.php":
                return key(p.getOrDefault("myparom1", "").isEmpty() ? 0 : register().id);
            case "sau.php":
                return key(ok ? 1 : 0);
            case "upv.php":
                if (ok) u.version = p.get("appv");
                return key(ok ? 1 : 0);
            case "cv.php":
                if (ok) u.mcc = p.get("mcc");
                return key(!ok ? 0 : num(p.get("iama")) < version ? 1 : 99);
            case "svset.php":
                if (ok) u.settings.put(p.get("iam1"), p.get("iam2"));
                return key(ok ? 1 : 0);
            case "svb.php":
                if (ok && "1".equals(p.get("iam2"))) u.blocked.add(num(p.get("iam1")));
                else if (ok) u.blocked.remove(num(p.get("iam1")));
                return key(ok ? 1 : 0);
            case "rpta.php":
                u = users.get(num(p.get("ma")));
                if (!valid(u, p.get("hashkey"))) return key(0);
                if (u.reported.size() >= reportLimit) return key(2);
                u.reported.add(num(p.get("fi")));
                return key(1);
            case "padd.php":
                if (!ok) return key(0);
                u.gender = p.get("iama");
                queue.remove(u.id);
                String want = p.get("wantsa");
                for (Map.Entry<Long, String[]> e : queue.entrySet()) {
                    User v = users.get(e.getKey());
                    if (fits(want, v.gender) && fits(e.getValue()[0], u.gender) && !v.blocked.contains(u.id) && !u.blocked.contains(v.id)) {
                        queue.remove(v.id);
                        return "{\"key\":1,\"otherid\":" + v.id + ",\"sessid\":\"" + e.getValue()[1] + "\",\"usrn\":\"" + v.nick
                                + "\",\"mcc\":\"" + v.mcc + "\",\"mnc\":\"" + v.mnc + "\"}";
                    }
                }
                queue.put(u.id, new String[]{want, p.get("sd")});
                return key(2);
            case "pdel.php":
                if (ok) queue.remove(u.id);
                return key(ok ? 1 : 0);
            case "IMGUPDS":
            case "SSIMG":
            case "GUIMG": // multipart part "userfile"; its file name's fields give the id
                String s = new String(body, ISO_8859_1);
                Matcher f = FILE.matcher(s);
                if (!f.find()) return "{\"key\":\"0\"}";
                String[] n = f.group(1).split("_");
                int start = s.indexOf("\r\n\r\n") + 4, end = s.lastIndexOf("\r\n" + s.substring(0, s.indexOf("\r\n")));
                files.put(name.equals("GUIMG") ? "p" + n[0] : name.equals("SSIMG") ? b64(n[3]) : n[3], Arrays.copyOfRange(body, start, end));
                return name.equals("SSIMG") ? "{\"key\":\"0\"}" : "{\"key\":\"1\"}"; // FileUploadTask (SSIMG) reads "1" as failure
            case "GETFL":
                return files.get(p.get("fileid"));
            case "DFADN2": // the reader fetched the file
                return key(files.remove(p.get("fileid1")) != null ? 1 : 0);
            case "GETPROFIMG":
                return files.get("p" + b64(p.get("qbuserid")));
            case "GETSHAREIMG":
                return files.get(b64(p.get("qbuserid")));
            case "onl.php": // online users whose name holds q, the nick under the app's blank key
                StringBuilder l = new StringBuilder();
                for (User v : users.values())
                    if (ok && v != u && v.ws != null && name(v).toLowerCase().contains(p.getOrDefault("q", "").trim().toLowerCase()))
                        l.append(l.length() > 0 ? "," : "").append("{\"otherid\":\"").append(v.id).append("\",\"\":\"").append(v.nick).append("\"}");
                return "{\"key\":" + (ok ? 1 : 0) + ",\"users\":[" + l + "]}";
            case "gui.php":
                User o = users.get(num(p.get("otherid")));
                return o == null || !ok ? key(0) : "{\"key\":1,\"ag\":" + o.age + ",\"cntry\":\"" + o.mcc + "\",\"online\":" + (o.ws != null ? 1 : 0) + "}";
            case "usy.php":
                StringBuilder y = new StringBuilder();
                for (String i : p.getOrDefault("ids", "").split(","))
                    if (ok && (o = users.get(num(i))) != null)
                        y.append(y.length() > 0 ? "," : "").append("{\"otherid\":").append(o.id).append(",\"usrn\":\"").append(o.nick).append("\",\"mcc\":\"")
                                .append(o.mcc).append("\",\"mnc\":\"").append(o.mnc).append("\",\"ag\":").append(o.age).append(",\"gn\":\"").append(o.gender).append("\"}");
                return "{\"users\":[" + y + "]}";
            case "tkn.php":
                if (ok) u.token = p.get("tkn");
                return key(ok ? 1 : 0);
            default:
                return null;
        }
    }

    static String name(User u) {
        return URLDecoder.decode(b64(u.nick), UTF_8);
    }

    /** wantsa 0 male, 1 female, 2 both; iama 1 male, 0 female */
    static boolean fits(String want, String gender) {
        return "2".equals(want) || want != null && !want.equals(gender);
    }
}
