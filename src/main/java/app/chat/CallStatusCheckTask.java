package app.chat;

import com.ralrelor.chatpublic.NewCallActivity;

public class CallStatusCheckTask implements Runnable {
    public final NewCallActivity activity;

    public CallStatusCheckTask(NewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Ends the call while nothing happened: no description of the far side, no accept, hang-up or back.
        if (activity.actionCount == 0) {
            activity.hangUp(true, false);
        }
    }
}
