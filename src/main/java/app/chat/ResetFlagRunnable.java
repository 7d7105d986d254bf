/*
 * Sets the activity's isReady back to true; StickerMessageCallback schedules this three seconds
 * after clearing that flag.
 */
package app.chat;

import com.ralrelor.chatpublic.NewRandomChattingActivity;

public class ResetFlagRunnable implements Runnable {
    public final NewRandomChattingActivity activity;

    public ResetFlagRunnable(NewRandomChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.isReady = true;
        } catch (Exception ex) {
        }
    }
}
