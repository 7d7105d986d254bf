package app.chat;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;

import app.chat.adapter.TimestampCallback;

import java.util.ArrayList;

/**
 * Delivers a text message. If the chat screen is open with this peer it is shown there; otherwise it
 * is stored and a notification raised.
 */
public class TextSendListener implements TimestampCallback {
    public final String peerId;
    public final String messageType;
    public final String senderName;
    public final String body;
    public final String sessionId;
    public final String messageId;
    public final MainApplication app;

    public TextSendListener(MainApplication app, String peerId,String messageType,String senderName, String body, String sessionId, String messageId) {
        this.app = app;
        this.peerId=peerId;
        this.messageType=messageType;
        this.senderName=senderName;
        this.body=body;
        this.sessionId=sessionId;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(ArrayList<String> timestamps) {
        try{
            String isoTime2=timestamps.get(1);
            String isoTime1=timestamps.get(0);
            // Index 0 is isoTime1 and index 1 is isoTime2. The store call takes isoTime2 first.
            if(NewRandomChattingActivity.activeInstance != null){
                // A screen open on another room is treated like a closed one.
                if(NewRandomChattingActivity.otherId.equals(this.peerId)){
                    NewRandomChattingActivity.activeInstance.postChatAction(this.messageType, this.senderName, this.body, this.peerId, isoTime1,isoTime2);
                }else{
                    //send notification and cache message
                    ChatUtils.sendMessageInBackground(app.getApplicationContext(),messageId,body,isoTime2,true,isoTime1,messageType,String.valueOf(MainApplication.aphId),"0","0","0","",Long.parseLong(peerId),sessionId,senderName,"","",0,true);
                    // Notifying follows the store call. If peerId fails to parse as a long, the
                    // callback ends before either runs.
                    app.showNotification(senderName,peerId,body,sessionId);
                }
            }else{
                //send notification and cache message
                ChatUtils.sendMessageInBackground(app.getApplicationContext(),messageId,body,isoTime2,true,isoTime1,messageType,String.valueOf(MainApplication.aphId),"0","0","0","",Long.parseLong(peerId),sessionId,senderName,"","",0,true);
                app.showNotification(senderName,peerId,body,sessionId);
            }
        }catch(Exception e){}
    }

    @Override
    public void onFailure() {

    }
}
