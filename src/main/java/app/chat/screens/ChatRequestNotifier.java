/*
 * notifyRequest runs an OnlineStatusTask with an empty query and store set, so a good reply
 * replaces MainApplication.pendingArray and the chats list is redrawn from it; a failure changes
 * nothing.
 */
package app.chat.screens;

import android.os.AsyncTask;

import com.ralrelor.chatpublic.MainApplication;

/**
 * A chat request arrived: reloads the pending chats from the server and redraws the chats list.
 */
public class ChatRequestNotifier implements UnblockCallback {

    public static void notifyRequest() {
        new OnlineStatusTask(MainApplication.appContext, true, new ChatRequestNotifier())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    @Override
    public void onSuccess() {
        ChatFragment.refreshList();
    }

    @Override
    public void onFailure() {
    }
}
