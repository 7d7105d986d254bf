// Stand-in for the org.webrtc library (its native code, camera and video renderer can't run here).
package org.webrtc;

import android.content.Context;

/** Reports one back camera ("0") and one front camera ("1"). */
public class Camera2Enumerator {
    public Camera2Enumerator(Context context) {}

    public String[] getDeviceNames() {
        return new String[]{"0", "1"};
    }

    public boolean isFrontFacing(String deviceName) {
        return "1".equals(deviceName);
    }

    /**
     * Ignores the events handler, which WebRTC reports camera events to.
     */
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler handler) {
        return new Camera2Capturer(this, deviceName);
    }
}
