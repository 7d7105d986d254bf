/*
 * Dialog button listener that builds an application-details settings intent for this app's
 * package, which it reads from the fragment's activity. Any failure, such as the fragment having
 * no activity or nothing handling the intent, is caught and ignored.
 */
package app.chat.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Continue on the contacts-permission dialog: opens the app's settings page, where the
 * permission can be granted.
 */
public class ContinueClickListener implements DialogInterface.OnClickListener {
    public final ClientHolder fragment;

    public ContinueClickListener(ClientHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", fragment.getActivity().getPackageName(), null)));
        } catch (Exception ignored) {
        }
    }
}
