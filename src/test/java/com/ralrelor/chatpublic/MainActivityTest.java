/*
 * Starts MainActivity against the in-process chat server as a user the saved preferences mark as
 * signed up, then checks the tab pager and menu, the profile picture upload from a gallery pick,
 * the permission request after a decline, and what each version reply does. Every test begins with
 * launch, which registers Picasso's provider, saves the user and waits until the server holds the
 * app's start-up data. waitFor, shared with ChatRoomActivityTest, is how each step that crosses
 * threads is awaited. OneRow answers content queries for the gallery, and retryQueued looks into
 * the main looper's queue.
 */
package com.ralrelor.chatpublic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import app.chat.ActivityTaskRunnable;
import app.chat.ChatUtils;
import app.chat.screens.ChatFragment;
import app.chat.screens.ClientHolder;
import app.chat.screens.FriendsFragment;
import app.chat.screens.SearchFragment;
import chatserver.ChatServer;
import chatserver.ServerRule;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Public and static, as JUnit requires of a class rule field.
     */
    @ClassRule
    public static ServerRule rule = new ServerRule();
    ChatServer.User u;

    /**
     * Polls every 20 ms for up to 10 s, running the main looper's pending work each round so
     * callbacks posted from socket and task threads take effect; on timeout it fails with "timed
     * out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs anything posted just as the condition came true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a signed-up user's main screen, after its start-up requests reached the server */
    MainActivity launch() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.ralrelor.chatpublic.com.squareup.picasso");
        u = rule.user("mia");
        Context c = RuntimeEnvironment.getApplication();
        ChatUtils.putPrefLong(c, "APHID", u.id);
        ChatUtils.putPrefString(c, "USK", u.key);
        ChatUtils.putPrefString(c, "key_nickname", "mia");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Start-up is done once the server has this user's version "5", a non-empty mcc and a push
        // token.
        waitFor(() -> "5".equals(u.version) && !u.mcc.isEmpty() && u.token != null);
        return a;
    }

    @Test
    public void fourTabsShowTheirFragmentsUnderTheirTitles() throws Exception {
        MainActivity a = launch();
        // The token on the server is this app's Firebase instance id token.
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), u.token);
        // Title format: "Online: <userLevel> - <nickname>".
        assertEquals("Online: " + MainApplication.userLevel + " - mia", a.getTitle().toString());
        shadowOf(a).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TabLayout tabs = a.findViewById(R.id.tabs);
        String[] titles = {"Chat", "Call", "Recent", "Contacts"};
        Class<?>[] pages = {ChatFragment.class, SearchFragment.class, FriendsFragment.class, ClientHolder.class};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertEquals(i, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
            // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its
            // pages, so each page is found by its position.
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
            // Each page must be of its class, resumed and attached; the tab title names a failure.
            assertTrue(titles[i], pages[i].isInstance(f) && f.isResumed() && f.getView().isAttachedToWindow());
        }
    }

    /** a provider that answers every query with one row: the gallery's picked image, the phone's contact */
    public static class OneRow extends ContentProvider {
        /**
         * Static, since Robolectric creates the provider itself; both fields must be set before it
         * is registered.
         */
        public static String[] columns;
        public static Object[] row;
        public boolean onCreate() { return true; }
        /**
         * The uri, projection, selection and order are ignored: every query gets the same single
         * row.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(row);
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedImageEndsAsStoredUpload() throws Exception {
        MainActivity a = launch();
        // Granted up front so the edit-image flow goes on to the gallery.
        shadowOf(a.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        File pic = new File(a.getCacheDir(), "pic.jpg");
        try (FileOutputStream o = new FileOutputStream(pic)) {
            // A real 900 by 700 JPEG, so the app has an actual image to decode and resize.
            Bitmap.createBitmap(900, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The file path in the DATA column is what the picked content URI resolves to.
        OneRow.columns = new String[]{MediaStore.Images.Media.DATA};
        OneRow.row = new Object[]{pic.getPath()};
        Robolectric.setupContentProvider(OneRow.class, "gallery");
        // Deleted first, so its return marks the end of the upload.
        new File(ChatUtils.profileSvgPath).delete();

        shadowOf(a).clickMenuItem(R.id.action_editimage);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(11, pick.requestCode);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // -1 is Activity.RESULT_OK; the result's data is the picked image's URI.
        shadowOf(a).receiveResult(pick.intent, -1, new android.content.Intent().setData(Uri.parse("content://gallery/1")));

        waitFor(() -> new File(ChatUtils.profileSvgPath).exists());
        byte[] sent = Files.readAllBytes(new File(ChatUtils.tempResizePath).toPath());
        assertTrue(sent.length > 0);
        // The server stored under p<id> exactly the resized bytes the app left at tempResizePath.
        assertArrayEquals(sent, ServerRule.server.files.get("p" + u.id));
        assertEquals(a.getString(R.string.str_upload_img), ShadowToast.getTextOfLatestToast());
    }

    static boolean retryQueued() {
        // Walks the main looper's private message list, mMessages and then each next, for a
        // message whose callback is an ActivityTaskRunnable.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next"))
            if (m.getCallback() instanceof ActivityTaskRunnable) return true;
        return false;
    }

    void versionCheck(MainActivity a) throws Exception {
        // Runs the check on the thread pool and waits up to 10 s; the idle then runs what it
        // posted to the main looper.
        a.new VersionCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okAfterDeclinedPermissionsAsksForCameraAndStorageInOneRequest() throws Exception {
        MainActivity a = launch();
        String[] both = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Both permissions start out denied.
        shadowOf(a.getApplication()).denyPermissions(both);
        // asked once and declined: the system now offers a rationale for each
        ChatUtils.putPrefLong(a, "PERMCAM", 1);
        for (String p : both) shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        a.showPermissionDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both permissions go out in a single request, in this order.
        assertArrayEquals(both, shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void versionReplyOutcomes() throws Exception {
        MainActivity a = launch();
        versionCheck(a); // 99: current
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(retryQueued());
        // With the server answering 6, the reply opens the new-version dialog, which cannot be
        // cancelled and queues no retry.
        ServerRule.server.version = 6;
        try {
            versionCheck(a);
        } finally {
            // Put back to 5, the value launch waits for, even if the check throws.
            ServerRule.server.version = 5;
        }
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(a.getString(R.string.msg_new_version), shadowOf(d).getMessage());
        assertFalse(retryQueued());
        MainApplication.accessKey = "wrong"; // key 0: asked again a minute later
        versionCheck(a);
        MainApplication.accessKey = u.key;
        // The reply to the wrong key queues a retry on the main looper.
        assertTrue(retryQueued());
    }
}
