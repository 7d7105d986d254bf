/*
 * Dialog button listener that does nothing on click. The ChatDialogTask passed to its constructor
 * is neither stored nor used.
 */
package app.chat;

import android.content.DialogInterface;

import com.ralrelor.chatpublic.NewRandomChattingActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(NewRandomChattingActivity.ChatDialogTask ignored) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing
    }
}
