// Stand-in for Firebase's InstanceIdResult (Google's push service not reachable here).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
