// Stand-in for the org.webrtc library (its native code, camera and video renderer can't run here).
package org.webrtc;

import android.content.Context;

import java.util.Arrays;

/** Keeps the camera in use and whether it captures; it delivers no frames. */
public class Camera2Capturer implements CameraVideoCapturer {
    private final Camera2Enumerator enumerator;
    public String cameraName;
    public boolean capturing;

    Camera2Capturer(Camera2Enumerator enumerator, String cameraName) {
        this.enumerator = enumerator;
        this.cameraName = cameraName;
    }

    @Override
    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        capturing = true;
    }

    @Override
    public void stopCapture() {
        capturing = false;
    }

    @Override
    public void switchCamera(CameraSwitchHandler handler) {
        // The handler is never called here; WebRTC reports the switch's result or error through
        // it.
        String[] names = enumerator.getDeviceNames();
        cameraName = names[(Arrays.asList(names).indexOf(cameraName) + 1) % names.length];
    }
}
