// Stand-in for the org.webrtc library (its native code, camera and video renderer can't run here).
package org.webrtc;

public class MediaStreamTrack {
    final String id, kind;
    private boolean enabled = true;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
