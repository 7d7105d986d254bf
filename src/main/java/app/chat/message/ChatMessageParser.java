/*
 * Reads five string fields from a JSON object without storing them; a missing field stops the
 * reads and its exception is swallowed.
 */
package app.chat.message;

import org.json.JSONObject;

public class ChatMessageParser {


    public ChatMessageParser(JSONObject obj) {


        try{
            obj.getString("n_messageId");
            obj.getString("n_messgeText");
            obj.getString("n_senderId");
            obj.getString("n_datesent");
            obj.getString("n_msgnick");
        }catch (Exception e) {}

    }
}
