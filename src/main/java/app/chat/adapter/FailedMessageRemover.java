/*
 * Drops one id from the failed-message JSON stored in preferences under KEY_FAILED_MSG.
 * onPreExecute loads the stored text, doInBackground parses it and removes the top-level key equal
 * to params[0], and onPostExecute writes the result back. If nothing is stored or the text fails
 * to parse, parsedJson stays null and nothing is written.
 */
package app.chat.adapter;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import app.chat.ChatUtils;

public class FailedMessageRemover extends AsyncTask {

    public Context context;
    public String savedJson;
    public JSONObject parsedJson;

    public FailedMessageRemover(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        savedJson = ChatUtils.getPrefString(context, "KEY_FAILED_MSG", null);
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            if (savedJson != null) {
                parsedJson = new JSONObject(savedJson);
                String messageId = (String) params[0];
                if (parsedJson.length() > 0) {
                    // Removal looks only at top-level keys.
                    if (parsedJson.has(messageId)) {
                        parsedJson.remove(messageId);
                    }
                }
            }
        } catch (Exception ex) {

        }
        return parsedJson;
    }

    @Override
    public void onPostExecute(Object result) {
        JSONObject resultJson = (JSONObject) result;
        try {
            if (resultJson != null) {
                // Written back even when the removal empties it, so the removed id is gone.
                savedJson = resultJson.toString();
                ChatUtils.putPrefString(context, "KEY_FAILED_MSG", savedJson);
            }
        } catch (Exception ex) {

        }
    }
}
