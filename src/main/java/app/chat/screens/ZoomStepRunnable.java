package app.chat.screens;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

public class ZoomStepRunnable implements Runnable {

    public final int amount;
    public final SearchFragment fragment;
    public final int angle;

    public ZoomStepRunnable(SearchFragment fragment, int angle, int amount) {
        this.fragment = fragment;
        this.angle = angle;
        this.amount = amount;
    }

    @Override
    public void run() {

        // Odd angle zooms in by amount until zoomLevel passes 7, then zooms out. Even angle always zooms out.
        // The target shifts by angle degrees on both axes, e.g. angle=3 from (40,-3) aims at (43,0).
        // location and map must already be set.
        if (angle % 2 != 0) {
            if (!(fragment.zoomLevel > 7)) {
                fragment.zoomLevel += amount;
            } else {
                fragment.zoomLevel -= amount;
            }
        } else {
            fragment.zoomLevel -= amount;
        }

        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(
                new LatLng(fragment.location.latitude + angle, fragment.location.longitude + angle), fragment.zoomLevel);
        fragment.map.animateCamera(zoom);
    }
}
