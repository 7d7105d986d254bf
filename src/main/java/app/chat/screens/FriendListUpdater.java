/*
 * Refreshes FriendsFragment on the main thread after its friends list changes: it shows the list
 * or the empty-list hint depending on the size, then binds a new FriendAdapter.
 */
package app.chat.screens;

import android.view.View;

import com.ralrelor.chatpublic.R;

public class FriendListUpdater implements Runnable {

    public final FriendsFragment fragment;

    public FriendListUpdater(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        try {
            if (fragment.friends.size() > 0) {
                fragment.friendsList.setVisibility(View.VISIBLE);
                fragment.rootView.findViewById(R.id.txtHintNoFriends).setVisibility(View.GONE);
            } else {
                fragment.friendsList.setVisibility(View.GONE);
                fragment.rootView.findViewById(R.id.txtHintNoFriends).setVisibility(View.VISIBLE);
            }
            // A new adapter is built instead of notifying the old one. Any exception, such as from
            // fields not yet set, is dropped.
            fragment.adapter = fragment.new FriendAdapter();
            fragment.friendsList.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

}
