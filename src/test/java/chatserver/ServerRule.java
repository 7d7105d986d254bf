/*
 * Gives tests one in-process chat server for the whole JVM, plus helpers to act as its users:
 * register a user, open its socket, or POST to its HTTP API. The server sits in a static field, so
 * users and queue entries made by one test class stay visible to the next.
 */
package chatserver;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Starts the stand-in server once per JVM (as a @ClassRule or @Rule); tests read its state and act as other users. */
public class ServerRule extends ExternalResource {
    public static ChatServer server;

    @Override
    protected void before() throws Exception {
        // Locking on the class makes the null check and the start atomic if rules run on several
        // threads.
        synchronized (ServerRule.class) {
            if (server == null) server = new ChatServer().start();
        }
    }

    /** a registered user with its access key and nick set, as after sign-up */
    public ChatServer.User user(String nick) {
        ChatServer.User u = server.register();
        u.key = "key-" + u.id;
        u.nick = Base64.getEncoder().encodeToString(nick.getBytes());
        return u;
    }

    /** the user's socket after the handshake and the welcome frame */
    public Peer connect(ChatServer.User u) throws Exception {
        Peer p = new Peer();
        p.connectBlocking(5, TimeUnit.SECONDS);
        // The first frame sends the Base64 nick, the id and the key in underscore-separated
        // fields.
        p.send("0_" + u.nick + "_" + u.id + "_ _" + u.key + "_token_iv");
        // The session is the second underscore-separated field of the first frame starting with an
        // underscore, so a reply _55_x gives 55.
        p.session = p.next("_").split("_")[1];
        return p;
    }

    /** POSTs the body (a form or a multipart body) and returns the reply's bytes */
    public static byte[] post(String url, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body);
        }
        // getInputStream throws an IOException when the server answers with an error status.
        return c.getInputStream().readAllBytes();
    }

    public static class Peer extends WebSocketClient {
        /**
         * Filled on the socket's thread by onMessage and drained on the test thread by next.
         */
        public final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        public String session;

        Peer() {
            super(URI.create("wss://messaging.example:440"));
        }

        /** the next frame that starts with prefix, skipping others; null after 5 s without one */
        public String next(String prefix) throws InterruptedException {
            // Frames that do not match are consumed and lost.
            for (String f; (f = frames.poll(5, TimeUnit.SECONDS)) != null; ) if (f.startsWith(prefix)) return f;
            return null;
        }

        public void onMessage(String m) {
            frames.add(m);
        }

        public void onOpen(ServerHandshake h) {
        }

        public void onClose(int code, String reason, boolean remote) {
        }

        public void onError(Exception e) {
        }
    }
}
