/*
 * Runs when the two timestamps of a received image are ready. A chat open on the sender gets the
 * original path directly. In any other case the image is downloaded on the shared pool, and only a
 * successful download stores the message and raises a notification with a camera symbol.
 */
package app.chat;

import android.os.AsyncTask;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;
import com.ralrelor.chatpublic.R;

import app.chat.adapter.SimpleCallback;
import app.chat.adapter.TimestampCallback;
import app.chat.screens.FileDownloadTask;

import java.util.ArrayList;

/**
 * Delivers an image message. If the chat with this peer is open, it is shown there. Otherwise the
 * image is downloaded, then stored and notified.
 */
public class ImageSendListener implements TimestampCallback {
    public final String filePath;
    public final String peerId;
    public final String messageType;
    public final String senderName;
    public final String sessionId;
    public final String messageId;
    public final MainApplication app;

    public ImageSendListener(MainApplication app, String filePath,String peerId, String messageType,String senderName,String sessionId, String messageId) {
        this.app = app;
        this.filePath=filePath;
        this.peerId=peerId;
        this.senderName=senderName;
        this.messageType=messageType;
        this.sessionId=sessionId;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(ArrayList<String> timestamps) {
        // Any exception, such as fewer than two timestamps, ends the callback silently.
        try{
            String isoTime2=timestamps.get(1);
            String isoTime1=timestamps.get(0);
            // The file name is the last segment: "a/b/pic.jpg" gives "pic.jpg" and a destination
            // of usersPathAlt plus "/pic.jpg". A path made only of slashes splits to an empty
            // array and is skipped.
            String[] slist = this.filePath.split("/");
            if (slist.length > 0) {
                String tempFileName=slist[slist.length - 1];
                String destPath=ChatUtils.usersPathAlt+"/"+tempFileName;

                // otherId is read only when a chat screen exists, so a closed screen goes straight
                // to the download.
                if(NewRandomChattingActivity.activeInstance != null && NewRandomChattingActivity.otherId.equals(this.peerId)){
                    NewRandomChattingActivity.activeInstance.postChatAction(this.messageType, this.senderName, this.filePath, this.peerId, isoTime1,isoTime2);
                }else{
                    FileDownloadTask dTask = new FileDownloadTask(app.getApplicationContext(), new SimpleCallback() {
                        @Override
                        public void onFailure(){

                        }
                        @Override
                        public void onSuccess(){
                            // Storing and notifying happen only after the download succeeds.
                            // peerId must parse as a long. The code point lies above U+FFFF, so
                            // toChars yields two chars.
                            ChatUtils.sendMessageInBackground(app.getApplicationContext(),messageId,destPath,isoTime2,true,isoTime1,messageType,String.valueOf(MainApplication.aphId),"0","0","0","",Long.parseLong(peerId),sessionId,senderName,"","",0,true);
                            app.showNotification(senderName,peerId,String.valueOf(Character.toChars(0x1F4F7))+" "+app.getString(R.string.key_image_msg),sessionId);
                        }
                    });
                    // The download reads from the share URL built from the file name and writes to
                    // destPath, the same path the success callback passes to the store call.
                    dTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ChatUtils.buildShareImageUrl(tempFileName),destPath);
                }


            }
        }catch(Exception e){}
    }

    @Override
    public void onFailure() {

    }
}
