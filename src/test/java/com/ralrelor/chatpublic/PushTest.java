/*
 * Starts MyFirebaseMessagingService with intents shaped like FCM deliveries and checks the
 * notifications it posts, then calls onNewToken and waits for the server to record the token. Two
 * message shapes are covered: one with only the gcm.notification title and body, and one with
 * plain title and body extras beside a notification title, where the plain extras are the ones
 * shown.
 */
package com.ralrelor.chatpublic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import chatserver.ChatServer;
import chatserver.ServerRule;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();

    /**
     * Creates the service and starts it with the intent as its start command, which is how the
     * message reaches it.
     */
    static MyFirebaseMessagingService push(Intent message) {
        return Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1).get();
    }

    @Test
    public void pushGivesNotificationAndNewTokenReachesServer() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Intent message = new Intent(c, MyFirebaseMessagingService.class);
        push(new Intent(message).putExtra("gcm.notification.title", "Ann").putExtra("gcm.notification.body", "hello"));
        push(new Intent(message).putExtra("gcm.notification.title", "x").putExtra("title", "Bob").putExtra("body", "hi"));
        List<Notification> shown = shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        String texts = "";
        for (Notification n : shown) texts += n.extras.getString(Notification.EXTRA_TITLE) + ":" + n.extras.getString(Notification.EXTRA_TEXT) + " ";
        assertTrue(texts, texts.contains("Ann:hello") && texts.contains("Bob:hi"));
        assertEquals(SignupActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // Different request codes keep the two PendingIntents apart, so the second notification's
        // tap target does not replace the first one's.
        assertNotEquals(shadowOf(shown.get(0).contentIntent).getRequestCode(), shadowOf(shown.get(1).contentIntent).getRequestCode());

        ChatServer.User u = rule.user("pia"); // the session MainActivity leaves
        // The token upload uses the signed-in id and key from MainApplication, so they must point
        // at a server user before onNewToken runs.
        MainApplication.aphId = u.id;
        MainApplication.accessKey = u.key;
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("tok-1");
        MainActivityTest.waitFor(() -> "tok-1".equals(u.token));
    }
}
