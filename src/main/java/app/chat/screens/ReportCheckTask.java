/*
 * Sends a report about another user to the server in the background and shows the result on the
 * reporting screen. doInBackground posts the id in params[0], with the app's stored access key and
 * id, and returns the raw reply text or null. onPostExecute reduces the reply to key "1", "2" or
 * "0". "0" also covers no reply and unreadable JSON. It then dismisses the callback's dialog and
 * shows a confirmation alert, a limit-reached alert or a toast to match.
 */
package app.chat.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import app.chat.ChatUtils;
import app.chat.DialogDismissListener;
import app.chat.DialogNoOpListener;
import app.util.AppUtils;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.ReportCallback;
import com.ralrelor.chatpublic.R;

import java.io.InputStream;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Envía una denuncia al servidor sobre el usuario remoto.
 */
public class ReportCheckTask extends AsyncTask<String, Object, Object> {
    /**
     * Used only for the request in doInBackground; the result UI uses the callback's activity
     * instead.
     */
    public Context context;
    /**
     * onPostExecute casts callback to ReportCallback in every branch, outside
     * any try, so any other Marker throws ClassCastException there.
     */
    public Marker callback;

    public ReportCheckTask(Context context, Marker callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(String... params) {
        try {
            // Uri.Builder URL-encodes each value. An empty params array makes params[0] throw,
            // which is caught and gives null.
            Uri.Builder form = new Uri.Builder()
                    .appendQueryParameter("actionn", "checkstpusr1")
                    .appendQueryParameter("hashkey", MainApplication.accessKey)
                    .appendQueryParameter("ma", String.valueOf(MainApplication.aphId))
                    .appendQueryParameter("fi", params[0]);

            URLConnection connection = AppUtils.postSecure(context, "https://chat-api.example:441/pc/rpta.php",
                    form);
            // A null stream, or a read that returns null, falls through to the null return, the
            // same as any exception.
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

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        // Starting at "0" sends null, invalid JSON, a missing key and any other number to the
        // final branch; for example, {"key":3} gives "0".
        String key = "0";
        if (result != null) {
            try {
                JSONObject d = new JSONObject((String) result);
                if (d.getLong("key") == 1) {
                    key = "1";
                } else if (d.getLong("key") == 2) {
                    key = "2";
                }
            } catch (Exception ignored) {
            }
        }

        if (key.equals("1")) {
            // Key 1 stores 1 under the activity's reportKey preference before it replaces the
            // report dialog with the confirmation alert. All of it is in one try, so an early
            // failure skips the alert.
            ReportCallback chatCallback = (ReportCallback) callback;
            try {
                ChatUtils.putPrefLong(chatCallback.activity, chatCallback.activity.reportKey, 1L);
                chatCallback.dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(chatCallback.activity);
                builder.setTitle(chatCallback.activity.dialogTitle);
                builder.setMessage(R.string.key_report_abuse_ok);
                builder.setNegativeButton(chatCallback.activity.getResources().getString(R.string.key_ok),
                        new DialogDismissListener(chatCallback));
                builder.show();
            } catch (Exception ignored) {
            }

        } else if (key.equals("2")) {

            // The limit alert's OK button uses DialogNoOpListener, while the confirmation alert's
            // OK button uses DialogDismissListener.
            ReportCallback chatCallback = (ReportCallback) callback;
            chatCallback.dialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(chatCallback.activity);
            builder.setTitle(chatCallback.activity.dialogTitle);
            builder.setMessage(R.string.key_report_abuse_max_reached);
            builder.setNegativeButton(chatCallback.activity.getResources().getString(R.string.key_ok),
                    new DialogNoOpListener(chatCallback));
            builder.show();

        } else {

            // No reply and any unexpected reply both end here: the dialog closes and the
            // connection-check toast appears.
            ReportCallback chatCallback = (ReportCallback) callback;
            try {
                chatCallback.dialog.dismiss();
                Toast.makeText(chatCallback.activity, R.string.msg_check_int, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }


}
