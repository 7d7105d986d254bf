// Stand-in for the org.webrtc library (its native code, camera and video renderer can't run here).
package org.webrtc;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS) @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface CalledByNative {}
