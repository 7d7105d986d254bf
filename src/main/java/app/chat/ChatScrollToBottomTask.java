/*
 * Brings a chat room's message list to its last item; ChatMessageAddTask posts it half a second
 * after adding a message. With more than two items it may install a ScrollStateListener and post a
 * SmoothScrollTask. In every case it also posts a direct setSelection onto the list view.
 */
package app.chat;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.ralrelor.chatpublic.ChatRoomActivity;

public class ChatScrollToBottomTask implements Runnable {
    public final ChatRoomActivity activity;

    public ChatScrollToBottomTask(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Smooth-scroll to the last message unless it is already fully in view
        if (activity.messageAdapter.getCount() > 2) {
            final ListView listView = activity.messagesList;
            final int lastItemIndex = activity.messageAdapter.getCount() - 1;

            View v = null;
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            // Converts the adapter position to a child index. With 10 items and first visible
            // position 6, the last item is child 3, and that child exists only if there are more
            // than three children.
            int index = lastItemIndex - firstVisiblePosition;
            if (index >= 0 && index < listView.getChildCount()) {
                v = listView.getChildAt(index);
            }

            // Skips the smooth scroll only when the last row is on screen and either its top is
            // exactly 0, or its top is positive and the list cannot scroll further down. An
            // off-screen row (v null) or one cut off above the top still scrolls.
            if (v == null || v.getTop() != 0 && (v.getTop() <= 0 || listView.canScrollVertically(1))) {
                listView.setOnScrollListener(new ScrollStateListener(lastItemIndex));
                new Handler().post(new SmoothScrollTask(listView, lastItemIndex));
            }
        }
        // Also jump straight to the last item
        activity.messagesList.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rechecks the adapter here because this runs later, from the list's own
                    // queue. The same more-than-two threshold applies.
                    if (activity.messageAdapter != null && activity.messageAdapter.getCount() > 2) {
                        activity.messagesList.setSelection(activity.messageAdapter.getCount() - 1);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        });
    }
}
