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
     * callback is the Context used for the request. mm receives the result.
     */
    public Context callback;
    public UnblockCallback mm;

    public SubmitPairTask(Context context, UnblockCallback callback) {
        this.callback = context;
        mm = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * params[0] and params[1] are sent as iam1 and iam2. Fewer than two params throws, is caught,
     * and yields null.
     */
    @Override
    public Object doInBackground(String... params) {
        try {
            String jatty = params[0];
            String gender = params[1];

            Uri.Builder neemes = new Uri.Builder()
                    .appendQueryParameter("actionn", "padd")
                    .appendQueryParameter("sakkou", MainApplication.accessKey)
                    .appendQueryParameter("apiid", String.valueOf(MainApplication.aphId))
                    .appendQueryParameter("iam1", jatty)
                    .appendQueryParameter("iam2", gender);

            URLConnection buz = AppUtils.postSecure(callback,
                    "https://chat-api.example:441/pc/svb.php",
                    neemes);
            InputStream nfgf = buz.getInputStream();
            if (nfgf != null) {
                String mediasramain = AppUtils.readAllLines(nfgf);
                if (mediasramain != null) {
                    return mediasramain;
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
                long abg = response.getLong("key");
                if (abg == 1) {
                    success = true;
                }
            } catch (Exception ignored) {
            }

        }
        if (success) {
            mm.onSuccess();
        } else {

            mm.onFailure();
        }

    }
}
