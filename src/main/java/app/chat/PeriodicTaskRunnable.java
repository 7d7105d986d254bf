package app.chat;

import android.os.AsyncTask;
import android.os.Handler;

import com.ralrelor.chatpublic.MainActivity;

/**
 * Each run starts a new SessionCheckTask and then reposts itself on handler. If starting the task
 * throws, the repost is skipped and the cycle stops.
 */
public class PeriodicTaskRunnable implements Runnable {
    public final MainActivity activity;
    public final Handler handler;

    public PeriodicTaskRunnable(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            activity.new SessionCheckTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, " "
            );
            handler.postDelayed(this, 1000 * 60 * 5); // 5 minutes
        } catch (Exception ex) {
        }
    }
}
