// Stand-in for the org.webrtc library (its native code, camera and video renderer can't run here).
package org.webrtc;

/** Gson sends and reads it on the wire: the field names are the wire format; serverUrl is never null. */
public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;
    public final String serverUrl;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
        this.serverUrl = "";
    }
}
