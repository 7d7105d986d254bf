/*
 * Contract for a chat list row: it reports its type and message id and inflates or reuses its own
 * view.
 */
package app.chat.message;

import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public interface ChatItem {
    ChatAdapter.ViewType getViewType();

    View render(LayoutInflater inflater, View convertView, int position, Object item, List<ChatItem> chatItems);

    int getItemType();
    String getMessageId();


}
