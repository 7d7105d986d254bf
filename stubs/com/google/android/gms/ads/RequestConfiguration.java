// Stand-in for Google Mobile Ads' RequestConfiguration (ad service not reachable here).
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
