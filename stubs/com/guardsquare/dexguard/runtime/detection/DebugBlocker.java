// Stand-in for DexGuard's runtime DebugBlocker (commercial, not served): reports an attached debugger as bit 16.
package com.guardsquare.dexguard.runtime.detection;

import android.os.Debug;

public class DebugBlocker {
    public interface a_2 {
    }

    public static int b(a_2 callback) {
        return Debug.isDebuggerConnected() ? 16 : 0;
    }
}
