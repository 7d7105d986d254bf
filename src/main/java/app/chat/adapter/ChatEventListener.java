/*
 * Callbacks that report the success or failure of an operation, each with a tag, an id and data.
 */
package app.chat.adapter;

public interface ChatEventListener {
    void onSuccess(String tag, String id, Object data);

    void onFailure(String tag, String id, Object data);
}
