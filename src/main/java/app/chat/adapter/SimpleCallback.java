/*
 * Outcome callback with no payload: either success or failure.
 */
package app.chat.adapter;

public interface SimpleCallback {
    void onSuccess();
    void onFailure();
}
