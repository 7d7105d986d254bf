// Stand-in for the org.webrtc library (its native code, camera and video renderer can't run here).
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {
    private static InitializationOptions initializationOptions;
    private final Options options;

    PeerConnectionFactory(Options options) {
        this.options = options;
    }

    /**
     * Only kept for the check in createPeerConnectionFactory; WebRTC's initialize also loads the
     * native library and applies the field trials.
     */
    public static void initialize(InitializationOptions options) {
        initializationOptions = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
        return new PeerConnection(config, observer, !options.disableEncryption);
    }

    /** Encryption here follows the factory's options alone, so the constraints change nothing. */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, MediaConstraints constraints, PeerConnection.Observer observer) {
        return createPeerConnection(config, observer);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource();
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    /**
     * Here and in createVideoTrack the source is ignored, so the track carries no media; WebRTC's
     * track takes its media from it.
     */
    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public static class InitializationOptions {
        public static Builder builder(Context context) {
            return new Builder();
        }

        public static class Builder {
            public Builder setEnableInternalTracer(boolean enable) {
                return this;
            }

            public Builder setFieldTrials(String fieldTrials) {
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    public static class Options {
        public boolean disableEncryption;
        /**
         * Never read here; in WebRTC it turns off network monitoring.
         */
        public boolean disableNetworkMonitor;
    }

    /** The video codec factories stand for hardware codecs: this stand-in codes no video and keeps none. */
    public static class Builder {
        private Options options = new Options();

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) {
            return this;
        }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (initializationOptions == null) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
            }
            return new PeerConnectionFactory(options);
        }
    }
}
