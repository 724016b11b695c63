/*
 * Runnable that calls FaceDetectionSubFragment2._lambda$null$9 with the fragment and HashMap
 * captured when it was created.
 */
package com.meituan.android.yoda.fragment.face;

import java.util.HashMap;

final class Sub2DeferredMapRunnable9 implements Runnable {
    private final FaceDetectionSubFragment2 fragment;
    /**
     * Held by reference, so the map's contents at run time, not at creation, are what reach the
     * handler.
     */
    private final HashMap map;

    private Sub2DeferredMapRunnable9(FaceDetectionSubFragment2 faceDetectionSubFragment2, HashMap hashMap) {
        this.fragment = faceDetectionSubFragment2;
        this.map = hashMap;
    }

    public static Runnable create(FaceDetectionSubFragment2 faceDetectionSubFragment2, HashMap hashMap) {
        return new Sub2DeferredMapRunnable9(faceDetectionSubFragment2, hashMap);
    }

    @Override // java.lang.Runnable
    public void run() {
        FaceDetectionSubFragment2._lambda$null$9(this.fragment, this.map);
    }
}
