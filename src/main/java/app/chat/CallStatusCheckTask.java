package app.chat;

import com.ralrelor.chatpublic.NewCallActivity;

public class CallStatusCheckTask implements Runnable {
    public final NewCallActivity activity;

    public CallStatusCheckTask(NewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Acts only while connectionState is still 0. Any other state is left alone.
        if (activity.connectionState == 0) {
            activity.updateCallState(true, false);
        }
    }
}
