/*
 * Receives the outcome of a Firebase instance id request and, only when it succeeded with a
 * result, posts the token to the server through TokenFetchTask on the shared thread pool. A failed
 * or empty result is dropped without a retry, and the activity only supplies its application
 * context.
 */
package app.chat;

import android.os.AsyncTask;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.ralrelor.chatpublic.MainActivity;

import app.chat.screens.TokenFetchTask;

/**
 * Hands the instance id token on to the server, as MyFirebaseMessagingService does for a new one.
 */
public class FirebaseTokenListener implements OnCompleteListener<InstanceIdResult> {
    public final MainActivity activity;

    public FirebaseTokenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            new TokenFetchTask(activity.getApplicationContext())
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task.getResult().getToken());
        }
    }
}
