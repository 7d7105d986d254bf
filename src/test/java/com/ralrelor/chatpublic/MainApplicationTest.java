/*
 * Checks MainApplication as Robolectric creates it from the manifest, and that its ping handler
 * keeps scheduling pings when sending one throws.
 */
package com.ralrelor.chatpublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.ChatUtils;

import java.net.URI;
import java.util.Date;

import tech.gusavila92.websocketclient.WebSocketClient;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    /** The manifest's application opens its tables, builds the emoji loader, tracks activities and, started again, loads the saved user. */
    @Test
    public void startsFromTheManifest() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.instance);
        // Counts how many of the two tables exist; 2 means both were created.
        Cursor tables = MainApplication.database.rawQuery(
                "select count(*) from sqlite_master where type = 'table' and name in ('tb_friends', 'BLOCKEDUSER')", null);
        tables.moveToFirst();
        assertEquals(2, tables.getInt(0));
        tables.close();
        assertNotNull(MainApplication.emojiLoader);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Its lifecycle tracking has recorded the set-up activity as currentActivity.
        assertSame(activity, MainApplication.currentActivity);

        ChatUtils.putPrefString(app, "key_nickname", "Alice");
        ChatUtils.putPrefLong(app, "APHID", 42);
        // Running onCreate again after saving preferences reloads the nickname and id from them.
        app.onCreate();
        assertEquals("Alice", MainApplication.nickname);
        assertEquals(42, MainApplication.aphId);
    }

    /** A ping that throws while the connection is down still schedules the next one, so pings and the pong timeout go on. */
    @Test
    public void pingsGoOnAfterAPingFails() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // lastPongTime is set to now before the handler runs.
        MainApplication.lastPongTime = new Date();
        // The client is never connected; only sendPing matters, and it throws as on a closed
        // connection.
        app.socketClient = new WebSocketClient(URI.create("wss://messaging.example:440")) {
            public void sendPing(byte[] data) {
                throw new IllegalStateException("not connected");
            }
            public void onOpen() {}
            public void onTextReceived(String message) {}
            public void onBinaryReceived(byte[] data) {}
            public void onPingReceived(byte[] data) {}
            public void onPongReceived(byte[] data) {}
            public void onException(Exception e) {}
            public void onCloseReceived() {}
        };
        // Runs message 2 directly instead of waiting for the looper to deliver it.
        app.pingHandler.handleMessage(app.pingHandler.obtainMessage(2));
        assertTrue(app.pingHandler.hasMessages(2));
        // Removed so the rescheduled ping is not left on the looper.
        app.pingHandler.removeMessages(2);
    }
}
