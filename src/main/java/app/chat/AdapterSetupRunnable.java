/*
 * Builds a ChatAdapter from the owning task's activity context, inflater and messages, attaches it
 * to chatListView and refreshes it; because it changes views, it has to run on the UI thread.
 */
package app.chat;

import com.ralrelor.chatpublic.NewRandomChattingActivity;

import app.chat.adapter.ChatAdapter;

public class AdapterSetupRunnable implements Runnable {
    public final NewRandomChattingActivity.MessageLoadTask owner;

    public AdapterSetupRunnable(NewRandomChattingActivity.MessageLoadTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        owner.activity.chatAdapter = new ChatAdapter(owner.activity.getApplicationContext(),
                owner.activity.getLayoutInflater(), owner.activity.messages);
        owner.activity.chatListView.setAdapter(owner.activity.chatAdapter);
        owner.activity.chatAdapter.notifyDataSetChanged();
    }
}
