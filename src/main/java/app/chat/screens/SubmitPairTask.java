package app.chat.screens;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.ralrelor.chatpublic.MainApplication;

import app.util.AppUtils;

import java.io.InputStream;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Envía los valores al servidor y notifica el resultado al callback.
 */
public class SubmitPairTask extends AsyncTask<String, Object, Object> {
    /**
     * context is the Context used for the request. callback receives the result.
     */
    public Context context;
    public UnblockCallback callback;

    public SubmitPairTask(Context context, UnblockCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * params[0], the other user's id, and params[1], "1" to block or "0" to unblock, are sent as
     * iam1 and iam2. Fewer than two params throws, is caught, and yields null.
     */
    @Override
    public Object doInBackground(String... params) {
        try {
            Uri.Builder form = new Uri.Builder()
                    .appendQueryParameter("actionn", "padd")
                    .appendQueryParameter("sakkou", MainApplication.accessKey)
                    .appendQueryParameter("apiid", String.valueOf(MainApplication.aphId))
                    .appendQueryParameter("iam1", params[0])
                    .appendQueryParameter("iam2", params[1]);

            URLConnection connection = AppUtils.postSecure(context,
                    "https://chat-api.example:441/pc/svb.php",
                    form);
            InputStream stream = connection.getInputStream();
            if (stream != null) {
                String response = AppUtils.readAllLines(stream);
                if (response != null) {
                    return response;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Success requires a parsed reply with key exactly 1. A null or malformed reply, or any other
     * key, calls onFailure. Exactly one callback runs per task.
     */
    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        boolean success = false;
        if (result != null) {

            try {
                JSONObject response = new JSONObject((String) result);
                long key = response.getLong("key");
                if (key == 1) {
                    success = true;
                }
            } catch (Exception ignored) {
            }

        }
        if (success) {
            callback.onSuccess();
        } else {

            callback.onFailure();
        }

    }
}
