package app.chat.screens;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralrelor.chatpublic.MainApplication;

import app.chat.ChatUtils;
import app.util.AppUtils;

public class AddLocationMarkerRunnable implements Runnable {
    public final String title;
    public final SearchFragment fragment;

    public AddLocationMarkerRunnable(SearchFragment searchFragment, String cat) {
        this.fragment = searchFragment;
        title = cat;
    }

    @Override
    public void run() {
        try {
            if (fragment.map != null) {
                // The coordinates stay 0,0 unless both counters are positive and the lookup
                // parses. Any failure falls back to 0,0.
                long latitude = 0, longitude = 0;
                try {
                    if(MainApplication.pendingCount > 0 && MainApplication.retryCount > 0) {
                        int index = AppUtils.getMccIndex(MainApplication.pendingCount, MainApplication.retryCount);
                        // longValue() truncates toward zero, so 12.97 becomes 12 and -0.5 becomes
                        // 0. The marker lands on whole degrees.
                        latitude = Double.valueOf(Double.parseDouble(ChatUtils.getLatitude(index))).longValue();
                        longitude = Double.valueOf(Double.parseDouble(ChatUtils.getLongitude(index))).longValue();
                    }
                } catch (Exception ignored) {
                }
                LatLng match = new LatLng(latitude, longitude);
                fragment.map.addMarker(new MarkerOptions()
                        .position(match)
                        .title(title));
                fragment.map.moveCamera(CameraUpdateFactory.newLatLng(match));
            }
            // This runs whether or not the map exists.
            fragment.restoreSearchUi(false);
        } catch (Exception ignored) {
        }
    }
}
