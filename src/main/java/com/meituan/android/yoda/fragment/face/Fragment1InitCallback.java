/*
 * Runs FaceDetectionSubFragment1._lambda$initView$2 whenever run is called, with no arguments and
 * no state of its own.
 */
package com.meituan.android.yoda.fragment.face;

import unnamed.Action;

final class Fragment1InitCallback implements Action {
    /**
     * One shared instance is enough because run reads nothing from the object.
     */
    private static final Fragment1InitCallback INSTANCE = new Fragment1InitCallback();

    private Fragment1InitCallback() {
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override // unnamed.Action
    public void run() {
        FaceDetectionSubFragment1._lambda$initView$2();
    }
}
