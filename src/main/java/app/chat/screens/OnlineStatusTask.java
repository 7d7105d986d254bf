/*
 * Posts the action, accessKey, aphId and the query on a background thread, then on the UI thread
 * parses the reply and reports through the UnblockCallback. The outcome is reduced to one flag, so
 * a network error, a null body, malformed JSON or a key other than 1 all end in onFailure.
 */
package app.chat.screens;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.ralrelor.chatpublic.MainApplication;

import app.util.AppUtils;

import org.json.JSONObject;

/**
 * Asks the server for the online users matching params[0] (empty for the pending chats). With
 * store set, the reply's users replace MainApplication.pendingArray. Key 1 calls onSuccess,
 * anything else onFailure.
 */
public class OnlineStatusTask extends AsyncTask<String, Object, Object> {
    public Context context;
    public Boolean store;
    public UnblockCallback callback;

    public OnlineStatusTask(Context context, Boolean store, UnblockCallback callback) {
        this.context = context;
        this.store = store;
        this.callback = callback;
    }

    @Override
    public Object doInBackground(String... params) {
        try {
            return AppUtils.readToString(AppUtils.postSecure(context, "https://chat-api.example:441/pc/onl.php",
                    new Uri.Builder().appendQueryParameter("actionn", "onl")
                            .appendQueryParameter("sakkou", MainApplication.accessKey)
                            .appendQueryParameter("apiid", String.valueOf(MainApplication.aphId))
                            .appendQueryParameter("q", params[0])).getInputStream());
        } catch (Exception ignored) {
        }
        // A null result makes new JSONObject throw in onPostExecute, which is caught and ends in
        // onFailure.
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        boolean success = false;
        try {
            JSONObject response = new JSONObject((String) result);
            if (response.getLong("key") == 1) {
                // pendingArray is replaced only when store is set and the key is 1; on any failure
                // the previous list stays.
                if (store) {
                    // If the users field is missing, getJSONArray throws before success is set, so
                    // a reply with key 1 still ends in onFailure.
                    MainApplication.pendingArray = response.getJSONArray("users");
                }
                success = true;
            }
        } catch (Exception ignored) {
        }
        if (success) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
