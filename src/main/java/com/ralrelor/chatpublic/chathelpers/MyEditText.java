/*
 * Lets a keyboard commit rich content such as images into this text field, and hands accepted
 * content to a registered callback. onCreateInputConnection advertises imageMimeTypes in the
 * EditorInfo and wraps the framework connection so that commits reach contentCommitListener. The
 * listener requests read permission when the keyboard asks for it and checks the content's
 * description against imageMimeTypes. Only after both checks does it call keyboardCallback. The
 * advertised list is fixed when a connection is created, but each commit is checked against
 * whatever array the field holds at that moment.
 */
package com.ralrelor.chatpublic.chathelpers;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public class MyEditText extends AppCompatEditText {

    /**
     * Returning false tells the keyboard the commit was rejected, and returning true tells it the
     * commit was consumed.
     */
    public final InputConnectionCompat.OnCommitContentListener contentCommitListener = new InputConnectionCompat.OnCommitContentListener() {
        @Override
        public boolean onCommitContent(final InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
            /// So first we shall grant temp read URI permission

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    /// Initiate the process of grant permission, and if we fail then stop ..
                    inputContentInfo.requestPermission();
                } catch (Exception e) {
                    // A failed permission request rejects the content before its type is even
                    // looked at.
                    return false;
                }
            }


            /// Check the mime type
            boolean image_check = false;

            // The first matching entry is enough; a commit described as "image/gif" matches the
            // second default entry and ends the loop there.
            for (String mime : imageMimeTypes) {
                if (inputContentInfo.getDescription().hasMimeType(mime)) {
                    image_check = true;
                    break;
                }
            }

            /// if the mime type is unknown then stop here
            if (!image_check) {
                // Content outside the list, such as "video/mp4" with the defaults, is refused here
                // and never reaches the callback.
                return false;
            }

            /// now initiate our callback listener

            if (keyboardCallback != null)
                keyboardCallback.onCommitContent(inputContentInfo, flags, opts);


            // This is reached even when keyboardCallback is null, so the content is acknowledged
            // but dropped.
            return true;
        }
    };
    /**
     * These default types are used both to advertise to the keyboard and to check each commit.
     */
    public String[] imageMimeTypes = new String[]{"image/png", "image/gif", "image/jpeg", "image/webp"};
    public CommitCallback keyboardCallback;

    public MyEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {

        InputConnection ic = super.onCreateInputConnection(editorInfo);

        String[] mimeTypes = imageMimeTypes;

        // On API 25 and later the platform field carries the types, while older platforms read
        // them from extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            editorInfo.contentMimeTypes = mimeTypes;
        } else {
            /// add the mime types for legacy devices
            if (editorInfo.extras == null) {
                editorInfo.extras = new Bundle();
            }

            // Both compat keys are written so that keyboards built against either the AndroidX or
            // the older support library key find the list.
            editorInfo.extras.putStringArray(
                    "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES", mimeTypes);

            editorInfo.extras.putStringArray(
                    "android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES", mimeTypes);
        }


        /// Wrap the connection so committed content reaches our listener
        ic = InputConnectionCompat.createWrapper(ic, editorInfo, contentCommitListener);
        return ic;

    }

    /// Method to getting the custom image type string from our EditText
    public String[] getImgTypeString() {
        return imageMimeTypes;
    }

    /// Method to set our custom imageMime types
    public void setImgTypeString(String[] imageMimeType) {
        // Stores the caller's array reference, which the next commit check uses at once and the
        // next created connection advertises.
        imageMimeTypes = imageMimeType;
    }


    // Our callback listener to know when an image is seleted from the keyboard
    public void setKeyBoardInputCallbackListener(CommitCallback listener) {
        keyboardCallback = listener;
    }


    /// Our custom keyboard callback methid
    public interface CommitCallback {
        public void onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts);
    }


}
