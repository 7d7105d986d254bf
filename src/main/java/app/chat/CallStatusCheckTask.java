package app.chat;

import com.ralrelor.chatpublic.NewCallActivity;

public class CallStatusCheckTask implements Runnable {
    public final NewCallActivity activity;

    public CallStatusCheckTask(NewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Ends the call while no description of the far side has arrived.
        if (activity.remoteDescriptionCount == 0) {
            activity.hangUp(true, false);
        }
    }
}
