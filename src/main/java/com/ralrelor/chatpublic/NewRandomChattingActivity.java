/*
 * onCreate reads the peer from the intent, starts MessageLoadTask for the stored history and loads
 * an interstitial ad; the list adapter is installed only once the history arrives. Every own
 * message goes through send, which first gets a time pair from TimestampTask, then adds and stores
 * the row and either emits a socket frame or starts MultipartUploadTask. Typing, recording and
 * leaving are reported to the peer through sendStatus. activeInstance follows the most recently
 * created or resumed screen, and otherId the most recently created one.
 */
package com.ralrelor.chatpublic;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.chat.AdapterSetupRunnable;
import app.chat.AnimationEndListener;
import app.chat.ChatStatusUpdateTask;
import app.chat.ChatUtils;
import app.chat.InterstitialAdCallback;
import app.chat.StickerMessageCallback;
import app.chat.adapter.ChatAdapter;
import app.chat.adapter.ChatMessageItem;
import app.chat.adapter.ChatRowItem;
import app.chat.adapter.CompressionCallback;
import app.chat.adapter.ImageCompressor;
import app.chat.adapter.MultipartUploadTask;
import app.chat.adapter.TimestampCallback;
import app.chat.adapter.TimestampTask;
import app.chat.adapter.UploadListener;
import app.chat.screens.BlockedUserDb;
import app.chat.screens.SubmitPairTask;
import app.chat.screens.UnblockCallback;
import app.util.AppUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralrelor.chatpublic.chathelpers.MyEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One-to-one chat with otherId: stored history, own texts, stickers and media, and the peer's
 * events routed here by MainApplication. activeInstance is the open screen, null when none is.
 */
public class NewRandomChattingActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnTouchListener, DialogInterface.OnClickListener, CompressionCallback {
    /**
     * Set in onCreate and onResume, and cleared in onDestroy only if it still points here, so
     * destroying an older screen never clears a newer one.
     */
    public static NewRandomChattingActivity activeInstance;
    /**
     * Static and overwritten by every new screen. MessageLoadTask, the block callback and the
     * message code read it and parse it with Long.parseLong, so it must hold a numeric id.
     */
    public static String otherId;
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * reportKey is "KEY_REPORTED_" followed by otherId; voiceName names the current recording's
     * file and stays set after the recording ends.
     */
    public String otherName, otherSessionId, reportKey, dialogTitle, voiceName;
    public ActionBar actionBar;
    /**
     * Released in onDestroy.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Non-null only while a recording runs; onTouch uses this to ignore release events when
     * nothing is recording.
     */
    public MediaRecorder recorder;
    public int pendingIndex = -1;
    /**
     * isReady controls whether onResume sends a picked sticker; typing is the last typing state
     * reported to the peer.
     */
    public boolean isReady = true, typing;
    public View voiceFooter, recycleBin;
    public MyEditText inputField;
    public ListView chatListView;
    public ChatAdapter chatAdapter;
    /**
     * Backing list for chatAdapter: stored history is inserted at the front, while own and
     * incoming rows are appended.
     */
    public List<ChatRowItem> messages = new ArrayList<>();
    /**
     * Null until InterstitialLoadCallback receives an ad; onBackPressed shows one only after that.
     */
    public InterstitialAd interstitialAd;

    public static NewRandomChattingActivity getInstance() {
        return activeInstance;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_random_chatting);
        activeInstance = this;
        otherId = getIntent().getStringExtra("other_id");
        otherName = getIntent().getStringExtra("other_name");
        otherSessionId = getIntent().getStringExtra("other_sessid");
        // Replaces the intent's session id with the one MainApplication.sessIds holds for this
        // peer, if there is one; the id check always passes here because otherId was just set from
        // the same value.
        refreshOtherSession(otherId);
        reportKey = "KEY_REPORTED_" + otherId;
        dialogTitle = otherName;
        actionBar = getSupportActionBar();
        actionBar.setTitle(otherName);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Opened from a notification in a fresh process: no screen has connected the socket yet.
        if ("1".equals(getIntent().getStringExtra("FROM_PUSH")) && MainApplication.instance.socketClient == null)
            MainApplication.instance.connectSocket();
        chatListView = findViewById(R.id.messagesContainer);
        inputField = findViewById(R.id.messageEdit);
        voiceFooter = findViewById(R.id.voice_footer);
        recycleBin = findViewById(R.id.recycle_bin);
        // All four buttons share onClick(View); the send button takes the branch reached when the
        // id is none of the other three.
        for (int id : new int[]{R.id.chatSendButton, R.id.btn_sticker, R.id.btn_image, R.id.btn_video})
            findViewById(id).setOnClickListener(this);
        // A touch listener rather than a click listener, because a recording runs from press to
        // release.
        findViewById(R.id.sendvoicebutton).setOnTouchListener(this);
        inputField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The peer's subtitle follows only the changes between empty and non-empty input.
                if (typing != s.toString().trim().length() > 0) {
                    // Typing "h" sends istyping 1, further letters send nothing, and clearing the
                    // field sends 0; spaces alone count as empty because of trim.
                    typing = !typing;
                    sendStatus("istyping", typing ? "1" : "0");
                }
            }
        });
        // History loads off the UI thread, and chatAdapter stays null until this task finishes.
        new MessageLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The ad arrives later through InterstitialLoadCallback; until then, leaving the screen
        // shows none.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(),
                new InterstitialLoadCallback(this));
    }

    /**
     * Takes over what MapsActivity left in MainApplication (1 = text for the input, 2 = image Uri
     * to send) and a sticker picked in gridviewActivity (lastSequence 0).
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set again because a chat screen created after this one may have taken activeInstance.
        activeInstance = this;
        if (MainApplication.lastId > 0) {
            String value = MainApplication.lastMessage;
            // lastId 1 puts the text into the input for editing; any other positive id treats the
            // value as an image Uri and sends it.
            if (MainApplication.lastId == 1) inputField.setText(value);
            else sendImage(value);
            // Both are reset so the value is used only once, even if the screen resumes again.
            MainApplication.lastId = -1;
            MainApplication.lastMessage = "";
        }
        if (MainApplication.lastSequence == 0) {
            // Once a timestamp arrives, the sticker is sent as "gif" plus lastIndex plus ".html",
            // so lastIndex 3 gives "gif3.html".
            if (isReady)
                new TimestampTask(this, Boolean.FALSE, new StickerMessageCallback(this, "gif" + MainApplication.lastIndex + ".html"))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            // Reset even when isReady is false, so a sticker picked then is dropped rather than
            // sent later.
            MainApplication.lastSequence = -1;
        }
    }

    @Override
    public void onBackPressed() {
        // The peer is told the chat was left, with a single space as the value, before the screen
        // closes.
        sendStatus("forchatleft", " ");
        // The ad is shown only if one has loaded; otherwise the screen just closes.
        if (interstitialAd != null) interstitialAd.show(this);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (activeInstance == this) activeInstance = null;
        // Frees the player's resources; it must not be used after this.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 and 2 are the ones onOptionsItemSelected matches.
        menu.add(0, 1, 0, R.string.key_report_abuse);
        menu.add(0, 2, 0, R.string.key_block);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation reuses onBackPressed, so it also reports leaving and shows the ad. Items 1
        // and 2 open a confirmation whose positive button uses ReportCallback for a report and
        // this activity for a block.
        if (id == android.R.id.home) onBackPressed();
        else if (id == 1 || id == 2)
            new AlertDialog.Builder(this).setTitle(dialogTitle)
                    .setMessage(id == 1 ? R.string.key_ask_report_abuse : R.string.key_ask_block)
                    .setPositiveButton(id == 1 ? R.string.key_report_abuse : R.string.key_block,
                            id == 1 ? new ReportCallback(this) : this)
                    .setNegativeButton(R.string.btn_cancel, null).show();
        // Returns true for every item, so none is passed on to the superclass.
        return true;
    }

    /**
     * The block confirmation: the server records the pair, then the user is muted locally and the
     * chat closes.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked: only the block dialog's positive button gets this listener, since
        // its negative button has none. otherId and "1" go to SubmitPairTask.
        new SubmitPairTask(this, new UnblockCallback() {
            public void onSuccess() {
                // The user is blocked locally only after the server confirms, so a failed request
                // blocks nothing and the chat stays open.
                new BlockedUserDb(NewRandomChattingActivity.this).blockUser(otherId);
                finish();
            }

            public void onFailure() {
                // On failure the chat stays open, and the user can retry from the menu.
                Toast.makeText(NewRandomChattingActivity.this, R.string.msg_check_int, Toast.LENGTH_SHORT).show();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, otherId, "1");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Started without a result; the pick is read back from MainApplication in onResume.
        // Request code 11 means image and 13 means video, matched in onActivityResult.
        if (id == R.id.btn_sticker) startActivity(new Intent(this, gridviewActivity.class).putExtra("typee", 0));
        else if (id == R.id.btn_image || id == R.id.btn_video)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(id == R.id.btn_image ? "image/*" : "video/*"),
                    id == R.id.btn_image ? 11 : 13);
        else if (inputField.getText().toString().trim().length() > 0) {
            send("chatmessage", inputField.getText().toString());
            // Clearing the field also fires the watcher, which reports istyping 0.
            inputField.setText("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data does nothing.
        if (resultCode != RESULT_OK || data == null) return;
        // Images are compressed before sending; see sendImage.
        if (requestCode == 11) sendImage(data.getData().toString());
        else if (requestCode == 13) try {
            // The copy always gets the .mp4 extension, whatever format was picked.
            String name = AppUtils.randomShortId() + ".mp4";
            // Copied into the sent folder first because send and the upload find the file there by
            // name. Any failure drops the video without notice.
            ChatUtils.copyStreamToFile(getContentResolver().openInputStream(data.getData()),
                    new File(ChatUtils.buildSentMediaPath(null, name, "videomessage")));
            send("videomessage", name);
        } catch (Exception e) {
        }
    }

    /**
     * Hold the voice button to record; releasing over the recycle bin drops the recording.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        try {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // Without the microphone permission, the press only requests it with code 124 and
                // records nothing; the user must press again after granting.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 124);
                    return true;
                }
                // A new random name for each press, so recordings never overwrite each other.
                voiceName = AppUtils.randomShortId() + ".m4a";
                recorder = new MediaRecorder();
                // MediaRecorder needs this order: audio source, then output format, then encoder
                // and output file, then prepare before start.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(ChatUtils.buildSentMediaPath(null, voiceName, "voicemessage"));
                recorder.prepare();
                recorder.start();
                voiceFooter.setVisibility(View.VISIBLE);
                recycleBin.setVisibility(View.VISIBLE);
                sendStatus("isrecording", "1");
            } else if (recorder != null && (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)) {
                int[] bin = new int[2];
                recycleBin.getLocationOnScreen(bin);
                // A recording is kept only when released to the right of the bin's right edge.
                // With the bin at x 20 and width 100, a release at raw x 150 is kept and one at 80
                // is dropped; a cancel always drops it.
                boolean keep = e.getAction() == MotionEvent.ACTION_UP && e.getRawX() > bin[0] + recycleBin.getWidth();
                MediaRecorder r = recorder;
                // Cleared before stop so a later release or cancel cannot reach this branch again,
                // even if stop throws.
                recorder = null;
                try {
                    r.stop();
                } catch (Exception ex) {
                    // stop throws when no valid audio was recorded, e.g. after a very short press,
                    // so that file is discarded.
                    keep = false;
                }
                // Released in every case, including after a failed stop.
                r.release();
                sendStatus("isrecording", "0");
                AlphaAnimation fade = new AlphaAnimation(1f, 0f);
                fade.setDuration(300);
                fade.setAnimationListener(new AnimationEndListener(this));
                voiceFooter.startAnimation(fade);
                // A kept file goes out through send; a dropped one is deleted from the sent
                // folder.
                if (keep) send("voicemessage", voiceName);
                else new File(ChatUtils.buildSentMediaPath(null, voiceName, "voicemessage")).delete();
            }
        } catch (Exception ex) {
        }
        // Always true so the button consumes the whole gesture; returning false on the press would
        // stop later release events from arriving here.
        return true;
    }

    public void sendStatus(String type, String value) {
        // Each status frame gets a fresh random id and is addressed to the peer's session and id.
        MainApplication.instance.sendStatusMessage(type, otherSessionId, value, AppUtils.randomShortId(), otherId);
    }

    public void sendImage(String uri) {
        String name = AppUtils.randomShortId() + ".jpg";
        // The image is compressed into the sent folder with 1000 and 1000 as its size arguments;
        // the result comes back through onCompressed, which sends it.
        new ImageCompressor(this).compressImage(uri, name, ChatUtils.buildSentMediaPath(null, name, "imagemessage"), 1000, 1000, this);
    }

    @Override
    public void onCompressed(String tag) {
        send("imagemessage", tag);
    }

    /**
     * Adds an own message (text, or the name of a file under the sent folder) and stores it. A text
     * goes out as a socket frame; a file is uploaded first and MultipartUploadTask then sends the
     * frame naming it.
     */
    public void send(final String type, final String text) {
        // Nothing is shown or sent until the timestamp arrives. onFailure is empty, so if the
        // timestamp request fails the message is silently dropped.
        new TimestampTask(this, Boolean.FALSE, new TimestampCallback() {
            public void onSuccess(ArrayList<String> t) {
                try {
                    // Every type except chatmessage is a file in the sent folder.
                    boolean media = !type.equals("chatmessage");
                    // A media row gets a random guid that also goes into the upload's file name; a
                    // text row uses "0".
                    String guid = media ? UUID.randomUUID().toString() : "0";
                    // t.get(1) goes where addIncomingMessage passes the short time and t.get(0)
                    // where it passes the full one. Media rows start with ChatUtils.flagOn and
                    // texts with statusSent.
                    ChatMessageItem m = new ChatMessageItem(NewRandomChattingActivity.this, AppUtils.randomShortId(), text, t.get(1),
                            false, t.get(0), type, String.valueOf(MainApplication.aphId), otherSessionId, "0", "0",
                            media ? ChatUtils.flagOn : ChatUtils.statusSent, guid, Long.parseLong(otherId), otherSessionId);
                    // Added and stored before anything is transmitted, so the row shows at once
                    // whatever happens to the transmission.
                    addMessageToList(m, otherSessionId);
                    // A text frame reuses the row's messageId, so the frame and the stored row
                    // share one id. A file goes to MultipartUploadTask with its sent-folder path
                    // and a form header whose file name joins otherId, aphId, the extension, guid,
                    // accessKey and aphId with underscores; "a1.jpg" gives the extension "jpg",
                    // and a name without a dot is used whole.
                    if (!media)
                        MainApplication.instance.sendStatusMessage(type, otherSessionId, text, m.messageId, otherId);
                    else
                        new MultipartUploadTask(type, guid, getApplicationContext(), otherId, m.messageId, m, otherSessionId,
                                new UploadListener(m, type)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                ChatUtils.buildSentMediaPath(null, text, type), "https://upload.example:442/PC/IMGUPDS/",
                                String.format("Content-Disposition: form-data; name=\"userfile\"; filename=\"%s_%s_%s_%s_%s_%s\"\r\n",
                                        otherId, MainApplication.aphId, text.substring(text.lastIndexOf('.') + 1), guid,
                                        MainApplication.accessKey, MainApplication.aphId));
                } catch (Exception e) {
                }
            }

            public void onFailure() {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Shows the row and stores it for otherId (outgoing rows also join the resend list there).
     */
    public void addMessageToList(ChatMessageItem item, String sessionId) {
        // chatAdapter is null until MessageLoadTask finishes; rows added earlier still appear
        // because they stay in messages.
        messages.add(item);
        if (chatAdapter != null) chatAdapter.notifyDataSetChanged();
        // Stored through ChatUtils on every add, so both own rows and the peer's rows persist.
        ChatUtils.sendMessageInBackground(getApplicationContext(), item.messageId, item.messageText, item.timeText, item.incoming,
                item.messageDate, item.messageType, String.valueOf(MainApplication.aphId), "0", "0", item.deliveryStatus, item.guid,
                Long.parseLong(otherId), sessionId, otherName, "", "", 0, true);
    }

    public void postChatAction(String type, String name, String message, String peerId, String timeFull, String timeShort) {
        // runOnUiThread runs the update at once on the UI thread and posts it otherwise, so this
        // method can be called from any thread.
        runOnUiThread(new ChatStatusUpdateTask(this, peerId, type, message, name, timeShort, timeFull));
    }

    /**
     * An incoming file or shared image that is already on this device.
     */
    public void addIncomingMessage(String path, String type, String sessionId, String timeFull, String timeShort) {
        // The incoming flag is true and the row gets a fresh random id; it is stored the same way
        // as an own row.
        addMessageToList(new ChatMessageItem(this, AppUtils.randomShortId(), path, timeShort, true, timeFull, type, otherId,
                String.valueOf(MainApplication.aphId), "0", "0", "0", "0", Long.parseLong(otherId), sessionId), sessionId);
    }

    public void addReceivedMedia(String type, String fileName, String partnerId, String timeFull, String timeShort) {
        // The row is stored under this screen's otherSessionId.
        addIncomingMessage(fileName, type, otherSessionId, timeFull, timeShort);
    }

    public void refreshOtherSession(String id) {
        // Nothing changes for another peer's id or when no session is stored, so the previous
        // value stays.
        if (id.equals(otherId) && MainApplication.sessIds.containsKey(Long.valueOf(id)))
            otherSessionId = MainApplication.sessIds.get(Long.valueOf(id));
    }

    /**
     * The peer starts a private call: opens the call screen, waiting for this user to accept.
     */
    public void showIncomingCall(boolean initCall, boolean fromWho) {
        // KEY_IS_PVT is always true here; initCall and fromWho are passed through unchanged.
        startActivity(new Intent(this, NewCallActivity.class).putExtra("other_id", otherId).putExtra("other_name", otherName)
                .putExtra("other_sessid", otherSessionId).putExtra("initcall", initCall).putExtra("KEY_IS_PVT", true)
                .putExtra("fromwho", fromWho));
    }

    /**
     * Guid and sent-folder path of an own message in the list, for a retried upload.
     */
    public HashMap<String, String> findSentMediaEntry(String messageId) {
        // A linear scan over every row; each row is cast to ChatMessageItem, which is the only
        // type this class adds.
        for (ChatRowItem row : messages) {
            ChatMessageItem m = (ChatMessageItem) row;
            if (m.messageId.equals(messageId)) {
                HashMap<String, String> entry = new HashMap<>();
                entry.put("guid", m.guid);
                // Built the same way as in send, so the path matches the uploaded file.
                entry.put("path", ChatUtils.buildSentMediaPath(null, m.messageText, m.messageType));
                return entry;
            }
        }
        // null when no row has that id.
        return null;
    }

    /**
     * Type of the dialog listeners of the report result; ReportCallback is
     * one.
     */
    public interface ChatDialogTask {
    }

    /**
     * Reads the newest stored messages with otherId, oldest first, puts them before any row added
     * meanwhile and installs the adapter.
     */
    public static class MessageLoadTask extends AsyncTask<Object, Void, ArrayList<ChatRowItem>> {
        public final NewRandomChattingActivity activity;

        public MessageLoadTask(NewRandomChattingActivity activity) {
            this.activity = activity;
        }

        @Override
        public ArrayList<ChatRowItem> doInBackground(Object... params) {
            ArrayList<ChatRowItem> rows = new ArrayList<>();
            try {
                // Uses the static otherId rather than a field of the activity, with a limit of 100
                // rows.
                Cursor c = new BlockedUserDb(activity).getRecentMessages(otherId, 100);
                // Every column is read as text; a row counts as incoming only for the exact string
                // "true".
                while (c.moveToNext())
                    rows.add(new ChatMessageItem(activity, col(c, "MESSAGE_ID"), col(c, "MESSAGE_TEXT"), col(c, "MESSAGE_DATE_TIME"),
                            "true".equals(col(c, "MESSAGE_ISINCOMING")), col(c, "MESSAGE_DATE"), col(c, "MESSAGE_TYPE"), otherId,
                            String.valueOf(MainApplication.aphId), col(c, "IS_EDITED"), col(c, "IS_DELETED"),
                            col(c, "MESSAGE_ISDELIVERED"), col(c, "MESSAGE_GUID"), Long.parseLong(otherId), activity.otherSessionId));
                c.close();
            } catch (Exception e) {
            }
            // Rows read before a failure are still returned.
            return rows;
        }

        public static String col(Cursor c, String name) {
            // getColumnIndex gives -1 for a missing column, so getString throws and the load stops
            // there.
            return c.getString(c.getColumnIndex(name));
        }

        @Override
        public void onPostExecute(ArrayList<ChatRowItem> rows) {
            // Inserted at index 0 so rows added while the history loaded stay after it.
            activity.messages.addAll(0, rows);
            // Posted to the list view so the adapter is set up on the UI thread after pending view
            // work.
            activity.chatListView.post(new AdapterSetupRunnable(this));
        }
    }

    /**
     * Only onAdLoaded is overridden, so a failed load leaves interstitialAd null.
     */
    public static class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        public final NewRandomChattingActivity activity;

        public InterstitialLoadCallback(NewRandomChattingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            // Stored on the activity so onBackPressed can show it.
            activity.interstitialAd = ad;
            ad.setFullScreenContentCallback(new InterstitialAdCallback(this));
        }
    }
}
