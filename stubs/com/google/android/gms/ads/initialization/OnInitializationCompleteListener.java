// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (ad service not reachable here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
