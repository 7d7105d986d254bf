/*
 * Scheduled task that sets the chat activity's ready flag back to true, which ChatSendCallback
 * checks before sending a text message.
 */
package app.chat;

import com.ralrelor.chatpublic.ChatRoomActivity;

public class ChatEnableSendTask implements Runnable {
    public final ChatRoomActivity activity;

    public ChatEnableSendTask(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.ready = true;
        } catch (Exception e) {
        }
    }
}
