/*
 * Exercises NewCallActivity's call flow with two sockets on the ServerRule server: the app's own,
 * opened through MainApplication, and a peer for the partner "pat" that reads and writes the
 * signaling frames directly. Each test builds the call screen with the extras it reads, then
 * drives permissions, buttons and the main looper's clock. It checks the JSON frames the partner
 * receives, the static state NewCallActivity exposes and the camera capturers. The Before method
 * must finish registering the app's socket with the server before any screen is built, and the
 * After method closes both sockets so the next test starts without them.
 */
package com.ralrelor.chatpublic;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.webrtc.AudioTrack;
import org.webrtc.Camera2Capturer;

import java.time.Duration;

import app.webrtc.WebRtcClient;
import chatserver.ChatServer;
import chatserver.ServerRule;

import static android.Manifest.permission.CAMERA;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static com.ralrelor.chatpublic.MainActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewCallActivityTest {
    @ClassRule
    public static final ServerRule rule = new ServerRule();
    /**
     * The cast is needed because connectSocket and socketClient belong to MainApplication rather
     * than to Application.
     */
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    ChatServer.User me, partner;
    ServerRule.Peer pat;

    /**
     * Advances the paused main looper's clock by ms and runs every posted message due within it,
     * so timed behavior such as the 30 s close follows this clock and not the wall clock.
     */
    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** the app's socket as MainActivity opens it, and the partner's; the test announces the app's socket, as its own
     *  handshake token comes from CipherHelper, whose hidden algorithm fails */
    @Before
    public void connect() throws Exception {
        me = rule.user("me");
        pat = rule.connect(partner = rule.user("pat"));
        // Reset first so the wait below only passes on the flag this new connection sets, not on
        // one left by an earlier test.
        MainApplication.connected = false;
        app.connectSocket();
        waitFor(() -> MainApplication.connected);
        // The hello frame is written by hand with its fields joined by underscores; the server
        // sets me.ws once it accepts it, which is what the next wait looks for.
        app.socketClient.send("0_" + me.nick + "_" + me.id + "_ _" + me.key + "_t_iv");
        waitFor(() -> me.ws != null);
    }

    @After
    public void close() {
        pat.close();
        app.socketClient.close();
    }

    /** the screen as StartCallRunnable opens it for a matched partner */
    NewCallActivity call(boolean initCall, boolean fromWho, boolean granted) {
        return screen(initCall, fromWho, granted).get();
    }

    ActivityController<NewCallActivity> screen(boolean initCall, boolean fromWho, boolean granted) {
        // Granting before setup means the screen already holds the camera permission; with granted
        // false the caller must answer the permission request itself, as the first test does.
        if (granted) shadowOf(app).grantPermissions(CAMERA);
        Intent in = new Intent(app, NewCallActivity.class).putExtra("other_id", "" + partner.id)
                .putExtra("other_name", "pat").putExtra("other_sessid", pat.session)
                .putExtra("initcall", initCall).putExtra("KEY_IS_PVT", false).putExtra("fromwho", fromWho);
        return Robolectric.buildActivity(NewCallActivity.class, in).setup();
    }

    /**
     * Builds the tail that every signaling JSON frame ends with, naming the session it is
     * addressed to; to(7) gives ` ,  "_tosessionid_":"7"}`, so one endsWith checks both the
     * addressee and the closing brace.
     */
    String to(long id) {
        return " ,  \"_tosessionid_\":\"" + id + "\"}";
    }

    @Test
    public void offerAndCandidatesReachPartnerWhoseAnswerAndCandidateConnect() throws Exception {
        NewCallActivity a = call(true, false, false);
        // Without a grant the screen asks for CAMERA first, and the offer only follows once the
        // grant is answered.
        assertEquals(CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(CAMERA);
        a.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{PERMISSION_GRANTED});
        idle(500);
        String offer = pat.next("{");
        assertTrue(offer, offer.startsWith("{\"type\":\"OFFER\",\"description\":\"v") && offer.endsWith(to(partner.id)));
        // The partner sends the app's own offer back as its answer, retyped and readdressed to the
        // app's session, which is enough to bring the app's signaling to a stable state.
        pat.send(offer.replace("\"OFFER\"", "\"answer\"").replace(to(partner.id), to(me.id)));
        waitFor(() -> NewCallActivity.signalingStable);
        String candidate = pat.next("{");
        assertTrue(candidate, candidate.contains("\"sdp\":\"candidate:") && candidate.endsWith(to(partner.id)));
        assertFalse(NewCallActivity.iceConnected);
        // A host candidate addressed to the app's session is what finally sets iceConnected, which
        // was asserted false just before.
        pat.send("{\"sdpMid\":\"0\",\"sdpMLineIndex\":0,\"sdp\":\"candidate:2 1 udp 1 127.0.0.2 9 typ host\",\"serverUrl\":\"\""
                + to(me.id));
        waitFor(() -> NewCallActivity.iceConnected);
        // 30 s of looper time pass while the call is connected and the screen stays open, unlike
        // the unanswered case below.
        idle(30000);
        assertFalse(a.isFinishing());
    }

    @Test
    public void muteAndSwitchCameraChangeTrackAndCapturer() {
        NewCallActivity a = call(true, false, true);
        // Both come from the static client the screen created; the capturer starts on camera "1"
        // and is running.
        AudioTrack mic = NewCallActivity.webRtcClient.getLocalStream().audioTracks.get(0);
        Camera2Capturer camera = (Camera2Capturer) NewCallActivity.webRtcClient.getCapturer();
        assertTrue(mic.enabled() && camera.capturing && camera.cameraName.equals("1"));
        // Mute and flip are both tapped before either is checked; a second tap on mute enables the
        // audio track again.
        a.findViewById(R.id.call_silentmode).performClick();
        a.findViewById(R.id.call_flipcamera).performClick();
        assertFalse(mic.enabled());
        assertEquals("0", camera.cameraName);
        a.findViewById(R.id.call_silentmode).performClick();
        assertTrue(mic.enabled());
    }

    @Test
    public void hangUpSendsEndFrameAndClosesScreen() throws Exception {
        NewCallActivity a = call(true, false, true);
        Camera2Capturer camera = (Camera2Capturer) NewCallActivity.webRtcClient.getCapturer();
        a.findViewById(R.id.call_hangup).performClick();
        // Waits for the frame that starts with freqendcallpvt_; its fourth underscore-separated
        // field must be the app's user id.
        String end = pat.next("freqendcallpvt_");
        assertEquals("" + me.id, end.split("_")[3]);
        // idle(0) runs only what is already posted, which is enough for the finish and the
        // teardown to complete before the checks.
        idle(0);
        assertTrue(a.isFinishing());
        assertFalse(camera.capturing);
        assertNull(NewCallActivity.getInstance());
    }

    /** a call screen opened before the previous one is destroyed keeps its call, camera and partner */
    @Test
    public void newCallScreenKeepsItsCallWhenThePreviousOneIsDestroyed() {
        // The previous screen is paused but not destroyed before the second is set up, so the two
        // overlap; destroying the old one afterwards may only release its own capturer, and must
        // leave the static instance and otherId of the newer screen.
        ActivityController<NewCallActivity> previous = screen(true, false, true);
        Camera2Capturer previousCamera = (Camera2Capturer) NewCallActivity.webRtcClient.getCapturer();
        previous.pause();
        NewCallActivity a = call(true, false, true);
        Camera2Capturer camera = (Camera2Capturer) NewCallActivity.webRtcClient.getCapturer();
        previous.stop().destroy();
        idle(0);
        assertFalse(previousCamera.capturing);
        assertTrue(camera.capturing);
        assertSame(a, NewCallActivity.getInstance());
        assertEquals("" + partner.id, NewCallActivity.otherId);
    }

    /** unanswered: the call button rebuilds the connection and offers again; 30 s after opening the screen closes */
    @Test
    public void unansweredCallIsOfferedAgainThenEndsAfter30s() throws Exception {
        NewCallActivity a = call(true, false, true);
        // Half a second of looper time lets the first offer go out.
        idle(500);
        assertNotNull(pat.next("{\"type\":\"OFFER\""));
        WebRtcClient first = NewCallActivity.webRtcClient;
        // The call button replaces webRtcClient with a new client, stops the old capturer and
        // sends a fresh offer to the same partner.
        a.findViewById(R.id.call_button).performClick();
        idle(2000);
        String again = pat.next("{\"type\":\"OFFER\"");
        assertTrue(again, again.endsWith(to(partner.id)));
        assertNotSame(first, NewCallActivity.webRtcClient);
        assertFalse(((Camera2Capturer) first.getCapturer()).capturing);
        assertTrue(((Camera2Capturer) NewCallActivity.webRtcClient.getCapturer()).capturing);
        assertSame(a, NewCallActivity.getInstance());
        // The screen was opened at time 0 and 2500 ms have passed, so 27400 more reach 29900, just
        // short of 30 s, and the next 100 reach exactly 30000, when it finishes.
        idle(27400);
        assertFalse(a.isFinishing());
        idle(100);
        assertTrue(a.isFinishing());
    }

    /** fromwho: the caller asks the partner to offer instead of offering, then answers the partner's offer */
    @Test
    public void callerAsksForPartnersOfferAndAnswersIt() throws Exception {
        // With fromWho true the app sends a frame starting freqcallofferme_ instead of an offer.
        call(true, true, true);
        idle(500);
        assertNotNull(pat.next("freqcallofferme_"));
        // A minimal audio-only SDP offer from the partner, addressed to the app's session; the app
        // must reply with an ANSWER frame addressed back to pat.
        pat.send("{\"type\":\"offer\",\"description\":\"v=0\\r\\nm=audio 9 RTP/AVPF 111\\r\\na=mid:0\\r\\na=msid:p pa\\r\\n\""
                + to(me.id));
        waitFor(() -> NewCallActivity.signalingStable);
        String answer = pat.next("{");
        assertTrue(answer, answer.startsWith("{\"type\":\"ANSWER\",\"description\":\"v") && answer.endsWith(to(partner.id)));
    }
}
