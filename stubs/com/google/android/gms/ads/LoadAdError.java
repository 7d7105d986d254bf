// Stand-in for Google Mobile Ads' LoadAdError (ad service not reachable here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    // No ad service answers here, so every load ends with "no fill".
    public static final LoadAdError NO_FILL = new LoadAdError();
}
