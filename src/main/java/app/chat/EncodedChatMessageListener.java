package app.chat;

import android.net.Uri;
import android.util.Base64;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;

import app.chat.adapter.TimestampCallback;

import java.util.ArrayList;

/**
 * Decodes a Base64, URL-encoded name and message and hands them, with two timestamps, to the
 * open chat screen.
 */
public class EncodedChatMessageListener implements TimestampCallback {

    public final String encodedName;
    public final String encodedMessage;
    public final String messageType;
    public final String sessionId;
    public final String peerId;
    public EncodedChatMessageListener(MainApplication app, String encodedName, String encodedMessage,String messageType,String sessionId, String peerId) {
        this.encodedName = encodedName;
        this.encodedMessage = encodedMessage;
        this.messageType=messageType;
        this.sessionId=sessionId;
        this.peerId = peerId;
    }

    /**
     * The list needs at least two entries: index 0 becomes isoTime1 and index 1 becomes isoTime2.
     * The name is decoded with DEFAULT flags and the message with NO_WRAP, each then
     * URL-decoded.
     */
    @Override
    public void onSuccess(ArrayList<String> timestamps) {
        try{
            String isoTime2=timestamps.get(1);
            String isoTime1=timestamps.get(0);
            String senderName = Uri.decode(new String(Base64.decode(this.encodedName, Base64.DEFAULT)));
            String message = Uri.decode(new String(Base64.decode(this.encodedMessage, Base64.NO_WRAP)));

            if(NewRandomChattingActivity.activeInstance!= null){
                NewRandomChattingActivity.activeInstance.postChatAction(messageType, senderName, message,this.peerId, isoTime1,isoTime2);
            }
        }catch(Exception e){}
    }

    @Override
    public void onFailure() {

    }
}
