package com.ralrelor.chatpublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.ChatUtils;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    /** The manifest's application opens its tables, builds the emoji loader, tracks activities and, started again, loads the saved user. */
    @Test
    public void startsFromTheManifest() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.instance);
        Cursor tables = MainApplication.database.rawQuery(
                "select count(*) from sqlite_master where type = 'table' and name in ('tb_friends', 'BLOCKEDUSER')", null);
        tables.moveToFirst();
        assertEquals(2, tables.getInt(0));
        tables.close();
        assertNotNull(MainApplication.soundLoader);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, MainApplication.currentActivity);

        ChatUtils.putPrefString(app, "key_nickname", "Alice");
        ChatUtils.putPrefLong(app, "APHID", 42);
        app.onCreate();
        assertEquals("Alice", MainApplication.nickname);
        assertEquals(42, MainApplication.aphId);
    }
}
