// Stand-in for the face liveness detection SDK (com.meituan.android.facedetection.algo), a device-side
// native algorithm that is not here. Without its engine no detector can be configured: configuring
// answers -1 (not 1, the code the verify pages proceed on), so a face verification never passes.
package com.meituan.android.facedetection.algo;

import android.content.Context;

public class FaceLivenessDet {
    /** Answer of wrapFaceLivenessDetConfigure when the native engine is absent. */
    public static final int CONFIG_UNAVAILABLE = -1;

    private Context context;
    private FaceLivenessConfig config;

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public int wrapFaceLivenessDetConfigure(FaceLivenessConfig config) {
        this.config = config;
        return CONFIG_UNAVAILABLE;
    }

    public void release() {
        config = null;
        context = null;
    }
}
