// Stand-in for the org.webrtc library (its native code, camera and video renderer can't run here).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();

    public static class KeyValuePair {
        /**
         * Drops key and value; WebRTC's pair keeps both.
         */
        public KeyValuePair(String key, String value) {
        }
    }
}
