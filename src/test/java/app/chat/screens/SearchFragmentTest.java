/*
 * Robolectric tests of the search tab, plus the helpers the other screen tests share. open signs a
 * server user in through preferences and starts MainActivity on a tab, await polls a condition
 * while driving the main looper, and choose picks a search option. The search tests read the
 * server's waiting queue, keyed by user id, to see which filter each option sent and when the
 * search ends.
 */
package app.chat.screens;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralrelor.chatpublic.MainActivity;
import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewCallActivity;
import com.ralrelor.chatpublic.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.chat.ChatUtils;
import chatserver.ChatServer;
import chatserver.ServerRule;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    @ClassRule
    public static final ServerRule rule = new ServerRule();

    static void await(BooleanSupplier c) throws InterruptedException {
        // Gives up after 10 s of real time. Each round advances the main looper's clock by 50 ms
        // so delayed app work runs, then sleeps 20 ms so background threads can progress.
        for (long end = System.currentTimeMillis() + 10000; !c.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** MainActivity signed in as the user (a man), with camera, mic and storage granted, on the tab */
    static MainActivity main(ChatServer.User me, int tab) {
        return open(me, tab).get();
    }

    static ActivityController<MainActivity> open(ChatServer.User me, int tab) {
        // The preferences are written before the activity is built, so it starts already signed in
        // as this user.
        ChatUtils.putPrefString(RuntimeEnvironment.getApplication(), "USK", me.key);
        ChatUtils.putPrefLong(RuntimeEnvironment.getApplication(), "APHID", me.id);
        ChatUtils.putPrefString(RuntimeEnvironment.getApplication(), "GNDR", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs the activity through create, start and resume; the tab is chosen afterwards
        // and the looper idled, so the tab's fragment is ready when the caller continues.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) c.get().findViewById(R.id.view_pager)).setCurrentItem(tab);
        shadowOf(getMainLooper()).idle();
        return c;
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** taps the search label, then the option in the dialog it opens */
    static void choose(int option) {
        SearchFragment.getInstance().searchLabel.performClick();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    @Test
    public void twoWaitingUsersArePairedAndTheCallOpensWithThePartner() throws Exception {
        // The server is shared by every test class in the JVM, so leftover queue entries are
        // removed first.
        ServerRule.server.queue.clear();
        ChatServer.User ann = rule.user("ann"), me = rule.user("max");
        // ann joins the waiting queue directly through the API with sd=77, which the call screen
        // must later receive as other_sessid.
        ServerRule.post("https://chat-api.example:441/pc/padd.php",
                ("actionn=padd&sakkou=" + ann.key + "&apiid=" + ann.id + "&iama=0&wantsa=2&sd=77").getBytes());
        MainApplication.mobileCountryCode = 232; // the device's network: Austria, whose centre lies at 47.3333, 13.3333
        MainApplication.mobileNetworkCode = 1;
        MainActivity a = main(me, 1);
        // the map opens on the network's country
        assertEquals(47.3333, SearchFragment.getInstance().map.markers.get(0).getPosition().latitude, 0);
        // the socket's handshake token needs CipherHelper, whose hidden algorithm fails: no session arrives
        MainApplication.sessionNumber = "55";
        // imgoption3 sends filter 2 (see the next test), the same value ann posted as wantsa.
        choose(R.id.imgoption3);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(NewCallActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("" + ann.id, i.getStringExtra("other_id"));
        assertEquals("ann", i.getStringExtra("other_name"));
        assertEquals("77", i.getStringExtra("other_sessid"));
        // Pairing removes both users from the queue.
        assertTrue(ServerRule.server.queue.isEmpty());
        assertEquals("ann", SearchFragment.getInstance().map.markers.get(1).getTitle());
        assertEquals(47.3333, SearchFragment.getInstance().map.markers.get(1).getPosition().latitude, 0);
        assertEquals(13.3333, SearchFragment.getInstance().map.markers.get(1).getPosition().longitude, 0);
        // These statics outlive the test, so they are reset for later ones.
        MainApplication.mobileCountryCode = MainApplication.mobileNetworkCode = 0;
    }

    @Test
    public void eachOptionSendsItsFilterAndAnUnansweredSearchEnds() throws Exception {
        ServerRule.server.queue.clear();
        ChatServer.User me = rule.user("solo");
        main(me, 1);
        SearchFragment f = SearchFragment.getInstance();
        // A session number of 0 counts as not connected, so the option only shows a toast.
        MainApplication.sessionNumber = "0";
        choose(R.id.imgoption1);
        assertEquals(text(R.string.str_conn_not_ready), ShadowToast.getTextOfLatestToast());
        MainApplication.sessionNumber = "56";
        // Each option's image and label send the same filter, k / 2, which gives 0, 0, 1, 1, 2, 2.
        int[] options = {R.id.imgoption1, R.id.reloption1, R.id.imgoption2, R.id.reloption2, R.id.imgoption3, R.id.reloption3};
        for (int k = 0; k < options.length; k++) {
            // Removing the entry first makes the wait see the entry this choice creates, not the
            // previous one.
            ServerRule.server.queue.remove(me.id);
            choose(options[k]);
            String want = "" + k / 2;
            await(() -> ServerRule.server.queue.containsKey(me.id) && want.equals(ServerRule.server.queue.get(me.id)[0]));
        }
        assertEquals(View.GONE, f.searchLabel.getVisibility());
        // Three minutes of looper time pass with no partner; this ends the search with the
        // no-match toast and removes the queue entry.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(text(R.string.key_nomatch), ShadowToast.getTextOfLatestToast());
        await(() -> !ServerRule.server.queue.containsKey(me.id));
        assertEquals(View.VISIBLE, f.searchLabel.getVisibility());
        // Once the key no longer matches, joining fails with the check-connection toast and no
        // queue entry, and the label comes back.
        me.key = "expired";
        choose(R.id.imgoption2);
        await(() -> text(R.string.msg_check_int).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ServerRule.server.queue.containsKey(me.id));
        assertEquals(View.VISIBLE, f.searchLabel.getVisibility());
    }

    @Test
    public void okAfterDeclinedPermissionsAsksForAllThreeInOneRequest() {
        String[] all = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        MainActivity a = main(rule.user("shy"), 1);
        // The permissions granted by main are revoked, so the search has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(all);
        for (int tap = 0; tap < 2; tap++) {
            SearchFragment.getInstance().searchLabel.performClick();
            // Confirming the dialog the label opens makes the app request the permissions.
            FriendsChatsTest.press(DialogInterface.BUTTON_POSITIVE);
            // the first request was declined: the system now offers a rationale for each
            for (String p : all) {
                shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
            }
        }
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        // Sorting both arrays makes the check independent of the order of the request.
        Arrays.sort(asked);
        Arrays.sort(all);
        assertArrayEquals(all, asked);
    }
}
