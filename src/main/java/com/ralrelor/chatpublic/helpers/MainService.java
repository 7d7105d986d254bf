/*
 * Keeps one WebSocket connection in a background service and relays text between it and the app by
 * broadcasts. onCreate and onStartCommand both connect and register dataReceiver unless the
 * connecting and receiverRegistered flags show that this was already done, so repeated starts open
 * no second socket and register no second receiver. Incoming text frames are broadcast with the
 * action "getting_data_from_service". Broadcasts with the action "getting_data" have their "b"
 * extra sent to the server. Once the socket opens, heartbeatHandler pings and reschedules itself,
 * and a close or an exception clears connecting and stops that loop so that a later start command
 * reconnects.
 */
package com.ralrelor.chatpublic.helpers;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.ralrelor.chatpublic.MainApplication;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Executors;

import tech.gusavila92.websocketclient.WebSocketClient;

public class MainService extends Service {

    static {
        Executors.newSingleThreadScheduledExecutor();
    }

    public boolean connecting = false;
    public boolean receiverRegistered = false;

    /// The messenger for comunication with the activivy...
    public final Messenger messenger = new Messenger(new MessageHandler());

    public WebSocketClient socketClient;

    // Sends a ping every 10 seconds once connected
    public Handler heartbeatHandler = new Handler() {

        // Any message runs one heartbeat whatever its what value. The ping goes on a new thread so
        // socket I/O stays off the main thread this Handler was created on.
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            try {

                new Thread(() -> socketClient.sendPing(null)).start();


                // Rescheduling with what 2 is what lets removeMessages(2) in onCloseReceived,
                // onException and onDestroy end the loop; the next ping is queued without waiting
                // for this one to finish.
                heartbeatHandler.sendEmptyMessageDelayed(2, 10000);

            } catch (Exception e) {

            }


        }

    };

    // method to send data to our activiy
    public static boolean broadcastData(int what, CharSequence data)

    {
        // Receivers match on this action, where "what" 1 marks text from the server and "b"
        // carries it. String.valueOf turns a null payload into the text "null".
        Intent intent = new Intent("getting_data_from_service");

        intent.putExtra(
                "what", what);

        intent.putExtra(
                "b", String.valueOf(data));
        // MainApplication.instance must already be set before the first frame arrives.
        MainApplication.instance.sendBroadcast(
                intent
        );

        return true;
    }


    public final void connectToServer() {

        // Setting this first keeps a start command that arrives while the socket opens from
        // connecting again; only onCloseReceived and onException clear it.
        connecting = true;

        URI uri;
        try {
            // Setting the system property "chatpublic.service" replaces the default server URI.
            uri = new URI(System.getProperty("chatpublic.service", "ws://172.20.10.3:4445"));
        } catch (URISyntaxException e) {
            return;
        }

        socketClient = new WebSocketClient(uri) {
            @Override
            public void onOpen() {
                heartbeatHandler.removeMessages(0);
                // The first heartbeat runs at once when the socket opens, and each later one runs
                // after the delay in handleMessage.
                heartbeatHandler.sendEmptyMessage(2);

                socketClient.send("Hello server");

            }

            @Override
            public void onTextReceived(String message) {
                // Every text frame is forwarded unchanged with what 1.
                broadcastData(1, message);
            }

            @Override
            public void onBinaryReceived(byte[] data) {

            }

            @Override
            public void onPingReceived(byte[] data) {

            }

            @Override
            public void onPongReceived(byte[] data) {

            }

            @Override
            public void onCloseReceived() {
                connecting = false;
                heartbeatHandler.removeMessages(2);
            }

            @Override
            public void onException(Exception exception) {
                connecting = false;
                heartbeatHandler.removeMessages(2);
            }


        };


        // The connect timeout is 10 seconds and the read timeout is 60 seconds, both given in
        // milliseconds.
        socketClient.setConnectTimeout(1000 * 10);

        socketClient.setReadTimeout(1000 * 60);

        socketClient.enableAutomaticReconnection(1000 * 5);

        // The socket is set up not to reconnect automatically
        socketClient.disableAutomaticReconnection();

        socketClient.connect();


    }

    /**
     * On API 33 and later a receiver registered at runtime must declare whether it is exported;
     * RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
     */
    private void registerDataReceiver(IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dataReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(dataReceiver, filter);
        }
        receiverRegistered = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        try {

            if (!connecting) {
                /// connect to the server if we are not connected to server ...
                connectToServer();
            }


            if (!receiverRegistered) {
                /// Register our reveiver for activiy to service comunications
                IntentFilter filter = new IntentFilter();
                filter.addAction("getting_data");
                registerDataReceiver(filter);
            }
        } catch (Exception ignored) {

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {

            if (!connecting) {
                /// connect to the server if we are not connected to server ...
                connectToServer();
            }

            if (!receiverRegistered) {
                /// Register our reveiver for activiy to service comunications
                IntentFilter filter = new IntentFilter();
                filter.addAction("getting_data");
                registerDataReceiver(filter);
            }
        } catch (Exception ignored) {

        }

        // START_NOT_STICKY means that if the system kills the service, it is not recreated until a
        // new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Checking the flag keeps unregisterReceiver from being called for a receiver that was
        // never registered, since that call throws.
        if (receiverRegistered) {
            unregisterReceiver(dataReceiver);
            receiverRegistered = false;
        }
        heartbeatHandler.removeMessages(2);
        if (socketClient != null) {
            socketClient.close();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {

        /// Return our service messenger here .. used for comunication with the activity
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /// Our handler for messages sent to the service through its messenger
    public class MessageHandler extends Handler {
        /**
         * Only what 1 is handled here, and a missing "data" entry throws inside the try and is
         * swallowed; every other what falls through to the Handler default.
         */
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1: {

                        Bundle data = msg.getData();
                        if (data != null) {

                            StringBuilder tmpMessageBuilder =
                                    new StringBuilder(
                                            (data.getCharSequence("data")).length());


                            tmpMessageBuilder.append(
                                    (data.getCharSequence("data")));
                        }
                        break;
                    }
                    default:
                        super.handleMessage(msg);
                }
            } catch (Exception e) {

            }
        }
    }

    // The activivy to service comunicator receiver !!
    public BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any failure here, including a null action or a send before socketClient exists,
                // is swallowed so that the receiver cannot crash the service.
                if (intent.getAction().equalsIgnoreCase("getting_data")) {

                    int what = intent.getIntExtra("what", 0);
                    String text = intent.getStringExtra("b");

                    // The whole "b" extra is sent to the server as a single text frame.
                    socketClient.send(text);

                }

            } catch (Exception ignored) {

            }

        }
    };


}
