/*
 * Opens a WebRTC video call screen. onCreate builds a peer connection factory and one peer
 * connection that uses a single STUN server. It captures audio and video from the front camera
 * into one local stream, shows the video in the local renderer and attaches the stream to the
 * connection. When the "initcall" extra is true, it then starts an SDP offer handled by
 * LocalSdpObserver, while connection events go to CallPeerObserver. The static instance field
 * exposes the live activity, and onDestroy closes the connection and stops the camera.
 */
package com.ralrelor.chatpublic;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.CallPeerObserver;
import app.chat.LocalSdpObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera2Enumerator;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class MyCallActivity extends AppCompatActivity {

    public SurfaceViewRenderer remoteView;
    public SurfaceViewRenderer localView;
    public FloatingActionButton callButton;
    public ProgressBar remoteViewLoading;
    public EglBase eglBase;
    public PeerConnection peerConnection;
    public PeerConnectionFactory peerConnectionFactory;
    public VideoCapturer videoCapturer;
    public VideoSource videoSource;
    public AudioSource audioSource;
    public MediaConstraints audioConstraints;
    public AudioTrack localAudioTrack;
    public VideoTrack localVideoTrack;
    /**
     * Assigned in onCreate and onResume and cleared in onDestroy only when it still refers to this
     * activity.
     */
    public static MyCallActivity instance;
    /**
     * Filled with one STUN entry in onCreate before the RTC configuration is built from it.
     */
    public List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    public AudioManager audioManager;
    /**
     * Holds the constraints passed to createOffer. It is filled in onCreate whether or not an
     * offer is made.
     */
    public MediaConstraints offerConstraints;
    public String otherId;
    /**
     * Read from the "initcall" extra and false by default. Only when it is true does onCreate
     * start an offer.
     */
    public boolean initiateCall = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        instance = this;
        otherId = getIntent().getStringExtra("other_id");
        getIntent().getStringExtra("other_sessid");
        getIntent().getStringExtra("other_name");
        initiateCall = getIntent().getBooleanExtra("initcall", false);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        localView = findViewById(R.id.local_view);
        remoteView = findViewById(R.id.remote_view);
        callButton = findViewById(R.id.call_button);
        remoteViewLoading = findViewById(R.id.remote_view_loading);

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The one EGL context is shared by both renderers and the SurfaceTextureHelper. It must
        // exist before any of their init calls below.
        eglBase = EglBase.create();
        // Create ICE servers list
        PeerConnection.IceServer iceServer = PeerConnection.IceServer.builder("stun:" + System.getProperty("chatpublic.ice", "203.0.113.10") + ":3478").createIceServer();
        iceServers.add(iceServer);
        // Initialize PeerConnectionFactory globals.
        PeerConnectionFactory.InitializationOptions initializationOptions = PeerConnectionFactory.InitializationOptions
                .builder(this)
                .createInitializationOptions();

        // The global initialize must run before PeerConnectionFactory.builder() creates the
        // factory.
        PeerConnectionFactory.initialize(initializationOptions);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(options)
                .createPeerConnectionFactory();
        audioConstraints = new MediaConstraints();

        videoCapturer = createCameraCapturer(this);
        // A device without a front camera makes onCreate throw here, before any peer connection
        // exists.
        if (videoCapturer == null) {
            throw new IllegalStateException();
        }
        // The false argument marks the source as camera video, not a screencast.
        videoSource = peerConnectionFactory.createVideoSource(false);

        PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(iceServers);
        // Only UDP candidates are gathered. Max bundle with mandatory RTCP mux puts all media and
        // control on one transport. Continual gathering keeps finding candidates as networks
        // change, and the certificate uses an ECDSA key.
        rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        rtcConfiguration.keyType = PeerConnection.KeyType.ECDSA;

        // The observer is built with this activity and gets the connection's callbacks, such as
        // ICE and stream events.
        peerConnection = peerConnectionFactory.createPeerConnection(rtcConfiguration, new CallPeerObserver(this));

        // Both renderers are mirrored, and each must be initialized with the shared EGL context
        // before it is used as a sink (localView at addSink below).
        remoteView.setMirror(true);
        remoteView.setEnableHardwareScaler(true);
        remoteView.init(eglBase.getEglBaseContext(), null);

        localView.setMirror(true);
        localView.setEnableHardwareScaler(true);
        localView.init(eglBase.getEglBaseContext(), null);

        // The stream label and the audio track id are both "101", and the video track uses
        // "ARDAMSv0". Both tracks go into this one stream.
        MediaStream mediaStream = peerConnectionFactory.createLocalMediaStream("101");
        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);
        mediaStream.addTrack(localAudioTrack);

        // The helper thread is named after the current thread. initialize must come before
        // startCapture so frames have somewhere to go: the videoSource's capturer observer.
        SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create(Thread.currentThread().getName(), eglBase.getEglBaseContext());
        videoCapturer.initialize(surfaceTextureHelper, localView.getContext(), videoSource.getCapturerObserver());
        // Requests 320x240 at 60 fps from the camera.
        videoCapturer.startCapture(320, 240, 60);
        localVideoTrack = peerConnectionFactory.createVideoTrack("ARDAMSv0", videoSource);
        localVideoTrack.setEnabled(true);
        localVideoTrack.addSink(localView);
        mediaStream.addTrack(localVideoTrack);

        // The tracks are attached before any offer is made, so an offer created below describes
        // both audio and video.
        peerConnection.addStream(mediaStream);

        offerConstraints = new MediaConstraints();
        // Asks the offer to receive audio from the remote side.
        offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        if(initiateCall){
            peerConnection
                    .createOffer(new LocalSdpObserver(this), offerConstraints);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown steps are wrapped in a try block so that any exception still lets the static
        // reference be cleared and super.onDestroy run.
        try {
            if(peerConnection != null) {
                peerConnection.close();
            }
            peerConnection = null;
            videoCapturer.stopCapture();
            finish();;
        }catch (Exception e){}
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
    }

    /**
     * Returns a capturer for the first front-facing camera in Camera2 enumeration order, with no
     * event handler. It returns null when no camera reports front-facing, for example on a device
     * with only a rear camera.
     */
    private VideoCapturer createCameraCapturer(Context context) {
        Camera2Enumerator enumerator = new Camera2Enumerator(context);
        String[] deviceNames = enumerator.getDeviceNames();

        // Find front-facing camera
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                return enumerator.createCapturer(deviceName, null);
            }
        }
        return null;
    }

}
