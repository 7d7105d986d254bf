// Stand-in for the org.webrtc library (its native code, camera and video renderer can't run here).
package org.webrtc;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds its SDP from the tracks of the streams added to it, takes the far side's streams from the remote SDP and,
 * once it holds both descriptions, reports its candidates and ICE states. Callbacks run in order on the calling
 * thread: one raised inside another runs after that one returns.
 */
public class PeerConnection {
    public enum TcpCandidatePolicy { DISABLED }
    public enum BundlePolicy { BALANCED, MAXBUNDLE }
    public enum RtcpMuxPolicy { REQUIRE }
    public enum ContinualGatheringPolicy { GATHER_CONTINUALLY }
    public enum KeyType { ECDSA }
    public enum SdpSemantics { UNIFIED_PLAN }
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, FAILED, DISCONNECTED, CLOSED }
    /**
     * Empty here, so onIceGatheringChange is never called; WebRTC has NEW, GATHERING and COMPLETE
     * states.
     */
    public enum IceGatheringState {}
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public interface Observer {
        void onSignalingChange(SignalingState newState);
        void onIceConnectionChange(IceConnectionState newState);
        void onIceConnectionReceivingChange(boolean receiving);
        void onIceGatheringChange(IceGatheringState newState);
        void onIceCandidate(IceCandidate candidate);
        void onIceCandidatesRemoved(IceCandidate[] candidates);
        void onAddStream(MediaStream stream);
        void onRemoveStream(MediaStream stream);
        void onDataChannel(DataChannel dataChannel);
        void onRenegotiationNeeded();
        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    /** No media flows here, so no ICE server is ever asked. */
    public static class IceServer {
        public static Builder builder(String uri) {
            return new Builder();
        }

        public static class Builder {
            public Builder setUsername(String username) {
                return this;
            }

            public Builder setPassword(String password) {
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer();
            }
        }
    }

    public static class RTCConfiguration {
        public TcpCandidatePolicy tcpCandidatePolicy;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy;
        public ContinualGatheringPolicy continualGatheringPolicy;
        public KeyType keyType;
        public SdpSemantics sdpSemantics;

        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }

    private static final ArrayDeque<Runnable> events = new ArrayDeque<>();
    private static boolean running;
    private static int nextPort = 50000;
    private final RTCConfiguration config;
    private final Observer observer;
    private final boolean encrypted;
    private final List<MediaStream> streams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription local, remote;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceState = IceConnectionState.NEW;

    PeerConnection(RTCConfiguration config, Observer observer, boolean encrypted) {
        this.config = config;
        this.observer = observer;
        this.encrypted = encrypted;
    }

    private static synchronized void post(Runnable event) {
        events.add(event);
        if (running) return;
        running = true;
        try {
            for (Runnable e; (e = events.poll()) != null; ) e.run();
        } finally {
            running = false;
        }
    }

    public boolean addStream(MediaStream stream) {
        return streams.add(stream);
    }

    /**
     * Here, as in createAnswer, the constraints are ignored and onCreateFailure is never called;
     * WebRTC applies them and reports errors through it.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        create(sdpObserver, SessionDescription.Type.OFFER);
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        create(sdpObserver, SessionDescription.Type.ANSWER);
    }

    private void create(SdpObserver sdpObserver, SessionDescription.Type type) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + hashCode() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        int mid = 0;
        for (MediaStream stream : streams) {
            List<MediaStreamTrack> tracks = new ArrayList<>(stream.audioTracks);
            tracks.addAll(stream.videoTracks);
            for (MediaStreamTrack track : tracks) {
                sdp.append("m=").append(track.kind).append(encrypted ? " 9 UDP/TLS/RTP/SAVPF " : " 9 RTP/AVPF ")
                        .append(track instanceof AudioTrack ? 111 : 96).append("\r\nc=IN IP4 0.0.0.0\r\na=mid:").append(mid++)
                        .append("\r\na=sendrecv\r\na=msid:").append(stream.id).append(' ').append(track.id).append("\r\n");
            }
        }
        SessionDescription description = new SessionDescription(type, sdp.toString());
        post(() -> sdpObserver.onCreateSuccess(description));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        set(sdpObserver, description, true);
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        set(sdpObserver, description, false);
    }

    /**
     * Any description is applied without checks, so onSetFailure is never called; WebRTC rejects
     * malformed SDP through it.
     */
    private void set(SdpObserver sdpObserver, SessionDescription description, boolean isLocal) {
        post(() -> {
            if (isLocal) local = description; else remote = description;
            SignalingState state = description.type == SessionDescription.Type.ANSWER ? SignalingState.STABLE
                    : isLocal ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
            if (state != signalingState) observer.onSignalingChange(signalingState = state);
            sdpObserver.onSetSuccess();
            if (!isLocal) {
                Map<String, MediaStream> found = new LinkedHashMap<>();
                String kind = "";
                for (String line : description.description.split("\r?\n")) {
                    if (line.startsWith("m=")) kind = line.substring(2).split(" ")[0];
                    if (!line.startsWith("a=msid:")) continue;
                    String[] ids = line.substring(7).trim().split(" ");
                    MediaStream stream = found.computeIfAbsent(ids[0], MediaStream::new);
                    if (kind.equals("audio")) stream.addTrack(new AudioTrack(ids[ids.length - 1]));
                    else stream.addTrack(new VideoTrack(ids[ids.length - 1]));
                }
                for (MediaStream stream : found.values()) observer.onAddStream(stream);
            }
            connect();
        });
    }

    /**
     * Always returns true, even with no remote description; WebRTC returns false when it can't add
     * the candidate.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        post(() -> {
            remoteCandidates.add(candidate);
            connect();
        });
        return true;
    }

    /** Gathers at the first chance, and connects once a candidate of the far side is known. */
    private void connect() {
        if (local == null || remote == null || iceState == IceConnectionState.CLOSED) return;
        if (iceState == IceConnectionState.NEW) {
            observer.onIceConnectionChange(iceState = IceConnectionState.CHECKING);
            int index = 0;
            for (String line : local.description.split("\r\n")) {
                if (!line.startsWith("a=mid:") || index > 0 && config.bundlePolicy == BundlePolicy.MAXBUNDLE) continue;
                // Candidates are made up here: loopback host ones with ports counting up from
                // 50000 across all connections; WebRTC gathers the device's real addresses.
                observer.onIceCandidate(new IceCandidate(line.substring(6), index++,
                        "candidate:1 1 udp 2122260223 127.0.0.1 " + nextPort++ + " typ host"));
            }
        }
        // Connects on the first remote candidate with no checks and never reaches FAILED or
        // DISCONNECTED; WebRTC gets there only through connectivity checks.
        if (iceState == IceConnectionState.CHECKING && !remoteCandidates.isEmpty()) {
            observer.onIceConnectionChange(iceState = IceConnectionState.CONNECTED);
        }
    }

    public void close() {
        signalingState = SignalingState.CLOSED;
        iceState = IceConnectionState.CLOSED;
    }
}
