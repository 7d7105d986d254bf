/*
 * Holds the process-wide chat state and the one WebSocket connection that carries chat, room,
 * call-signaling and settings frames. onCreate fills the static fields, opens the local database,
 * builds two SSL contexts from keystore assets and loads the saved identity, which the send
 * helpers later embed in underscore-separated frames. connectSocket creates the client: its onOpen
 * sends a session handshake and starts a 15-second ping watchdog. Its onTextReceived splits each
 * frame and dispatches it by type to open screens or background tasks, and on the settings frame
 * stores twelve values plus the user level and may start a 120-second keep-alive. Screens reach
 * this object through the static instance and currentActivity fields.
 */
package com.ralrelor.chatpublic;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;

import app.util.AppUtils;

import app.chat.CallEndListener;
import app.chat.EncodedChatMessageListener;
import app.chat.TextSendListener;
import app.chat.ChatUtils;
import app.chat.MessageSendListener;
import app.chat.SignalingMessageTask;
import app.chat.SoundIds;
import app.chat.ChatRoomMessageListener;
import app.chat.ImageSendListener;

import app.chat.adapter.FailedMessageUpdater;
import app.chat.adapter.PendingMessageTask;
import app.chat.adapter.TimestampTask;

import app.chat.screens.BlockedUserDb;
import app.chat.screens.SearchFragment;
import app.chat.screens.ChatRequestNotifier;
import app.chat.screens.CipherHelper;
import app.chat.screens.OnlineStatusTask;
import app.chat.screens.ChatFragment;

import app.security.KeyDecoder;

import j.a.emoji.Scaler;
import ui.panel.emoji.store.EmojiLoader;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import tech.gusavila92.websocketclient.WebSocketClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainApplication extends Application {
    /**
     * Set in onCreate so static callers elsewhere can reach the socket and the send helpers; null
     * before that.
     */
    public static MainApplication instance;
    public static Context appContext;
    public static String lastMessage = "";
    public static int lastId = -1;
    /**
     * Starts as "0" and is replaced from field 1 of the settings frame; it is sent in the
     * handshake, the keep-alive and sendMessageWithStatus.
     */
    public static String sessionNumber = "0";
    /**
     * Parsed from the thirteenth comma-separated value of the settings frame.
     */
    public static int userLevel;
    /**
     * True from onOpen until a close or exception callback; the ping watchdog also clears it
     * before reconnecting, and the keep-alive sends only while it is true.
     */
    public static boolean connected;
    public static int mobileCountryCode;
    public static HashMap<String, String> loadedProfileImages;
    public static String nickname = "";
    /**
     * Numeric user id from the APHID preference, 0 when unset, sent as a field in most outgoing
     * frames.
     */
    public static long aphId;
    public static String accessKey = "";
    public static EmojiLoader emojiLoader;
    public MediaPlayer mediaPlayer;
    public static File externalFilesDir;
    public WebSocketClient socketClient;
    public static int mobileNetworkCode;
    public static BlockedUserDb dbHelper;
    public static SQLiteDatabase database;
    /**
     * Time of the last pong or of the last open; the ping handler reconnects once this is more
     * than 40 seconds old.
     */
    public static Date lastPongTime;
    /**
     * Most recently created, started or resumed activity, kept current by ActivityTracker.
     */
    public static Activity currentActivity;
    /**
     * Maps the numeric id from a sessid frame to the session string that came with it; a later
     * frame for the same id replaces the session.
     */
    public static HashMap<Long, String> sessIds = new HashMap<>();
    public static JSONArray pendingArray;
    public Gson gson;
    /**
     * Only key presence is checked, with the sender id string as key; a listed sender's media and
     * text frames are still acknowledged but not fetched or shown.
     */
    public static HashMap<String, Integer> mutedUsers = new HashMap<>();
    public NotificationManager notificationManager;
    public static String CHANNEL_ID = "";
    public static String NOTIFICATION_CHANNEL_NAME = "TigiChat";
    /**
     * Built from keystore assets by initClientSsl and initTrustedSsl; they stay null if loading
     * fails.
     */
    public static SSLContext clientSslContext;
    public static SSLContext trustedSslContext;
    /**
     * Twelve server settings at keys 0 to 11, seeded with "0" in onCreate and overwritten by the
     * settings frame.
     */
    public static HashMap<Integer, String> pvalues = new HashMap<>();
    public static HashMap<Integer, String> defaultValues = new HashMap<>();
    public static boolean enabled = false;

    /**
     * Keeps reconnections, which run onOpen again, from starting a second ping loop on this
     * object.
     */
    public boolean handlerStarted = false;
    /**
     * Same guard for the keep-alive loop started by startHeartbeat.
     */
    public boolean keepAliveStarted = false;
    public static int counter = 0, lastIndex = -1, lastSequence = -1;
    private static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private static ScheduledExecutorService heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Set in onCreate before the SSL setup reads them to unlock the keystore assets.
     */
    public static String keystorePassword = "", trustStorePassword = "";
    /**
     * True by default when no preference is saved; showNotification does nothing while it is
     * false.
     */
    public static boolean localPushEnabled = false;

    /**
     * Runs once per process before any activity. Every step sits in one try block, so a failure
     * such as the database not opening skips all later steps, including the SSL setup and activity
     * tracking, with no report.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // getExternalFilesDir returns null when shared storage is unavailable, so users of
            // externalFilesDir must check for null.
            initExternalDir();
            appContext = this;
            instance = this;
            // Both passwords must be set before initClientSsl and initTrustedSsl below, which read
            // these static fields.
            keystorePassword = KeyDecoder.decode(new byte[]{});
            trustStorePassword = KeyDecoder.decode(new byte[]{});
            gson = new Gson();
            dbHelper = new BlockedUserDb(appContext);
            // The writable database is opened here, creating it if needed, and shared through the
            // static field.
            database = dbHelper.getWritableDatabase();
            loadedProfileImages = new HashMap<>();
            pendingArray = new JSONArray();
            // Seeds all twelve settings slots so readers get "0" before the server's settings
            // frame arrives.
            pvalues.put(0, "0");
            pvalues.put(1, "0");
            pvalues.put(2, "0");
            pvalues.put(3, "0");
            pvalues.put(4, "0");
            pvalues.put(5, "0");
            pvalues.put(6, "0");
            pvalues.put(7, "0");
            pvalues.put(8, "0");
            pvalues.put(9, "0");
            pvalues.put(10, "0");
            pvalues.put(11, "0");

            defaultValues.put(0, "");
            defaultValues.put(1, "");
            defaultValues.put(2, "");
            defaultValues.put(3, "");
            defaultValues.put(4, "");
            defaultValues.put(5, "");
            defaultValues.put(6, "");
            defaultValues.put(7, "");
            defaultValues.put(8, "");
            defaultValues.put(9, "");
            defaultValues.put(10, "");
            defaultValues.put(11, "");

            // The loader is static and outlives this object, so the null check builds it only once
            // per process.
            if (emojiLoader == null) {
                emojiLoader = new EmojiLoader(appContext,
                        new Scaler(AppUtils.getDensity(appContext.getResources())));
                emojiLoader.add(0);
                emojiLoader.add(1);
                emojiLoader.add(2);
                emojiLoader.add(3);
                emojiLoader.addLast(4);
            }
            // Identity must be loaded before any frame is sent, since the send helpers embed these
            // statics.
            loadPreferences();

            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

            initClientSsl(getApplicationContext());
            initTrustedSsl(getApplicationContext());
            // Registering during onCreate lets the tracker see every activity from the first one
            // on.
            registerActivityLifecycleCallbacks(new ActivityTracker());
            Locale primaryLocale = Locale.getDefault();
            int direction = TextUtils.getLayoutDirectionFromLocale(primaryLocale);
        } catch (Exception e) {
        }


    }

    /**
     * Records the foreground activity in the static currentActivity and counts started minus
     * stopped activities. Example: A starts (1), B starts (2), A stops (1), so the count stays
     * above zero while any activity is between onStart and onStop.
     */
    public static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        public int activityCount = 0;

        ActivityTracker() {
        }

        public void onActivityStarted(Activity activity) {
            try {
                currentActivity = activity;
                activityCount++;
            } catch (Exception e) {

            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // An activity that was only paused, as behind a dialog, becomes current again here
            // even though onStart does not run.
            currentActivity = activity;
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
            try {
                activityCount--;
            } catch (Exception e) {

            }
        }

        public void onActivityCreated(Activity activity, Bundle bundle) {
            currentActivity = activity;

        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }
    }

    /**
     * Loads a keystore asset with trustStorePassword and builds a TLS context whose trust managers
     * check server chains against the certificates in that store; no key managers are passed. A
     * missing asset, wrong password or unknown store type is swallowed and leaves
     * trustedSslContext unset.
     */
    public static void initTrustedSsl(Context context) {
        try {
            InputStream trustStoreStream = context.getAssets().open("");
            KeyStore trustStore = KeyStore.getInstance("");
            trustStore.load(trustStoreStream, trustStorePassword.toCharArray());

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);

            trustedSslContext = SSLContext.getInstance("TLS");
            trustedSslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
        }
    }

    /**
     * Built the same way as initTrustedSsl but from its own asset, unlocked with keystorePassword.
     * The store feeds only a TrustManagerFactory, so it supplies trust anchors and no client keys.
     */
    public static void initClientSsl(Context context) {
        try {
            InputStream keyStoreStream = context.getAssets().open("");
            KeyStore keyStore = KeyStore.getInstance("");
            keyStore.load(keyStoreStream, keystorePassword.toCharArray());

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            clientSslContext = SSLContext.getInstance("TLS");
            clientSslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
        }
    }

    /**
     * Copies the saved identity, read through ChatUtils with the given defaults, into statics. A
     * missing APHID gives 0. Call it again after those preferences change, because the send
     * helpers read only the statics.
     */
    public final void loadPreferences() {
        try {

            nickname = ChatUtils.getPrefString(this.getApplicationContext(),
                    "key_nickname", "");
            aphId = ChatUtils.getPrefLong(this.getApplicationContext(),
                    "APHID", 0L);
            accessKey = ChatUtils.getPrefString(this.getApplicationContext(),
                    "", "");
            // Only the stored string "1" enables local notifications, and the default "1" keeps
            // them on until another value is saved.
            localPushEnabled = ChatUtils
                    .getPrefString(this.getApplicationContext(), "KEY_NOTIF_LOCALPUSH", "1")
                    .equals("1");

        } catch (Exception e) {
        }
    }

    /**
     * Joins type, target, Base64 nickname, aphId, message and accessKey with underscores. The
     * nickname is URI-encoded and then Base64-encoded, and standard Base64 has no underscore, so
     * it cannot add a field. The message goes in raw, so an underscore in it adds a field for any
     * reader that splits on underscores, as onTextReceived does. Example: type "a", target "7" and
     * message " " give a_7_<nick>_<aphId>_ _<accessKey>.
     */
    public void sendMessage(String type, String target, String message) {
        try {
            socketClient.send(type + "_" + target + "_"
                    + android.util.Base64.encodeToString(Uri.encode(nickname).getBytes(), Base64.NO_WRAP)
                    + "_" + String.valueOf(aphId) + "_"
                    + message + "_" + accessKey);
        } catch (Exception e) {
        }
    }

    /**
     * Variant whose fourth field is sessionNumber instead of aphId, with the message
     * Base64-encoded like the nickname and aphId last; no accessKey is appended. Because the
     * message is encoded, it may contain underscores.
     */
    public void sendMessageWithStatus(String type, String target, String message) {
        try {
            socketClient.send(type + "_" + target + "_"
                    + android.util.Base64.encodeToString(Uri.encode(nickname).getBytes(), Base64.NO_WRAP)
                    + "_" + sessionNumber + "_"
                    + android.util.Base64.encodeToString(Uri.encode(message).getBytes(), Base64.NO_WRAP)
                    + "_" + aphId);
        } catch (Exception e) {
        }
    }

    /**
     * listFiles returns null when the path is not an existing readable directory, which is taken
     * as the cue to create it. mkdir makes only the last level and its result is not checked, so a
     * missing parent leaves the folder absent with no error.
     */
    public void createAppDirectories() {
        try {
            File folder1 = new File(ChatUtils.appDir);
            File[] lists = folder1.listFiles();
            if (lists == null) {
                folder1.mkdir();
            }
            File folder2 = new File(ChatUtils.usersPathAlt);
            lists = folder2.listFiles();
            if (lists == null) {
                folder2.mkdir();
            }
            File folder3 = new File(ChatUtils.usersDir);
            lists = folder3.listFiles();
            if (lists == null) {
                folder3.mkdir();
            }

        } catch (Exception e) {
        }
    }


    /**
     * Eight-field frame: the URI- and Base64-encoded message is followed by hashValue and seqValue
     * as given, then accessKey, so those two values must not contain underscores.
     */
    public void sendPayloadMessage(String type, String target, String message, String hashValue,
                                   String seqValue) {
        try {
            socketClient.send(type + "_" + target + "_"
                    + android.util.Base64.encodeToString(Uri.encode(nickname).getBytes(), Base64.NO_WRAP)
                    + "_" + String.valueOf(aphId) + "_"
                    + android.util.Base64.encodeToString(Uri.encode(message).getBytes(), Base64.NO_WRAP)
                    + "_" + hashValue + "_" + seqValue + "_" + accessKey);
        } catch (Exception e) {
        }
    }

    /**
     * Same layout with the session and apher values after the message. onTextReceived calls it
     * with a single-space message and the incoming hash to acknowledge media and text frames
     * before fetching them.
     */
    public void sendStatusMessage(String type, String target, String message,
                                  String sessionValue, String apherValue) {
        try {
            socketClient.send(type + "_" + target + "_"
                    + android.util.Base64.encodeToString(Uri.encode(nickname).getBytes(), Base64.NO_WRAP)
                    + "_" + String.valueOf(aphId) + "_"
                    + android.util.Base64.encodeToString(Uri.encode(message).getBytes(), Base64.NO_WRAP)
                    + "_" + sessionValue + "_" + apherValue + "_" + accessKey);
        } catch (Exception e) {
        }
    }

    /**
     * Identical to sendStatusMessage except for a trailing "_1", which makes the frame one field
     * longer.
     */
    public void sendMessageWithFlag(String type, String target, String message,
                                    String sessionValue, String apherValue) {
        try {
            socketClient.send(type + "_" + target + "_"
                    + android.util.Base64.encodeToString(Uri.encode(nickname).getBytes(), Base64.NO_WRAP)
                    + "_" + String.valueOf(aphId) + "_"
                    + android.util.Base64.encodeToString(Uri.encode(message).getBytes(), Base64.NO_WRAP)
                    + "_" + sessionValue + "_" + apherValue + "_" + accessKey + "_1");
        } catch (Exception e) {
        }

    }

    /**
     * Called first in onCreate so the directory is known before anything else runs.
     */
    public void initExternalDir() {
        externalFilesDir = this.getExternalFilesDir(null);
    }

    /**
     * Builds a new client for the fixed wss URI and connects it, replacing any previous
     * socketClient; the ping watchdog calls this again after closing a stale client. The anonymous
     * callbacks share this object's fields, so handlerStarted and keepAliveStarted persist across
     * reconnections.
     */
    public void connectSocket() {
        String ap = "wss://messaging.example:440";
        URI uri = null;
        try {
            uri = new URI(ap);
        } catch (URISyntaxException e) {
            // An unparsable URI leaves socketClient as it was, and nothing connects.
            return;
        }

        socketClient = new WebSocketClient(uri) {
            @Override
            public void onOpen() {
                // The pong time is reset here so the watchdog measures from this open rather than
                // from a pong of an earlier connection.
                connected = true;
                lastPongTime = new Date();
                if (!handlerStarted) {
                    handlerStarted = true;
                    // Starts the self-rescheduling ping loop once for this object; later opens
                    // skip this block.
                    pingHandler.removeMessages(0);
                    pingHandler.sendEmptyMessage(2);
                }
                String session = sessionNumber;
                // Announce the session together with an encrypted handshake token and its IV
                try {
                    // A new IV is made for each handshake and sent as the last field, next to the
                    // token it was used for.
                    String iv = CipherHelper.randomHex(16);
                    String key = ChatUtils.getPrefString(getApplicationContext(), "USKkey", "");
                    String token = new CipherHelper().transform("hello world", key, iv);
                    // Handshake fields: session, Base64 nickname, aphId, a single-space field,
                    // accessKey, token and IV. Any exception while building or sending it is
                    // swallowed, which leaves the connection open with no handshake sent.
                    socketClient.send("" + session + "_"
                            + Base64.encodeToString(Uri.encode(nickname).getBytes(), Base64.NO_WRAP) + "_"
                            + String.valueOf(aphId) + "_ _" + accessKey + "_" + token + "_" + iv);
                } catch (Exception e) {
                }
            }

            // Frames holding the "_tosessionid_" marker are JSON call signaling. Other frames are
            // split on underscores: field 0 is the type, field 1 the sender session and field 2
            // the Base64 sender name. Any exception, such as an index past the end of a short
            // frame, drops the rest of the frame silently, even after earlier side effects such as
            // an acknowledgement.
            @Override
            public void onTextReceived(String message) {

                String type;
                String arr[];
                try {

                    // The marker is the key that sendJsonWithSession appends, so such JSON is
                    // handled whole here instead of being split; with no open call screen it is
                    // dropped.
                    if (message.contains("_tosessionid_")) {
                        if (NewCallActivity.getInstance() != null) {
                            // Every quoted "answer" or "offer" string in the JSON is uppercased
                            // before parsing, wherever it appears.
                            String signal = message.replaceAll("\"answer\"", "\"ANSWER\"");
                            signal = signal.replaceAll("\"offer\"", "\"OFFER\"");

                            JSONObject jsonObj = gson.fromJson(signal, JSONObject.class);
                            JsonObject signalJson = gson.fromJson(signal, JsonObject.class);
                            if (signalJson.has("type")) {
                            }
                            if (signalJson.has("serverUrl")) {
                            }
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            // Posted to the main looper so SignalingMessageTask runs on the UI
                            // thread, not on the thread that delivers socket frames.
                            mainHandler.post(new SignalingMessageTask(MainApplication.this, signalJson));
                        }
                    } else {
                        arr = message.split("_");
                        type = arr[0];
                        String senderSession = arr[1];
                        String text = arr[2];
                        if (!type.equals("") && !type.equals("")) {
                            if (type.equals("sessid")) {
                                String sessionId = arr[3];
                                // Field 3 must parse as a long; a non-numeric id throws and drops
                                // the frame before the screen refresh.
                                sessIds.put(Long.parseLong((arr[3])), arr[1]);
                                if (NewRandomChattingActivity.getInstance() != null) {
                                    NewRandomChattingActivity.getInstance().refreshOtherSession(sessionId);
                                }

                            } else if (type.equals("")) {
                                String st = arr[3];
                                // Field 3 holds a Base64 of a URI-encoded name. It is decoded and
                                // passed as the single argument to OnlineStatusTask, with a
                                // CallEndListener.
                                byte[] data2 = Base64.decode(st, Base64.NO_WRAP);
                                st = Uri.decode(new String(data2));
                                String target = st;
                                Boolean flag = false;

                                new OnlineStatusTask(
                                        getApplicationContext(),
                                        flag,
                                        new CallEndListener(MainApplication.this)
                                ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, target);
                            } else if (type.equals("join")) {
                                String apherid = arr[3];
                                // Join and leave frames need an open room screen and are ignored
                                // otherwise. Base64.DEFAULT decoding also accepts the NO_WRAP
                                // output that the send helpers produce.
                                if (ChatRoomActivity.getInstance() == null) {
                                    return;
                                }
                                byte[] data2 = Base64.decode(text, Base64.DEFAULT);
                                String st = Uri.decode(new String(data2));
                                ChatRoomActivity.getInstance().handleIncomingMessage(
                                        "UPDATE_ROOMCHAT_LEAVE_JOIN", st, "",
                                        apherid, senderSession, "join", "0");
                            } else if (type.equals("leave")) {
                                String apherid = arr[3];
                                if (ChatRoomActivity.getInstance() == null) {
                                    return;
                                }
                                byte[] data2 = Base64.decode(text, Base64.DEFAULT);
                                String st = Uri.decode(new String(data2));
                                ChatRoomActivity.getInstance().handleIncomingMessage(
                                        "UPDATE_ROOMCHAT_LEAVE_JOIN", st, "",
                                        apherid, senderSession, "leave", "0");
                            } else if (!type.startsWith("")) {
                                String apherid = arr[3];
                                String payload = arr[4];
                                if (type.equals("")) {
                                    // Field 5 is the acknowledged value, passed with the sender id
                                    // to FailedMessageUpdater.
                                    String ackValue = arr[5];
                                    new FailedMessageUpdater(getApplicationContext())
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                                    Boolean.FALSE, ackValue, apherid);
                                }
                                if (type.equals("freqchat")) {
                                    byte[] data2 = Base64.decode(text, Base64.DEFAULT);
                                    Uri.decode(new String(data2));
                                    byte[] data3 = Base64.decode(payload, Base64.NO_WRAP);
                                    Uri.decode(new String(data3)).split("_");
                                    ChatRequestNotifier.notifyRequest();
                                    return;
                                }
                                // A call request reaches the search screen only while that screen
                                // exists. Field 5 equal to "0" makes onMatchFound's last argument
                                // true; "1" makes it false.
                                if (type.equals("freqcall")) {
                                    byte[] data2 = Base64.decode(text, Base64.DEFAULT);
                                    String callerName = Uri.decode(new String(data2));
                                    byte[] data3 = Base64.decode(payload, Base64.NO_WRAP);
                                    String[] parts = Uri.decode(new String(data3)).split("_");
                                    if (parts != null && parts.length > 1) {
                                        String firstPart = parts[0];
                                        String secondPart = parts[1];
                                    }
                                    if (SearchFragment.getInstance() != null) {
                                        boolean flag = arr[5].equals("0");
                                        SearchFragment.getInstance().onMatchFound(apherid, senderSession,
                                                callerName, false, true, flag);
                                    }
                                    return;
                                }
                                if (type.equals("forchatleft")) {
                                    // Text and payload are handed over still encoded, exactly as
                                    // they arrived.
                                    new TimestampTask(getApplicationContext(), Boolean.FALSE,
                                            new EncodedChatMessageListener(MainApplication.this, text, payload, type,
                                                    senderSession, apherid))
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
                                    return;
                                }
                                // From here on, fields 4 and 2 are decoded for all remaining
                                // types; a payload that is not valid Base64 throws and drops the
                                // frame.
                                byte[] msgData = Base64.decode(payload, Base64.NO_WRAP);
                                String msg = Uri.decode(new String(msgData));
                                byte[] nameData = Base64.decode(text, Base64.DEFAULT);
                                String name = Uri.decode(new String(nameData));
                                // Typing and recording indicators go through TimestampTask with
                                // FALSE and get no acknowledgement.
                                if (type.equals("istyping") || type.equals("isrecording")) {
                                    new TimestampTask(getApplicationContext(), Boolean.FALSE,
                                            new ChatRoomMessageListener(MainApplication.this, apherid, type, name,
                                                    msg, senderSession))
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
                                    return;
                                }
                                if (type.equals("videomessage") || type.equals("voicemessage")
                                        || type.equals("imagemessage")) {
                                    byte[] fileData = Base64.decode(arr[4], Base64.NO_WRAP);
                                    String fileName = Uri.decode(new String(fileData));
                                    String hashValue = arr[5];
                                    // The acknowledgement with field 5 goes out before the mute
                                    // check, so a muted sender's message is acknowledged but not
                                    // fetched.
                                    sendStatusMessage("", senderSession, " ", hashValue, apherid);
                                    if (!mutedUsers.containsKey(apherid)) {
                                        String fileRef = arr[6];
                                        String localName;
                                        // Image names get ".jpg" appended: a decoded name "pic01"
                                        // becomes "pic01.jpg". Video and voice take their own
                                        // case.
                                        switch (type) {
                                            case "videomessage":
                                            case "voicemessage":
                                                localName = fileName + "";
                                                break;
                                            default:
                                                localName = fileName + ".jpg";
                                                break;
                                        }
                                        // Field 6, the file reference, is the task argument;
                                        // MessageSendListener gets the local name, the sender
                                        // details and the hash.
                                        new TimestampTask(getApplicationContext(), Boolean.TRUE,
                                                new MessageSendListener(MainApplication.this, localName, apherid,
                                                        senderSession, type, fileName, hashValue, name))
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                                        new String[]{fileRef});
                                    }
                                    return;
                                }
                                // Web images pass the decoded payload as the message instead of a
                                // file name.
                                if (type.equals("webimagemessage")) {
                                    String hashValue = arr[5];
                                    sendStatusMessage("", senderSession, " ", hashValue, apherid);
                                    if (!mutedUsers.containsKey(apherid)) {
                                        String fileRef = arr[6];
                                        new TimestampTask(getApplicationContext(), Boolean.TRUE,
                                                new ImageSendListener(MainApplication.this, msg, apherid, type,
                                                        name, senderSession, hashValue))
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                                        new String[]{fileRef});
                                    }
                                    return;
                                }
                                if (type.equals("chatmessage") || type.equals("stickmessage")
                                        || type.equals("staticmessage")) {
                                    // Fields 5 and 6 are both read before the acknowledgement, so
                                    // a text frame with fewer than seven fields is dropped
                                    // unacknowledged. Media frames read field 6 only after
                                    // acknowledging.
                                    String hashValue = arr[5];
                                    String fileRef = arr[6];
                                    sendStatusMessage("", senderSession, " ", hashValue, apherid);
                                    if (!mutedUsers.containsKey(apherid)) {
                                        new TimestampTask(getApplicationContext(), Boolean.TRUE,
                                                new TextSendListener(MainApplication.this, apherid, type, name,
                                                        msg, senderSession, hashValue))
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                                        new String[]{fileRef});
                                    }
                                    return;
                                }
                                // Offer requests act only when the open call screen is with this
                                // same sender id, so frames from other ids cannot trigger an
                                // offer.
                                if (type.equals("freqcallofferme") || type.equals("freqcalloffermepvt")) {
                                    if (NewCallActivity.getInstance() != null && NewCallActivity.otherId != null
                                            && NewCallActivity.otherId.equals(apherid)) {
                                        NewCallActivity.getInstance().scheduleOffer();
                                    }
                                    return;
                                }
                                if (type.equals("")) {
                                    if (!mutedUsers.containsKey(apherid)
                                            && NewRandomChattingActivity.getInstance() != null
                                            && NewRandomChattingActivity.otherId != null
                                            && NewRandomChattingActivity.otherId.equals(apherid)) {
                                        // The incoming call shows only for an unmuted sender whose
                                        // id matches the open random-chat screen; field 7 equal to
                                        // "0" sets the second argument.
                                        boolean flag = arr[7].equals("0");
                                        NewRandomChattingActivity.getInstance().showIncomingCall(false, flag);
                                    }
                                    return;
                                }
                                if (type.equals("")) {
                                    if (NewCallActivity.getInstance() != null && NewCallActivity.otherId != null
                                            && NewCallActivity.otherId.equals(apherid)) {
                                        // Hangs up the open call only when it is with this sender.
                                        NewCallActivity.getInstance().hangUp(Boolean.TRUE, Boolean.TRUE);
                                    }
                                    return;
                                }
                                if (type.equals("") && NewCallActivity.getInstance() != null
                                        && NewCallActivity.otherId != null
                                        && NewCallActivity.otherId.equals(apherid)) {
                                    boolean flag = arr[7].equals("0");
                                    NewCallActivity.getInstance().hangUp(true, flag);
                                }
                            } else {
                                // Room frames need an open room screen. Field 2 is the name, field
                                // 4 the Base64 body and field 5 an id passed through. Types other
                                // than the five listed are decoded and then ignored.
                                String apherid = arr[3];
                                if (ChatRoomActivity.getInstance() == null) {
                                    return;
                                }
                                byte[] data2 = Base64.decode(text, Base64.DEFAULT);
                                String st = Uri.decode(new String(data2));
                                byte[] dated2 = Base64.decode(arr[4], Base64.NO_WRAP);
                                String std = Uri.decode(new String(dated2));
                                String aphid = arr[5];
                                if (type.equals("rchatmessage")) {
                                    ChatRoomActivity.getInstance().handleIncomingMessage(
                                            "UPDATE_ROOMCHAT_MESSAGES", st,
                                            std, apherid, senderSession, "rchatmessage", aphid);

                                } else if (type.equals("rstickmessage")) {
                                    ChatRoomActivity.getInstance().handleIncomingMessage(
                                            "UPDATE_ROOMCHAT_MESSAGES", st,
                                            std, apherid, senderSession, "rstickmessage", aphid);

                                } else if (type.equals("rstaticmessage")) {

                                    ChatRoomActivity.getInstance().handleIncomingMessage(
                                            "UPDATE_ROOMCHAT_MESSAGES", st,
                                            std, apherid, senderSession, "rstaticmessage", aphid);

                                } else if (type.equals("rwebimagemessage")) {
                                    ChatRoomActivity.getInstance().handleIncomingMessage(
                                            "UPDATE_ROOMCHAT_MESSAGES", st,
                                            std, apherid, senderSession, "rwebimagemessage", aphid);
                                } else if (type.equals("rsoundmessage")) {
                                    ChatRoomActivity.getInstance().handleIncomingMessage(
                                            "UPDATE_ROOMCHAT_MESSAGES", st,
                                            std, apherid, senderSession, "rsoundmessage", aphid);
                                }
                            }
                        } else {
                            // Field 3 is a comma list of at least thirteen values: 0 to 11 fill
                            // pvalues and 12 becomes userLevel. A shorter list throws partway, so
                            // the slots already written keep their new values and the refreshes
                            // below are skipped.
                            String settings = arr[3];
                            if (type.equals("")) {
                                // Field 1 becomes the session number, and the keep-alive starts
                                // now that there is a session to report.
                                sessionNumber = arr[1];
                                startHeartbeat();
                            }
                            String[] values = settings.split(",");
                            pvalues.put(0, values[0]);
                            pvalues.put(1, values[1]);
                            pvalues.put(2, values[2]);
                            pvalues.put(3, values[3]);
                            pvalues.put(4, values[4]);
                            pvalues.put(5, values[5]);
                            pvalues.put(6, values[6]);
                            pvalues.put(7, values[7]);
                            pvalues.put(8, values[8]);
                            pvalues.put(9, values[9]);
                            pvalues.put(10, values[10]);
                            pvalues.put(11, values[11]);
                            userLevel = Integer.parseInt(values[12]);
                            // Each refresh has its own try, so a screen that is not open, with a
                            // null instance, does not stop the others.
                            try {
                                ChatFragment.refreshList();
                            } catch (Exception e) {
                            }
                            try {
                                MainActivity.getInstance().refreshTitle();
                            } catch (Exception e) {
                            }
                            try {
                                ChatRoomActivity.getInstance().refreshSettings();
                            } catch (Exception e) {
                            }
                            if (type.equals("")) {
                                new PendingMessageTask(getApplicationContext())
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                            }
                        }

                    }
                } catch (Exception e) {
                }
            }


            @Override
            public void onBinaryReceived(byte[] bytes) {
            }

            // Close and error only clear the flag; reconnecting is left to the client's automatic
            // reconnection set below and to the ping watchdog.
            @Override
            public void onCloseReceived() {
                connected = false;
            }

            @Override
            public void onException(Exception e) {
                connected = false;
            }

            @Override
            public void onPingReceived(byte[] bytes) {
            }

            @Override
            public void onPongReceived(byte[] bytes) {
                // Each pong refreshes the time the watchdog checks.
                lastPongTime = new Date();
            }

        };

        // Connect timeout 10 s, read timeout 60 s and automatic reconnection after 5 s, all set
        // before connect so they apply to this connection.
        socketClient.setConnectTimeout(1000 * 10);
        socketClient.setReadTimeout(1000 * 60);
        socketClient.enableAutomaticReconnection(5 * 1000);
        socketClient.connect();
    }

    /**
     * Each run checks the pong age, then pings. Example: pong at 0 s, checks at 15, 30 and 45 s;
     * at 45 s the age exceeds 40, so the client is closed and replaced. toSeconds truncates, so
     * 40,900 ms counts as 40 and does not trigger yet. The handler is built with the no-argument
     * constructor while the application object is constructed, so it uses that thread's looper.
     */
    public Handler pingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                // Reconnect when no pong has arrived for more than 40 seconds
                if (lastPongTime != null) {
                    Date now = new Date();
                    long dur = now.getTime() - lastPongTime.getTime();
                    if (TimeUnit.MILLISECONDS.toSeconds(dur) > 40) {
                        connected = false;
                        socketClient.close();
                        // connectSocket replaces socketClient, so the ping below goes to the new
                        // client. lastPongTime stays old until it opens, so if it never opens, a
                        // later check closes and replaces it again.
                        connectSocket();
                    }
                }
                if (socketClient != null) {
                    socketClient.sendPing(null);
                }
            } catch (Exception ex) {

            }
            // Rescheduled outside the try, so the loop continues after any exception.
            pingHandler.sendEmptyMessageDelayed(2, 15000);
        }
    };

    /**
     * Starts the keep-alive loop at most once for this object; later calls do nothing.
     */
    public final void startHeartbeat() {
        try {
            if (!keepAliveStarted) {
                keepAliveStarted = true;
                heartbeatHandler.removeMessages(0);
                heartbeatHandler.sendEmptyMessage(3);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Every 120 seconds sends a single-space frame addressed to the app's own session, but only
     * while connected. The loop keeps rescheduling while disconnected, so sending resumes by
     * itself after a reconnect.
     */
    public Handler heartbeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (socketClient != null && connected) {
                    MainApplication.this.sendMessage("", sessionNumber, " ");
                }

                heartbeatHandler.sendEmptyMessageDelayed(3, 1000 * 120);
            } catch (Exception ex) {

            }
        }
    };

    /**
     * Serialises the object and splices in a "_tosessionid_" key by dropping the last character,
     * the closing brace for an object, and appending the key and target. Example: {"type":"OFFER"}
     * with target 12 becomes {"type":"OFFER" ,  "_tosessionid_":"12"}. The target is inserted
     * without JSON escaping, so it must not contain quotes.
     */
    public void sendJsonWithSession(Object o, String target) {
        String msg = gson.toJson(o);
        if (msg != null) {
            try {
                msg = msg.trim();
                if (msg.length() > 0) {
                    msg = msg.substring(0, msg.length() - 1) + " ,  \"_tosessionid_\":\""
                            + target + "\"}";
                }
            } catch (Exception e) {
            }
        }
        // Unlike the other send helpers, this send is outside any try, so a missing socketClient
        // throws to the caller.
        socketClient.send(msg);
    }

    /**
     * Looks up a static int field named name on SoundIds by reflection and plays that resource. An
     * unknown name throws inside and the outer catch swallows it, so nothing plays. While a sound
     * is still playing, the request is ignored, not queued or overlapped.
     */
    public void playSound(String name) {
        try {
            int resourceId;
            try {
                Field testId = SoundIds.class.getDeclaredField(name);
                // getInt ignores its argument for a static field, so passing the Field object
                // itself works.
                resourceId = testId.getInt(testId);
            } catch (Exception e) {
                throw new RuntimeException("####### No resource ID found for: "
                        + name + " / " + SoundIds.class, e);
            }
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    return;
                }
                mediaPlayer = MediaPlayer.create(this, resourceId);
            } else {
                mediaPlayer = MediaPlayer.create(this, resourceId);
            }
            mediaPlayer.start();
        } catch (Exception e) {
        }

    }

    /**
     * Posts a notification for a direct message while local push is enabled. A tap opens
     * NewRandomChattingActivity on a fresh task, with its declared parent activities beneath it,
     * in the way TaskStackBuilder does. fromId must parse as an int and doubles as the
     * notification id, so a newer message from the same sender replaces the older notification. A
     * non-numeric id throws, and nothing is shown.
     */
    public void showNotification(String name, String fromId, String chatText, String sessid) {
        try {
            if (localPushEnabled) {
                if (notificationManager == null) {
                    // The manager and channel are created lazily on first use.
                    createNotificationChannel();
                }
                int nId = Integer.valueOf(fromId);
                Intent resultIntent = new Intent(getApplicationContext(), NewRandomChattingActivity.class);
                resultIntent.putExtra("other_id", fromId);
                resultIntent.putExtra("other_name", name);
                resultIntent.putExtra("other_sessid", sessid);
                Intent actionIntent = new Intent(this, NewRandomChattingActivity.class);
                actionIntent.putExtra("other_id", fromId);
                actionIntent.putExtra("other_name", name);
                actionIntent.putExtra("other_sessid", sessid);
                actionIntent.putExtra("FROM_PUSH", "1");
                ArrayList<Intent> backStack = new ArrayList();
                ComponentName parent = actionIntent.getComponent();
                if (parent == null) {
                    parent = actionIntent.resolveActivity(getPackageManager());
                }
                if (parent != null) {
                    // Each parent is inserted at the same starting index, pushing earlier entries
                    // right, so the root ancestor ends up first. Example: Chat has parent Main and
                    // Main has none, which gives [Main], then [Main, Chat] once the action intent
                    // is added below.
                    int index = backStack.size();
                    while (true) {
                        try {
                            Intent next = NavUtils.getParentActivityIntent(this, parent);
                            if (next == null) {
                                break;
                            }
                            backStack.add(index, next);
                            parent = next.getComponent();
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.e(
                                    "TaskStackBuilder",
                                    "Bad ComponentName while traversing activity parent metadata");
                            throw new IllegalArgumentException(e);
                        }
                    }
                }
                backStack.add(actionIntent);
                if (backStack.isEmpty()) {
                    throw new IllegalStateException(
                            "No intents added to TaskStackBuilder; cannot getPendingIntent");
                }
                Intent[] intents = backStack.toArray(new Intent[backStack.size()]);
                // Only the first intent gets the new-task flags, clearing any existing task so the
                // stack starts fresh from its root.
                intents[0] = new Intent(intents[0]).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras, so tapping an older notification opens the sender of the latest one.
                PendingIntent rejectPendingIntent = PendingIntent.getActivities(this, 1,
                        intents, PendingIntent.FLAG_UPDATE_CURRENT, null);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(
                        getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                mBuilder.setSmallIcon(R.mipmap.push_icon);
                mBuilder.setContentTitle(name);
                mBuilder.setContentText(chatText);
                mBuilder.setAutoCancel(true);
                mBuilder.setSound(soundUri);
                mBuilder.setContentIntent(rejectPendingIntent);
                notificationManager.notify(nId, mBuilder.build());
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Fetches the notification manager and, on Android 8.0 and later where channels are required,
     * registers the channel under CHANNEL_ID with NOTIFICATION_CHANNEL_NAME at default importance.
     */
    public void createNotificationChannel() {
        {
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel =
                        new NotificationChannel(CHANNEL_ID, NOTIFICATION_CHANNEL_NAME,
                                NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }
}
