// Stand-in for Google Maps' CameraUpdate (maps need Google Play services on the device); the blank map has no camera.
package com.google.android.gms.maps;

public class CameraUpdate {
    CameraUpdate() {
    }
}
