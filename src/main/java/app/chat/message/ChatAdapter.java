/*
 * Feeds a list of chat rows to an Android list view, letting each item report its view type and
 * build its own row view.
 */
package app.chat.message;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class ChatAdapter extends ArrayAdapter<ChatItem> {

    public enum ViewType {
        CHAT_MESSAGE, SECTION_HEADER
    }

    public List<ChatItem> items;
    public LayoutInflater inflater;

    public ChatAdapter(Context context,
                       LayoutInflater inflater,
                       List<ChatItem> items) {

        super(context, 0, items);

        this.items = items;
        this.inflater = inflater;
        new SparseBooleanArray();
    }

    @Override
    public int getViewTypeCount() {
        // One view type per enum constant, so two; the list view requires every value from
        // getItemViewType to stay below this count.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Message rows get the item itself, cast to ChatMessageItem, as render's fourth argument;
        // header rows get null there, so render must check before using it.
        ChatMessageItem chatMessageItem =
                items.get(position).getViewType() == ViewType.CHAT_MESSAGE ?
                        (ChatMessageItem) items.get(position) :
                        null;
        return items.get(position).render(inflater, convertView, position, chatMessageItem, items);
    }

}
