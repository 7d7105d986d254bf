/*
 * Reacts to peer connection events of a call screen: each gathered ICE candidate is sent to the
 * other party through the application's session messaging.
 */
package app.chat;

import android.media.AudioManager;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.MyCallActivity;

import app.webrtc.PeerConnectionObserverAdapter;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;

public class CallPeerObserver extends PeerConnectionObserverAdapter {
    public final MyCallActivity callActivity;

    public CallPeerObserver(MyCallActivity callActivity) {
        this.callActivity = callActivity;
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        MainApplication.instance.sendJsonWithSession(candidate,callActivity.otherId);
    }

    @Override
    public void onAddStream(MediaStream stream){
        // Communication mode with the speakerphone off plays the incoming stream through the
        // earpiece.
        this.callActivity.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        this.callActivity.audioManager.setSpeakerphoneOn(false);
    }

}
