/*
 * Places a titled marker on the search fragment's map at coordinates looked up from the device's
 * mobile country and network codes, moves the camera there, and then restores the search UI with
 * false.
 */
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

    public AddLocationMarkerRunnable(SearchFragment searchFragment, String title) {
        this.fragment = searchFragment;
        this.title = title;
    }

    @Override
    public void run() {
        try {
            if (fragment.map != null) {
                // Both values stay 0 when either code is 0 or less, or when the index lookup or
                // number parsing throws. In that case the marker falls back to latitude 0,
                // longitude 0.
                double latitude = 0, longitude = 0;
                try {
                    if(MainApplication.mobileCountryCode > 0 && MainApplication.mobileNetworkCode > 0) {
                        int index = AppUtils.getMccIndex(MainApplication.mobileCountryCode, MainApplication.mobileNetworkCode);
                        latitude = Double.parseDouble(ChatUtils.getLatitude(index));
                        longitude = Double.parseDouble(ChatUtils.getLongitude(index));
                    }
                } catch (Exception ignored) {
                }
                LatLng match = new LatLng(latitude, longitude);
                fragment.map.addMarker(new MarkerOptions()
                        .position(match)
                        .title(title));
                fragment.map.moveCamera(CameraUpdateFactory.newLatLng(match));
            }
            // Runs whether or not the map exists, so the search UI is restored even when no marker
            // is drawn.
            fragment.restoreSearchUi(false);
        } catch (Exception ignored) {
        }
    }
}
