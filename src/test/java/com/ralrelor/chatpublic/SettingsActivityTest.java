/*
 * Runs SettingsActivity under Robolectric against ServerRule's chat server. A tapped option must
 * reach both the app's preferences and the user's server settings, and a refused save must undo
 * the tap and show the error toast. open() fills MainApplication's static id and key before
 * building the screen, because the screen's requests carry them.
 */
package com.ralrelor.chatpublic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import app.chat.ChatUtils;
import chatserver.ChatServer;
import chatserver.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * One server serves the whole class, so each test asks it for a user of its own.
     */
    @ClassRule
    public static ServerRule rule = new ServerRule();

    /** the settings screen as MainActivity leaves the session */
    static SettingsActivity open(ChatServer.User u) {
        MainApplication.aphId = u.id;
        MainApplication.accessKey = u.key;
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void changedSettingsReachServerAndPrefs() throws Exception {
        ChatServer.User u = rule.user("sam");
        SettingsActivity a = open(u);
        a.findViewById(R.id.checkbox2).performClick();
        // Saving runs in the background, so the test waits until the preference reads 2. By then
        // the server must already hold 2 under key 1.
        MainActivityTest.waitFor(() -> "2".equals(ChatUtils.getPrefString(a, "KEY_NOTIF_OPTION", "1")));
        assertEquals("2", u.settings.get("1"));
        // the show-message box not shown checked is the one a tap saves
        int off = ((CheckBox) a.findViewById(R.id.checkbox4)).isChecked() ? R.id.checkbox5 : R.id.checkbox4;
        // Tapping checkbox4 saves 1 and tapping checkbox5 saves 2, stored on the server under key
        // 2.
        String value = off == R.id.checkbox4 ? "1" : "2";
        a.findViewById(off).performClick();
        MainActivityTest.waitFor(() -> value.equals(ChatUtils.getPrefString(a, "KEY_SHOW_NOTIF_MSG", null)));
        assertEquals(value, u.settings.get("2"));
    }

    @Test
    public void refusedSettingReloadsLocalPushSavesAtOnceUpFinishes() throws Exception {
        ChatServer.User u = rule.user("sue");
        SettingsActivity a = open(u);
        // The key is spoiled after the screen has loaded, so the next save is sent with a key the
        // server refuses.
        MainApplication.accessKey = "wrong";
        a.findViewById(R.id.checkbox3).performClick();
        MainActivityTest.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(a.getString(R.string.msg_err_response), ShadowToast.getTextOfLatestToast());
        assertTrue(a.notifOption1Box.isChecked());
        assertFalse(a.notifOption3Box.isChecked());
        assertTrue(u.settings.isEmpty());

        // This is checked with no wait and with the bad key still set, because the local-push
        // option is saved on the device at once.
        a.localPushOffBox.performClick();
        assertEquals("2", ChatUtils.getPrefString(a, "KEY_NOTIF_LOCALPUSH", "1"));
        assertFalse(MainApplication.localPushEnabled);
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }
}
