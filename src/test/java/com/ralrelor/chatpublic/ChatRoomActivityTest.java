/*
 * Drives ChatRoomActivity under Robolectric against the in-process chat server of ServerRule, with
 * a second member connected as a peer whose received frames show what the app sent. Before each
 * test the Picasso singleton and the connected flag are reset and the peer joins room 3. open then
 * signs the app's user in through MainActivity and builds the room picked from the Rooms submenu.
 * text drains the peer's frame queue and row waits on the room's message adapter, both while the
 * main looper runs. After each test the static room instance is cleared and both sockets close, so
 * the next test connects afresh.
 */
package com.ralrelor.chatpublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.ralrelor.chatpublic.MainActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import app.chat.ChatUtils;
import app.chat.message.ChatMessageItem;
import chatserver.ChatServer;
import chatserver.ServerRule;

import com.squareup.picasso.Picasso;

import net.mobindustry.emojilib.emoji.EmojiKeyboardView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {
    /**
     * A class rule, so one server serves every test in the class; each test still makes its own
     * users with rule.user.
     */
    @ClassRule
    public static final ServerRule rule = new ServerRule();
    /**
     * me is the app's own user, made anew in each open call; b is the peer's account.
     */
    ChatServer.User me, b;
    /**
     * The peer's socket; text consumes its frames queue, so a frame read there is gone for later
     * calls, and calls must follow the order the app sends in.
     */
    ServerRule.Peer bob;
    ActivityController<ChatRoomActivity> controller;
    ChatRoomActivity room;

    @Before
    public void setUp() throws Exception {
        // Picasso takes its context from this provider, which has to be registered by hand under
        // Robolectric.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.ralrelor.chatpublic.com.squareup.picasso");
        Field picasso = Picasso.class.getDeclaredField("singleton"); // an earlier test's one has dead threads
        picasso.setAccessible(true);
        // With the static field null, the next Picasso call builds a fresh instance.
        picasso.set(null, null);
        // Cleared so that open waits for this test's connection and not a value left by an earlier
        // test.
        MainApplication.connected = false;
        // Join frames are join_<room>_<nick>_<id>_ _<key>; the peer joins room 3, the room open(2)
        // opens, so it receives that room's frames.
        bob = rule.connect(b = rule.user("bob"));
        bob.send("join_3_" + b.nick + "_" + b.id + "_ _" + b.key);
    }

    @After
    public void tearDown() {
        // Cleared so the next test does not find this test's room in the static field.
        ChatRoomActivity.instance = null;
        // Closing the app's socket makes the next test's MainActivity connect anew.
        MainApplication.instance.socketClient.close();
        bob.close();
    }

    /** the text of bob's next frame of this type and room */
    String text(String prefix) throws InterruptedException {
        // A one-element array lets the lambda hand the matching frame out.
        String[] f = {null};
        waitFor(() -> {
            // Frames of other types or rooms are dropped until one starts with the prefix; the
            // assignment yields the non-null frame, so the lambda returns true on a match.
            for (String s; (s = bob.frames.poll()) != null; ) if (s.startsWith(prefix)) return (f[0] = s) != null;
            return false;
        });
        // Frames with fewer than five underscore fields come back whole, as
        // join_6_<nick>_<session> with four; longer ones carry Base64 of URL-encoded text in field
        // 4, so the "hi%20all" frame of roomFramesFromAnotherMemberShowAsRows reads back as "hi
        // all".
        return f[0].split("_").length < 5 ? f[0] : Uri.decode(new String(Base64.decode(f[0].split("_")[4], 0)));
    }

    /** The main screen connects; the test sends the socket's first line, which the app builds with CipherHelper (hidden cipher names: it never goes out); then the Rooms menu opens room n + 1. */
    void open(int n) throws Exception {
        me = rule.user("ann");
        // The saved id, key and nickname make MainActivity start as this signed-up user.
        ChatUtils.putPrefLong(RuntimeEnvironment.getApplication(), "APHID", me.id);
        ChatUtils.putPrefString(RuntimeEnvironment.getApplication(), "USK", me.key);
        ChatUtils.putPrefString(RuntimeEnvironment.getApplication(), "key_nickname", "ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the app's socket reports it is connected.
        waitFor(() -> MainApplication.connected);
        // Login line: 0_<nick>_<id>_ _<key>_token_iv, sent straight on the app's socket.
        MainApplication.instance.socketClient.send("0_" + me.nick + "_" + me.id + "_ _" + me.key + "_token_iv");
        // The login is done once the server has given the user a session and the app holds the
        // same number in sessionNumber.
        waitFor(() -> me.session != null && me.session.equals(MainApplication.sessionNumber));
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        // Rooms is taken as the last item of the options menu.
        MenuItem rooms = menu.getItem(menu.size() - 1);
        assertTrue(main.onOptionsItemSelected(rooms.getSubMenu().getItem(n)));
        // The room is built from the very intent MainActivity started, so its extras come from the
        // menu's own code.
        controller = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        room = controller.get();
    }

    ChatMessageItem row(int i) throws InterruptedException {
        // Rows arrive from the socket thread through the main looper, so the count is polled
        // instead of read once.
        waitFor(() -> room.messageAdapter.getCount() > i);
        return (ChatMessageItem) room.messageAdapter.getItem(i);
    }

    @Test
    public void roomOpensJoinsAndTitlesItselfWithTheServersCount() throws Exception {
        // The peer also joins room 6, the room open(5) opens, so it sees the app's join and the
        // count includes it.
        bob.send("join_6_" + b.nick + "_" + b.id + "_ _" + b.key);
        open(5);
        // The app's own join frame carries its nick and session number, not its id and key.
        assertEquals("join_6_" + me.nick + "_" + me.session, text("join_"));
        MainApplication.instance.heartbeatHandler.sendEmptyMessage(3); // its reply carries the counts
        // Two online: the app's user and the peer.
        waitFor(() -> room.getTitle().toString().equals("Online: 2"));
        controller.pause(); // another room's screen opens before this one is destroyed
        // The second screen is for another room and is set up while the first still exists, so
        // ChatRoomActivity.instance points to it before the first is torn down.
        ChatRoomActivity next = Robolectric.buildActivity(ChatRoomActivity.class, new Intent().putExtra("roomnumber", 2).putExtra("roomserverid", "3")).setup().get();
        controller.stop().destroy();
        // Destroying the first screen still sends leave for its own room 6.
        assertEquals("leave_6_" + me.nick + "_" + me.session, text("leave_"));
        // The old screen's teardown must leave the newer instance in place.
        assertSame(next, ChatRoomActivity.instance);
    }

    @Test
    public void textSentReachesASecondMemberWithAListedWordStarred() throws Exception {
        open(2);
        room.chatInputView.editText.setText("you Idiot now");
        room.sendButton.performClick();
        // The peer gets the text with the listed word starred, while the sender's own row keeps
        // the typed text and the input field is emptied.
        assertEquals("you *** now", text("rchatmessage_3_"));
        assertEquals("you Idiot now", row(0).getContent());
        assertEquals("", room.chatInputView.editText.getText().toString());
    }

    @Test
    public void soundPickedInTheGridPlaysIsSentAndShown() throws Exception {
        // Every data source reports a 500 ms duration and no preparation delay, so the player can
        // prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        open(2);
        room.voiceButton.performClick();
        // The room pauses as the grid takes the foreground, as on a device.
        controller.pause();
        gridviewActivity grid = Robolectric.buildActivity(gridviewActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        GridView sounds = grid.findViewById(R.id.gridview);
        // Grid position 3 gives soundd3, both in the frame and in the row.
        sounds.performItemClick(null, 3, 0);
        assertTrue(grid.isFinishing());
        assertTrue(MainApplication.instance.mediaPlayer.isPlaying());
        // Frames and rows are checked only after the room has resumed.
        controller.resume();
        assertEquals("soundd3", text("rsoundmessage_3_"));
        assertEquals("soundd3", row(0).getContent());
    }

    /** The smile panel: a tapped emoji goes into the text field; a tapped sticker reaches a second member (rstaticmessage from gif29) and shows. */
    @Test
    public void smilePanelTypesEmojiAndSendsStickers() throws Exception {
        open(2);
        room.chatInputView.smilesButton.performClick();
        // The popup's view holds the tab strip as child 0 and the key grid as child 1.
        ViewGroup keyboard = (ViewGroup) room.chatInputView.popup.view;
        GridView keys = (GridView) keyboard.getChildAt(1);
        keys.performItemClick(null, 0, 0);
        // Position 0 of the emoji page types one emoji, a surrogate pair, into the field.
        assertEquals("\uD83D\uDE00", room.chatInputView.editText.getText().toString());
        ((ViewGroup) keyboard.getChildAt(0)).getChildAt(EmojiKeyboardView.STICKER_PAGE).performClick();
        // On the sticker page, position 12 goes out as gif12 while the own row shows gif12.html.
        keys.performItemClick(null, 12, 0);
        assertEquals("gif12", text("rstickmessage_3_"));
        assertEquals("gif12.html", row(0).getContent());
        // The next tap waits until the room reports it has joined.
        waitFor(() -> room.joined);
        keys.performItemClick(null, 30, 0);
        // Position 30 goes out with another frame type, rstaticmessage, carrying gif30.
        assertEquals("gif30", text("rstaticmessage_3_"));
    }

    @Test
    public void roomFramesFromAnotherMemberShowAsRows() throws Exception {
        open(2);
        // Flag 2 is Base64.NO_WRAP, so no line break enters the frame; field 3 is 0 and the last
        // field is the peer's id.
        bob.send("rchatmessage_3_" + b.nick + "_0_" + Base64.encodeToString("hi%20all".getBytes(), 2) + "_" + b.id);
        bob.send("leave_3_" + b.nick + "_" + b.id + "_ _" + b.key);
        // Waiting for row 1 means both frames were handled.
        row(1);
        // The two rows can land in either order, so the message's index is found first.
        int message = row(0).getContent().equals("hi all") ? 0 : 1;
        assertEquals("bob left the room", row(1 - message).getContent());
        // The row view is built for real to check what the layout shows, not just the adapter's
        // item.
        View view = room.messageAdapter.getView(message, null, room.messagesList);
        assertEquals("hi all", ((TextView) view.findViewById(R.id.textViewMessage)).getText().toString());
        assertEquals("bob", ((TextView) view.findViewById(R.id.textView_nick_txt)).getText().toString());
    }

    /** An image another member shares is fetched into the users folder and shows from there. */
    @Test
    public void imageFromAnotherMemberDownloadsAndShows() throws Exception {
        open(2);
        String name = "pic" + b.id + ".png";
        // The server hands out these three bytes under this name when the app asks for the file.
        ServerRule.server.files.put(name, new byte[]{1, 2, 3});
        // The image frame carries the Base64 of the URL-encoded file URI the picture has on the
        // sender's side.
        bob.send("rwebimagemessage_3_" + b.nick + "_0_" + Base64.encodeToString(Uri.encode("file:///sdcard/" + name).getBytes(), 2) + "_" + b.id);
        // The row's content is the local copy in usersPathAlt, under the sender's file name.
        assertEquals(ChatUtils.usersPathAlt + "/" + name, row(0).getContent());
        assertEquals(3, new File(ChatUtils.usersPathAlt, name).length());
    }

    @Test
    public void sharedTextAndImageLandInTheOpenRoom() throws Exception {
        open(2);
        // A text share goes to MapsActivity, which starts ChatRoomActivity with it.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look here");
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, share).setup().get();
        Intent back = shadowOf(maps).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, maps.getPackageManager().getActivityInfo(maps.getComponentName(), 0).launchMode); // a share from another app's task runs in ours
        // The forwarded intent reaches the already open room between pause and resume, as when it
        // comes back to the front.
        controller.pause().newIntent(back).resume();
        assertEquals("look here", room.chatInputView.editText.getText().toString());

        // The id in the name ties the file to this test's user.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot" + me.id + ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The same MapsActivity receives each later share through onNewIntent.
        maps.onNewIntent(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image)));
        // The pause and resume bring the room back to the front after the share.
        controller.pause().resume();
        assertEquals(Uri.fromFile(image).toString(), text("rwebimagemessage_3_"));
        // The upload reached the server with all three bytes.
        assertEquals(3, ServerRule.server.files.get(image.getName()).length);

        File gone = new File(image.getParent(), "gone" + me.id + ".png"); // deleted before it was sent: the upload fails
        maps.onNewIntent(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(gone)));
        controller.pause().resume();
        // A failed upload shows the msg_check_int toast.
        waitFor(() -> room.getString(R.string.msg_check_int).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rateLimitAndOwnEchoRules() throws Exception {
        open(2);
        room.chatInputView.editText.setText("one");
        room.sendButton.performClick();
        // The first send must show as a row before the second is tried.
        row(0);
        room.chatInputView.editText.setText("two");
        // Sent too soon after the first, so neither the peer nor the row list ever gets "two".
        room.sendButton.performClick();
        // ready turns true again once the room lets the next message go.
        waitFor(() -> room.ready);
        room.chatInputView.editText.setText("three");
        room.sendButton.performClick();
        // Only "one" and then "three" reach the peer, and "three" is the second own row.
        assertEquals("one", text("rchatmessage_3_"));
        assertEquals("three", text("rchatmessage_3_"));
        assertEquals("three", row(1).getContent());

        // Flag 2 is Base64.NO_WRAP; "echo" holds no escapes, so URL decoding leaves it as it is.
        String nick = Base64.encodeToString("x".getBytes(), 2), words = Base64.encodeToString("echo".getBytes(), 2);
        // Field 3 is the sender's session: a frame with the app's own session is not shown.
        MainApplication.instance.socketClient.onTextReceived("rchatmessage_3_" + nick + "_" + me.session + "_" + words + "_1");
        // A frame for room 4 is not shown in room 3.
        MainApplication.instance.socketClient.onTextReceived("rchatmessage_4_" + nick + "_9_" + words + "_1");
        // Room 3 and another session: shown as the third row, and the count of 3 proves the two
        // frames above added nothing.
        MainApplication.instance.socketClient.onTextReceived("rchatmessage_3_" + nick + "_9_" + words + "_1");
        assertEquals("echo", row(2).getContent());
        assertEquals(3, room.messageAdapter.getCount());
        // the member's row hides the delivery icon; its view recycled for an own row shows it again
        View recycled = room.messageAdapter.getView(2, null, room.messagesList);
        assertEquals(View.GONE, recycled.findViewById(R.id.imageView_deleverystatus_txt).getVisibility());
        // The recycled view comes back as convertView for an own row.
        room.messageAdapter.getView(1, recycled, room.messagesList);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.imageView_deleverystatus_txt).getVisibility());
    }
}
