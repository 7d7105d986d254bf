/*
 * Dialog show listener whose constructor and onShow do nothing; the fragment argument is ignored.
 */
package app.chat.screens;

import android.content.DialogInterface;

public class EmptyDialogShowListener implements DialogInterface.OnShowListener{
    public EmptyDialogShowListener(SearchFragment fragment){

    }
    @Override
    public void onShow(DialogInterface dialog) {

    }
}
