/*
 * Fetches one user's details in the background and, back on the UI thread, writes them into the
 * UserProfileFragment held by the callback. The callback is declared as UserInfoCallback but cast
 * to ProfileLoadCallback, so any other implementation fails the cast and is swallowed like a
 * network or parse error.
 */
package app.chat.screens;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.R;

import app.chat.ProfileLoadCallback;
import app.chat.UserProfileFragment;
import app.chat.adapter.UserInfoCallback;
import app.util.AppUtils;

import org.json.JSONObject;

/**
 * Loads the profile of user params[0] and shows its country, online state and age on the
 * callback's fragment. A reply without key 1 changes nothing.
 */
public class UserInfoTask extends AsyncTask<String, Object, Object> {
    public Activity activity;
    public UserInfoCallback callback;

    public UserInfoTask(Activity activity, UserInfoCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Object doInBackground(String... params) {
        try {
            return AppUtils.readToString(AppUtils.postSecure(activity, "https://chat-api.example:441/pc/gui.php",
                    new Uri.Builder().appendQueryParameter("actionn", "gui")
                            .appendQueryParameter("sakkou", MainApplication.accessKey)
                            .appendQueryParameter("apiid", String.valueOf(MainApplication.aphId))
                            .appendQueryParameter("otherid", params[0])).getInputStream());
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        try {
            JSONObject user = new JSONObject((String) result);
            if (user.getLong("key") == 1) {
                UserProfileFragment fragment = ((ProfileLoadCallback) callback).fragment;
                fragment.locationView.setText(user.optString("cntry"));
                // Online value 1 shows both the badge and the text; any other or missing value
                // hides both with GONE, so they take no space.
                int online = user.optInt("online") == 1 ? View.VISIBLE : View.GONE;
                fragment.onlineBadgeView.setVisibility(online);
                fragment.onlineTextView.setVisibility(online);
                // ag indexes the ages string array, e.g. ag 2 picks its third entry; a missing ag
                // or one outside the array throws after the country and online state were already
                // set, so those stay shown.
                fragment.ageView.setText(activity.getResources().getStringArray(R.array.ages)[user.getInt("ag")]);
            }
        } catch (Exception ignored) {
        }
    }
}
