package app.chat;

import android.os.AsyncTask;

import com.ralrelor.chatpublic.MainActivity;

/**
 * Starts a new VersionCheckTask on the parallel pool. An AsyncTask runs only once, so each run creates
 * a fresh one.
 */
public class ActivityTaskRunnable implements Runnable {
    public final MainActivity activity;

    public ActivityTaskRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.new VersionCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        } catch (Exception ex) {
        }
    }
}
