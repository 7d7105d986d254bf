/*
 * Builds the WebRTC objects for a camera call: a connection factory, front camera capturer, video
 * source, peer connection and local stream. The constructor runs global WebRTC setup and makes the
 * shared EGL context. The other objects are built lazily on the first getter call, and the ones
 * that need the factory pull it in first. Peer connection events go to the observer passed in, and
 * createOffer starts negotiation through that lazily built connection.
 */
package app.webrtc;

import android.app.Application;

import app.text.codec.StringDecoder;
import app.util.AppUtils;

import java.util.Collections;
import java.util.List;

import org.webrtc.AudioTrack;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSource;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WebRtcClient {

    /**
     * Mutable and shared: the peer connection initializer appends its DTLS key agreement pair to
     * this object's optional list.
     */
    public MediaConstraints optionalConstraints;
    public MediaConstraints sdpConstraints;


    public final MediaConstraints mediaConstraints;
    public final EglBase eglBase;
    public final List<PeerConnection.IceServer> iceServers;

    /**
     * The typed getters below cast getValue; a kotlin.Lazy keeps its value once built, so repeated
     * getter calls return one shared object.
     */
    public final Lazy factory;
    public final Lazy cameraCapturer;
    public final Lazy<VideoSource> videoSource;
    public final Lazy peerConnection;
    public final Lazy localStream;


    public WebRtcClient(Application context, PeerConnection.Observer observer) {

        this.eglBase = EglBase.create();

        // Global setup that must precede building any PeerConnectionFactory; running it eagerly
        // here means the lazy factory below finds it done.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context)
                .setEnableInternalTracer(true)
                .setFieldTrials("WebRTC-H264HighProfile/Enabled/")
                .createInitializationOptions());

        // One TURN server on port 3478; its host comes from the chatpublic.ice system property,
        // else a built-in fallback, and its credentials come from StringDecoder.
        this.iceServers = Collections.singletonList(PeerConnection.IceServer.builder("turn:" + System.getProperty("chatpublic.ice", "203.0.113.10") + ":3478")
                .setUsername(StringDecoder.decode(new byte[]{}))
                .setPassword(StringDecoder.decode(new byte[]{}))
                .createIceServer());


        this.optionalConstraints = new MediaConstraints();
        this.sdpConstraints = new MediaConstraints();
        this.mediaConstraints = new MediaConstraints();

        this.factory = AppUtils.lazy(new Function0<PeerConnectionFactory>() {
            @Override
            public PeerConnectionFactory invoke() {

                boolean disableEncryption = false;

                boolean disableNetworkMonitor = true;


                // The two encoder flags enable the Intel VP8 and H264 High Profile encoders,
                // matching the field trial set in initialize.
                PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder()
                        .setVideoDecoderFactory(new DefaultVideoDecoderFactory(WebRtcClient.this.eglBase.getEglBaseContext()))
                        .setVideoEncoderFactory(new DefaultVideoEncoderFactory(WebRtcClient.this.eglBase.getEglBaseContext(), true, true));

                PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

                options.disableEncryption = disableEncryption;
                options.disableNetworkMonitor = disableNetworkMonitor;


                return builder
                        .setOptions(options)
                        .createPeerConnectionFactory();
            }
        });

        this.cameraCapturer = AppUtils.lazy(new Function0<CameraVideoCapturer>() {
            @Override
            public CameraVideoCapturer invoke() {

                int status;
                int status1;
                String name;
                CameraVideoCapturer capturer;


                Camera2Enumerator camera2Enumerator = new Camera2Enumerator(context);
                String[] deviceNames = camera2Enumerator.getDeviceNames();

                name = null;

                // take the first front-facing camera
                for (String str : deviceNames) {

                    // status1 is 1 for a front camera, and status is 1 while name is null, which
                    // holds on every pass because the loop breaks right after setting name; so
                    // this picks the first front camera. For back "0" then front "1": "0" gives 0
                    // against 1 and is skipped, while "1" gives 1 against 1 and is chosen.
                    boolean frontFacing = camera2Enumerator.isFrontFacing(str);

                    status1 = frontFacing ? 1 : 0;
                    status = name == null ? 1 : 0;

                    if (status1 == status) {
                        name = str;
                        break;
                    }

                }

                // With no front camera or a null capturer, the first getCapturer call throws
                // IllegalStateException; the null argument means no camera event handler.
                if (name == null || (capturer = camera2Enumerator.createCapturer(name, null)) == null) {
                    throw new IllegalStateException();
                }

                return capturer;
            }
        });


        this.videoSource = AppUtils.lazy(new Function0<VideoSource>() {
            @Override
            public VideoSource invoke() {
                return WebRtcClient.this.getFactory().createVideoSource(false);
            }
        });

        this.peerConnection = AppUtils.lazy(new Function0<PeerConnection>() {
            @Override
            public PeerConnection invoke() {

                WebRtcClient webRtcClient = WebRtcClient.this;


                String keyAgreement = "DtlsSrtpKeyAgreement";

                PeerConnection.Observer connectionObserver = observer;


                // This is the shared optionalConstraints object, so each run of this initializer
                // appends another key agreement pair to it.
                MediaConstraints mediaConstraints = webRtcClient.optionalConstraints;

                MediaConstraints.KeyValuePair kv = new MediaConstraints.KeyValuePair(
                    keyAgreement , "true"

                );

                mediaConstraints.optional.add(kv);

                PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(webRtcClient.iceServers);
                // Unified Plan SDP; gathering continues after the first round, so the observer's
                // onIceCandidate can fire for the connection's whole life.
                rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;

                rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;

                PeerConnectionFactory peerConnectionFactory = webRtcClient.getFactory();
                // createPeerConnection returns null if the native connection cannot be made;
                // getPeerConnection then yields null and createOffer does nothing.
                PeerConnection peerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, mediaConstraints, connectionObserver);


                return peerConnection;
            }
        });


        this.localStream = AppUtils.lazy(new Function0<MediaStream>() {
            @Override
            public MediaStream invoke() {


                // The stream starts with no tracks, so setMuted has no effect until exactly one
                // audio track is added.
                return WebRtcClient.this.getFactory().createLocalMediaStream("ARDAMS");
            }
        });

    }


    public final MediaStream getLocalStream() {
        return (MediaStream) this.localStream.getValue();
    }

    public final PeerConnection getPeerConnection() {
        return (PeerConnection) this.peerConnection.getValue();
    }

    public final PeerConnectionFactory getFactory() {
        return (PeerConnectionFactory) this.factory.getValue();
    }

    public final CameraVideoCapturer getCapturer() {

        return (CameraVideoCapturer) this.cameraCapturer.getValue();
    }


    public final void initVideoView(SurfaceViewRenderer surfaceViewRenderer) {

        // Mirrored horizontally, which suits the front camera that getCapturer picks; init must
        // run before the renderer shows frames, and it registers no event listener.
        surfaceViewRenderer.setMirror(true);
        surfaceViewRenderer.setEnableHardwareScaler(true);
        surfaceViewRenderer.init(WebRtcClient.this.eglBase.getEglBaseContext(), null);

    }


    /**
     * Setting audio mute/unmute
     */
    public final void setMuted(boolean mute) {
        // Calling this builds the factory and local stream if they do not exist yet; any exception
        // from that is swallowed, leaving the mute state unchanged.
        try {

            MediaStream stream = getLocalStream();
            if ((stream != null ? stream.audioTracks : null) != null) {

                List<AudioTrack> aLocalList;
                MediaStream stream2 = getLocalStream();
                // Acts only with exactly one audio track, so zero or two tracks change nothing;
                // mute true disables the track and false enables it.
                if ((stream2 != null ? stream2.audioTracks : null).size() == 1) {
                    MediaStream stream3 = getLocalStream();
                    if (stream3 != null) {
                        aLocalList = stream3.audioTracks;
                    } else {
                        aLocalList = null;
                    }

                    AudioTrack aLocalAudioTrack = aLocalList.get(0);
                    if (aLocalAudioTrack != null) {
                        aLocalAudioTrack.setEnabled(!mute);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }


    public final Unit createOffer(SdpObserver sdpObserver) {
        PeerConnection peerConnection = getPeerConnection();
        if (peerConnection != null) {
            // The relay sets the created offer as the local description, then hands it to
            // sdpObserver; a Unit or null result tells the caller whether a connection existed.
            peerConnection.createOffer(new SdpRelayObserverAlt(peerConnection, sdpObserver), this.sdpConstraints);
            return Unit.INSTANCE;
        }
        return null;
    }


}
