// Stand-in for Google Maps' OnMapReadyCallback (maps need Google Play services on the device).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
