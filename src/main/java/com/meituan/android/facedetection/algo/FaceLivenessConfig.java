// Stand-in for the face liveness detection SDK's configuration (com.meituan.android.facedetection.algo),
// a device-side algorithm library that is not here: it only carries the values the verify pages pass.
package com.meituan.android.facedetection.algo;

public class FaceLivenessConfig {
    public final int actionType;
    public final int brushFaceWillingness;
    public final byte[] edk;
    public final int flagDetEyeOpen;

    public FaceLivenessConfig(int actionType, int brushFaceWillingness, byte[] edk) {
        this(actionType, brushFaceWillingness, edk, 0);
    }

    public FaceLivenessConfig(int actionType, int brushFaceWillingness, byte[] edk, int flagDetEyeOpen) {
        this.actionType = actionType;
        this.brushFaceWillingness = brushFaceWillingness;
        this.edk = edk;
        this.flagDetEyeOpen = flagDetEyeOpen;
    }
}
