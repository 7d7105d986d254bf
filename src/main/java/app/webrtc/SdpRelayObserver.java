/*
 * Sits between a create call and a caller's SdpObserver; delegate and observer hold the same
 * object, so every callback lands on one target.
 */
package app.webrtc;

import org.webrtc.CalledByNative;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Sets a created description as the local one and forwards all callbacks to the given observer.
 */
public final class SdpRelayObserver implements SdpObserver {

    public final SdpObserver delegate;

    public final PeerConnection connection;
    public final SdpObserver observer;


    public SdpRelayObserver(PeerConnection connection, SdpObserver observer) {
        this.connection = connection;
        this.observer = observer;
        this.delegate = observer;

    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // setLocalDescription runs asynchronously and reports to LocalSetObserver, which drops the
        // result, so the observer may receive the description before it is applied, and a failed
        // set never reaches it.
        connection.setLocalDescription(new LocalSetObserver(), sessionDescription);
        observer.onCreateSuccess(sessionDescription);
    }

    @Override
    @CalledByNative
    public void onSetSuccess() {
        delegate.onSetSuccess();
    }

    @Override
    @CalledByNative
    public void onCreateFailure(String s) {
        delegate.onCreateFailure(s);
    }

    @Override
    @CalledByNative
    public void onSetFailure(String s) {
        delegate.onSetFailure(s);
    }
}
