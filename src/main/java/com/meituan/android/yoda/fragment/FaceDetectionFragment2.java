/*
 * Keeps FaceDetectionFragment's behavior and changes only getType, which returns 109, plus its own
 * PaladinResolver registration at class load.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;

public class FaceDetectionFragment2 extends FaceDetectionFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("cca500b08eea31df7000666279d978e2");
    }

    @Override
    public int getType() {
        return 109;
    }
}
