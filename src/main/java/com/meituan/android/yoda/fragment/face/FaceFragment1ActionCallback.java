/*
 * Stateless FinishListener shared as a single instance. onFinish calls the static
 * FaceDetectionSubFragment1._lambda$initView$84, which takes no fragment, so every finish goes to
 * the same target.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.interfaces.FinishListener;

public final class FaceFragment1ActionCallback implements FinishListener {
    public static final FaceFragment1ActionCallback instance = new FaceFragment1ActionCallback();

    private FaceFragment1ActionCallback() {
    }

    public static FinishListener getInstance() {
        return instance;
    }

    @Override
    public void onFinish() {
        FaceDetectionSubFragment1._lambda$initView$84();
    }
}
