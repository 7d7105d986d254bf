/*
 * Posts a push token in the background with the action, accessKey and aphId, then reads and closes
 * the reply. With no onPostExecute, the reply is not used and failures are never reported.
 */
package app.chat.screens;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.ralrelor.chatpublic.MainApplication;

import app.util.AppUtils;

/**
 * Sends the push token params[0] to the server for this user. The reply is not used.
 */
public class TokenFetchTask extends AsyncTask<String, Object, Object> {
    public Context context;

    public TokenFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public Object doInBackground(String... params) {
        try {
            return AppUtils.readToString(AppUtils.postSecure(context, "https://service.example:441/pc/tkn.php",
                    new Uri.Builder().appendQueryParameter("actionn", "tkn")
                            .appendQueryParameter("sakkou", MainApplication.accessKey)
                            .appendQueryParameter("apiid", String.valueOf(MainApplication.aphId))
                            .appendQueryParameter("tkn", params[0])).getInputStream());
        } catch (Exception ignored) {
        }
        // Any failure, including a call with no parameter, ends here with null.
        return null;
    }
}
