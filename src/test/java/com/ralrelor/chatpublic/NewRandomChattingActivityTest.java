/*
 * Tests NewRandomChattingActivity, the one-to-one chat screen with the user "bob", against the
 * ServerRule server, which records every text frame it receives in frames and every upload in
 * files. Each test signs in as "me" through MainApplication's static fields and may seed the local
 * message store through BlockedUserDb.saveMessage. It then opens the screen as a push would and
 * reads back the message list, the adapter's row views, the server's records and the stored rows.
 * Expected frames are rebuilt in the test from the same parts the screen uses, with names and
 * texts URI-encoded and then Base64-encoded, so any change to the frame layout breaks these
 * assertions. The After method closes the socket the screen opened, since MainApplication keeps it
 * between tests.
 */
package com.ralrelor.chatpublic;

import static org.junit.Assert.*;
import static com.ralrelor.chatpublic.MainActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

import app.chat.ChatUtils;
import app.chat.ImageSlideFragment;
import app.chat.adapter.ChatMessageItem;
import app.chat.adapter.PendingMessageTask;
import app.chat.screens.BlockedUserDb;
import chatserver.ChatServer;
import chatserver.ServerRule;

import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class NewRandomChattingActivityTest {
    @ClassRule
    public static final ServerRule rule = new ServerRule();
    ChatServer.User me, bob;

    @Before
    public void signedIn() {
        me = rule.user("me");
        bob = rule.user("bob");
        MainApplication.aphId = me.id;
        MainApplication.accessKey = me.key;
        MainApplication.nickname = "me";
        // Picasso's provider is installed by hand under the app's authority so that image rows can
        // use Picasso in these tests.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.ralrelor.chatpublic.com.squareup.picasso");
    }

    @After
    public void closeSocket() {
        if (MainApplication.instance.socketClient != null) MainApplication.instance.socketClient.close();
    }

    /** the chat with bob as a notification opens it: the screen connects the socket itself */
    NewRandomChattingActivity open() throws InterruptedException {
        // Reset so the wait below only passes once this screen's own connection is up.
        MainApplication.connected = false;
        NewRandomChattingActivity a = Robolectric.buildActivity(NewRandomChattingActivity.class, new Intent()
                .putExtra("other_id", "" + bob.id).putExtra("other_name", "bob").putExtra("other_sessid", "")
                .putExtra("FROM_PUSH", "1")).setup().get();
        waitFor(() -> a.chatAdapter != null && MainApplication.connected);
        return a;
    }

    /**
     * Formats a time ago milliseconds before now in the store's date format; date(3600000) is one
     * hour back, so the day grouping depends on the real clock at run time.
     */
    static String date(long ago) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - ago));
    }

    /**
     * Saves one message with bob as the partner; incoming sets the direction, status and guid set
     * delivery state and upload id, and the remaining arguments are the same for every test.
     */
    void store(String id, String text, boolean incoming, long ago, String type, String status, String guid) {
        new BlockedUserDb(RuntimeEnvironment.getApplication()).saveMessage(RuntimeEnvironment.getApplication(), id, text, "10:00 AM",
                incoming, date(ago), type, "0", "0", status, guid, bob.id, "bob", "", "", 0, true);
    }

    /**
     * Asks the adapter for position i with no view to recycle, so every call builds and binds a
     * new row.
     */
    static View row(NewRandomChattingActivity a, int i) {
        return a.chatAdapter.getView(i, null, a.chatListView);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int icon(View row, int id) {
        // Returns the resource id the icon's drawable was created from, so tests can compare it
        // with R.mipmap values.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String b64(String s) {
        // Mirrors the frame encoding, URI-encoding first and then Base64 of the bytes; "me" has
        // nothing to escape and becomes "bWU=".
        return Base64.getEncoder().encodeToString(Uri.encode(s).getBytes());
    }

    static File image(String path) throws Exception {
        File f = new File(path);
        // A blank 40 by 30 RGB PNG is enough for the screen to decode and compress.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Stored messages come back oldest first, with a day row wherever 24 hours or more lie between two of them. */
    @Test
    public void chatOpensWithItsStoredHistoryAndDayRows() throws Exception {
        // Four messages at 72, 30, 1 and 0 hours ago leave gaps of 42, 29 and 1 hours, so day rows
        // go before the second and third messages only, giving six items with days at indices 1
        // and 3.
        long h = 3600_000;
        store("h1", "three days ago", true, 72 * h, "chatmessage", "0", "0");
        store("h2", "yesterday's", false, 30 * h, "chatmessage", ChatUtils.statusSent, "0");
        store("h3", "an hour ago", true, h, "chatmessage", "0", "0");
        store("h4", "now", false, 0, "chatmessage", ChatUtils.statusSent, "0");
        NewRandomChattingActivity a = open();
        assertEquals(6, a.messages.size());
        String[] shown = {"three days ago", "Yesterday", "yesterday's", "Today", "an hour ago", "now"};
        for (int i = 0; i < 6; i++) {
            ChatMessageItem m = (ChatMessageItem) a.messages.get(i);
            boolean day = i == 1 || i == 3;
            assertEquals(day ? "dateraw" : "chatmessage", m.messageType);
            assertEquals(shown[i], text(row(a, i), day ? R.id.dateTextView : R.id.textViewMessage));
        }
        assertTrue(((ChatMessageItem) a.messages.get(0)).incoming);
        assertFalse(((ChatMessageItem) a.messages.get(2)).incoming);
        // a received row's view, hiding the status icon, recycled for an own row shows it again
        View recycled = row(a, 0);
        assertEquals(View.GONE, recycled.findViewById(R.id.imageView_deleverystatus_txt).getVisibility());
        a.chatAdapter.getView(5, recycled, a.chatListView);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.imageView_deleverystatus_txt).getVisibility());
    }

    /** A text goes out as the private frame the partner's app reads (type, session, name, sender, text, id, partner, key) and shows sent. */
    @Test
    public void textSentReachesTheServerAndShowsSent() throws Exception {
        NewRandomChattingActivity a = open();
        a.inputField.setText("hi bob_1");
        a.findViewById(R.id.chatSendButton).performClick();
        waitFor(() -> a.messages.size() == 1);
        ChatMessageItem m = (ChatMessageItem) a.messages.get(0);
        // The double underscore is the empty session field; the underscore inside "hi bob_1" is
        // carried inside its Base64 part, so it does not split the frame's fields.
        String frame = "chatmessage__" + b64("me") + "_" + me.id + "_" + b64("hi bob_1") + "_" + m.messageId + "_" + bob.id + "_" + me.key;
        waitFor(() -> ServerRule.server.frames.contains(frame));
        assertEquals("", a.inputField.getText().toString());
        assertEquals(R.mipmap.sent, icon(row(a, 0), R.id.imageView_deleverystatus_txt));
    }

    /** A picked image is compressed into the sent folder, stored queued, uploaded under its guid, named in a frame, then shown delivered. */
    @Test
    public void imageSentEndsAsAStoredUploadAndAFrameNamingIt() throws Exception {
        NewRandomChattingActivity a = open();
        // The picked file is in the app's cache dir, and its file Uri is returned as the result of
        // the pick request the button started.
        File picked = image(RuntimeEnvironment.getApplication().getCacheDir() + "/picked.png");
        a.findViewById(R.id.btn_image).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> a.messages.size() == 1);
        ChatMessageItem m = (ChatMessageItem) a.messages.get(0);
        // For media the text field carries the encoded guid, not the file name.
        String frame = "imagemessage__" + b64("me") + "_" + me.id + "_" + b64(m.guid) + "_" + m.messageId + "_" + bob.id + "_" + me.key;
        waitFor(() -> ServerRule.server.frames.contains(frame) && ChatUtils.statusDelivered.equals(m.deliveryStatus));
        // The bytes the server stored under the guid must equal the compressed file in the sent
        // folder, not the original picked PNG.
        byte[] sent = Files.readAllBytes(new File(ChatUtils.buildSentMediaPath(null, m.messageText, "imagemessage")).toPath());
        assertArrayEquals(sent, ServerRule.server.files.get(m.guid));
        // Reads the list's laid-out child rather than a fresh getView row, so it checks the view
        // the list actually shows.
        assertEquals(R.mipmap.deliver, icon(a.chatListView.getChildAt(0), R.id.imageView_deleverystatus_img));
        // The id list is passed already quoted for SQL; after delivery MESSAGE_ISDELIVERED must
        // read flagOn.
        Cursor c = new BlockedUserDb(a).getMessagesByIds("" + bob.id, "'" + m.messageId + "'");
        assertTrue(c.moveToFirst());
        assertEquals(ChatUtils.flagOn, c.getString(c.getColumnIndex("MESSAGE_ISDELIVERED")));
        c.close();
    }

    /** A video left queued offers the upload button; a tap uploads it and sends the frame. */
    @Test
    public void queuedVideoIsUploadedAgainOnRetry() throws Exception {
        String name = "clip" + bob.id + ".mp4";
        Files.write(new File(ChatUtils.buildSentMediaPath(null, name, "videomessage")).toPath(), new byte[]{1, 2, 3});
        // An own video stored with status flagOn and guid g<id>, whose bytes already sit in the
        // sent folder: the queued state that shows the upload button.
        store("v1", name, false, 0, "videomessage", ChatUtils.flagOn, "g" + bob.id);
        NewRandomChattingActivity a = open();
        View v = row(a, 0);
        ChatMessageItem m = (ChatMessageItem) a.messages.get(0);
        assertEquals(View.VISIBLE, v.findViewById(R.id.imageButton_uploadmedia_vid_relative).getVisibility());
        v.findViewById(R.id.imageButton_uploadmedia_vid).performClick();
        // The stored id v1 is the message id, and the encoded guid is the payload.
        String frame = "videomessage__" + b64("me") + "_" + me.id + "_" + b64("g" + bob.id) + "_v1_" + bob.id + "_" + me.key;
        waitFor(() -> ServerRule.server.frames.contains(frame) && ChatUtils.statusDelivered.equals(m.deliveryStatus));
        assertArrayEquals(new byte[]{1, 2, 3}, ServerRule.server.files.get("g" + bob.id));
        // A row built after delivery hides the upload button again.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.imageButton_uploadmedia_vid_relative).getVisibility());
    }

    /** A partner's image (a path on their device) is fetched from the server and then shown; one the server no longer has shows nothing. */
    @Test
    public void partnersImageShowsOnceDownloaded() throws Exception {
        NewRandomChattingActivity a = open();
        String gone = "gone" + bob.id + ".png", name = "shot" + bob.id + ".png";
        // The partner's image arrives as a path on their device, and only its file name is looked
        // up on the server.
        a.postChatAction("webimagemessage", "bob", "file:///sdcard/Pictures/" + gone, "" + bob.id, date(0), "10:00 AM");
        // The download runs on AsyncTask's pool, so the check waits for the pool to drain; with no
        // such file on the server, no message is added.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        assertEquals(0, a.messages.size());
        ServerRule.server.files.put(name, new byte[]{1, 2, 3});
        a.postChatAction("webimagemessage", "bob", "file:///sdcard/Pictures/" + name, "" + bob.id, date(0), "10:00 AM");
        waitFor(() -> a.messages.size() == 1);
        // The download is stored under ChatUtils.usersPathAlt with the same name, and the message
        // text points at that file.
        assertEquals(ChatUtils.usersPathAlt + "/" + name, ((ChatMessageItem) a.messages.get(0)).messageText);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(ChatUtils.usersPathAlt, name).toPath()));
    }

    /** A report reaches the server; its reply shows the thanks dialog, and once the limit is reached the limit dialog. */
    @Test
    public void reportReachesTheServerAndItsReplyShowsItsDialog() throws Exception {
        NewRandomChattingActivity a = open();
        report(a);
        // The server records bob in me.reported, and the screen counts one report in its prefs
        // under reportKey.
        assertTrue(me.reported.contains(bob.id));
        assertEquals(a.getString(R.string.key_report_abuse_ok), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(1, ChatUtils.getPrefLong(a, a.reportKey, 0));
        while (me.reported.size() < ServerRule.server.reportLimit) me.reported.add(0L);
        // me.reported has been padded with zeros up to the server's reportLimit, so this report
        // gets the limit reply.
        report(a);
        assertEquals(a.getString(R.string.key_report_abuse_max_reached), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Opens menu item 1 and confirms its dialog, then waits for a newer dialog that is not the
     * progress one, which is the one shown for the server's reply.
     */
    static void report(NewRandomChattingActivity a) throws InterruptedException {
        shadowOf(a).clickMenuItem(1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
    }

    /**
     * A tap on the second of two image rows opens the pager over the chat's images, on that image; the page keeps its
     * image when the pager is recreated, as after a rotation.
     */
    @Test
    public void imagePagerOpensOnATappedImage() throws Exception {
        // Two delivered own images, stored 1 s apart so the second sorts last and is row 1; both
        // files are written into sentImagesDir.
        String name = "pic" + bob.id + ".jpg", second = "pic" + bob.id + "b.jpg";
        new File(ChatUtils.sentImagesDir).mkdirs();
        image(ChatUtils.sentImagesDir + name);
        File f = image(ChatUtils.sentImagesDir + second);
        store("i1", name, false, 1000, "imagemessage", ChatUtils.statusDelivered, "g");
        store("i2", second, false, 0, "imagemessage", ChatUtils.statusDelivered, "g2");
        NewRandomChattingActivity a = open();
        row(a, 1).findViewById(R.id.imageView_chat).performClick();
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagesPagerActivity.class.getName(), shown.getComponent().getClassName());
        // The intent the tap started is built into a real pager activity, kept as a controller so
        // it can be recreated later.
        ActivityController<ImagesPagerActivity> shownPager = Robolectric.buildActivity(ImagesPagerActivity.class, shown).setup();
        ImagesPagerActivity pager = shownPager.get();
        shadowOf(getMainLooper()).idle();
        // Two pages, one per image in the chat, with the tapped image as the current page.
        assertEquals(2, pager.pagerAdapter.getCount());
        assertEquals(1, pager.viewPager.getCurrentItem());
        Robolectric.buildActivity(ImagesPagerActivity.class, new Intent().putStringArrayListExtra("IMAGE_URLS",
                new ArrayList<>(Arrays.asList(name, second, name)))).setup(); // a later pager over a longer list
        // A later pager over three urls leaves this pager's count at 2, so the page list belongs
        // to each pager instance.
        assertEquals(2, pager.pagerAdapter.getCount());
        // instantiateItem returns the fragment for page 1, whose path resolves to the second file.
        ImageSlideFragment page = (ImageSlideFragment) pager.pagerAdapter.instantiateItem(pager.viewPager, 1);
        assertEquals(f.getPath(), page.imagePath);
        assertNotNull(page.imageView);
        // recreate runs the save and restore cycle; the restored page is a new fragment with the
        // same path.
        pager = shownPager.recreate().get();
        shadowOf(getMainLooper()).idle();
        ImageSlideFragment restored = (ImageSlideFragment) pager.pagerAdapter.instantiateItem(pager.viewPager, 1);
        assertNotSame(page, restored);
        assertEquals(f.getPath(), restored.imagePath);
    }

    /** A tap on a second voice row while the first plays stops the first and plays the second; a tap on the playing row stops it. */
    @Test
    public void voiceRowsPlayOneAtATime() throws Exception {
        // Every media source reports a 5000 ms length and no preparation delay, so playback starts
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        String first = "v" + bob.id + ".m4a", second = "v" + bob.id + "b.m4a";
        new File(ChatUtils.sentVoiceDir).mkdirs();
        Files.write(new File(ChatUtils.sentVoiceDir + first).toPath(), new byte[]{1});
        Files.write(new File(ChatUtils.sentVoiceDir + second).toPath(), new byte[]{1});
        store("a1", first, false, 1000, "voicemessage", ChatUtils.statusDelivered, "g");
        store("a2", second, false, 0, "voicemessage", ChatUtils.statusDelivered, "g2");
        NewRandomChattingActivity a = open();
        ChatMessageItem one = (ChatMessageItem) a.messages.get(0), two = (ChatMessageItem) a.messages.get(1);
        row(a, 0).findViewById(R.id.button_play).performClick();
        assertTrue(a.mediaPlayer.isPlaying());
        View v = row(a, 1);
        v.findViewById(R.id.button_play).performClick();
        // pendingIndex records that row 1 is now the playing one.
        assertEquals(1, a.pendingIndex);
        assertTrue(a.mediaPlayer.isPlaying() && one.playerTask.stopped && !two.playerTask.stopped);
        v.findViewById(R.id.button_play).performClick();
        // A second tap on the playing row stops playback and marks its task stopped.
        assertFalse(a.mediaPlayer.isPlaying() || !two.playerTask.stopped);
    }

    /** The unsent list is resent chat by chat, past a chat whose listed ids match no stored row. */
    @Test
    public void unsentTextIsResentPastAChatWithNoMatchingRow() throws Exception {
        // carl has one stored message, but the failed list names only the id "gone", which matches
        // none of carl's stored rows: the case the resend must step past.
        ChatServer.User carl = rule.user("carl");
        new BlockedUserDb(RuntimeEnvironment.getApplication()).saveMessage(RuntimeEnvironment.getApplication(), "c1", "hi", "10:00 AM",
                true, date(0), "chatmessage", "0", "0", "0", "0", carl.id, "carl", "", "", 0, true);
        // KEY_FAILED_MSG maps a partner id to the ids of their failed messages.
        ChatUtils.putPrefString(RuntimeEnvironment.getApplication(), "KEY_FAILED_MSG", "{\"" + carl.id + "\":{\"gone\":\"1\"}}");
        store("p1", "resend me", false, 0, "chatmessage", ChatUtils.flagOff, "0"); // joins the list after carl's entry
        open();
        // The pending task is run by hand on AsyncTask's pool once the screen is connected.
        new PendingMessageTask(RuntimeEnvironment.getApplication()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        // Only the tail of the frame is fixed: it must end with the encoded text, p1, bob's id and
        // the key.
        String tail = "_" + b64("resend me") + "_p1_" + bob.id + "_" + me.key;
        waitFor(() -> ServerRule.server.frames.stream().anyMatch(f -> f.startsWith("chatmessage_") && f.endsWith(tail)));
    }
}
