/*
 * Runs once the two timestamps for a received message are ready. When the chat screen is closed,
 * or open on another peer, the message is dropped with no storage or notification.
 */
package app.chat;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;

import app.chat.adapter.TimestampCallback;

import java.util.ArrayList;

/**
 * Forwards an already-decoded name and message, but only when the chat screen is open on this
 * peerId.
 */
public class ChatRoomMessageListener implements TimestampCallback {

    public final String peerId;
    public final String messageType;
    public final String senderName;
    public final String message;
    public final String sessionId;

    public ChatRoomMessageListener(MainApplication app, String peerId,String messageType,String senderName, String message, String sessionId) {
        this.peerId = peerId;
        this.messageType=messageType;
        this.senderName = senderName;
        this.message = message;
        this.sessionId = sessionId;
    }

    @Override
    public void onSuccess(ArrayList<String> timestamps) {
        try{
            // Fewer than two timestamps make get throw, and the empty catch then swallows it so
            // nothing is shown. Index 0 goes out as the first time and index 1 as the second.
            String isoTime2=timestamps.get(1);
            String isoTime1=timestamps.get(0);
            if(NewRandomChattingActivity.activeInstance != null){
                if(NewRandomChattingActivity.otherId.equals(this.peerId)){
                    NewRandomChattingActivity.activeInstance.postChatAction(messageType, this.senderName, this.message,this.peerId, isoTime1,isoTime2);
                }
            }
        }catch(Exception e){}
    }

    @Override
    public void onFailure() {

    }
}
