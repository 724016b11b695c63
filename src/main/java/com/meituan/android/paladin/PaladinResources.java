package com.meituan.android.paladin;

/**
 * Paladin under another name: class keys and resources (returned unchanged).
 */
public final class PaladinResources {

    private PaladinResources() {
    }

    public static void register(String classKey) {
        Paladin.record(classKey);
    }

    public static void record(String classKey) {
        Paladin.record(classKey);
    }

    public static void a(String classKey) {
        Paladin.record(classKey);
    }

    public static void trace(String classKey) {
        Paladin.record(classKey);
    }

    public static int resolve(int resId) {
        return Paladin.trace(resId);
    }

    public static int getLayout(int resId) {
        return Paladin.trace(resId);
    }
}
