/*
 * Ignores every SDP callback; SdpRelayObserver hands it to setLocalDescription, so whether setting
 * the local description succeeds or fails is never reported through it.
 */
package app.webrtc;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class LocalSetObserver implements SdpObserver {

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {

       //nothing
    }

    @Override
    public void onSetSuccess() {

        //nothing
    }

    @Override
    public void onCreateFailure(String s) {

       //nothing
    }

    @Override
    public void onSetFailure(String s) {

       //nothing
    }
}
