package app.chat;

import com.ralrelor.chatpublic.NewCallActivity;

public class CallStartTask implements Runnable {
    public final NewCallActivity activity;

    public CallStartTask(NewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only while no answer is set and no connection is up: drops the connection and builds a new one.
        if (!NewCallActivity.signalingStable && !NewCallActivity.iceConnected) {
            activity.hangUp(false, false);
            activity.initLocalMedia(false);
        }
    }
}
