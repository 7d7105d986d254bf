/*
 * Shows a single video full screen, using the "path" intent extra as its source. onCreate resolves
 * the source before anything else. If that string names an existing file, its absolute path is
 * used; otherwise the string is URL-decoded as UTF-8 and passed on, so a stream URL also works. A
 * MediaController anchored to the VideoView provides the playback controls. The progress bar
 * remains until the player reports it is prepared, and at that point it is hidden and playback
 * begins. onDestroy stops playback before the activity goes away.
 */
package com.ralrelor.chatpublic.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.ralrelor.chatpublic.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class VideoPlayer extends Activity {

    public VideoView videoView = null;
    public ProgressBar progressBar = null;
    public Context context = null;
    public MediaController mediaController = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title is removed before setContentView because the window feature cannot be
        // requested after the content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.videoplayer);
        context = this;
        progressBar = findViewById(R.id.prog);
        videoView = findViewById(R.id.video);
        // This extra is required, because new File throws when it is given a null path.
        String videoSource = getIntent().getStringExtra("path");
        File f = new File(videoSource);
        if (f.exists()) {
            videoSource = f.getAbsolutePath().toString();

        } else {
            try {
                // For example, "clip%20one.mp4" becomes "clip one.mp4", and a '+' is also turned
                // into a space; if decoding failed, the original string would be used.
                videoSource = URLDecoder.decode(videoSource, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
        }
        mediaController = new MediaController(VideoPlayer.this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoSource);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Toast.makeText(context,"Error occured",Toast.LENGTH_LONG).show();
                // Returning false leaves the error unhandled, so the framework's default handling
                // runs after the toast is shown.
                return false;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Start is only valid once the player is prepared, which is also when loading has
                // finished and the spinner can go.
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Exceptions from stopPlayback are ignored so that the superclass teardown still runs.
        try {
            videoView.stopPlayback();

        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * This override, together with the resume and stop overrides below it, simply calls through to
     * Activity.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
