/*
 * Robolectric tests of the friends tab, the chats list, the contacts tab and the profile screen,
 * each run against the shared chat server from ServerRule. Each test seeds local data first
 * (stored messages, blocks, preferences, a contacts provider), then starts MainActivity on a tab
 * through SearchFragmentTest's helpers. It acts by clicking views and dialog buttons and uses
 * await for work that finishes on background threads. Server users are created per test, so their
 * ids differ from run to run and expected strings are built from them.
 */
package app.chat.screens;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralrelor.chatpublic.MainActivity;
import com.ralrelor.chatpublic.MainActivityTest.OneRow;
import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;
import com.ralrelor.chatpublic.R;
import com.ralrelor.chatpublic.ScreenSlidePagerActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.chat.ChatUtils;
import chatserver.ChatServer;
import chatserver.ServerRule;

import static app.chat.screens.SearchFragmentTest.await;
import static app.chat.screens.SearchFragmentTest.main;
import static app.chat.screens.SearchFragmentTest.open;
import static app.chat.screens.SearchFragmentTest.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendsChatsTest {
    @ClassRule
    public static final ServerRule rule = new ServerRule();
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void picasso() {
        // Registers Picasso's provider under the authority formed from the app's package, so
        // Picasso has a context when rows load images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ralrelor.chatpublic.com.squareup.picasso");
    }

    /** a chat with the user stored as the app stores incoming messages: an image, then a text */
    void store(ChatServer.User u) {
        // The two messages share one user id and nickname and are stored image first, so the text
        // is the latest one. For a user with id 7, the message ids are i7 and t7, the file is
        // pic7.jpg and the shown name is friend7.
        BlockedUserDb db = new BlockedUserDb(app);
        db.saveMessage(app, "i" + u.id, "pic" + u.id + ".jpg", "12:00", true, "2024-01-02 12:00:00.000", "imagemessage",
                "0", "0", "1", "g" + u.id, u.id, "friend" + u.id, "310", "260", 2, true);
        db.saveMessage(app, "t" + u.id, "hello", "12:01", true, "2024-01-02 12:01:00.000", "chatmessage",
                "0", "0", "1", "h" + u.id, u.id, "friend" + u.id, "310", "260", 2, true);
    }

    /** the friends tab's only row */
    static View row() throws InterruptedException {
        // Waits up to 10 s for exactly one row, so an empty or longer list fails with a timeout.
        await(() -> FriendsFragment.instance.friendsList.getChildCount() == 1);
        return FriendsFragment.instance.friendsList.getChildAt(0);
    }

    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs what the click posted, so the next dialog or state change is
        // visible to the following line.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aStoredFriendIsListedAndDeletingRemovesItAndItsMessages() throws Exception {
        ChatServer.User bob = rule.user("bob");
        store(bob);
        // The path is built from the same type and name the stored image message uses, so deleting
        // the friend is expected to delete this file.
        File pic = new File(ChatUtils.buildMediaPath("imagemessage", "pic" + bob.id + ".jpg", "0"));
        // The non-short-circuit | makes createNewFile run even when mkdirs returns false because
        // the folders already exist.
        assertTrue(pic.getParentFile().mkdirs() | pic.createNewFile());
        // Marks message t<id> as unsent for this friend, so the test can check that deleting the
        // friend drops the entry and leaves {}.
        ChatUtils.putPrefString(app, "KEY_FAILED_MSG", "{\"" + bob.id + "\":{\"t" + bob.id + "\":\"1\"}}");
        main(rule.user("me"), 2);
        View row = row();
        assertEquals("friend" + bob.id, ((TextView) row.findViewById(R.id.txtNickname)).getText().toString());
        assertEquals("hello", ((TextView) row.findViewById(R.id.txtStatus)).getText().toString());
        // The photo's dialog opens the profile on its positive button (see the profile test), so
        // deletion goes through its negative button and then a confirming positive one.
        row.findViewById(R.id.imgPhoto).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> FriendsFragment.instance.friends.isEmpty() && !pic.exists());
        await(() -> "{}".equals(ChatUtils.getPrefString(app, "KEY_FAILED_MSG", null))); // its unsent list goes too
        assertEquals(View.VISIBLE, FriendsFragment.instance.rootView.findViewById(R.id.txtHintNoFriends).getVisibility());
        // Each friend has its own table, named Friend_ plus the id; looking it up in sqlite_master
        // shows whether it was dropped.
        Cursor c = MainApplication.database.rawQuery("select name from sqlite_master where name = ?", new String[]{"Friend_" + bob.id});
        assertEquals(0, c.getCount());
    }

    @Test
    public void aBlockedFriendIsUnblockedOnTheServerAndHereBeforeTheChatOpens() throws Exception {
        ChatServer.User me = rule.user("me"), eve = rule.user("eve");
        String key = me.key, id = "" + eve.id;
        store(eve);
        // Blocks eve both locally and on the server, so the row shows the unblock hint.
        new BlockedUserDb(app).blockUser(id);
        me.blocked.add(eve.id);
        MainActivity a = main(me, 2);
        View row = row();
        assertEquals(text(R.string.key_clickto_unblock), ((TextView) row.findViewById(R.id.txtStatus)).getText().toString());
        // Changing the server-side key makes the app's stored key stale, so the unblock request
        // fails: the app shows the check-connection toast and both blocks stay.
        me.key = "expired";
        FriendsFragment.instance.friendsList.performItemClick(row, 0, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> text(R.string.msg_check_int).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.blocked.contains(eve.id) && new BlockedUserDb(app).countBlocked(id) == 1);
        // Restoring the key lets the second attempt unblock eve on the server and locally, leave
        // her unmuted and open the chat with her id.
        me.key = key;
        FriendsFragment.instance.friendsList.performItemClick(row, 0, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(NewRandomChattingActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(id, i.getStringExtra("other_id"));
        assertFalse(me.blocked.contains(eve.id));
        assertEquals(0, new BlockedUserDb(app).countBlocked(id));
        assertFalse(MainApplication.mutedUsers.containsKey(id));
    }

    @Test
    public void aFriendsProfileShowsTheUsersDataFromTheServer() throws Exception {
        ChatServer.User kim = rule.user("kim");
        // Age 3 is expected as entry 3 of the ages array, and the mcc is expected exactly as
        // given.
        kim.age = 3;
        kim.mcc = "234";
        store(kim);
        MainActivity a = main(rule.user("me"), 2);
        row().findViewById(R.id.imgPhoto).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        ActivityController<ScreenSlidePagerActivity> c = Robolectric.buildActivity(ScreenSlidePagerActivity.class,
                shadowOf(a).getNextStartedActivity()).setup();
        String age = app.getResources().getStringArray(R.array.ages)[3];
        for (int i = 0; i < 2; i++) { // the second round after a recreation, as after a rotation
            ScreenSlidePagerActivity p = i == 0 ? c.get() : c.recreate().get();
            // The view is checked for null first because the profile fragment's views may not
            // exist yet, and the age appears only once the server's data has loaded.
            await(() -> p.findViewById(R.id.ageTextView) != null && age.equals(((TextView) p.findViewById(R.id.ageTextView)).getText().toString()));
            assertEquals("friend" + kim.id, ((TextView) p.findViewById(R.id.titleTextView)).getText().toString());
            assertEquals("234", ((TextView) p.findViewById(R.id.locationTextView)).getText().toString());
            // kim never connects a socket, so the online label stays hidden.
            assertEquals(View.GONE, p.findViewById(R.id.onlineText).getVisibility());
        }
    }

    @Test
    public void theChatsListShowsOnlineUsersAndOpensTheirChat() throws Exception {
        ChatServer.User zed = rule.user("zelda");
        // zelia also matches the search text but, unlike zelda, has no open socket, so she must
        // not be listed.
        rule.user("zelia");
        rule.connect(zed);
        MainActivity a = main(rule.user("me"), 0);
        // The list fills asynchronously, so the next line waits until pendingArray holds an entry
        // whose otherid is zelda's id.
        ChatRequestNotifier.notifyRequest();
        await(() -> MainApplication.pendingArray.toString().contains("\"otherid\":\"" + zed.id + "\""));
        ChatFragment f = ChatFragment.instance;
        f.searchField.setText("zel");
        f.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> MainApplication.pendingArray.length() == 1 && f.recyclerView.getChildCount() == 1);
        View cell = f.recyclerView.getChildAt(0);
        assertEquals("zelda", ((TextView) cell.findViewById(R.id.txtTitle)).getText().toString());
        cell.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(NewRandomChattingActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("" + zed.id, i.getStringExtra("other_id"));
        assertEquals("zelda", i.getStringExtra("other_name"));
    }

    @Test
    public void contactsShowOnceReadingThemIsGrantedAndATapInvitesThem() throws Exception {
        // the phone's contacts: one, with an international number
        OneRow.columns = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        OneRow.row = new Object[]{"Ada", "+44 20 7946 0000"};
        // Serves that one row for any query on the contacts authority.
        Robolectric.setupContentProvider(OneRow.class, ContactsContract.AUTHORITY);
        ActivityController<MainActivity> c = open(rule.user("me"), 3);
        ClientHolder h = ClientHolder.instance;
        // Without READ_CONTACTS the tab shows the permission layout instead of the list.
        assertEquals(View.VISIBLE, h.permissionLayout.getVisibility());
        h.grantButton.performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, shadowOf(c.get()).getLastRequestedPermission().requestedPermissions);
        // A second tap, with the permission still not granted, opens a dialog whose positive
        // button leads to the app's system settings page.
        h.grantButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(c.get()).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Pausing and resuming makes the tab check the permission again and load the contacts.
        c.pause().resume();
        await(() -> h.contactList.getChildCount() == 1);
        assertEquals(View.GONE, h.permissionLayout.getVisibility());
        assertEquals("Ada", ((TextView) h.contactList.getChildAt(0).findViewById(R.id.txtNickname)).getText().toString());
        // Tapping a contact starts a chooser to send the invitation.
        h.contactList.performItemClick(h.contactList.getChildAt(0), 0, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(c.get()).getNextStartedActivity().getAction());
    }
}
