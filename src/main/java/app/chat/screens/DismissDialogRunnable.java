package app.chat.screens;

import b.a.k.c_2;

public class DismissDialogRunnable implements Runnable {
    public final c_2 dialog;

    public DismissDialogRunnable(SearchFragment fragment, c_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // Because of the null check and the swallowed exception, running this after the dialog
            // is gone does nothing.
            if (dialog != null) dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
