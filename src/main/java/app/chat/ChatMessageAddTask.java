package app.chat;

import android.os.Handler;
import android.os.Looper;

import app.chat.message.ChatItem;

import com.ralrelor.chatpublic.ChatRoomActivity;

public class ChatMessageAddTask implements Runnable {
    public final ChatRoomActivity activity;
    public final ChatItem message;

    public ChatMessageAddTask(ChatRoomActivity activity, ChatItem message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // Nothing happens before the adapter exists. messagesById is keyed by message id, so
            // a message whose id is already there replaces the earlier entry.
            if (activity.messageAdapter != null) {
                activity.messagesById.put(message.getMessageId(), message);
                activity.messageAdapter.add(message);
                activity.messageAdapter.notifyDataSetChanged();
                // The scroll runs on the main thread 500 ms after the adapter is notified.
                new Handler(Looper.getMainLooper()).postDelayed(new ChatScrollToBottomTask(activity), 500L);
            }
        } catch (Exception e) {
        }
    }
}
