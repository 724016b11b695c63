package com.meituan.android.paladin;

/**
 * Paladin under another name: class ids, resources (returned unchanged) and native libraries.
 */
public final class PaladinHelper {

    private PaladinHelper() {
    }

    public static void record(long classId) {
        Paladin.record(classId);
    }

    public static void register(long classId) {
        Paladin.record(classId);
    }

    public static void mark(long classId) {
        Paladin.record(classId);
    }

    public static void init(long classId) {
        Paladin.record(classId);
    }

    public static int resolve(int resId) {
        return Paladin.trace(resId);
    }

    public static String resolveLibrary(String name) {
        return Paladin.e(name);
    }
}
