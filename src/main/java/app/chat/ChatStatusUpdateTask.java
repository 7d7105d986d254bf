/*
 * Dispatches one peer event on its type string. Typing and recording events set or clear the
 * action bar subtitle, and a leave event adds a "user left" message. Image events add an incoming
 * image from a content URI, a cached file or a fresh download. Static, sticker and chat events add
 * a text message, and any other type does nothing. Sender and receiver ids come from the static
 * otherId and MainApplication.aphId.
 */
package app.chat;

import android.net.Uri;
import android.os.AsyncTask;

import app.chat.adapter.ChatMessageItem;
import app.chat.adapter.SimpleCallback;
import app.chat.screens.FileDownloadTask;
import app.util.AppUtils;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;
import com.ralrelor.chatpublic.R;

import java.io.File;

/**
 * Applies one incoming event from the random-chat peer. Events whose peerId differs from the
 * current otherId are dropped. peerId, type and payload must be non-null.
 */
public class ChatStatusUpdateTask implements Runnable {
    public final NewRandomChattingActivity activity;
    public final String peerId;
    public final String type;
    public final String payload;
    public final String userName;
    public final String timeShort;
    public final String timeFull;

    public ChatStatusUpdateTask(NewRandomChattingActivity activity, String peerId,
                         String type, String payload, String userName,
                         String timeShort, String timeFull) {
        this.activity = activity;
        this.peerId = peerId;
        this.type = type;
        this.payload = payload;
        this.userName = userName;
        this.timeShort = timeShort;
        this.timeFull = timeFull;
    }

    @Override
    public void run() {
        // otherId is read when the task runs, so an event queued before otherId changes to another
        // peer is dropped as well.
        if (peerId.equals(NewRandomChattingActivity.otherId)) {
            if (type.equals("istyping")) {
                // Payload "0" passes null to actionBar.setSubtitle. Any other value passes the typing
                // string.
                if (payload.equals("0")) {
                    activity.actionBar.setSubtitle(null);
                }
                else {
                    activity.actionBar.setSubtitle(activity.getString(R.string.str_is_typing));
                }
            }
            else if (type.equals("isrecording")) {
                // Payload "0" passes null to actionBar.setSubtitle. Any other value passes the recording
                // string.
                if (payload.equals("0")) {
                    activity.actionBar.setSubtitle(null);
                }
                else {
                    activity.actionBar.setSubtitle(activity.getString(R.string.str_is_recording));
                }
            }
            else if (type.equals("forchatleft")) {
                String messageId = AppUtils.randomShortId();
                // The text is the peer's user name, a space and the localized left string. otherId
                // must parse as a long below, or parseLong throws out of run.
                String mesTxt = userName + " " + activity.getString(R.string.key_user_left);
                String senderId = NewRandomChattingActivity.otherId;
                String myId = String.valueOf(MainApplication.aphId);
                ChatMessageItem msg = new ChatMessageItem(NewRandomChattingActivity.activeInstance,
                        messageId, mesTxt, timeShort, true, timeFull, "dateraw",
                        senderId, myId, "0", "0", "0", "0",
                        Long.parseLong(NewRandomChattingActivity.otherId), activity.otherSessionId);
                activity.addMessageToList(msg, activity.otherSessionId);
            }
            else if (type.equals("webimagemessage")) {
                // Use the content URI directly if it can be opened, else the cached or downloaded file
                try {
                    // Opening and closing a stream serves only as a readability probe. If the URI
                    // opens, the payload itself is used as the image source.
                    activity.getContentResolver().openInputStream(Uri.parse(payload)).close();
                    activity.addIncomingMessage(payload, type, activity.otherSessionId, timeFull, timeShort);
                }
                catch (Exception ex) {
                    String[] segments = payload.split("/");
                    String filePath;
                    // split drops trailing empty strings, so a payload made only of slashes gives
                    // an empty array and the event is dropped.
                    if (segments.length > 0) {
                        String fileName = segments[segments.length - 1];
                        filePath = ChatUtils.usersPathAlt + "/" + fileName;
                        File photoFile = new File(filePath);
                        if (photoFile.exists()) {
                            activity.addIncomingMessage(filePath, type, activity.otherSessionId, timeFull, timeShort);
                        }
                        else {
                            // The message is added only from onSuccess, so a failed download adds
                            // nothing. The download runs on the shared thread pool, with a URL
                            // built from the file name and the local target path.
                            FileDownloadTask ftask = new FileDownloadTask(activity.getApplicationContext(), new SimpleCallback() {
                                @Override
                                public void onSuccess() {
                                    activity.addIncomingMessage(filePath, type, activity.otherSessionId, timeFull, timeShort);
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                            ftask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ChatUtils.buildShareImageUrl(
                                    fileName), filePath);
                        }
                    }
                }
            }
            else if (type.equals("staticmessage")
                    || type.equals("stickmessage")
                    || type.equals("chatmessage")) {
                // These three types pass the payload unchanged as the message text, keep their own
                // type string and each get a fresh random id.
                String messageId = AppUtils.randomShortId();
                String senderId = NewRandomChattingActivity.otherId;
                String myId = String.valueOf(MainApplication.aphId);
                ChatMessageItem msg = new ChatMessageItem(NewRandomChattingActivity.activeInstance,
                        messageId, payload, timeShort, true, timeFull, type, senderId, myId, "0", "0", "0", "0",
                        Long.parseLong(NewRandomChattingActivity.otherId), activity.otherSessionId);
                activity.addMessageToList(msg, activity.otherSessionId);
            }
        }
    }
}
