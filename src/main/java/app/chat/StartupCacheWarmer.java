/*
 * When run, starts a user sync task for the application context on the shared thread pool, passing
 * a single space as its only argument.
 */
package app.chat;

import android.os.AsyncTask;

import app.chat.screens.UsersSyncTask;

import com.ralrelor.chatpublic.MainApplication;

public class StartupCacheWarmer implements Runnable{
    public final MainApplication application;
    public StartupCacheWarmer(MainApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        UsersSyncTask dTask = new UsersSyncTask(application.getApplicationContext());
        dTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR," ");
    }
}
