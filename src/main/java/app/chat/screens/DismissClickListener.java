/*
 * Dialog button listener that closes the dialog on any click and ignores its constructor argument.
 */
package app.chat.screens;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(ClientHolder fragment) {
    }

	@Override	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}

}
