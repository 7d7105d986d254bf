/*
 * Finishes sending a sticker once the timestamp is known. It clears the joined flag and schedules
 * ChatEnableTask to set it again three seconds later. It then derives a numeric sticker id from
 * the image name, records a parsed copy, posts the display item and sends the sticker name to the
 * room server. Unlike ChatSendCallback, it checks no flag before sending. Any exception silently
 * drops the remaining steps, but joined stays cleared.
 */
package app.chat;

import app.chat.adapter.TimestampCallback;
import app.chat.message.ChatMessageItem;
import app.chat.message.ChatMessageParser;
import app.util.AppUtils;

import com.ralrelor.chatpublic.ChatRoomActivity;
import com.ralrelor.chatpublic.MainApplication;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class StickerSendCallback implements TimestampCallback {
    public final ChatRoomActivity chatActivity;
    public final String imageName;

    public StickerSendCallback(ChatRoomActivity activity, String imageName) {
        this.chatActivity = activity;
        this.imageName = imageName;
    }

    @Override
    public void onSuccess(ArrayList<String> params) {
        try {
            String date = params.get(0);
            String timeShort = params.get(1);
            chatActivity.joined = false;
            // Allow sending again after three seconds
            try {
                ChatEnableTask enableTask = new ChatEnableTask(chatActivity);
                ChatRoomActivity.timerExecutor.schedule(enableTask, 3L, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            }

            // Takes the text after the last slash and keeps only its digits. For example,
            // "stickers/st12.png" gives "12" and id 12. A name with no digits makes parseInt
            // throw.
            String idText = imageName.substring(imageName.lastIndexOf("/") + 1).trim();
            idText = idText.replaceAll("[^0-9]", "");
            int stickId = Integer.parseInt(idText);
            String messageId = AppUtils.randomShortId();
            String senderId = String.valueOf(ChatRoomActivity.senderId);
            String messageType;
            // Ids 0 to 28 become rstickmessage, and 29 and above become rstaticmessage. Both share
            // the gif<id> naming, so id 12 gives text "gif12.html" and server name "gif12".
            if (stickId < 29) {
                messageType = "rstickmessage";
            } else {
                messageType = "rstaticmessage";
            }
            String message = "gif" + String.valueOf(stickId) + ".html";
            String gifName = "gif" + String.valueOf(stickId);
            JSONObject obj = new JSONObject();
            obj.put("n_messageId", messageId);
            obj.put("n_messgeText", message);
            obj.put("n_senderId", senderId);
            obj.put("n_datesent", date);
            obj.put("n_msgNick", "0");
            ChatMessageParser parsedItem = new ChatMessageParser(obj);
            chatActivity.messageItems.add(parsedItem);
            ChatMessageItem item = new ChatMessageItem(chatActivity, messageId, message, timeShort,
                    false, 0, date, messageType, senderId, "0",
                    "0", "0", "1", "gif0.gif", 0L, "0");
            chatActivity.postMessage(item);
            MainApplication.instance.sendMessageWithStatus(messageType, ChatRoomActivity.roomServerId, gifName);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onFailure() {
        // ignore
    }
}
