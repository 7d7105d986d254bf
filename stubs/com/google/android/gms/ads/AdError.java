// Stand-in for Google Mobile Ads' AdError (ad service not reachable here).
package com.google.android.gms.ads;

public class AdError {
}
