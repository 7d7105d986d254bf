/*
 * Empty dialog click handler. Its constructor ignores the ChatDialogTask argument, and onClick
 * does nothing.
 */
package app.chat;

import android.content.DialogInterface;

import com.ralrelor.chatpublic.NewRandomChattingActivity;

public class DialogNoOpListener implements DialogInterface.OnClickListener {
    public DialogNoOpListener(NewRandomChattingActivity.ChatDialogTask ignored) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing
    }
}
