/*
 * Scheduled task that sets the chat activity's joined flag to true. StickerSendCallback clears
 * that flag and schedules this task three seconds later.
 */
package app.chat;

import com.ralrelor.chatpublic.ChatRoomActivity;

public class ChatEnableTask implements Runnable {
    public final ChatRoomActivity activity;

    public ChatEnableTask(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.joined = true;
        } catch (Exception e) {
            // ignore
        }
    }
}
