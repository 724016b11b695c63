package com.meituan.android.paladin;

/**
 * Records a resource's use and returns its id unchanged.
 */
public final class PaladinTracer {

    private PaladinTracer() {
    }

    public static int trace(int resId) {
        return Paladin.trace(resId);
    }
}
