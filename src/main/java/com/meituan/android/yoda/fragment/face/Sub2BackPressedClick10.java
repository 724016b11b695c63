/*
 * Forwards a click to FaceDetectionSubFragment2._lambda$childFragmentHandleBackPressed$10 together
 * with the fragment and HashMap supplied when the listener was built.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import java.util.HashMap;

final class Sub2BackPressedClick10 implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;
    /**
     * Only the reference is kept, so entries added to or removed from this map after creation are
     * what the handler sees at click time.
     */
    private final HashMap map;

    private Sub2BackPressedClick10(FaceDetectionSubFragment2 faceDetectionSubFragment2, HashMap hashMap) {
        this.fragment = faceDetectionSubFragment2;
        this.map = hashMap;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2, HashMap hashMap) {
        return new Sub2BackPressedClick10(faceDetectionSubFragment2, hashMap);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$childFragmentHandleBackPressed$10(this.fragment, this.map, view);
    }
}
