/*
 * Resends every message recorded as failed in the KEY_FAILED_MSG preference, the
 * chat-to-message-ids JSON kept by FailedMessageUpdater. onPreExecute reads the stored text, and
 * doInBackground walks each chat, loads its message rows through BlockedUserDb and resends each
 * row by MESSAGE_TYPE. Text types go directly through MainApplication, web images through
 * ImageMessageUploadRunnable, and image, video and voice files through ImageUpdateRunnable. Both
 * runnables are posted to the main looper so that their AsyncTasks start on the UI thread. The
 * stored JSON itself is not changed here.
 */
package app.chat.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.ralrelor.chatpublic.MainApplication;

import java.io.File;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.chat.ChatUtils;
import app.chat.screens.BlockedUserDb;

public class PendingMessageTask extends AsyncTask {

    /**
     * Shared with the posted runnables, which read it through owner to start their upload tasks.
     */
    public Context context;
    public String savedJson;
    public JSONObject parsedJson;

    public PendingMessageTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        savedJson = ChatUtils.getPrefString(context, "KEY_FAILED_MSG", null);
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            if (savedJson != null) {
                parsedJson = new JSONObject(savedJson);
                if (parsedJson.length() > 0) {
                    // names() is null for an empty object, but the length check above guarantees
                    // at least one chat key.
                    JSONArray chatIds = parsedJson.names();
                    for (int n = 0; n < chatIds.length(); n++) {
                        String chatId = (String) chatIds.get(n);
                        JSONObject chatMessages = (JSONObject) parsedJson.get(chatIds.getString(n));
                        JSONArray messageIds = chatMessages.names();
                        // A chat whose inner object is empty has null names and is skipped.
                        if (messageIds != null) {
                            String quotedIds = null;
                            // Both branches produce quoted ids. A single id m1 becomes "m1", and
                            // join on ["m1","m2"] quotes each string, giving "m1","m2".
                            if (messageIds.length() == 1) {
                                quotedIds = "\"" + String.valueOf(messageIds.getString(0)) + "\"";
                            } else {
                                quotedIds = messageIds.join(",");
                            }
                            BlockedUserDb db = new BlockedUserDb(context);
                            Cursor c = db.getMessagesByIds(chatId, quotedIds);
                            if (c != null) {
                                // The loop ends only when c is nulled after the last row, or
                                // here when the ids match no row.
                                if (!c.moveToFirst()) {
                                    c.close();
                                    c = null;
                                }
                                while (c != null) {
                                    String MESSAGE_TYPE = c.getString(c.getColumnIndex("MESSAGE_TYPE"));
                                    String MESSAGE_ID = c.getString(c.getColumnIndex("MESSAGE_ID"));
                                    String MESSAGE_TEXT = c.getString(c.getColumnIndex("MESSAGE_TEXT"));
                                    String uuId = UUID.randomUUID().toString();
                                    // Rows of type stickmessage, staticmessage and chatmessage are
                                    // all resent as type chatmessage, each with a fresh random
                                    // UUID and its stored text.
                                    if (MESSAGE_TYPE.equals("stickmessage") || MESSAGE_TYPE.equals("staticmessage") || MESSAGE_TYPE.equals("chatmessage")) {
                                        MainApplication.instance.sendStatusMessage("chatmessage", uuId, MESSAGE_TEXT, MESSAGE_ID, chatId);
                                    } else {
                                        if (MESSAGE_TYPE.equals("webimagemessage")) {
                                            //MESSAGE_TEXT is local file path
                                            boolean fileExistsLocally = new File(MESSAGE_TEXT).exists();
                                            if (fileExistsLocally) {
                                                // The last path segment becomes the upload file
                                                // name; for example, /data/pics/a.jpg gives a.jpg. A
                                                // path made only of slashes splits to an empty
                                                // array, so the row is skipped.
                                                String[] splits = MESSAGE_TEXT.split("/");
                                                String fileName_ = "";
                                                if (splits.length > 0) {
                                                    fileName_ = splits[splits.length - 1];
                                                }
                                                if (fileName_.length() > 0) {
                                                    ImageMessageUploadRunnable imageUploadRunnable =  new ImageMessageUploadRunnable(PendingMessageTask.this, uuId, MESSAGE_TEXT, MESSAGE_ID, chatId, fileName_);
                                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                                    mainHandler.post(imageUploadRunnable);
                                                }
                                            }
                                        } else {
                                            if (MESSAGE_TYPE.equals("imagemessage") || MESSAGE_TYPE.equals("videomessage") || MESSAGE_TYPE.equals("voicemessage")) {
                                                String guid;
                                                guid = c.getString(c.getColumnIndex("MESSAGE_GUID"));
                                                String fullPath;
                                                // For these types, the local file path is derived
                                                // from MESSAGE_TEXT and the type by
                                                // ChatUtils.buildSentMediaPath.
                                                fullPath = ChatUtils.buildSentMediaPath(null, MESSAGE_TEXT, MESSAGE_TYPE);
                                                File file = new File(fullPath);
                                                // Only files of at most 8 MiB are re-uploaded:
                                                // 8,388,608 bytes gives exactly 8.0 and passes,
                                                // while one more byte does not. File.length() is 0
                                                // for a missing file, which also passes.
                                                if (file.length()/1024.0/1024.0 <= 8) {
                                                    ChatMessageItem message;
                                                    // Long.parseLong needs a numeric chatId. A
                                                    // NumberFormatException lands in the outer catch and
                                                    // ends the whole scan, so later rows and chats are
                                                    // not resent.
                                                    message = new ChatMessageItem(context, MESSAGE_ID, "", "", false, "", MESSAGE_TYPE, String.valueOf(MainApplication.aphId), chatId, "0", "0", ChatUtils.statusNotPush, "", Long.parseLong(chatId), uuId);
                                                    ImageUpdateRunnable imageUpdateRunnable = new ImageUpdateRunnable(PendingMessageTask.this, MESSAGE_TYPE, guid, chatId ,MESSAGE_ID, message, uuId, fullPath);
                                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                                    mainHandler.post(imageUpdateRunnable);
                                                }
                                            }
                                        }
                                    }
                                    if (c.moveToNext()) {
                                        //move to next item
                                    } else {
                                        //will exit loop
                                        c.close();
                                        c = null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
        // The result is a constant that nothing reads, and any exception above ends the scan
        // without a trace.
        return "1";
    }
}
