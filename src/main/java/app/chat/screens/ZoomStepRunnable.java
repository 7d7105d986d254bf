package app.chat.screens;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

public class ZoomStepRunnable implements Runnable {

    public final int kt;
    public final SearchFragment ppl;
    public final int m;

    public ZoomStepRunnable(SearchFragment ppl, int k, int i) {
        this.ppl = ppl;
        this.m = k;
        this.kt = i;
    }

    @Override
    public void run() {

        // Odd m zooms in by kt until zoomLevel passes 7, then zooms out. Even m always zooms out.
        // The target shifts by m degrees on both axes, e.g. m=3 from (40,-3) aims at (43,0).
        // location and map must already be set.
        if (m % 2 != 0) {
            if (!(ppl.zoomLevel > 7)) {
                ppl.zoomLevel += kt;
            } else {
                ppl.zoomLevel -= kt;
            }
        } else {
            ppl.zoomLevel -= kt;
        }

        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(
                new LatLng(ppl.location.latitude + m, ppl.location.longitude + m), ppl.zoomLevel);
        ppl.map.animateCamera(zoom);
    }
}
