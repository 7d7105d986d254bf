// Stand-in for Google Maps' MarkerOptions (maps need Google Play services on the device).
package com.google.android.gms.maps.model;

public class MarkerOptions {
    String title;
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
