/*
 * Restarts a pending image, video or voice upload once PendingMessageTask posts it to the main
 * thread. It runs MultipartUploadTask on the shared thread pool with the file path, the upload
 * endpoint and a part header that names the file, and passes the message item as the task's tag.
 */
package app.chat.adapter;

import android.os.AsyncTask;

import com.ralrelor.chatpublic.MainApplication;

public class ImageUpdateRunnable implements Runnable {

    public final PendingMessageTask owner;
    public final String guid;
    public final String chatId;
    public final String messageId;
    public final ChatMessageItem message;
    public final String uuid;
    public final String filePath;
    public final String type;

    public ImageUpdateRunnable(PendingMessageTask owner,
                               String type,
                               String guid,
                               String chatId,
                               String messageId,
                               ChatMessageItem message,
                               String uuid,
                               String filePath) {
        this.owner = owner;
        this.type = type;
        this.guid = guid;
        this.chatId = chatId;
        this.messageId = messageId;
        this.message = message;
        this.uuid = uuid;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // This listener ignores both outcomes. MultipartUploadTask itself sends the payload
        // message when the reply's key is not "0".
        MultipartUploadTask task = new MultipartUploadTask(type, guid, owner.context, chatId, messageId, message, uuid, new ChatEventListener() {
            @Override
            public void onSuccess(String chatId, String messageId, Object tag) {

            }

            @Override
            public void onFailure(String chatId, String messageId, Object tag) {

            }
        });
        // The name joins chatId, aphId, the literal jpg for every type, guid, accessKey and aphId
        // with underscores. For example, chatId 42, aphId 7, guid g1 and accessKey k give
        // 42_7_jpg_g1_k_7.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filePath, "https://chat-server.example:442/PC/IMGUPDS/", String.format(
                "Content-Disposition: form-data; name=\"userfile\"; filename=\"%s_%s_%s_%s_%s_%s\"\r\n",
                chatId,
                String.valueOf(MainApplication.aphId),
                "jpg",
                guid,
                String.valueOf(MainApplication.accessKey),
                String.valueOf(MainApplication.aphId)));
    }
}
