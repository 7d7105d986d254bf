/*
 * Same relay as SdpRelayObserver, but it applies the local description through
 * LocalSetObserverAlt; WebRtcClient.createOffer routes its offers through this class.
 */
package app.webrtc;

import org.webrtc.CalledByNative;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class SdpRelayObserverAlt implements SdpObserver {

    public final SdpObserver delegate;

    public final PeerConnection connection;
    public final SdpObserver observer;


    public SdpRelayObserverAlt(PeerConnection connection, SdpObserver observer) {
        this.connection = connection;
        this.observer = observer;
        delegate = observer;

    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {

        connection.setLocalDescription(new LocalSetObserverAlt(), sessionDescription);

        observer.onCreateSuccess(sessionDescription);

    }

    @Override
    @CalledByNative
    public void onSetSuccess() {
        // Fires only for set calls that take this relay as their observer; the local set in
        // onCreateSuccess uses LocalSetObserverAlt, so it never triggers the delegate here.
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
