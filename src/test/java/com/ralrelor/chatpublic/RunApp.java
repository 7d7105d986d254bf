/*
 * Starts the app from its launcher intent under Robolectric with native graphics at a fixed phone
 * screen size, and writes a PNG of each screen it reaches into target. The first launch has no
 * saved account and shows the signup screen. A server user's id, key and nickname are then written
 * to the prefs the app reads, so a second launch forwards to the next activity, which is started,
 * given time for its background work and captured.
 */
package com.ralrelor.chatpublic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

import app.chat.ChatUtils;
import chatserver.ChatServer;
import chatserver.ServerRule;

/** The run command (`mvn -B test -Prun`, README): the app as Android starts it, against the stand-in server, a PNG per screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class RunApp {
    @ClassRule
    public static ServerRule rule = new ServerRule();

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent names the activity that Android starts first for this package.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        shoot(start(launcher), "signup");

        ChatServer.User user = rule.user("Robin");
        ChatUtils.putPrefLong(app, "APHID", user.id);
        ChatUtils.putPrefString(app, "USK", user.key);
        ChatUtils.putPrefString(app, "key_nickname", "Robin");
        // With the account saved, the launched activity starts another, and that intent is built
        // and started here in turn.
        Activity main = start(shadowOf(start(launcher)).getNextStartedActivity());
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Polls AsyncTask's pool for up to 10 s until no task is active, then runs the main looper
        // so their results reach the screen; if the limit passes, the screen is captured as it
        // stands.
        for (long end = System.currentTimeMillis() + 10000; tasks.getActiveCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        shoot(main, "main");
    }

    private static Activity start(Intent intent) throws Exception {
        // Loads the class named by the intent's component; asSubclass throws if that class is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void shoot(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // still 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Named run-<name>.png under target, resolved against the working directory.
        File png = new File("target", "run-" + name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " screen: " + png);
    }
}
