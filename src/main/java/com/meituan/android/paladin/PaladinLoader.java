package com.meituan.android.paladin;

/**
 * Paladin under another name: class keys, resources (returned unchanged), assets and native libraries.
 */
public final class PaladinLoader {

    private PaladinLoader() {
    }

    public static void register(String classKey) {
        Paladin.record(classKey);
    }

    public static void record(String classKey) {
        Paladin.record(classKey);
    }

    public static void load(String classKey) {
        Paladin.record(classKey);
    }

    public static void a(String classKey) {
        Paladin.record(classKey);
    }

    public static void registerClass(String classKey) {
        Paladin.record(classKey);
    }

    public static void mark(String classKey) {
        Paladin.record(classKey);
    }

    public static int resolveLayout(int resId) {
        return Paladin.trace(resId);
    }

    public static int resolve(int resId) {
        return Paladin.trace(resId);
    }

    public static int trace(int resId) {
        return Paladin.trace(resId);
    }

    public static int resolveId(int resId) {
        return Paladin.trace(resId);
    }

    public static int resolveResource(int resId) {
        return Paladin.trace(resId);
    }

    public static String resolve(String name) {
        return PaladinManager.getInstance().recordName(name);
    }

    public static String traceAsset(String name) {
        return Paladin.e(name);
    }
}
