/*
 * Forwards a click to FaceDetectionSubFragment2._lambda$childFragmentHandleBackPressed$11 with the
 * captured fragment and HashMap; it differs from Sub2BackPressedClick10 only in the target method.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import java.util.HashMap;

final class Sub2BackPressedClick11 implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;
    /**
     * Stored by reference rather than copied, so later changes to this map's contents show up when
     * the click arrives.
     */
    private final HashMap map;

    private Sub2BackPressedClick11(FaceDetectionSubFragment2 faceDetectionSubFragment2, HashMap hashMap) {
        this.fragment = faceDetectionSubFragment2;
        this.map = hashMap;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2, HashMap hashMap) {
        return new Sub2BackPressedClick11(faceDetectionSubFragment2, hashMap);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$childFragmentHandleBackPressed$11(this.fragment, this.map, view);
    }
}
