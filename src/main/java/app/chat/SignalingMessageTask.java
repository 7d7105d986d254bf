/*
 * Applies one signaling message from the other party to the current call, chosen by its JSON
 * fields. A message with serverUrl is an ICE candidate that is added to the connection. An offer
 * is set as the remote description and then answered, while an answer is only set as the remote
 * description. Offers and answers also raise the call screen's action count and hide its remote
 * loading view.
 */
package app.chat;

import android.view.View;

import com.google.gson.JsonObject;
import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewCallActivity;

import app.webrtc.NoOpSdpObserver;
import app.webrtc.SdpRelayObserver;
import app.webrtc.WebRtcClient;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class SignalingMessageTask implements Runnable{

    public final MainApplication app;
    public final JsonObject data;

    public SignalingMessageTask(MainApplication app, JsonObject data) {
        this.app = app;
        this.data = data;
    }

    @Override
    public void run() {
        // This check comes first, so a message carrying serverUrl is taken as a candidate even if
        // it also has a type.
        if (this.data.has("serverUrl")) {
            IceCandidate candidate = app.gson.fromJson(data, IceCandidate.class);
            if(candidate!=null){
                PeerConnection connection = NewCallActivity.webRtcClient.getPeerConnection();
                if (connection != null) {
                    connection.addIceCandidate(candidate);
                }
            }

        } else if (this.data.has("type") && this.data.get("type").toString().toLowerCase().contains("OFFER".toLowerCase())) {
            // The type test lowercases the JSON text and looks for a substring, so "OFFER" and
            // "offer" both match.
            SessionDescription sd = app.gson.fromJson(data, SessionDescription.class);
            NewCallActivity a = NewCallActivity.getInstance();
            a.actionCount += 1;
            WebRtcClient client = NewCallActivity.webRtcClient;
            PeerConnection connection = client.getPeerConnection();
            // A null connection skips the description, but the loading view is still hidden.
            if (connection != null) {
                connection.setRemoteDescription(new NoOpSdpObserver(), sd);
            }
            // answer the offer on the current peer connection
            WebRtcClient answerClient = NewCallActivity.webRtcClient;
            SdpObserver observer = NewCallActivity.offerObserver;
            PeerConnection answerConnection = answerClient.getPeerConnection();
            if (answerConnection != null) {
                // The relay observer gets the answering connection and the shared offer observer.
                answerConnection.createAnswer(new SdpRelayObserver(answerConnection, observer), answerClient.sdpConstraints);
            }
            a.remoteViewLoading.setVisibility(View.GONE);
        } else if (this.data.has("type") && this.data.get("type").toString().toLowerCase().contains("ANSWER".toLowerCase())) {
            SessionDescription sd = app.gson.fromJson(data, SessionDescription.class);
            NewCallActivity a = NewCallActivity.getInstance();
            a.actionCount += 1;
            WebRtcClient client = NewCallActivity.webRtcClient;
            PeerConnection connection = client.getPeerConnection();
            if (connection != null) {
                connection.setRemoteDescription(new NoOpSdpObserver(), sd);
            }
            a.remoteViewLoading.setVisibility(View.GONE);
        }
    }
}
