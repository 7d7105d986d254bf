// Stand-in for tech.gusavila92 java-android-websocket-client (not served); org.java-websocket speaks the protocol.
package tech.gusavila92.websocketclient;

import java.io.IOException;
import java.net.URI;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.handshake.ServerHandshake;

public abstract class WebSocketClient {
    private static final ScheduledExecutorService RECONNECTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
    private final URI uri;
    private final Object lock = new Object();
    private int connectTimeout, readTimeout;
    private long reconnectDelay;
    private boolean running, automaticReconnection;
    private org.java_websocket.client.WebSocketClient socket;

    public WebSocketClient(URI uri) {
        this.uri = uri;
    }

    public abstract void onOpen();

    public abstract void onTextReceived(String message);

    public abstract void onBinaryReceived(byte[] data);

    public abstract void onPingReceived(byte[] data);

    public abstract void onPongReceived(byte[] data);

    public abstract void onException(Exception e);

    public abstract void onCloseReceived();

    public void setConnectTimeout(int milliseconds) {
        connectTimeout = milliseconds;
    }

    public void setReadTimeout(int milliseconds) {
        readTimeout = milliseconds;
    }

    public void enableAutomaticReconnection(long waitMilliseconds) {
        synchronized (lock) {
            automaticReconnection = true;
            reconnectDelay = waitMilliseconds;
        }
    }

    public void disableAutomaticReconnection() {
        synchronized (lock) {
            if (running) {
                throw new IllegalStateException("Cannot disable automatic reconnection while WebSocketClient is running");
            }
            automaticReconnection = false;
        }
    }

    public void connect() {
        synchronized (lock) {
            running = true;
            open();
        }
    }

    public void close() {
        synchronized (lock) {
            running = false;
            if (socket != null) {
                socket.close();
            }
        }
    }

    public void send(String message) {
        org.java_websocket.client.WebSocketClient s = socket;
        if (s != null && s.isOpen()) {
            s.send(message);
        }
    }

    public void sendPing(byte[] data) {
        org.java_websocket.client.WebSocketClient s = socket;
        if (s != null && s.isOpen()) {
            PingFrame ping = new PingFrame();
            ping.setPayload(ByteBuffer.wrap(data == null ? new byte[0] : data));
            s.sendFrame(ping);
        }
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] b = new byte[buffer.remaining()];
        buffer.duplicate().get(b);
        return b;
    }

    // Called under lock: a fresh connection each time, so a reconnection starts clean.
    private void open() {
        socket = new org.java_websocket.client.WebSocketClient(uri, new org.java_websocket.drafts.Draft_6455(), null, connectTimeout) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                try {
                    getSocket().setSoTimeout(readTimeout);
                } catch (SocketException e) {
                    onException(e);
                }
                WebSocketClient.this.onOpen();
            }

            @Override
            public void onMessage(String message) {
                onTextReceived(message);
            }

            @Override
            public void onMessage(ByteBuffer message) {
                onBinaryReceived(bytes(message));
            }

            @Override
            public void onWebsocketPing(WebSocket conn, Framedata f) {
                super.onWebsocketPing(conn, f);
                onPingReceived(bytes(f.getPayloadData()));
            }

            @Override
            public void onWebsocketPong(WebSocket conn, Framedata f) {
                onPongReceived(bytes(f.getPayloadData()));
            }

            @Override
            public void onError(Exception e) {
                onException(e);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                if (code == CloseFrame.ABNORMAL_CLOSE) {
                    onException(new IOException("Connection lost: " + reason));
                } else if (remote && code != CloseFrame.NEVER_CONNECTED) {
                    onCloseReceived();
                }
                synchronized (lock) {
                    if (running && automaticReconnection && socket == this) {
                        RECONNECTOR.schedule(() -> {
                            synchronized (lock) {
                                if (running && socket == this) {
                                    open();
                                }
                            }
                        }, reconnectDelay, TimeUnit.MILLISECONDS);
                    }
                }
            }
        };
        socket.connect();
    }
}
