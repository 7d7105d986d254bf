/*
 * Runs one public chat room screen. On creation it sends a join for the room, builds the emoji
 * input panel and the message list, and reads the local sender id from preferences; on destroy it
 * sends a leave. Outgoing text, stickers, sounds and web images first fetch a time stamp through
 * TimestampTask and are then handed to a send callback or to MainApplication. Stickers and sounds
 * picked on another screen come back through MainApplication's last* fields and are posted in
 * onResume. Incoming room events reach handleIncomingMessage, are kept only for this room and for
 * other sessions, and end in addMessage or addJoinLeaveMessage. Both of those record a
 * ChatMessageParser in messageItems and queue the display item on the main thread through
 * postMessage.
 */
package com.ralrelor.chatpublic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.view.inputmethod.InputContentInfoCompat;
import app.util.AppUtils;

import app.chat.ChatMessageAddTask;
import app.chat.ChatSendCallback;
import app.chat.StickerSendCallback;
import app.chat.WebImageSendCallback;
import app.chat.adapter.TimestampCallback;
import app.chat.adapter.TimestampTask;
import app.chat.message.ChatAdapter;
import app.chat.message.ChatItem;
import app.chat.message.ChatMessageItem;
import app.chat.message.ChatMessageParser;

import j.a.emoji.EmojiPanelController;

import ui.support.activity.setup.ActivityPreparer;

import com.ralrelor.chatpublic.chathelpers.MyEditText;
import com.ralrelor.chatpublic.helpers.ClickEffectImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public class ChatRoomActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Set in onCreate and again on every onResume, and cleared in onDestroy only while it still
     * points at that screen, so getInstance returns the most recently created or resumed room
     * screen, or null.
     */
    public static ChatRoomActivity instance;
    public ClickEffectImageView sendButton;
    public ImageButton voiceButton;
    /**
     * Server id of the current room, taken from the "roomserverid" extra. Outgoing messages are
     * addressed to it, and incoming events are kept only when their room id equals it. Because it
     * is static, a second room screen overwrites it.
     */
    public static String roomServerId;
    /**
     * The local user's id, read from the "APHID" preference in onCreate (-1 when absent). It is
     * sent as the sender of every outgoing message built here.
     */
    public static long senderId;
    /**
     * Set in onCreate; emoji stickers are sent only while it is true.
     */
    public boolean joined;
    public boolean ready;
    /**
     * Zero-based room index from the "roomnumber" extra. It keys the online-user count in
     * updateTitle, and the join and leave messages send it plus one.
     */
    public int roomNumber;

    /**
     * Lowercase words to mask, copied from AppUtils.getFilteredWords() in onCreate; only the keys
     * are looked at.
     */
    public HashMap<String, String> filteredWords;

    public HashMap<String, ChatItem> messagesById;
    /**
     * Single-thread scheduled executors, created once in the static block and shared by every
     * instance of the screen.
     */
    public static final ScheduledExecutorService workerExecutor;
    public static final ScheduledExecutorService timerExecutor;

    /**
     * Bound to the looper of the thread that constructs the activity; onClick and refreshSettings
     * post their work through it.
     */
    public Handler uiHandler;

    public ChatAdapter messageAdapter;
    public ListView messagesList;
    /**
     * Parsed form of every message this screen adds, appended alongside each item that is posted
     * for display.
     */
    public List<ChatMessageParser> messageItems;
    public EmojiPanelController chatInputView;
    public FrameLayout rootFrameLayout;



    /**
     * Masks each space-separated word whose lowercase, trimmed form is a key of filteredWords,
     * then sends the result to the room as an "rchatmessage". For "Hi BadWord" with "badword"
     * listed, the text sent is "Hi ***". Splitting on single spaces keeps empty tokens, so joining
     * the words again restores the original spacing.
     */
    public void sendFilteredMessage(String strWord) {
        try {
            String[] words = strWord.split(" ");
            String modifiedWord;
            if (words != null && words.length > 0) {
                for (int i = 0; i < words.length; i++) {
                    String word = words[i].toLowerCase().trim();
                    if (filteredWords.containsKey(word)) {
                        words[i] = "***";
                    }
                }
                modifiedWord = TextUtils.join(" ", words);
            } else {
                modifiedWord = strWord;
            }
            // strWord changes only after filtering finishes, so if anything throws first the text
            // is sent unmasked.
            strWord = modifiedWord;
        } catch (Exception e) {
        }
        try {
            MainApplication.instance.sendMessageWithStatus("rchatmessage", roomServerId, strWord);
        } catch (Exception e) {
        }
    }

    /**
     * The voice button opens gridviewActivity with "typee" set to 1, and the send button sends the
     * typed text. Any other view does nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.chatSendButton) {
            if (id == R.id.sendvoicebutton) {
                Intent intent = new Intent(this, gridviewActivity.class);
                intent.putExtra("typee", 1);
                startActivity(intent);
            }
        } else {
            // The edit text is read inside the posted task. Blank or whitespace-only text is
            // dropped, and nothing is sent while MainApplication reports no connection.
            uiHandler.post(new Runnable() {
                public void run() {
                    try {
                        String text = chatInputView.editText.getText().toString();
                        if (chatInputView.editText.getText().toString().trim().length() == 0) {
                            return;
                        }
                        if (MainApplication.connected) {
                            // Two TimestampTasks run in sequence. This first one only gates on a
                            // successful time fetch. The one started inside it passes the text,
                            // the message id, the sender id and this first time to
                            // ChatSendCallback.
                            new TimestampTask(getApplicationContext(), Boolean.FALSE, new TimestampCallback() {
                                @Override
                                public void onSuccess(ArrayList<String> arrayList) {
                                    try {
                                        String currentTime = arrayList.get(0);
                                        // A tag on the clicked view supplies the message id.
                                        // Otherwise the id comes from AppUtils.randomShortId().
                                        String messageId = view.getTag() != null ? view.getTag().toString() : AppUtils.randomShortId();
                                        String sender = String.valueOf(ChatRoomActivity.senderId);
                                        new TimestampTask(getApplicationContext(), Boolean.FALSE, new ChatSendCallback(ChatRoomActivity.this, messageId, text, sender, currentTime, Boolean.FALSE, "0")).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onFailure() {
                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    static {
        workerExecutor = Executors.newSingleThreadScheduledExecutor();
        timerExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Creates the per-instance message map, the parser list and the UI handler before onCreate
     * runs.
     */
    public ChatRoomActivity() {
        this.messagesById = new HashMap<>();
        new Handler();
        new ArrayList<>();
        this.messageItems = new ArrayList<>();
        this.uiHandler = new Handler();

    }

    /**
     * Returns the screen last stored in instance, or null before any screen is created and after
     * the current one is destroyed.
     */
    public static ChatRoomActivity getInstance() {
        return instance;
    }


    /**
     * Returning true keeps the options menu displayed even when inflation throws.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_empty, menu);
        } catch (Exception e) {
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's up arrow, which onCreate enables, closes this screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * ActivityPreparer runs before super.onCreate. The join message and the leave message in
     * onDestroy use roomNumber + 1, so room 0 joins and leaves as "1".
     */
    public void onCreate(Bundle bundle) {
        new ActivityPreparer(this).prepare();
        super.onCreate(bundle);
        setContentView(R.layout.activity_chatroom);
        roomServerId = getIntent().getStringExtra("roomserverid");
        getIntent().getIntExtra("roomimageid", 0);
        getIntent().getBooleanExtra("iscustomroom", false);
        roomNumber = getIntent().getIntExtra("roomnumber", 0);
        // The join goes out before any view is built, so it is sent even when a later setup step
        // throws.
        MainApplication.instance.sendMessage("join", String.valueOf(roomNumber + 1), " ");
        try {
            this.joined = true;
            this.ready = true;
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        filteredWords = new HashMap<String, String>(AppUtils.getFilteredWords());

        getSharedPreferences("PChat21", MODE_PRIVATE);
        try {
            // Init chat input view

            rootFrameLayout = findViewById(R.id.root_frame_layout);
            // Builds the emoji panel over the root frame. Choosing an emoji sends it as a sticker
            // through StickerSendCallback after a time stamp is fetched, or shows a not-connected
            // toast when offline.
            chatInputView = new EmojiPanelController(this, rootFrameLayout, new EmojiPanelController.OnEmojiSelectedListener() {
                @Override
                public void onEmojiSelected(String imageName, Integer i) {
                    try {
                        if (joined) {
                            if (MainApplication.connected) {
                                new TimestampTask(getApplicationContext(), Boolean.FALSE, new StickerSendCallback(ChatRoomActivity.this, imageName)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                            } else {
                                Toast.makeText(ChatRoomActivity.this, R.string.str_conn_not_ready, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
            chatInputView.smilesButton.setImageResource(R.drawable.ic_send_smile_levels_default);
            chatInputView.attachPanel();

            chatInputView.editText.setKeyBoardInputCallbackListener(new MyEditText.CommitCallback() {
                @Override
                public void onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle opts) {
                }
            });

            // Hides the voice button while the input holds non-blank text and shows it again for
            // empty or whitespace-only text. voiceButton is assigned in initViews, later in this
            // method, before any text can be typed.
            chatInputView.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().trim().length() > 0) {
                        voiceButton.setVisibility(View.GONE);
                    } else {
                        voiceButton.setVisibility(View.VISIBLE);
                    }
                }
            });

            updateTitle();


            // instance, senderId and the views are set only after the input panel is built; if any
            // earlier step throws, the catch below skips all of them.
            instance = this;
            SharedPreferences sharedPrefs = getSharedPreferences("PChat21", MODE_PRIVATE);
            sharedPrefs.getString("USK", null);
            senderId = sharedPrefs.getLong("APHID", -1);

            initViews();

        } catch (Exception e) {
        }

    }

    /**
     * The leave message for this screen's room goes out, and the instance is cleared unless a newer
     * room screen holds it, before the framework tears down the activity.
     */
    public void onDestroy() {
        try {
            MainApplication.instance.sendMessage("leave", String.valueOf(roomNumber + 1), " ");
            if (instance == this) instance = null;
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    public void onPause() {
        super.onPause();

    }

    /**
     * Handles results that other screens leave in MainApplication. A lastId of 1 restores the
     * saved text into the input. Any other positive lastId treats lastMessage as a web image
     * address and sends it through WebImageSendCallback. Both branches clear lastId and
     * lastMessage first, so each result is used once.
     */
    public void onResume() {
        super.onResume();
        try {
            if (MainApplication.lastId > 0) {
                if (MainApplication.lastId == 1) {
                    String strValue = MainApplication.lastMessage;
                    MainApplication.lastId = -1;
                    MainApplication.lastMessage = "";
                    chatInputView.editText.setText(strValue);
                } else {
                    String strValue = MainApplication.lastMessage;
                    MainApplication.lastId = -1;
                    MainApplication.lastMessage = "";
                    Uri.parse(strValue);
                    if (MainApplication.connected) {
                        new TimestampTask(getApplicationContext(), Boolean.FALSE, new WebImageSendCallback(ChatRoomActivity.this, strValue)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                    } else {
                        Toast.makeText(ChatRoomActivity.this, R.string.str_conn_not_ready, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            // Re-registers this screen, so returning to an older room screen makes it the instance
            // again.
            instance = this;
        } catch (Exception e) {
        }
        try {
            // A pending pick in lastSequence (0 for a gif sticker, 1 for a sound) is shown locally
            // at once and then sent to the room. With lastSequence 0 and lastIndex 5, the item
            // shows "gif5.html" as an "rstickmessage" and "gif5" is sent; from index 29 up the
            // type becomes "rstaticmessage". With lastSequence 1 and index 3, "soundd3" is both
            // shown and sent as an "rsoundmessage". Any other value posts and sends a single space
            // as a sticker message.
            if (MainApplication.lastSequence >= 0) {
                new TimestampTask(getApplicationContext(), Boolean.FALSE, new TimestampCallback() {
                    @Override
                    public void onSuccess(ArrayList<String> arrayList) {
                        try {
                            String currentTime = arrayList.get(0);
                            String timeShort = arrayList.get(1);
                            String messageId = AppUtils.randomShortId();


                            String sender = String.valueOf(senderId);
                            String message;
                            String imageUrl;
                            String type = "rstickmessage";
                            String senderNick = "0";
                            if (MainApplication.lastSequence == 0) {
                                if (MainApplication.lastIndex >= 29)
                                    type = "rstaticmessage";
                                imageUrl = "gif" + String.valueOf(MainApplication.lastIndex) + ".html";
                                message = "gif" + String.valueOf(MainApplication.lastIndex);
                            } else if (MainApplication.lastSequence == 1) {
                                imageUrl = "soundd" + String.valueOf(MainApplication.lastIndex);
                                type = "rsoundmessage";
                                message = imageUrl;
                            } else {
                                imageUrl = " ";
                                message = " ";
                            }

                            JSONObject msg = new JSONObject();
                            msg.put("n_messageId", messageId);
                            msg.put("n_messgeText", imageUrl);
                            msg.put("n_senderId", sender);
                            msg.put("n_datesent", currentTime);

                            msg.put("n_msgNick", senderNick);
                            // The local copy is added here because handleIncomingMessage ignores
                            // events from this device's own session.
                            ChatMessageParser parser = new ChatMessageParser(msg);
                            messageItems.add(parser);

                            ChatMessageItem chatMessageItem = new ChatMessageItem(ChatRoomActivity.this, messageId, imageUrl,
                                    timeShort, false, 0, currentTime, type, sender,
                                    senderNick, "0", "0", "1", "gif0.gif", 0L, "0");

                            postMessage(chatMessageItem);

                            try {
                                if (MainApplication.lastSequence == 1) {
                                    message = "soundd" + String.valueOf(MainApplication.lastIndex);
                                    type = "rsoundmessage";
                                }
                                MainApplication.instance.sendMessageWithStatus(type, roomServerId, message);
                            } catch (Exception e) {
                            }

                            // Both fields are cleared only after the send step is reached. If an
                            // earlier step throws, they stay set and the next resume tries again.
                            MainApplication.lastSequence = -1;
                            MainApplication.lastIndex = -1;
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }
        } catch (Exception e) {
        }
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * Hides the soft keyboard before the screen stops. A failure, such as chatInputView never
     * having been built, is ignored.
     */
    public void onStop() {
        try {

            InputMethodManager keyboard = (InputMethodManager) ChatRoomActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(chatInputView.editText.getWindowToken(), 0);
        } catch (Exception e) {
        }
        super.onStop();
    }


    public final void initViews() {
        try {
            messagesList = findViewById(R.id.messagesContainer);
            // Always-scroll transcript mode keeps the list pinned to the newest message whenever
            // the adapter grows.
            messagesList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            try {
                MainApplication.counter++;
            } catch (Exception e) {
            }
            messageAdapter = new ChatAdapter(this, getLayoutInflater(), new ArrayList());
            messagesList.setAdapter(messageAdapter);

            sendButton = findViewById(R.id.chatSendButton);
            sendButton.setOnClickListener(this);
            voiceButton = findViewById(R.id.sendvoicebutton);
            voiceButton.setVisibility(View.VISIBLE);
            voiceButton.setOnClickListener(this);
            // Returning true consumes long presses on messages, so no further long-click handling
            // runs.
            messagesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

                    return true;
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Builds a system notice such as "<nick> has joined", or the has-left string when action is
     * "leave", and posts it like any other message. The notice text also fills the parser's nick
     * field.
     */
    public void addJoinLeaveMessage(String senderId, String messageId, String action, String dateSent, String timeShort, String dateRaw, String messageType, String nickName) {
        try {
            String notice = nickName + " " + getString(R.string.key_has_joined);
            if (action.equals("leave"))
                notice = nickName + " " + getString(R.string.key_has_left);

            JSONObject msg = new JSONObject();
            msg.put("n_messageId", messageId);
            msg.put("n_messgeText", notice);
            msg.put("n_senderId", senderId);
            msg.put("n_datesent", dateSent);

            msg.put("n_msgNick", notice);
            ChatMessageParser parser = new ChatMessageParser(msg);
            messageItems.add(parser);

            ChatMessageItem chatMessageItem = new ChatMessageItem(ChatRoomActivity.this, messageId, notice,
                    timeShort, true, 0, dateRaw, messageType, senderId, "0", "0", "0", "1", "0", 0L, "");

            postMessage(chatMessageItem);
        } catch (Exception e) {
        }
    }

    /**
     * Messages from this device's own session are skipped, as they were already added locally when
     * sent. Only events whose roomId equals roomServerId belong to this room.
     */
    public void handleIncomingMessage(String action, String nickname, String messageTxt, String senderSession, String roomId, String type, String senderId) {
        try {
            if (!senderSession.equals(MainApplication.sessionNumber)) {
                if (roomServerId.equals(roomId)) {
                    // The time stamp is fetched first; RoomMessageCallback then builds the item
                    // from the event fields and the fetched times.
                    new TimestampTask(getApplicationContext(), Boolean.FALSE, new RoomMessageCallback(this, action, type, senderId, roomId, messageTxt, nickname)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Can be called from any thread: a ChatMessageAddTask for the item is queued on the main
     * looper, so items appear in the order they are posted.
     */
    public void postMessage(ChatItem chatItem) {
        new Handler(Looper.getMainLooper()).post(new ChatMessageAddTask(this, chatItem));
    }

    /**
     * Records and posts a received message whose text is contentPath, which RoomMessageCallback
     * sets to decoded text, a local file path or a sticker or sound name. A fresh random id is
     * used, contentPath also fills the parser's nick field, and senderNick goes to the display
     * item.
     */
    public void addMessage(String contentPath, String senderId, String dateSent, String senderNick, String timeShort, String dateRaw, String messageType) {
        try {
            String messageId = AppUtils.randomShortId();
            JSONObject msg = new JSONObject();
            msg.put("n_messageId", messageId);
            msg.put("n_messgeText", contentPath);
            msg.put("n_senderId", senderId);
            msg.put("n_datesent", dateSent);
            msg.put("n_msgNick", contentPath);
            ChatMessageParser parser = new ChatMessageParser(msg);
            messageItems.add(parser);


            ChatMessageItem chatMessageItem = new ChatMessageItem(ChatRoomActivity.this, messageId, contentPath,
                    timeShort, true, 0, dateRaw, messageType, senderId, "0", "0", "0", "1", "0", 0L, senderNick);

            postMessage(chatMessageItem);
        } catch (Exception e) {
        }

    }


    /**
     * Callable from any thread: updateTitle runs on the main thread.
     */
    public void refreshSettings() {
        uiHandler.post(this::updateTitle);
    }

    /**
     * The title is the online-users label followed by the count that MainApplication.pvalues holds
     * under roomNumber.
     */
    public void updateTitle() {
        try {
            setTitle(getString(R.string.online_users) + " " + MainApplication.pvalues.get(Integer.valueOf(roomNumber)));
        } catch (Exception e) {
        }
    }


}
