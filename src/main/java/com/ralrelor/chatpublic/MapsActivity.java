/*
 * Acts as a share target: it takes an ACTION_SEND intent carrying plain text or an image and
 * passes it on to whichever chat screen is open. handleSendIntent sorts the intent by MIME type.
 * handleSharedText and handleSharedImage put the payload in MainApplication.lastMessage, with a
 * kind marker in MainApplication.lastId (1 for text, 2 for an image URI), and then bring that chat
 * activity forward. The layout's button only closes the screen.
 */
package com.ralrelor.chatpublic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MapsActivity extends AppCompatActivity {

    /**
     * Set in onCreate and onResume and cleared in onDestroy, so it is non-null only while an
     * instance of this activity is alive.
     */
    public static MapsActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        this.instance = this;
        Button btnsend = findViewById(R.id.btnsend);
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Handles the intent that created the activity; shares delivered later to this same
        // instance come in through onNewIntent.
        handleSendIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Replaces the stored intent so that later getIntent() calls return this share rather
            // than the one that first launched the activity.
            setIntent(intent);
            handleSendIntent(intent);
        }catch (Exception e){}
    }

    @Override
    public void onResume() {
        super.onResume();
        this.instance = this;
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older
        // instance cannot wipe out a newer one.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    /**
     * Only ACTION_SEND with a non-null type is handled: exactly "text/plain" goes to the text
     * path, and any "image/…" type such as image/png goes to the image path. Other types, such as
     * video/mp4, are ignored. Exceptions are swallowed, so a malformed intent does nothing.
     */
    public void handleSendIntent(Intent intent){
        try {
            String action = intent.getAction();
            String type = intent.getType();
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    handleSharedText(intent); // Handle text being sent
                } else if (type.startsWith("image/")) {
                    handleSharedImage(intent); // Handle single image being sent
                }
            }
        }catch (Exception e){}
    }

    /**
     * ChatRoomActivity takes priority over NewRandomChattingActivity. If neither is open, or the
     * EXTRA_TEXT extra is missing, nothing is stored and no activity is started.
     */
    public void handleSharedText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            // Forward the shared text to whichever chat screen is open
            if(ChatRoomActivity.instance != null) {
                MainApplication.lastId = 1;
                MainApplication.lastMessage = sharedText;
                Intent detailIntent = new Intent(this, ChatRoomActivity.class);
                // With CLEAR_TOP plus SINGLE_TOP, an existing instance of the target in the task
                // has the activities above it removed and receives this intent, instead of a
                // second copy being created.
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(detailIntent);
            }else if(NewRandomChattingActivity.activeInstance != null){
                MainApplication.lastId = 1;
                MainApplication.lastMessage = sharedText;
                Intent detailIntent = new Intent(this, NewRandomChattingActivity.class);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(detailIntent);
            }
        }
    }

    /**
     * Same routing as handleSharedText, but the EXTRA_STREAM URI is stored as a string with lastId
     * 2, so the receiver can tell it apart from text.
     */
    public void handleSharedImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            // Forward the shared image to whichever chat screen is open
            if(ChatRoomActivity.instance != null) {
                MainApplication.lastId = 2;
                MainApplication.lastMessage = imageUri.toString();
                Intent detailIntent = new Intent(this, ChatRoomActivity.class);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(detailIntent);
            }else if(NewRandomChattingActivity.activeInstance != null){
                MainApplication.lastId = 2;
                MainApplication.lastMessage = imageUri.toString();
                Intent detailIntent = new Intent(this, NewRandomChattingActivity.class);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(detailIntent);
            }
        }
    }
}
