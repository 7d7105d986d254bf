/*
 * Receives TimestampTask's formatted times, or a failure without data.
 */
package app.chat.adapter;

import java.util.ArrayList;

public interface TimestampCallback {
    void onSuccess(ArrayList<String> timestamps);
    void onFailure();
}
