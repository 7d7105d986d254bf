/*
 * Shows and edits three notification settings as pairs or triples of checkboxes that behave like
 * radio buttons. The "notification option" (1, 2 or 3) and "show message" (1 or 2) settings go to
 * the server through SaveSettingsTask and are written to preferences only after the server accepts
 * them. The "local push" setting (1 or 2) is saved to preferences right away and mirrored into
 * MainApplication.localPushEnabled. loadSettings rebuilds every checkbox from the stored
 * preferences, at startup and after the server rejects a change.
 */
package com.ralrelor.chatpublic;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import app.chat.ChatUtils;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity
{
    /**
     * Boxes 1 to 3 are the notification option, 4 and 5 are show-message on and off, and 6 and 7
     * are local push on and off.
     */
    public CheckBox notifOption1Box, notifOption2Box, notifOption3Box, showMsgOnBox, showMsgOffBox, localPushOnBox, localPushOffBox;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        try {
            setTitle(R.string.key_settings);
            // getSupportActionBar can return null when the theme has no action bar. The try block
            // keeps that from stopping onCreate.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}

        notifOption1Box = findViewById(R.id.checkbox1);
        notifOption2Box = findViewById(R.id.checkbox2);
        notifOption3Box = findViewById(R.id.checkbox3);
        showMsgOnBox = findViewById(R.id.checkbox4);
        showMsgOffBox = findViewById(R.id.checkbox5);
        localPushOnBox = findViewById(R.id.checkbox6);
        localPushOffBox = findViewById(R.id.checkbox7);

        // Must run after the findViewById calls, because it sets these boxes from the stored
        // preferences.
        loadSettings();

        notifOption1Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boxes change at once, before the server answers. A request goes out only
                // when the stored value differs: with "1" stored, clicking box 1 sends nothing.
                // The first task argument "1" selects the notification-option setting.
                notifOption1Box.setChecked(true);
                notifOption2Box.setChecked(false);
                notifOption3Box.setChecked(false);
                String setVal = ChatUtils.getPrefString(SettingsActivity.this, "KEY_NOTIF_OPTION", "1");
                if(!setVal.equals("1")){
                    new SaveSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "1", "1");
                }
            }
        });

        notifOption2Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifOption1Box.setChecked(false);
                notifOption2Box.setChecked(true);
                notifOption3Box.setChecked(false);
                String setVal = ChatUtils.getPrefString(SettingsActivity.this, "KEY_NOTIF_OPTION", "1");
                if(!setVal.equals("2")){
                    new SaveSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "1", "2");
                }
            }
        });

        notifOption3Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifOption1Box.setChecked(false);
                notifOption2Box.setChecked(false);
                notifOption3Box.setChecked(true);
                String setVal = ChatUtils.getPrefString(SettingsActivity.this, "KEY_NOTIF_OPTION", "1");
                if(!setVal.equals("3")){
                    new SaveSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "1", "3");
                }
            }
        });

        // Task type "2" selects the show-message setting, whose stored default is "1" (on).
        showMsgOnBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsgOnBox.setChecked(true);
                showMsgOffBox.setChecked(false);
                String setVal = ChatUtils.getPrefString(SettingsActivity.this, "KEY_SHOW_NOTIF_MSG", "1");
                if(!setVal.equals("1")){
                    new SaveSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "2", "1");
                }
            }
        });

        showMsgOffBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsgOnBox.setChecked(false);
                showMsgOffBox.setChecked(true);
                String setVal = ChatUtils.getPrefString(SettingsActivity.this, "KEY_SHOW_NOTIF_MSG", "1");
                if(!setVal.equals("2")){
                    new SaveSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "2", "2");
                }
            }
        });

        localPushOnBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localPushOnBox.setChecked(true);
                localPushOffBox.setChecked(false);
                // Local push is purely local: no server call, so the preference and
                // MainApplication.localPushEnabled change right away.
                ChatUtils.putPrefString(SettingsActivity.this, "KEY_NOTIF_LOCALPUSH", "1");
                MainApplication.localPushEnabled = true;
            }
        });

        localPushOffBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localPushOnBox.setChecked(false);
                localPushOffBox.setChecked(true);
                ChatUtils.putPrefString(SettingsActivity.this, "KEY_NOTIF_LOCALPUSH", "2");
                MainApplication.localPushEnabled = false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Static entry point used by SaveSettingsTask to reset the checkboxes to the stored values
     * after the server rejects a change.
     */
    public static void reloadSettings(SettingsActivity activity){
        activity.loadSettings();
    }

    /**
     * Any stored notification option other than "1" or "2" shows as option 3. Any show-message or
     * local-push value other than "1" shows as off. It also resets
     * MainApplication.localPushEnabled to the stored local-push value each time it runs.
     */
    public final void loadSettings(){
        try {
            String val = ChatUtils.getPrefString(this, "KEY_NOTIF_OPTION", "1");
            if (val.equals("1")) {
                notifOption1Box.setChecked(true);
                notifOption2Box.setChecked(false);
                notifOption3Box.setChecked(false);
            } else if (val.equals("2")) {
                notifOption1Box.setChecked(false);
                notifOption2Box.setChecked(true);
                notifOption3Box.setChecked(false);
            } else {
                notifOption1Box.setChecked(false);
                notifOption2Box.setChecked(false);
                notifOption3Box.setChecked(true);
            }
            val = ChatUtils.getPrefString(this, "KEY_SHOW_NOTIF_MSG", "1");
            if (val.equals("1")) {
                showMsgOnBox.setChecked(true);
                showMsgOffBox.setChecked(false);
            } else {
                showMsgOnBox.setChecked(false);
                showMsgOffBox.setChecked(true);
            }
            val = ChatUtils.getPrefString(this, "KEY_NOTIF_LOCALPUSH", "1");
            if (val.equals("1")) {
                localPushOnBox.setChecked(true);
                localPushOffBox.setChecked(false);
                MainApplication.localPushEnabled = true;
            } else {
                localPushOnBox.setChecked(false);
                localPushOffBox.setChecked(true);
                MainApplication.localPushEnabled = false;
            }
        }catch (Exception e){}
    }

    /**
     * Inner class, so it can reach the activity's preferences and views. Arguments are (setting
     * type, value), and it shows a modal progress dialog for the whole round trip.
     */
    public class SaveSettingsTask extends AsyncTask<String, String, String>
    {
        /**
         * Set in doInBackground and read in onPostExecute. AsyncTask makes the background writes
         * visible to the UI-thread callback.
         */
        public String settingType, settingValue;
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(SettingsActivity.this, "", getString(R.string.msg_waiting));
        }

        @Override
        public String doInBackground(String... params)
        {
            try {
                settingType = params[0];
                settingValue = params[1];
                // Without a positive aphId and a non-null access key, no request is sent and null
                // is returned. onPostExecute then shows the check-internet message.
                if(MainApplication.aphId > 0 && MainApplication.accessKey != null) {
                    // Form-encoded body: a fixed action value, the access key, the id, and the
                    // setting type and value as "iam1" and "iam2".
                    Uri.Builder builder = new Uri.Builder()
                            .appendQueryParameter("actionn", "padd")
                            .appendQueryParameter("sakkou", MainApplication.accessKey)
                            .appendQueryParameter("apiid", String.valueOf(MainApplication.aphId))
                            .appendQueryParameter("iam1", settingType)
                            .appendQueryParameter("iam2", settingValue);
                    HttpURLConnection connection = AppUtils.postSecure(SettingsActivity.this,
                            "https://api.example:441/pc/svset.php", builder);
                    // The whole response body comes back as one string. Any network or read
                    // exception falls through to the null return.
                    return AppUtils.readToString(connection.getInputStream());
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(String response)
        {
            super.onPostExecute(response);
            try {
                progressDialog.dismiss();
                if (response != null){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The server reply must be JSON with "key" equal to 1. Only then is the
                        // value saved: type "1" goes under KEY_NOTIF_OPTION and any other type
                        // under KEY_SHOW_NOTIF_MSG.
                        if(jsonObject.getLong("key") == 1) {
                            if(settingType.equals("1"))
                                ChatUtils.putPrefString(SettingsActivity.this, "KEY_NOTIF_OPTION", settingValue);
                            else
                                ChatUtils.putPrefString(SettingsActivity.this, "KEY_SHOW_NOTIF_MSG", settingValue);
                        }else{
                            Toast.makeText(SettingsActivity.this, R.string.msg_err_response, Toast.LENGTH_SHORT).show();
                            // On rejection, the checkboxes go back to the still-unchanged stored
                            // preferences, undoing the click's optimistic update.
                            reloadSettings(SettingsActivity.this);
                        }
                    }catch (Exception e){
                        Toast.makeText(SettingsActivity.this, R.string.msg_err_response, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SettingsActivity.this, R.string.msg_check_int, Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){}
        }
    }
}
