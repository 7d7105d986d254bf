// Stand-in for Firebase's RemoteMessage (Google's push service not reachable here): made from a message's extras,
// "gcm.notification.title"/"gcm.notification.body" as the notification, the other string extras as the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";
    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            // Only keys starting gcm.notification. are skipped here; Firebase's getData also drops
            // keys starting google. or gcm., and from, message_type and collapse_key.
            if (!key.startsWith(NOTIFICATION) && extras.get(key) instanceof String) {
                data.put(key, extras.getString(key));
            }
        }
        String title = extras.getString(NOTIFICATION + "title"), body = extras.getString(NOTIFICATION + "body");
        if (title != null || body != null) {
            notification = new Notification(title, body);
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
