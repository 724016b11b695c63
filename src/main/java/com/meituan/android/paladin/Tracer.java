package com.meituan.android.paladin;

/**
 * Records class keys and resource uses (ids returned unchanged).
 */
public final class Tracer {

    private Tracer() {
    }

    public static void record(String classKey) {
        Paladin.record(classKey);
    }

    public static void trace(String classKey) {
        Paladin.record(classKey);
    }

    public static int resolve(int resId) {
        return Paladin.trace(resId);
    }
}
