/*
 * Robolectric test that VideoPlayer, started with a file path in the "path" extra, gives its video
 * view that file's absolute path unchanged. The TemporaryFolder rule creates the file for each
 * test and deletes it afterwards.
 */
package com.ralrelor.chatpublic.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A saved video whose name holds a plus and a percent sign plays from its own path. */
    @Test
    public void playsALocalVideoFromItsPath() throws Exception {
        // Plus and percent signs are the characters that URL encoding or decoding would alter, so
        // an altered path fails the comparison.
        File video = folder.newFile("clip+1%.mp4");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class).putExtra("path", video.getPath());
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, in).setup().get();
        assertEquals(video.getAbsolutePath(), shadowOf(player.videoView).getVideoPath());
    }
}
