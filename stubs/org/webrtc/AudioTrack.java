// Stand-in for the org.webrtc library (its native code, camera and video renderer can't run here).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, "audio");
    }

    /**
     * Does nothing here; WebRTC's AudioTrack sets the gain of the track's audio source.
     */
    public void setVolume(double volume) {
    }
}
