package app.chat;

import com.ralrelor.chatpublic.NewCallActivity;

public class CallStartTask implements Runnable {
    public final NewCallActivity activity;

    public CallStartTask(NewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only updates the UI while the call is neither finished nor answered.
        if (!NewCallActivity.callFinished && !NewCallActivity.callAnswered) {
            activity.updateCallState(false, false);
            activity.updateControls(false);
        }
    }
}
