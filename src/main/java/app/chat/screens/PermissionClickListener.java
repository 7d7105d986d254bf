/*
 * Handles the OK button of the permissions dialog that SearchFragment.showSearchDialog shows when
 * camera, microphone or storage access is missing. The first tap requests all three permissions at
 * once and records in private preferences that this was done, so later taps take the other branch.
 * Later taps request again only the permissions that still have a rationale. If any of the three
 * has none, they also open the app's system settings page. Any exception is swallowed, including
 * the one thrown when the fragment has no activity.
 */
package app.chat.screens;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionClickListener implements DialogInterface.OnClickListener {
    /**
     * Supplies the activity for the requests and preferences, and starts the settings activity; it
     * is fixed at construction.
     */
    public final SearchFragment controller;

    public PermissionClickListener(SearchFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SearchFragment fragment = this.controller;
        try {
            // This full list is used only for the first request; the else branch clears it and
            // refills it.
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.RECORD_AUDIO);
            // The "camperm" flag marks that the one-time full request was made, and this listener
            // only ever sets it to true.
            SharedPreferences settings = fragment.getActivity().getSharedPreferences("PChat21",
                    Context.MODE_PRIVATE);
            boolean cameraAsked = settings.getBoolean("camperm", false);
            if (!cameraAsked) {
                // Asks for all three in one system prompt; the activity's permission result
                // callback receives the answer with this request code.
                ActivityCompat.requestPermissions(fragment.getActivity(),
                        (permissions.toArray(new String[permissions.size()])), 124);
                // commit() writes synchronously, so the flag is stored before the next tap can
                // read it.
                SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("PChat21", Context.MODE_PRIVATE).edit();
                editor.putBoolean("camperm", true);
                editor.commit();

            } else {
                // Later taps request again only the permissions for which a rationale is offered,
                // together in one request with code 124, since only one request is shown at a time.
                boolean cameraRationale = false;
                boolean micRationale = false;
                boolean storageRationale = false;
                permissions.clear();
                // shouldShowRequestPermissionRationale returns false when a permission is granted,
                // was never asked for, or was denied with "don't ask again"; such permissions are
                // left out of the repeat request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), Manifest.permission.CAMERA)) {
                    cameraRationale = true;
                    permissions.add(Manifest.permission.CAMERA);

                }
                if (fragment.getActivity().shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    micRationale = true;
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                }
                if (fragment.getActivity().shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    storageRationale = true;
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                // Nothing is requested when no permission has a rationale, so no empty request is
                // made.
                if (!permissions.isEmpty()) {
                    ActivityCompat.requestPermissions(fragment.getActivity(),
                            (permissions.toArray(new String[permissions.size()])), 124);
                }

                // A single permission without a rationale is enough to open settings. For example,
                // with camera true and microphone false, the camera is requested again and the
                // settings page also opens.
                if (!storageRationale || !cameraRationale
                        || !micRationale) {
                    //goto settings
                    Intent intent = new Intent();
                    intent.setAction(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI built from the app's own package name selects this app's
                    // details page.
                    Uri uri = Uri.fromParts("package", fragment.getActivity().getPackageName(), null);
                    intent.setData(uri);
                    fragment.startActivity(intent);

                }
            }
        } catch (Exception ignored) {

        }
    }
}
