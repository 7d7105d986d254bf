// Stand-in for the org.webrtc library (its native code, camera and video renderer can't run here).
package org.webrtc;

public class VideoTrack extends MediaStreamTrack {
    VideoTrack(String id) {
        super(id, "video");
    }

    /**
     * Does nothing here; WebRTC delivers the track's frames to the sink.
     */
    public void addSink(VideoSink sink) {
    }
}
