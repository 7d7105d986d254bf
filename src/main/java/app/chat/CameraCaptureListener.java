/*
 * Launches the system camera with its output aimed at the shared temp photo file, creating that
 * file first if it is missing, and starts it with request code 12. Any failure ends quietly with
 * no camera launched, including a file that can't be created.
 */
package app.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.ralrelor.chatpublic.MainActivity;

import java.io.File;

public class CameraCaptureListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CameraCaptureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = new File(ChatUtils.tempCameraPath);

            if (photoFile.exists()) {
                Uri photoUri = (Build.VERSION.SDK_INT >= 24)
                        ? FileProvider.getUriForFile(activity,
                        "com.ralrelor.chatpublic.provider", photoFile)
                        : Uri.fromFile(photoFile);
                capture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else {
                // Throws IOException when the parent directory is missing; the catch swallows it,
                // so the camera is not started.
                photoFile.createNewFile();
                if (photoFile.exists()) {
                    Uri photoUri = (Build.VERSION.SDK_INT >= 24)
                            ? FileProvider.getUriForFile(activity,
                            "com.ralrelor.chatpublic.provider", photoFile)
                            : Uri.fromFile(photoFile);
                    capture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                } else {
                    return;
                }
            }

            activity.startActivityForResult(capture, 12);
        } catch (Exception ew) {
        }
    }
}
