package app.chat;

import android.os.AsyncTask;

import com.ralrelor.chatpublic.MainApplication;

import app.chat.adapter.FileDownloadTask;
import app.chat.adapter.TimestampCallback;

import java.util.ArrayList;

/**
 * Sends a chat message once the two timestamps are known.
 */
public class MessageSendListener implements TimestampCallback {
    public final String roomId;
    public final String senderId;
    public final String recipientId;
    public final String title;
    public final String chatMode;
    public final String body;
    public final String attachmentKey;
    public final MainApplication app;

    public MessageSendListener(MainApplication app, String roomId,String senderId,String recipientId,String title, String chatMode, String body, String attachmentKey) {
        this.app = app;
        this.roomId=roomId;
        this.senderId=senderId;
        this.recipientId=recipientId;
        this.title=title;
        this.chatMode = chatMode;
        this.body=body;
        this.attachmentKey=attachmentKey;
    }

    @Override
    public void onSuccess(ArrayList<String> timestamps) {
        try{
            String isoTime2=timestamps.get(1);
            String isoTime1=timestamps.get(0);

            // The task constructor takes isoTime2 before isoTime1. The rest, including the shared
            // access key and application context, go in as task arguments in this fixed order.
            FileDownloadTask dTask = new FileDownloadTask(isoTime2, isoTime1);
            dTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, roomId, senderId, recipientId, title, this.chatMode, body,MainApplication.accessKey,app.getApplicationContext(),attachmentKey);

        }catch(Exception e){}
    }

    @Override
    public void onFailure() {

    }
}
