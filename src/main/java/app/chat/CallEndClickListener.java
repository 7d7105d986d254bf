package app.chat;

import android.content.DialogInterface;

import com.ralrelor.chatpublic.NewCallActivity;

/**
 * Dialog button handler. It dismisses the dialog first, then tells that the camera permission was denied.
 */
public class CallEndClickListener implements DialogInterface.OnClickListener {
    public final NewCallActivity activity;

    public CallEndClickListener(NewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        NewCallActivity.showCameraDeniedToast(activity);
    }
}
