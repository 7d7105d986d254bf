/*
 * Defines what each chat list row gives the adapter: its text, message type and direction, its
 * item and view types, and a method that builds its row View from an inflater and the row list.
 */
package app.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public interface ChatRowItem {
    public String getText();
    public String getMessageType();
    public boolean isIncoming();
    public int getItemType();
    public View getView(LayoutInflater inflater, View convertView, int position, Object item, List<ChatRowItem> chatRowItems);
    public ChatAdapter.ViewType getViewType();
}
