/*
 * Screen for starting a search for another user to pair with; it also shows a map and a banner ad.
 * Taps on the label, the photo or the start page call showSearchDialog. That either asks for
 * missing permissions through PermissionClickListener or shows a three-option dialog. startSearch,
 * which takes the wanted gender, swaps the start views for a searching page and runs
 * JoinSessionTask. The task's reply either reports a match through onMatchFound or resets the
 * screen. stopSearch runs on pause, on destroy and when the screen is hidden: it clears
 * searchHandler and calls restoreSearchUi, which sends DeleteSessionTask if a search was running.
 */
package app.chat.screens;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.R;

import app.chat.ChatUtils;
import app.util.AppUtils;

import org.json.JSONObject;

public class SearchFragment extends Fragment {

    /**
     * Set in onViewCreated and onResume so other classes can reach the current screen through
     * getInstance; it stays null until the first view is created.
     */
    public static SearchFragment instance;
    public WebView searchingView, startView;
    public ImageView photoView;
    public TextView searchLabel;
    /**
     * Both default to "0", which JoinSessionTask and DeleteSessionTask treat as missing, so they
     * send nothing.
     */
    public String sessionKey = "";
    public String apiId = "0";
    /**
     * True from startSearch until restoreSearchUi runs; JoinSessionTask drops late replies, and
     * onMatchFound schedules a call only while it is set.
     */
    public boolean isSearching = false;
    /**
     * Carries the two-minute no-match timer; stopSearch removes everything posted to it.
     */
    public final Handler searchHandler = new Handler();
    public FriendsViewModel viewModel;
    public AdView adView;
    public GoogleMap map;
    /**
     * location stays null until onMapReady sets it; zoomLevel starts at 5 and ZoomStepRunnable
     * changes it.
     */
    public LatLng location;
    public float zoomLevel = 5.0f;

    public static SearchFragment getInstance() {
        return instance;
    }

    // --- Metodos publicos ---
    public void stopSearch() {
        try {
            // A null token removes all pending callbacks and messages, including the no-match
            // toast.
            searchHandler.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {
        }
        try {
            // Passing true resets the screen even when MainApplication.enabled is false.
            restoreSearchUi(true);
        } catch (Exception ignored) {
        }
    }

    // --- Lifecycle del Fragment ---
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set here, before onCreateView registers on viewModel.mappedStatus.
        viewModel = new ViewModelProvider(this).get(FriendsViewModel.class);
        viewModel.statusData.setValue("#### call");
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_call, container, false);
        final TextView textView = root.findViewById(R.id.section_label);
        // The observer is bound to the view lifecycle, so updates stop when the view is destroyed
        // even while the fragment lives on. The Observer is raw, hence the cast to String.
        viewModel.mappedStatus.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                String s = (String) o;
                textView.setText(s);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        instance = this;
        // The API id is read only when a session key is stored; otherwise apiId stays "0" and both
        // tasks skip their requests.
        sessionKey = ChatUtils.getPrefString(getActivity(), "USK", "0");
        if (sessionKey != null & !sessionKey.equals("0")) {
            apiId = String.valueOf(ChatUtils.getPrefLong(getActivity(), "APHID", 0));
        }
        searchingView = view.findViewById(R.id.webView);
        // The transparent background lets the page sit over the layout behind it; the searching
        // page stays hidden until startSearch.
        searchingView.setBackgroundColor(Color.TRANSPARENT);
        searchingView.setVisibility(View.GONE);
        searchLabel = view.findViewById(R.id.searchTxtView);
        searchLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showSearchDialog(SearchFragment.this);
            }
        });
        photoView = view.findViewById(R.id.circularview);
        // Clips the image to the view's outline.
        photoView.setClipToOutline(true);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showSearchDialog(SearchFragment.this);
            }
        });
        startView = view.findViewById(R.id.webViewSearch);
        startView.setBackgroundColor(Color.TRANSPARENT);
        // restoreSearchUi loads this start page again; all three views open the same dialog.
        startView.loadUrl("file:///android_asset/htmls/search.html");
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showSearchDialog(SearchFragment.this);
            }
        });
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad load starts before the listener is attached, and every listener callback is
        // empty.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        // The layout must contain a map child fragment with id map for this cast and the
        // getMapAsync call.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                double longitude = 0;
                double latitude = 0;
                try {
                    // Both codes must be positive for a coordinate lookup; otherwise, or if
                    // parsing fails, the marker goes to (0,0).
                    if (MainApplication.mobileCountryCode > 0 && MainApplication.mobileNetworkCode > 0) {
                        int mccIndex = AppUtils.getMccIndex(MainApplication.mobileCountryCode,
                                MainApplication.mobileNetworkCode);
                        latitude = Double.parseDouble(ChatUtils.getLatitude(mccIndex));
                        longitude = Double.parseDouble(ChatUtils.getLongitude(mccIndex));
                    }
                } catch (Exception ignored) {
                }
                try {
                    location = new LatLng(latitude, longitude);
                    map.addMarker(new MarkerOptions().position(location).title(""));
                    map.moveCamera(CameraUpdateFactory.newLatLng(location));
                    // moveCamera centers the map at once, then the zoom to zoomLevel (5 at the
                    // start) is animated.
                    map.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                } catch (Exception ignored) {
                }

            }

        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the screen stops any running search.
        if (!isVisibleToUser) {
            stopSearch();
        }
    }

    // --- Diálogo de búsqueda ---
    public static void showSearchDialog(SearchFragment fragment) {
        try {
            // checkPermissions returns 100 or 101 when something is missing, so any non-zero code
            // shows the explanation dialog, whose OK button runs PermissionClickListener.
            if (fragment.checkPermissions() > 0) {
                if (fragment.checkPermissions() > 0) {
                    AlertDialog.Builder permissionsAlert = new AlertDialog.Builder(fragment.getActivity());
                    permissionsAlert.setTitle(R.string.key_ttle_permissions);
                    permissionsAlert.setMessage(R.string.key_msg_permissions);
                    permissionsAlert.setPositiveButton(fragment.getResources().getString(R.string.key_ok), new PermissionClickListener(fragment));
                    permissionsAlert.show();
                }
            } else {
                // The dialog can't be cancelled, so only its option listeners close it; each image
                // and text pair gets a listener holding all six views and the dialog.
                View selectGenderView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.cutom_alert, null);
                androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity(), R.style.CustomDialog).setView(selectGenderView).create();
                alertDialog.setCancelable(false);
                TextView t1 = selectGenderView.findViewById(R.id.reloption1);
                TextView t2 = selectGenderView.findViewById(R.id.reloption2);
                TextView t3 = selectGenderView.findViewById(R.id.reloption3);
                ImageView im1 = selectGenderView.findViewById(R.id.imgoption1);
                ImageView im2 = selectGenderView.findViewById(R.id.imgoption2);
                ImageView im3 = selectGenderView.findViewById(R.id.imgoption3);
                im1.setOnClickListener(new GenderTabClickListener(fragment, t1, t2, t3, im1, im2, im3, alertDialog));
                t1.setOnClickListener(new GenderFilterClickListener(fragment, t1, t2, t3, im1, im2, im3, alertDialog));
                im2.setOnClickListener(new FemaleSelectClickListener(fragment, t1, t2, t3, im1, im2, im3, alertDialog));
                t2.setOnClickListener(new FemaleSelectOnClickListener(fragment, t1, t2, t3, im1, im2, im3, alertDialog));
                im3.setOnClickListener(new BothSelectClickListener(fragment, t1, t2, t3, im1, im2, im3, alertDialog));
                t3.setOnClickListener(new BothSelectOnClickListener(fragment, t1, t2, t3, im1, im2, im3, alertDialog));
                alertDialog.setOnShowListener(new EmptyDialogShowListener(fragment));
                alertDialog.show();
            }
        } catch (Exception ignored) {
        }

    }

    // --- Inicio de búsqueda ---
    public static void startSearch(SearchFragment fragment, String wantedGender, androidx.appcompat.app.AlertDialog alertDialog) {
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posting to the main looper makes the dismiss run on the UI thread; it happens even
            // when the connection check below fails.
            mainHandler.post(new DismissDialogRunnable(fragment, alertDialog));
            // A search starts only with a live connection and a session number other than "0";
            // otherwise only a toast appears.
            if (MainApplication.connected && MainApplication.sessionNumber != null && !MainApplication.sessionNumber.equals("0")) {
                fragment.searchingView.setVisibility(View.VISIBLE);
                fragment.searchingView.loadUrl("file:///android_asset/htmls/name.html");
                if (fragment.startView != null) {
                    // about:blank replaces the start page's content while it is hidden.
                    fragment.startView.loadUrl("about:blank");
                    fragment.startView.setVisibility(View.GONE);
                }
                fragment.photoView.setVisibility(View.GONE);
                fragment.searchLabel.setVisibility(View.GONE);

                // First check runs after 2 s, on its own handler rather than searchHandler, so stopSearch
                // does not cancel it.
                try {
                    Handler handler = new Handler();
                    handler.postDelayed(new PeriodicMatchRunnable(fragment, handler), 2000);
                } catch (Exception ignored) {
                }

                // Set before the task runs so its onPostExecute keeps the reply. The dialog goes
                // in as a second param, but doInBackground reads only params[0].
                fragment.isSearching = true;
                // fragment.new is needed because JoinSessionTask is an inner class that reads this
                // fragment's fields. The thread pool lets it run beside other AsyncTasks rather
                // than queue behind them.
                fragment.new JoinSessionTask()
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wantedGender, alertDialog);
            } else {
                Toast.makeText(fragment.getActivity(), R.string.str_conn_not_ready,
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // On failure only the dialog is closed; views and isSearching stay as far as the steps
            // above got.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Returns 100 if the microphone or camera is missing, else 101 if only storage is missing,
     * else 0; for example, camera granted and microphone denied gives 100. An exception returns 0,
     * which showSearchDialog treats as all granted.
     */
    public int checkPermissions() {
        try {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return 100;
            } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return 101;
            } else {
                return 0;
            }
        } catch (Exception ignored) {

        }
        return 0;
    }

    /**
     * force true forces the reset. With false, it runs only while MainApplication.enabled is set.
     * isSearching is cleared either way, and the delete request goes out only if a search was
     * running.
     */
    public void restoreSearchUi(boolean force) {
        try {
            if (force || MainApplication.enabled) {
                if (isSearching) {
                    // The delete request goes out only while a search runs, so resetting an idle
                    // screen makes no network call.
                    new DeleteSessionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "0");
                }
                if (searchingView != null) {
                    searchingView.loadUrl("about:blank");
                    searchingView.setVisibility(View.GONE);
                }
                // photoView and searchLabel are shown again only when startView exists.
                if (startView != null) {
                    startView.loadUrl("file:///android_asset/htmls/search.html");
                    startView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.VISIBLE);
                    searchLabel.setVisibility(View.VISIBLE);
                }
            }
            // Because this is cleared even when the view reset was skipped, a later
            // JoinSessionTask reply or onMatchFound call is ignored.
            isSearching = false;
        } catch (Exception ignored) {
        }
    }

    public void onMatchFound(String otherId, String sessionId, String otherName, boolean isFreqCall,
                             boolean initCall,
                             boolean fromWho) {
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The marker for the other user is posted to the main thread whatever the value of
            // isSearching.
            mainHandler.post(new AddLocationMarkerRunnable(this, otherName));

            if (isSearching == true) {
                // The call is scheduled 500 ms later only if the search is active now; isFreqCall,
                // initCall and fromWho are passed on unchanged.
                new Handler(Looper.getMainLooper()).postDelayed(new StartCallRunnable(this, isFreqCall, sessionId,
                        otherId, otherName, initCall, fromWho), 500);
            }
        } catch (Exception l) {

        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the timer is cancelled and the delete request sent while
        // the fragment still has its views and activity.
        stopSearch();
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing ends the search the same way as leaving the screen, before the ad is paused.
        stopSearch();
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Keeps the soft keyboard hidden on this screen.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception ignored) {
        }
        // Refreshing instance makes getInstance return this fragment after the user comes back to
        // it.
        instance = this;
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception ignored) {
        }
    }

    // --- Tasks internos ---
    public class JoinSessionTask extends AsyncTask<Object, Object, Object> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sent only with a stored key and API id. Otherwise, or on any failure, it returns null,
         * which onPostExecute treats as a failed join.
         */
        @Override
        public Object doInBackground(Object... params) {
            try {
                if (sessionKey != null & !sessionKey.equals("0")) {
                    if (apiId != null & !apiId.equals("0")) {
                        // GNDR falls back to "0" when no own gender is stored; params[0] is the
                        // wanted gender from startSearch.
                        String gender = ChatUtils.getPrefString(getActivity(),
                                "GNDR", "0");
                        Uri.Builder form = new Uri.Builder()
                                .appendQueryParameter("actionn", "padd")
                                .appendQueryParameter("sakkou", sessionKey)
                                .appendQueryParameter("apiid", apiId)
                                .appendQueryParameter("iama", gender)
                                .appendQueryParameter("wantsa", (String) params[0])
                                .appendQueryParameter("sd", MainApplication.sessionNumber);

                        // The raw reply is the result; a read or connection error is caught and
                        // gives null.
                        return AppUtils.readToString(AppUtils.postSecure(getActivity(),
                                "https://chat-api.example:441/pc/padd.php",
                                form).getInputStream());
                    }
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        /**
         * A reply that comes after stopSearch ended the search is ignored. Any key > 0 sets
         * enabled. Key 1 with otherid > 0 is a match. Key 1 with otherid <= 0 resets, because
         * enabled was just set. Other positive keys schedule the no-match toast, and keys <= 0 or
         * no reply reset and warn. Malformed replies are ignored.
         */
        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            if (!isSearching) {
                return;
            }
            if (result == null) {
                restoreSearchUi(true);
                Toast.makeText(getActivity(), R.string.msg_check_int, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject userInfos = new JSONObject((String) result);
                    long keyRes = userInfos.getLong("key");
                    if (keyRes > 0) {
                        MainApplication.enabled = true;
                        if (keyRes == 1) {
                            long otherId = userInfos.getLong("otherid");
                            if (otherId > 0) {
                                String sessionId = userInfos.getString("sessid");
                                // usrn holds Base64 of a URL-encoded name. It is decoded to bytes,
                                // turned into a String with the default charset, then
                                // percent-decoded.
                                byte[] data = Base64.decode(userInfos.getString("usrn"), Base64.DEFAULT);
                                final String otherName = Uri.decode(new String(data));
                                // mcc and mnc are only read, so a reply without them throws and is
                                // ignored; their values are unused.
                                userInfos.getString("mcc");
                                userInfos.getString("mnc");

                                // A match found by this search passes isFreqCall true and initCall
                                // and fromWho false.
                                onMatchFound(String.valueOf(otherId),
                                        sessionId, otherName, true, false, false);
                            } else {
                                restoreSearchUi(false);
                            }
                        } else {
                            // 120000 ms is 2 minutes. It is on searchHandler, so stopSearch cancels it.
                            searchHandler.postDelayed(new NoMatchToastRunnable(SearchFragment.this), 120000);
                        }
                    } else {
                        restoreSearchUi(true);
                        Toast.makeText(getActivity(), R.string.msg_check_int, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Sends the session delete request, under the same stored key and id checks as
     * JoinSessionTask.
     */
    public class DeleteSessionTask extends AsyncTask<Object, Object, Object> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object... params) {
            try {
                if (sessionKey != null & (!(sessionKey).equals("0"))) {
                    if (apiId != null & !apiId.equals("0")) {
                        Uri.Builder paramsBuilder = new Uri.Builder()
                                .appendQueryParameter("actionn", "pdel")
                                .appendQueryParameter("sakkou", sessionKey)
                                .appendQueryParameter("apiid", apiId);
                        return AppUtils.readToString(AppUtils.postSecure(getActivity(),
                                "https://chat-api.example:441/pc/pdel.php",
                                paramsBuilder).getInputStream());
                    }
                }

            } catch (Exception ignored) {

            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            // Only a positive key clears MainApplication.enabled. No reply or a malformed one
            // leaves it set, so restoreSearchUi(false) still resets the screen.
            if (result != null) {
                try {
                    JSONObject pdel = new JSONObject((String) result);
                    long keyRes = pdel.getLong("key");
                    if (keyRes > 0) {
                        MainApplication.enabled = false;
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
