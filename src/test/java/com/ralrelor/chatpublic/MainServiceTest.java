/*
 * Drives MainService through Robolectric's service controller against the ServerRule chat server,
 * and counts the "Hello server" frames the server recorded to tell when a connection was made. The
 * server and its frame list are shared by the whole class, so the test compares counts against the
 * number taken before the service was created rather than against a fixed total.
 */
package com.ralrelor.chatpublic;

import static com.ralrelor.chatpublic.MainActivityTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import chatserver.ServerRule;

import com.ralrelor.chatpublic.helpers.MainService;

import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    @ClassRule
    public static final ServerRule rule = new ServerRule();

    static int hellos() {
        return Collections.frequency(ServerRule.server.frames, "Hello server");
    }

    /** The service relays the app's "getting_data" broadcasts to its socket; after the server closes that socket a new start connects again, and destroy releases the receiver, the heartbeat and the socket. */
    @Test
    public void relaysReconnectsAfterACloseAndReleasesAtDestroy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Taken before the service exists, so the waits below look for exactly one and then two
        // new greetings; with 3 recorded before, they wait for 4 and then 5.
        int before = hellos();
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        MainService service = controller.get();
        waitFor(() -> hellos() == before + 1);
        // Called directly in place of a real close from the server, after which no heartbeat
        // message with code 2 may remain queued.
        service.socketClient.onCloseReceived(); // as the socket reports the server's close
        assertFalse(service.heartbeatHandler.hasMessages(2));
        // A second start command with a new start id must open a fresh socket, which shows as the
        // count reaching before + 2.
        controller.startCommand(0, 2);
        waitFor(() -> hellos() == before + 2);
        app.sendBroadcast(new Intent("getting_data").putExtra("b", "hi service"));
        waitFor(() -> ServerRule.server.frames.contains("hi service"));

        controller.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("getting_data")));
        assertFalse(service.heartbeatHandler.hasMessages(2));
        // The socket is a private field, so it is read by reflection; the client library closes on
        // its own thread, so the check waits rather than asserting at once.
        org.java_websocket.client.WebSocketClient socket = ReflectionHelpers.getField(service.socketClient, "socket");
        waitFor(socket::isClosed);
    }
}
