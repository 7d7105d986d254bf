/*
 * Dismisses the given dialog when run, skipping a null dialog and swallowing any exception; the
 * fragment argument is not kept.
 */
package app.chat.screens;

import androidx.appcompat.app.AlertDialog;

public class DismissDialogRunnable implements Runnable {
    public final AlertDialog dialog;

    public DismissDialogRunnable(SearchFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            if (dialog != null) dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
