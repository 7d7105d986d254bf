/*
 * Acts as the click listener of the report confirmation. Whichever button it is attached to, a
 * click opens a waiting dialog, keeps it in the public dialog field and starts ReportCheckTask
 * with the current partner id. It passes itself to that task so the task can reach the dialog and
 * the activity.
 */
package com.ralrelor.chatpublic;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import app.chat.screens.Marker;
import app.chat.screens.ReportCheckTask;

/**
 * The report confirmation of NewRandomChattingActivity, under the name ReportCheckTask imports:
 * shows a waiting dialog and reports otherId; ReportCheckTask closes the dialog and shows the
 * reply.
 */
public class ReportCallback implements NewRandomChattingActivity.ChatDialogTask, Marker,
        DialogInterface.OnClickListener {
    public final NewRandomChattingActivity activity;
    public Dialog dialog;

    public ReportCallback(NewRandomChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog = ProgressDialog.show(activity, "", activity.getString(R.string.msg_waiting));
        // THREAD_POOL_EXECUTOR runs the check alongside other AsyncTasks rather than queued behind
        // them on the default serial executor.
        new ReportCheckTask(activity, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, NewRandomChattingActivity.otherId);
    }
}
