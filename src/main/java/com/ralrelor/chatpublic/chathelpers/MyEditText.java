package com.ralrelor.chatpublic.chathelpers;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import b.h.m.b0.a_2;
import b.h.m.b0.b_2;
import b.h.m.b0.c_2;
import b.h.m.b0.d_2;
import b.h.m.b0.e_2;

public class MyEditText extends AppCompatEditText {

    public final d_2 contentCommitListener = new d_2() {
        @Override
        public boolean a(final e_2 inputContentInfo, int flags, Bundle opts) {
            /// So first we shall grant temp read URI permission

            if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
                try {
                    /// Initiate the process of grant permission, and if we fail then stop ..
                    inputContentInfo.a.b();
                } catch (Exception e) {
                    return false;
                }
            }


            /// Check the mime type
            boolean image_check = false;

            for (String mime : imageMimeTypes) {
                if (inputContentInfo.a.getDescription().hasMimeType(mime)) {
                    image_check = true;
                    break;
                }
            }

            /// if the mime type is unknown then stop here
            if (!image_check) {
                return false;
            }

            /// now initiate our callback listener

            if (keyboardCallback != null)
                keyboardCallback.onCommitContent(inputContentInfo, flags, opts);


            return true;
        }
    };
    public String[] imageMimeTypes = new String[]{"image/png", "image/gif", "image/jpeg", "image/webp"};
    public CommitCallback keyboardCallback;

    public MyEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {

        InputConnection ic = super.onCreateInputConnection(editorInfo);

        String[] mimeTypes = imageMimeTypes;

        if (Build.VERSION.SDK_INT >= 25) {
            editorInfo.contentMimeTypes = mimeTypes;
        } else {
            /// add the mime types for legacy devices
            if (editorInfo.extras == null) {
                editorInfo.extras = new Bundle();
            }

            editorInfo.extras.putStringArray(
                    "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES", mimeTypes);

            editorInfo.extras.putStringArray(
                    "android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES", mimeTypes);
        }


        final d_2 contentCommitCallback = contentCommitListener;

        if (ic == null) {
            throw new IllegalArgumentException("inputConnection must be non-null");
        }
        if (editorInfo == null) {
            throw new IllegalArgumentException("editorInfo must be non-null");
        }
        if (contentCommitCallback == null) {
            throw new IllegalArgumentException("onCommitContentListener must be non-null");
        }

        /// Wrap the connection so committed content reaches our listener
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 25) {
            ic = new b_2(ic, false, contentCommitCallback);
        } else {
            String[] contentMimeTypes;
            if (sdk >= 25) {
                contentMimeTypes = editorInfo.contentMimeTypes;
                if (contentMimeTypes == null) {
                    contentMimeTypes = a_2.a;
                }
            } else {
                Bundle extras = editorInfo.extras;
                if (extras != null) {
                    contentMimeTypes = extras.getStringArray("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");
                    if (contentMimeTypes == null) {
                        contentMimeTypes = editorInfo.extras.getStringArray("android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");
                    }
                    if (contentMimeTypes == null) {
                        contentMimeTypes = a_2.a;
                    }
                } else {
                    contentMimeTypes = a_2.a;
                }
            }
            if (contentMimeTypes.length != 0) {
                ic = new c_2(ic, false, contentCommitCallback);
            }
        }
        return ic;

    }

    /// Method to getting the custom image type string from our EditText
    public String[] getImgTypeString() {
        return imageMimeTypes;
    }

    /// Method to set our custom imageMime types
    public void setImgTypeString(String[] imageMimeType) {
        imageMimeTypes = imageMimeType;
    }


    // Our callback listener to know when an image is seleted from the keyboard
    public void setKeyBoardInputCallbackListener(CommitCallback listener) {
        keyboardCallback = listener;
    }


    /// Our custom keyboard callback methid
    public interface CommitCallback {
        public void onCommitContent(e_2 inputContentInfo, int flags, Bundle opts);
    }


}
