/*
 * Adds or removes one failed message in the preference entry KEY_FAILED_MSG. That entry is a JSON
 * object that maps each chat id to an object whose keys are that chat's failed message ids, each
 * with the value "1". The stored text is read in onPreExecute, edited in doInBackground and saved
 * in onPostExecute. PendingMessageTask reads the same layout to resend the messages.
 */
package app.chat.adapter;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import app.chat.ChatUtils;

public class FailedMessageUpdater extends AsyncTask {

    public Context context;
    public String savedJson;
    public JSONObject parsedJson;

    public FailedMessageUpdater(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        savedJson = ChatUtils.getPrefString(context, "KEY_FAILED_MSG", null);
    }

    @Override
    public Object doInBackground(Object[] params) {
        JSONObject result = null;
        try {
            // Params must be the Boolean add flag, the message id and the chat id. A missing or
            // wrongly typed value throws, which leaves result null, so nothing is saved.
            boolean shouldAdd = (boolean) params[0];
            String messageId = (String) params[1];
            String chatId = (String) params[2];
            //case data json already exists in pref
            if (savedJson != null) {
                parsedJson = new JSONObject(savedJson);
            } else {
                parsedJson = new JSONObject();
            }
            // Example: with {"42":{"m1":"1"}} stored, adding m2 to chat 42 gives
            // {"42":{"m1":"1","m2":"1"}}, and then removing m1 gives {"42":{"m2":"1"}}.
            if (shouldAdd) {
                JSONObject inner = null;
                if (parsedJson.has(chatId)) {
                    inner = (JSONObject) parsedJson.get(chatId);
                    inner.put(messageId, "1");
                } else {
                    inner = new JSONObject();
                    inner.put(messageId, "1");
                }
                parsedJson.remove(chatId);
                parsedJson.put(chatId, inner);
            } else {
                JSONObject inner = null;
                if (parsedJson.has(chatId)) {
                    inner = (JSONObject) parsedJson.get(chatId);
                    if (inner.has(messageId)) {
                        inner.remove(messageId);
                        parsedJson.remove(chatId);
                        parsedJson.put(chatId, inner);
                    }
                }
            }
            result = parsedJson;
        } catch (Exception ex) {

        }
        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        JSONObject resultJson = (JSONObject) result;
        try {
            if (resultJson != null) {
                // An empty object is not saved, for example after a remove when nothing was
                // stored. A chat key whose inner object has become empty still counts toward
                // length, so that chat key is kept.
                if (resultJson.length() > 0) {
                    savedJson = resultJson.toString();
                    ChatUtils.putPrefString(context, "KEY_FAILED_MSG", savedJson);
                }
            }
        } catch (Exception ex) {

        }
    }
}
