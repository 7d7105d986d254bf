// Stand-in for Google Maps' LatLng (maps need Google Play services on the device).
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Stored unchanged; Maps' LatLng clamps latitude to ±90 and wraps longitude into -180..180.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
