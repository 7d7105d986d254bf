// Stand-in for Google Maps' CameraUpdateFactory (maps need Google Play services on the device).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Arguments are ignored here; Maps' updates move the camera to them.
 */
public class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate();
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate();
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate();
    }
}
