/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications and passes refreshed
 * registration tokens on. onMessageReceived takes the title and body from the data payload, or
 * else from the notification payload, and hands them to showNotification. showNotification posts a
 * notification that opens SignupActivity. onNewToken starts a TokenFetchTask with the new token,
 * launched from the main thread.
 */
package com.ralrelor.chatpublic;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import app.chat.screens.TokenFetchTask;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService  extends FirebaseMessagingService
{
    /**
     * On Android O and later the channel is created on every call. Creating a channel whose id
     * already exists does not duplicate it. Any failure is only printed.
     */
    public void showNotification(String title, String body){
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(MainApplication.CHANNEL_ID, MainApplication.NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            Random random = new Random();
            // One random value from 0 to 9999 serves as both the notification id and the
            // PendingIntent request code. Different messages therefore stack instead of replacing
            // each other, unless two draws collide (for example, both 42).
            int id = random.nextInt(10000);
            Intent intent = new Intent(getApplicationContext(), SignupActivity.class);
            // FLAG_ONE_SHOT lets the tap intent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, MainApplication.CHANNEL_ID)
                    .setSmallIcon(R.mipmap.push_icon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            notificationManager.notify(id, notificationBuilder.build());
        }catch (Exception e){e.printStackTrace();}
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        try {
            String title = "";
            String body = "";
            // A non-empty data map wins even if a notification payload is also present. Missing
            // "title" or "body" keys give null text, not a skipped notification.
            if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
                title = remoteMessage.getData().get("title");
                body = remoteMessage.getData().get("body");
            } else if (remoteMessage.getNotification() != null) {
                title = remoteMessage.getNotification().getTitle();
                body = remoteMessage.getNotification().getBody();
            } else {
                // A message with neither data nor a notification payload produces no notification.
                return;
            }
            showNotification(title, body);
        }catch (Exception e){}
    }

    @Override
    public void onNewToken(final String token)
    {
        // Null or empty tokens are ignored.
        if(token != null) {
            if (token.length() > 0) {
                // onNewToken is not called on the main thread, so the TokenFetchTask launch is
                // posted to the main looper and the AsyncTask is started from the UI thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The token is the task's only parameter. Running on the thread pool
                        // executor lets it run in parallel with other AsyncTasks.
                        new TokenFetchTask(getApplicationContext())
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, token);
                    }
                };
                mainHandler.post(myRunnable);
            }
        }
    }
}
