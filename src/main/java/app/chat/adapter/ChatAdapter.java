/*
 * List adapter for a chat screen with two row kinds, chat messages and section headers. Each
 * ChatRowItem builds its own view in getView, and the adapter supplies the inflater, the position
 * and the whole list.
 */
package app.chat.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class ChatAdapter extends ArrayAdapter<ChatRowItem> {

    public LayoutInflater inflater;
    public List<ChatRowItem> items;
    public enum ViewType
    {
        CHAT_MESSAGE, SECTION_HEADER;
    }

    /**
     * Resource 0 is never inflated because getView is overridden. The same list object backs both
     * ArrayAdapter and items.
     */
    public ChatAdapter(Context context, LayoutInflater inflater, List<ChatRowItem> items) {
        super(context, 0, items);
        this.items = items;
        this.inflater = inflater;
        SparseBooleanArray selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires this value to lie in [0, getViewTypeCount()), so getItemType must
        // return 0 or 1.
        return items.get(position).getItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows that report CHAT_MESSAGE must be ChatMessageItem instances, or the cast throws.
        // Header rows receive null here.
        ChatMessageItem item = items.get(position).getViewType() == ChatAdapter.ViewType.CHAT_MESSAGE ? (ChatMessageItem) items.get(position) :  null;
        return items.get(position).getView(inflater, convertView, position, item, items);
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of distinct getItemType values.
        return ViewType.values().length;
    }
}
