/*
 * Once the server timestamp arrives, turns a sticker file path into an outgoing sticker message.
 * It clears isReady and schedules ResetFlagRunnable to restore it after three seconds, derives the
 * sticker number from the file name, adds the message to the activity's list and sends it through
 * MainApplication. Failures are swallowed, and onFailure does nothing.
 */
package app.chat;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;

import app.chat.adapter.ChatMessageItem;
import app.chat.adapter.TimestampCallback;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class StickerMessageCallback implements TimestampCallback {
    public final NewRandomChattingActivity activity;
    public final String filePath;

    public StickerMessageCallback(NewRandomChattingActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(ArrayList<String> serverTimestamp) {
        try {
            // Expects the date at index 0 and the time at index 1; a shorter list throws before
            // isReady is touched, so nothing is sent.
            String serverDate = serverTimestamp.get(0);
            String serverTime = serverTimestamp.get(1);
            activity.isReady = false;
            // set the flag back after three seconds
            try {
                ResetFlagRunnable resetTask = new ResetFlagRunnable(activity);
                NewRandomChattingActivity.scheduler.schedule(resetTask, 3L, TimeUnit.SECONDS);
            } catch (Exception ex) {
            }
            // All digits in the last path segment are joined, extension included: "gif12.png"
            // gives 12, so the type is stickmessage and the attachment is "gif12.html", while 30
            // gives staticmessage. A name without digits makes parseInt fail, but the reset is
            // already scheduled, so isReady still returns to true.
            int stickCode = Integer.parseInt(
                    filePath.substring(filePath.lastIndexOf("/") + 1)
                            .trim()
                            .replaceAll("[^0-9]", "")
            );
            String locId = AppUtils.randomShortId();
            String msgTyp = (stickCode < 29) ? "stickmessage" : "staticmessage";
            String attach = "gif" + String.valueOf(stickCode) + ".html";

            ChatMessageItem chatMsg = new ChatMessageItem(activity, locId, attach,
                    serverTime, false, serverDate, msgTyp,
                    String.valueOf(MainApplication.aphId), activity.otherSessionId,
                    "0", "0", ChatUtils.statusDelivered,
                    "0", Long.parseLong(NewRandomChattingActivity.otherId), activity.otherSessionId);

            activity.addMessageToList(chatMsg, activity.otherSessionId);
            MainApplication.instance.sendStatusMessage(msgTyp,
                    activity.otherSessionId, attach, locId, NewRandomChattingActivity.otherId);
        } catch (Exception ew) {
        }
    }

    @Override
    public void onFailure() {
    }
}
