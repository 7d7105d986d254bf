package app.chat;

import com.ralrelor.chatpublic.NewCallActivity;

public class CallRetryTask implements Runnable {
    public final NewCallActivity activity;

    public CallRetryTask(NewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing once the answer is set or the connection is up, so late runs are harmless.
        if (!NewCallActivity.signalingStable && !NewCallActivity.iceConnected) {
            activity.hangUp(true, false);
        }
    }
}
