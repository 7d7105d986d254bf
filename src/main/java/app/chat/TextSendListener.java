package app.chat;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;

import app.chat.adapter.TimestampCallback;

import java.util.ArrayList;

/**
 * Delivers a text message. If the chat screen is open on this room it is shown there; otherwise it
 * is stored and a notification raised.
 */
public class TextSendListener implements TimestampCallback {
    public final String roomId;
    public final String senderId;
    public final String recipientName;
    public final String body;
    public final String senderName;
    public final String chatMode;
    public final MainApplication app;

    public TextSendListener(MainApplication app, String roomId,String senderId,String recipientName, String body, String senderName, String chatMode) {
        this.app = app;
        this.roomId=roomId;
        this.senderId=senderId;
        this.recipientName=recipientName;
        this.body=body;
        this.senderName=senderName;
        this.chatMode = chatMode;
    }

    @Override
    public void onSuccess(ArrayList<String> timestamps) {
        try{
            String isoTime2=timestamps.get(1);
            String isoTime1=timestamps.get(0);
            // Index 0 is isoTime1 and index 1 is isoTime2. The store call takes isoTime2 first.
            if(NewRandomChattingActivity.activeInstance != null){
                // A screen open on another room is treated like a closed one.
                if(NewRandomChattingActivity.otherId.equals(this.roomId)){
                    NewRandomChattingActivity.activeInstance.postChatAction(this.senderId, this.recipientName, this.body, this.roomId, isoTime1,isoTime2);
                }else{
                    //send notification and cache message
                    ChatUtils.sendMessageInBackground(app.getApplicationContext(),chatMode,body,isoTime2,true,isoTime1,senderId,String.valueOf(MainApplication.aphId),"0","0","0","",Long.parseLong(roomId),senderName,recipientName,"","",0,true);
                    // Notifying follows the store call. If roomId fails to parse as a long, the
                    // callback ends before either runs.
                    app.showNotification(recipientName,roomId,body,senderName);
                }
            }else{
                //send notification and cache message
                ChatUtils.sendMessageInBackground(app.getApplicationContext(),chatMode,body,isoTime2,true,isoTime1,senderId,String.valueOf(MainApplication.aphId),"0","0","0","",Long.parseLong(roomId),senderName,recipientName,"","",0,true);
                app.showNotification(recipientName,roomId,body,senderName);
            }
        }catch(Exception e){}
    }

    @Override
    public void onFailure() {

    }
}
