/*
 * When a local session description is created for a call, it is applied to the call's peer
 * connection as the local description and sent to the other party through the application's
 * session messaging.
 */
package app.chat;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.MyCallActivity;

import app.webrtc.EmptySdpObserver;

import org.webrtc.SessionDescription;

public class LocalSdpObserver extends EmptySdpObserver {
    public final MyCallActivity callActivity;

    public LocalSdpObserver(MyCallActivity callActivity) {
        this.callActivity = callActivity;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        callActivity.peerConnection.setLocalDescription(new EmptySdpObserver(), sessionDescription);
        MainApplication.instance.sendJsonWithSession(sessionDescription,callActivity.otherId);
    }
}
