// Stand-in for Google Maps' Marker (maps need Google Play services on the device).
package com.google.android.gms.maps.model;

public class Marker {
    private final String title;
    private final LatLng position;

    public Marker(MarkerOptions options) {
        title = options.title;
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
