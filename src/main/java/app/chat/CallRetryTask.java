package app.chat;

import com.ralrelor.chatpublic.NewCallActivity;

public class CallRetryTask implements Runnable {
    public final NewCallActivity activity;

    public CallRetryTask(NewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing once the call has finished or been answered, so late runs are harmless.
        if (!NewCallActivity.callFinished && !NewCallActivity.callAnswered) {
            activity.updateCallState(true, false);
        }
    }
}
