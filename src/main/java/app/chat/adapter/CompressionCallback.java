/*
 * Receives the caller's tag once an image compression attempt ends.
 */
package app.chat.adapter;

public interface CompressionCallback {
    void onCompressed(String tag);
}
