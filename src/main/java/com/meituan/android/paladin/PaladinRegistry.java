package com.meituan.android.paladin;

/**
 * Paladin under another name: class ids or keys, and layouts (returned unchanged).
 */
public final class PaladinRegistry {

    private PaladinRegistry() {
    }

    public static void register(String classKey) {
        Paladin.record(classKey);
    }

    public static void register(long classId) {
        Paladin.record(classId);
    }

    public static int wrapLayout(int resId) {
        return Paladin.trace(resId);
    }
}
