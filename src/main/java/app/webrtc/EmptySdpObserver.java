/*
 * An SdpObserver whose four callbacks do nothing, for create or set calls whose outcome, success
 * or failure text included, is not needed.
 */
package app.webrtc;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class EmptySdpObserver implements SdpObserver {


    public EmptySdpObserver() {
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {

        //nothing to do

    }

    @Override
    public void onSetSuccess() {

        //nothing to do
    }

    @Override
    public void onCreateFailure(String s) {

    }

    @Override
    public void onSetFailure(String s) {

        //nothing to do
    }


}
