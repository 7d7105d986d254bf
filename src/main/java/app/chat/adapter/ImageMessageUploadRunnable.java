/*
 * Re-uploads a locally stored web image message once PendingMessageTask posts it to the main
 * thread, handing the file to FileUploadTask on the shared thread pool. A failed upload is
 * reported by sending a webimagemessage status message that carries the local path. Success does
 * nothing here.
 */
package app.chat.adapter;

import android.os.AsyncTask;
import android.util.Base64;

import app.chat.screens.FileUploadTask;

import com.ralrelor.chatpublic.MainApplication;

public class ImageMessageUploadRunnable implements Runnable{

    public final PendingMessageTask owner;
    public final String uuid;
    public final String filePath;
    public final String messageId;
    public final String chatId;
    public final String fileName;

    public ImageMessageUploadRunnable(PendingMessageTask owner, String uuid, String filePath, String messageId, String chatId, String fileName){
        this.owner = owner;
        this.uuid = uuid;
        this.filePath = filePath;
        this.messageId = messageId;
        this.chatId = chatId;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        FileUploadTask task = new FileUploadTask(owner.context, new ChatEventListener() {
            @Override
            public void onSuccess(String chatId, String messageId, Object tag) {
            }

            @Override
            public void onFailure(String chatId, String messageId, Object tag) {
                // The qualified names reach the runnable's own ids, because the callback's chatId
                // and messageId parameters shadow them.
                MainApplication.instance.sendStatusMessage("webimagemessage", uuid, filePath, ImageMessageUploadRunnable.this.messageId, ImageMessageUploadRunnable.this.chatId);
            }
        });
        // The part's file name joins aphId twice, accessKey and the Base64 of fileName with
        // underscores. NO_WRAP keeps the header on one line; for example, pic.jpg encodes to
        // cGljLmpwZw==.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filePath, "https://chat-server.example:442/PC/SSIMG/", String.format(
                "Content-Disposition: form-data; name=\"userfile\"; filename=\"%s_%s_%s_%s\"\r\n",
                String.valueOf(MainApplication.aphId),
                String.valueOf(MainApplication.aphId),
                String.valueOf(MainApplication.accessKey),
                Base64.encodeToString(fileName.getBytes(), Base64.NO_WRAP)),
        owner.context);
    }
}
