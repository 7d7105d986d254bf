// Stand-in for the org.webrtc library (its native code, camera and video renderer can't run here).
package org.webrtc;

/** Gson sends and reads it on the wire: the field names are the wire format. */
public class SessionDescription {
    /**
     * WebRTC's type also has PRANSWER and ROLLBACK.
     */
    public enum Type { OFFER, ANSWER }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
