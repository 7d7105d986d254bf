package app.chat;

import android.net.Uri;
import android.util.Base64;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;

import app.chat.adapter.TimestampCallback;

import java.util.ArrayList;

/**
 * Decodes a Base64, URL-encoded title and subtitle and hands them, with two timestamps, to the
 * open chat screen.
 */
public class EncodedChatMessageListener implements TimestampCallback {

    public final String encodedTitle;
    public final String encodedSubtitle;
    public final String roomId;
    public final String peerId;
    public final String chatMode;
    public EncodedChatMessageListener(MainApplication app, String encodedTitle, String encodedSubtitle,String roomId,String peerId, String chatMode) {
        this.encodedTitle = encodedTitle;
        this.encodedSubtitle = encodedSubtitle;
        this.roomId=roomId;
        this.peerId=peerId;
        this.chatMode = chatMode;
    }

    /**
     * The list needs at least two entries: index 0 becomes isoTime1 and index 1 becomes isoTime2.
     * The title is decoded with DEFAULT flags and the subtitle with NO_WRAP, each then
     * URL-decoded.
     */
    @Override
    public void onSuccess(ArrayList<String> timestamps) {
        try{
            String isoTime2=timestamps.get(1);
            String isoTime1=timestamps.get(0);
            String body = Uri.decode(new String(Base64.decode(this.encodedTitle, Base64.DEFAULT)));
            String chatRoomKey = Uri.decode(new String(Base64.decode(this.encodedSubtitle, Base64.NO_WRAP)));

            if(NewRandomChattingActivity.activeInstance!= null){
                NewRandomChattingActivity.activeInstance.postChatAction(roomId, body, chatRoomKey,this.chatMode, isoTime1,isoTime2);
            }
        }catch(Exception e){}
    }

    @Override
    public void onFailure() {

    }
}
