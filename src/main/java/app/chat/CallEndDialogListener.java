package app.chat;

import android.content.DialogInterface;

import com.ralrelor.chatpublic.NewCallActivity;

public class CallEndDialogListener implements DialogInterface.OnClickListener {
    public final NewCallActivity activity;

    public CallEndDialogListener(NewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // Dismisses first, then asks for the camera permission without the explanation.
        NewCallActivity.requestCameraPermissionFor(activity, true);
    }
}
