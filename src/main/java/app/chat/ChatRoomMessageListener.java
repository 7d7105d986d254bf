package app.chat;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;

import app.chat.adapter.TimestampCallback;

import java.util.ArrayList;

/**
 * Forwards an already-decoded title and subtitle, but only when the chat screen is open on this
 * roomKey.
 */
public class ChatRoomMessageListener implements TimestampCallback {

    public final String roomKey;
    public final String roomId;
    public final String encodedTitle;
    public final String encodedSubtitle;
    public final String chatMode;

    public ChatRoomMessageListener(MainApplication app, String roomKey,String roomId,String encodedTitle, String encodedSubtitle, String chatMode) {
        this.roomKey = roomKey;
        this.roomId=roomId;
        this.encodedTitle = encodedTitle;
        this.encodedSubtitle = encodedSubtitle;
        this.chatMode = chatMode;
    }

    @Override
    public void onSuccess(ArrayList<String> timestamps) {
        try{
            String isoTime2=timestamps.get(1);
            String isoTime1=timestamps.get(0);
            if(NewRandomChattingActivity.activeInstance != null){
                // Messages for any other room are dropped here, with no notification. Index 0 is
                // isoTime1 and index 1 is isoTime2.
                if(NewRandomChattingActivity.otherId.equals(this.roomKey)){
                    NewRandomChattingActivity.activeInstance.postChatAction(roomId, this.encodedTitle, this.encodedSubtitle,this.roomKey, isoTime1,isoTime2);
                }
            }
        }catch(Exception e){}
    }

    @Override
    public void onFailure() {

    }
}
