/*
 * Once a timestamp arrives, records a parsed copy of the sent web image in messageItems and posts
 * an rwebimagemessage display item. It then starts a FileUploadTask on the thread pool with the
 * message, an upload URL and a form header. The room server is told only after the upload
 * succeeds. An upload failure shows a connection toast, but the local item stays posted.
 * Exceptions and timestamp failures are ignored.
 */
package app.chat;

import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import app.chat.adapter.ChatEventListener;
import app.chat.adapter.TimestampCallback;
import app.chat.message.ChatMessageItem;
import app.chat.message.ChatMessageParser;
import app.chat.screens.FileUploadTask;
import app.util.AppUtils;

import com.ralrelor.chatpublic.ChatRoomActivity;
import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.R;

import java.util.ArrayList;

import org.json.JSONObject;

// Callback for web image send
public class WebImageSendCallback implements TimestampCallback {
    public final ChatRoomActivity chatActivity;
    public final String message;

    public WebImageSendCallback(ChatRoomActivity activity, String message) {
        this.chatActivity = activity;
        this.message = message;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(ArrayList<String> params) {
        try {
            String date = params.get(0);
            String timeShort = params.get(1);
            String messageId = AppUtils.randomShortId();
            String senderId = String.valueOf(ChatRoomActivity.senderId);

            JSONObject obj = new JSONObject();
            obj.put("n_messageId", messageId);
            obj.put("n_messgeText", message);
            obj.put("n_senderId", senderId);
            obj.put("n_datesent", date);
            obj.put("n_msgNick", "0");

            ChatMessageParser parsedItem = new ChatMessageParser(obj);
            chatActivity.messageItems.add(parsedItem);

            ChatMessageItem item = new ChatMessageItem(
                    chatActivity, messageId, message, timeShort, false, 0, date,
                    "rwebimagemessage", senderId, "0",
                    "0", "0", "1", "", 0L, "0"
            );
            chatActivity.postMessage(item);

            // The upload file name is the text after the last slash of message. A message made
            // only of slashes yields no segments and skips the upload.
            String[] segments = message.split("/");
            if (segments.length > 0) {
                String fileName = segments[segments.length - 1];
                String url = "https://media.example:442/PC/SSIMG/";
                // The multipart header's filename joins with underscores: aphId twice, the
                // accessKey, and the unwrapped Base64 of the file name. For example, aphId 7 and
                // key 9 give "7_7_9_" followed by the Base64 text.
                String vData = String.format(
                        "Content-Disposition: form-data; name=\"userfile\"; filename=\"%s_%s_%s_%s\"\r\n",
                        String.valueOf(MainApplication.aphId),
                        String.valueOf(MainApplication.aphId),
                        String.valueOf(MainApplication.accessKey),
                        Base64.encodeToString(fileName.getBytes(), Base64.NO_WRAP)
                );

                FileUploadTask uploadTask = new FileUploadTask(chatActivity.getApplicationContext(), new ChatEventListener() {
                    @Override
                    public void onSuccess(String oldMessage, String safeText, Object clean) {
                        // Announces the image to the room with the original message string, only
                        // after the upload reports success.
                        MainApplication.instance.sendMessageWithStatus(
                                "rwebimagemessage",
                                ChatRoomActivity.roomServerId,
                                message
                        );
                    }

                    @Override
                    public void onFailure(String error, String oldMessage1, Object chatMessageWrapper) {
                        Toast.makeText(chatActivity.getApplicationContext(), R.string.msg_check_int, Toast.LENGTH_SHORT).show();
                    }
                });
                uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, message, url, vData,
                        chatActivity.getApplicationContext());
            }
        } catch (Exception e) {
        }
    }
}
