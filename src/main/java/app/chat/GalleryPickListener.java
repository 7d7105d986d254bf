/*
 * Opens the system picker for an external-media image with request code 11, keeping its result
 * apart from the camera's 12; when getPermissionState() is above zero, the permission dialog is
 * shown instead and no picker opens.
 */
package app.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.ralrelor.chatpublic.MainActivity;

public class GalleryPickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public GalleryPickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.getPermissionState() > 0) {
            activity.showPermissionDialog();
        } else {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(galleryIntent, 11);
        }
    }
}
