/*
 * Runs one WebRTC audio and video call with a single partner: it reads the partner and the call
 * mode from the launching intent, shows local and remote video, and sends offers, ICE candidates
 * and control flags through MainApplication. onCreate resets the shared flags, wires the buttons,
 * and builds the SDP and peer-connection observers. It then either asks for camera permission or
 * calls initLocalMedia directly, and initLocalMedia builds the client, adds the local tracks and
 * calls sendOffer. Call state sits in companion fields that outlive any one screen, and
 * currentActivity marks the screen that owns it. hangUp and onDestroy clear that state and tear
 * the client down on the main looper.
 */
package com.ralrelor.chatpublic

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.chat.CallEndClickListener
import app.chat.CallEndDialogListener
import app.chat.CallRetryTask
import app.chat.CallStartTask
import app.chat.CallStatusCheckTask
import app.chat.screens.ActiveCall
import app.webrtc.EmptySdpObserver
import app.webrtc.PeerConnectionObserverAdapter
import app.webrtc.WebRtcClient
import app.util.AppUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoCapturer
import org.webrtc.VideoTrack

class NewCallActivity : FragmentActivity() {
    private lateinit var localView: SurfaceViewRenderer
    private lateinit var remoteView: SurfaceViewRenderer
    private lateinit var callButton: FloatingActionButton
    /**
     * Hidden as soon as onCreate has found it; it is public so code holding the activity can show
     * it.
     */
    lateinit var remoteViewLoading: ProgressBar
    /**
     * Becomes true only when the start button is accepted, and the hang-up button reads it to
     * decide whether the receiver simply finishes.
     */
    private var callAccepted: Boolean = false
    private lateinit var remoteAudioTrack: AudioTrack
    private var micMuted = false
    private var speakerOn = false
    private var cameraFlipped = false
    private lateinit var silentModeButton: FloatingActionButton
    private lateinit var flipCameraButton: FloatingActionButton
    private lateinit var speakerButton: FloatingActionButton
    private lateinit var hangupButton: FloatingActionButton
    private lateinit var startButton: FloatingActionButton
    private lateinit var nickTextView: TextView
    /**
     * Set when ICE reaches CHECKING, and not cleared anywhere in this class.
     */
    var iceChecking: Boolean = false
    var fromWho: Boolean = false
    @JvmField var actionCount = 0
    /**
     * The client this screen created, kept apart from the shared webRtcClient so that hangUp stops
     * this screen's own capturer and connection even after another screen replaces the shared one.
     */
    private var ownClient: WebRtcClient? = null


    override fun onBackPressed() {
        // Going back ends the call for the partner as well: the end flag is sent before the
        // default back handling finishes the activity, and onDestroy then runs hangUp.
        ++actionCount
        MainApplication.instance.sendMessageWithFlag("freqendcallpvt", otherSessId, " ", AppUtils.randomShortId(), otherId)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The companion flags survive from earlier calls, so they are reset before the new call
        // starts.
        callAccepted = false
        iceConnected = false
        signalingStable = false
        // getStringExtra returns null when an extra is absent, which is why these shared fields
        // are nullable.
        otherId = getIntent().getStringExtra("other_id");
        otherSessId = getIntent().getStringExtra("other_sessid");
        otherName = getIntent().getStringExtra("other_name");
        initCall = getIntent().getBooleanExtra("initcall", false)
        isPvt = getIntent().getBooleanExtra("KEY_IS_PVT", false)
        fromWho = getIntent().getBooleanExtra("fromwho", false)
        setContentView(if (isPvt) R.layout.activity_call_pvt else R.layout.activity_call)
        currentActivity = this
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        setTitle("")

        localView = findViewById(R.id.local_view)
        remoteView = findViewById(R.id.remote_view)
        callButton = findViewById(R.id.call_button)


        remoteViewLoading = findViewById(R.id.remote_view_loading)
        remoteViewLoading.setVisibility(View.GONE)

        silentModeButton = findViewById(R.id.call_silentmode)
        flipCameraButton = findViewById(R.id.call_flipcamera)
        speakerButton = findViewById(R.id.call_speaker)
        hangupButton = findViewById(R.id.call_hangup)
        startButton = findViewById(R.id.call_start)
        nickTextView = findViewById(R.id.nickTextview)

        nickTextView.setText(otherName)

        // A private call arriving here shows the start button so the user can accept it, and every
        // other case shows the hang-up button at once.
        if (isPvt && !initCall) {
            startButton.show()
        } else {
            hangupButton.show()
        }



        silentModeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    if (micMuted == true) {
                        silentModeButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_mic_on))
                        micMuted = false
                    } else {
                        silentModeButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_mic_off))
                        micMuted = true
                    }
                    // The !! throws when no client exists yet, for example before camera
                    // permission is granted; the catch swallows that, so the icon still flips.
                    webRtcClient!!.setMuted(micMuted)
                } catch (e: Exception) {

                }

            }
        })


        flipCameraButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    if (cameraFlipped == true) {
                        cameraFlipped = false
                    } else {
                        cameraFlipped = true
                    }
                    // Asks the capturer to switch cameras with no completion handler.
                    webRtcClient!!.getCapturer().switchCamera(null)
                } catch (e: Exception) {

                }
            }
        })

        speakerButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {

                    if (speakerOn) {
                        speakerButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_sound_on))
                        speakerOn = false
                        audioManager.setSpeakerphoneOn(true)
                    } else {
                        speakerButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_sound_off))
                        speakerOn = true
                        audioManager.setSpeakerphoneOn(false)
                    }

                } catch (e: Exception) {

                }
            }
        })



        callButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Only the initiating side reacts to this button: it posts CallStartTask 1500 ms
                // later, and a tap on the receiving side does nothing.
                if (initCall) {
                    Handler(Looper.getMainLooper()).postDelayed(CallStartTask(this@NewCallActivity), 1500)
                }
            }
        })

        hangupButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ++actionCount

                // Every branch sends the same end flag to the partner. Only a receiver that has
                // not accepted finishes directly, skipping hangUp here, and the lifecycle still
                // reaches onDestroy, which calls it.
                if (initCall) {
                    MainApplication.instance.sendMessageWithFlag("freqendcallpvt", otherSessId, " ", AppUtils.randomShortId(), otherId)
                } else {
                    if (callAccepted == true) {
                        MainApplication.instance.sendMessageWithFlag("freqendcallpvt", otherSessId, " ", AppUtils.randomShortId(), otherId)
                    } else {
                        MainApplication.instance.sendMessageWithFlag("freqendcallpvt", otherSessId, " ", AppUtils.randomShortId(), otherId)
                        finish()
                        return
                    }
                }
                hangUp(true, false)
            }
        })

        startButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Accepting needs the app's connection, and without it the user gets a toast and
                // nothing else changes.
                if (MainApplication.connected) {
                    // This button is shown only for a private call that was not started here, so
                    // in that case initCall is false and CallRetryTask runs after 18000 ms.
                    val retryDelay: Long = if (initCall) (15000) else (18000)
                    Handler(Looper.getMainLooper()).postDelayed(CallRetryTask(this@NewCallActivity), retryDelay)
                    ++actionCount
                    callAccepted = true
                    MainApplication.instance.sendMessageWithFlag("freqacccallpvt", otherSessId, " ", AppUtils.randomShortId(), otherId)
                    startButton.hide()
                    hangupButton.show()

                } else {
                    Toast.makeText(
                            this@NewCallActivity,
                            R.string.str_conn_not_ready, Toast.LENGTH_LONG
                    ).show()
                }

            }
        })


        offerObserver = object : EmptySdpObserver() {
            override fun onCreateSuccess(sessionDescription: SessionDescription?) {
                // Sends each created SDP to the partner; creation and set failures are ignored.
                MainApplication.instance.sendJsonWithSession(sessionDescription, otherId)

            }

            override fun onCreateFailure(s: String?) {
                // when offer creation fails
            }

            override fun onSetSuccess() {

            }

            override fun onSetFailure(s: String?) {

            }
        }

        peerObserver = object : PeerConnectionObserverAdapter() {
            override fun onAddStream(stream: MediaStream?) {
                // The speakerphone is forced on when remote media arrives, whatever the speaker
                // button last chose.
                audioManager.setSpeakerphoneOn(true);
                val remoteAudioTracks = stream?.audioTracks
                // The remote audio track is kept and set to full volume only when there is exactly
                // one; with zero or several it is left unset.
                if (remoteAudioTracks != null && remoteAudioTracks.size == 1) {
                    remoteAudioTrack = remoteAudioTracks[0];
                    remoteAudioTrack.setVolume(1.0);
                }

                // Throws a RuntimeException when the stream carries more than one audio or video
                // track, and the !! throws first when the stream is null.
                requireCondition(stream?.audioTracks!!.size <= 1 && stream?.videoTracks!!.size <= 1, "Weird-looking stream: " + stream)
                val videoTracks: List<VideoTrack>? = stream?.videoTracks
                if (videoTracks != null && videoTracks.size > 0) {
                    // Only the first remote video track is drawn into remoteView.
                    stream?.videoTracks?.get(0)?.addSink(remoteView)
                }
            }

            override fun onIceCandidate(iceCandidate: IceCandidate?) {
                // Forwards each local ICE candidate to the partner as it is gathered.
                MainApplication.instance.sendJsonWithSession(iceCandidate, otherId)


            }

            override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState?) {
                try {
                    // A disconnected, closed or failed connection ends the call and finishes the
                    // screen.
                    if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED || iceConnectionState == PeerConnection.IceConnectionState.CLOSED || iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                        hangUp(true, false)
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                            iceConnected = true
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.CHECKING) {
                        iceChecking = true
                    }
                } catch (e: Exception) {

                }


            }

            override fun onSignalingChange(state: PeerConnection.SignalingState?) {
                if (state == PeerConnection.SignalingState.STABLE) {
                    // Set once the signaling state reaches STABLE, and reset only in onCreate.
                    signalingStable = true;
                }
            }


        }

        // Without camera permission local media waits for onRequestPermissionsResult; with it the
        // media starts immediately.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission(false)
        } else {
            // permission already granted
            initLocalMedia(true)
        }
        // CallStatusCheckTask runs 30000 ms later on the initiating side and 33000 ms later
        // otherwise.
        val statusDelay: Long = if (initCall) (30000) else (33000)
        Handler(Looper.getMainLooper()).postDelayed(CallStatusCheckTask(this), statusDelay)
    }


    fun initLocalMedia(initView: Boolean) {
        // The new client becomes the shared webRtcClient, and ownClient keeps the same instance
        // for this screen's teardown.
        webRtcClient = WebRtcClient(application, peerObserver)

        val client = webRtcClient!!
        ownClient = client
        // Both renderers are initialised with the client before any track sinks are attached to
        // them.
        if (initView) {
            client.initVideoView(remoteView)
            client.initVideoView(localView)
        }
        // Both offer constraints are added to the client's SDP constraints, so offers made through
        // this client ask to receive audio and video.
        client.sdpConstraints.mandatory.add(
                MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true")
        )
        client.sdpConstraints.mandatory.add(
                MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true")
        )

        val audioSource: AudioSource = client.getFactory().createAudioSource(client.mediaConstraints)
        val audioTrack: AudioTrack = client.getFactory().createAudioTrack("audio0", audioSource);

        audioTrack.setEnabled(true);
        client.getLocalStream().addTrack(audioTrack)


        // The capturer needs a SurfaceTextureHelper on the client's EGL context, and it must be
        // initialised before startCapture.
        val surfaceTextureHelper: SurfaceTextureHelper = SurfaceTextureHelper.create(
                Thread.currentThread().getName(),
                client.eglBase.getEglBaseContext()
        )
        val capturer: VideoCapturer = client.getCapturer()
        capturer.initialize(
                surfaceTextureHelper,
                localView.getContext(),
                client.videoSource.value.getCapturerObserver()
        )
        // Captures at a width of 320, a height of 240 and 60 frames per second.
        client.getCapturer().startCapture(320, 240, 60)

        val localVideoTrack: VideoTrack = client.getFactory()
                .createVideoTrack("video0", client.videoSource.value)
        localVideoTrack.setEnabled(true)
        // The local video track feeds localView, and the same track is then added to the local
        // stream.
        localVideoTrack.addSink(localView)

        client.getLocalStream().addTrack(localVideoTrack)

        val peerConnection: PeerConnection? = client.getPeerConnection()
        // When the client has no peer connection, the local stream is never attached and the media
        // does not reach the partner.
        if (peerConnection != null) {
            peerConnection.addStream(client.getLocalStream())
        }

        // initView is passed as false, so the offer logic in sendOffer can act here only for a
        // public call.
        sendOffer(false, fromWho)
    }


    /**
     * The fromWho parameter shadows the field, and the field is read as this.fromWho.
     */
    fun sendOffer(initView: Boolean, fromWho: Boolean) {
        // Only the initiator ever offers. With initView false and isPvt true the whole test fails,
        // so a private call sends nothing from here.
        if (initCall && (initView || !isPvt)) {
            // When both fromWho values are false, this side creates the offer itself 500 ms later;
            // otherwise it sends a flag asking the partner to make the offer.
            if (!this.fromWho && !fromWho) {
                // Makes the call button tappable again before the offer is created.
                callButton.setClickable(true);
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        webRtcClient!!.createOffer(offerObserver)
                    }
                }, 500)

            } else {
                if (isPvt) {
                    MainApplication.instance.sendMessageWithFlag("freqcalloffermepvt", otherSessId, " ", AppUtils.randomShortId(), otherId)
                } else {
                    MainApplication.instance.sendMessageWithFlag("freqcallofferme", otherSessId, " ", AppUtils.randomShortId(), otherId)
                }

            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Media starts only when the camera request, identified by MY_PERMISSIONS_CAMERA, comes
        // back with its first result granted; a denial or an empty result does nothing here.
        if (requestCode == MY_PERMISSIONS_CAMERA && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) initLocalMedia(true)
    }

    // Request camera permission.
    fun requestCameraPermission(forceRequest: Boolean) {
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.CAMERA
                ) && !forceRequest
        ) {
            // Show an alert dialog explaining why we need the permission.
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            // The dialog's Grant and Deny buttons hand control to the two listener classes, each
            // of which is given this activity.
            builder.setTitle("Camera Permission Required")
            builder.setMessage("This app need the camera to function")
            builder.setPositiveButton("Grant", CallEndDialogListener(this))
            builder.setNegativeButton("Deny", CallEndClickListener(this))
            builder.show()
        } else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    MY_PERMISSIONS_CAMERA
            )
        }
    }

    /**
     * Ending the call clears shared state at once, unless a newer call screen holds it; teardown of
     * this screen's client is posted to the main looper. hangUp can run several times per call
     * (hang-up button, ICE change, onDestroy), and each exception is swallowed.
     */
    fun hangUp(finishActivity: Boolean, callEndBusy: Boolean) {
        try {
            // other id is cleared when no call is running anymore; a rebuild (finishActivity false)
            // keeps the partner.
            if (finishActivity && currentActivity == this) {
                currentActivity = null
                otherId = ""
            }
            // The client is captured before posting, so the runnable tears down this screen's
            // client even if the shared webRtcClient changes in the meantime.
            val client = ownClient
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    try {
                        // Stopping capture comes before closing the peer connection, and an
                        // exception in either skips the rest of this pair but not the toast or
                        // finish below.
                        if (client != null) {
                            try {
                                client.getCapturer().stopCapture()
                                client.getPeerConnection()?.close()
                            } catch (e: Exception) {

                            }
                        }

                        // The busy toast appears only on the side that started the call.
                        if (callEndBusy && initCall) {
                            Toast.makeText(
                                    this@NewCallActivity,
                                    R.string.key_user_busy, Toast.LENGTH_LONG
                            ).show()
                        }
                        if (finishActivity) {
                            finish()
                        }
                    } catch (e: Exception) {

                    }
                }
            })
        }catch(e: Exception) {

        }


    }

    override fun onDestroy() {
        super.onDestroy()
        ++actionCount
        // After this block the check in hangUp no longer matches, so hangUp only posts the
        // teardown.
        if (currentActivity == this) {
            currentActivity = null
            otherId = ""
        }
        hangUp(true, false)

    }

    override fun onResume() {
        super.onResume()
        // A hangUp that ends the call and onDestroy set this to null, and resuming restores it.
        currentActivity = this;
    }

    /**
     * Makes the same delayed offer as sendOffer's direct branch, but with none of its conditions,
     * so the caller decides when an offer is due.
     */
    fun scheduleOffer() {
        callButton.setClickable(true);

        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                webRtcClient!!.createOffer(offerObserver)
            }
        }, 500)

    }

    companion object {
        /**
         * The request code that onRequestPermissionsResult matches to recognise the camera
         * request.
         */
        private const val MY_PERMISSIONS_CAMERA = 1

        /**
         * This and the fields below are shared by every instance and live until the process ends,
         * so a new screen reads whatever an earlier call left unless onCreate overwrites it.
         */
        @JvmField var otherId: String? = ""
        var otherSessId: String? = ""
        var otherName: String? = ""
        var initCall: Boolean = false
        var isPvt: Boolean = false
        @JvmField var iceConnected: Boolean = false
        @JvmField var signalingStable: Boolean = false
        @JvmField var webRtcClient: WebRtcClient? = null
        lateinit var offerObserver: SdpObserver
        lateinit var peerObserver: PeerConnectionObserverAdapter


        /**
         * Null whenever no call screen has been resumed since the last call-ending hangUp or onDestroy.
         */
        var currentActivity: NewCallActivity?
            get() = ActiveCall.session
            set(value) { ActiveCall.session = value }
        /**
         * Java-friendly accessor that returns the same value as currentActivity.
         */
        @JvmStatic fun getInstance(): NewCallActivity? {
            return currentActivity
        }


        @JvmStatic fun showCameraDeniedToast(activity: NewCallActivity) {
            Toast.makeText(activity, "Camera Permission Denied", Toast.LENGTH_LONG).show()
        }

        /**
         * Used to reject a remote stream that does not have the expected shape, by throwing a
         * RuntimeException with the given message.
         */
        private fun requireCondition(condition: Boolean, message: String?) {
            if (!condition) {
                throw RuntimeException(message)
            }
        }


        /**
         * Static entry point that reruns the permission flow on the given activity.
         */
        @JvmStatic fun requestCameraPermissionFor(activity: NewCallActivity, forceRequest: Boolean) {
            // forceRequest true skips the rationale dialog.
            activity.requestCameraPermission(forceRequest)
        }


    }
}
