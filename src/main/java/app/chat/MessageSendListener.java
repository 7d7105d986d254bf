/*
 * Waits for the two timestamps of a received file message, then starts a download task on the
 * shared thread pool with the message details, access key and application context.
 */
package app.chat;

import android.os.AsyncTask;

import com.ralrelor.chatpublic.MainApplication;

import app.chat.adapter.FileDownloadTask;
import app.chat.adapter.TimestampCallback;

import java.util.ArrayList;

/**
 * Downloads a received file message once the two timestamps are known.
 */
public class MessageSendListener implements TimestampCallback {
    public final String localName;
    public final String peerId;
    public final String sessionId;
    public final String messageType;
    public final String fileName;
    public final String messageId;
    public final String senderName;
    public final MainApplication app;

    public MessageSendListener(MainApplication app, String localName,String peerId,String sessionId,String messageType, String fileName, String messageId, String senderName) {
        this.app = app;
        this.localName=localName;
        this.peerId=peerId;
        this.sessionId=sessionId;
        this.messageType=messageType;
        this.fileName = fileName;
        this.messageId=messageId;
        this.senderName=senderName;
    }

    @Override
    public void onSuccess(ArrayList<String> timestamps) {
        try{
            // Fewer than two timestamps make get throw, and the empty catch drops the message
            // without starting a download.
            String isoTime2=timestamps.get(1);
            String isoTime1=timestamps.get(0);

            // The task takes the second timestamp first, the reverse of the list order.
            FileDownloadTask dTask = new FileDownloadTask(isoTime2, isoTime1);
            // The access key is read from the static field at this moment, not when the listener
            // was built.
            dTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, localName, peerId, sessionId, messageType, this.fileName, messageId,MainApplication.accessKey,app.getApplicationContext(),senderName);

        }catch(Exception e){}
    }

    @Override
    public void onFailure() {

    }
}
