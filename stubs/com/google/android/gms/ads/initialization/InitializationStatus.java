// Stand-in for Google Mobile Ads' InitializationStatus (ad service not reachable here; no adapters to report).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
