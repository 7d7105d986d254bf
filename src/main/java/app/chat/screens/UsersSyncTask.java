/*
 * Builds a comma-separated id list from the friends in BlockedUserDb, posts it, and updates each
 * returned user's row. Returning "1" tells onPostExecute the sync finished. Any failure returns
 * null and leaves the rows updated so far, so the list is not reloaded.
 */
package app.chat.screens;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import com.ralrelor.chatpublic.MainApplication;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the current profiles of all stored friends and writes them into tb_friends, then
 * reloads the friends list if it is shown.
 */
public class UsersSyncTask extends AsyncTask<String, Object, Object> {
    public Context context;

    public UsersSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public Object doInBackground(String... params) {
        try {
            BlockedUserDb db = new BlockedUserDb(context);
            StringBuilder ids = new StringBuilder();
            for (RoomInfo friend : db.getFriends(context)) {
                // A separator goes only between ids: friends 5, 9 and 12 give "5,9,12", and no
                // friends give an empty ids parameter.
                ids.append(ids.length() > 0 ? "," : "").append(friend.id);
            }
            JSONArray users = new JSONObject(AppUtils.readToString(AppUtils.postSecure(context,
                    "https://chat-api.example:441/pc/usy.php",
                    new Uri.Builder().appendQueryParameter("actionn", "usy")
                            .appendQueryParameter("sakkou", MainApplication.accessKey)
                            .appendQueryParameter("apiid", String.valueOf(MainApplication.aphId))
                            .appendQueryParameter("ids", ids.toString())).getInputStream()))
                    .getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject u = users.getJSONObject(i);
                // usrn is Base64-decoded and the text then URL-decoded; gn counts as true only for
                // the exact string "1".
                db.updateFriend(u.getLong("otherid"), Uri.decode(new String(Base64.decode(u.getString("usrn"), Base64.DEFAULT))),
                        u.optString("mcc"), u.optString("mnc"), u.optInt("ag"), u.optString("gn").equals("1"));
            }
            return "1";
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        // FriendsFragment.instance is null when the friends list is not shown, so only a visible
        // list reloads.
        if (result != null && FriendsFragment.instance != null) {
            FriendsFragment.instance.loadFriends();
        }
    }
}
