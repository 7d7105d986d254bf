/*
 * Completes sending a typed chat-room message once a timestamp arrives. Only while the activity's
 * ready flag is set does it clear the input and lock sending, then schedule ChatEnableSendTask two
 * seconds later. It then records a parsed copy in messageItems, posts a display item and passes
 * the text to sendFilteredMessage. A callback that arrives while ready is false sends nothing.
 * Failures and exceptions are ignored.
 */
package app.chat;

import app.chat.adapter.TimestampCallback;
import app.chat.message.ChatMessageItem;
import app.chat.message.ChatMessageParser;

import com.ralrelor.chatpublic.ChatRoomActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ChatSendCallback implements TimestampCallback {
    public final ChatRoomActivity chatActivity;
    public final String messageId;
    public final String messageText;
    public final String senderId;
    public final String dateSent;
    public final Boolean showNick;
    public final String nick;

    public ChatSendCallback(ChatRoomActivity activity, String messageId, String messageText,
                     String senderId, String dateSent, Boolean showNick, String nick) {
        this.chatActivity = activity;
        this.messageId = messageId;
        this.messageText = messageText;
        this.senderId = senderId;
        this.dateSent = dateSent;
        this.showNick = showNick;
        this.nick = nick;
    }

    @Override
    public void onSuccess(ArrayList<String> params) {
        try {
            // params must hold the full date at index 0 and the short time at index 1. A shorter
            // list throws, and the whole send is silently skipped.
            final String date = params.get(0);
            final String timeShort = params.get(1);
            if (chatActivity.ready) {
                chatActivity.chatInputView.editText.setText("");
                // Because ready is cleared before the re-enable task is scheduled, a second
                // callback within two seconds finds the gate closed and posts nothing.
                chatActivity.ready = false;
                // Allow sending again after two seconds
                try {
                    ChatEnableSendTask enableTask = new ChatEnableSendTask(chatActivity);
                    ChatRoomActivity.workerExecutor.schedule(enableTask, 2L, TimeUnit.SECONDS);
                } catch (Exception ignored) {
                }
                JSONObject obj = new JSONObject();
                obj.put("n_messageId", messageId);
                obj.put("n_messgeText", messageText);
                obj.put("n_senderId", senderId);
                obj.put("n_datesent", dateSent);
                obj.put("n_msgNick", "0");
                ChatMessageParser parsedItem = new ChatMessageParser(obj);
                chatActivity.messageItems.add(parsedItem);
                chatActivity
                        .postMessage(new ChatMessageItem(chatActivity, messageId,
                                messageText, timeShort, showNick, 0, date,
                                "rchatmessage", senderId,
                                nick, "0", "0", "1", "0", 0L, "0"));
                chatActivity.sendFilteredMessage(messageText);
            }
        }
        catch (Exception e) {
        }
    }

    @Override
    public void onFailure() {
    }
}
