package com.meituan.android.paladin;

/**
 * Paladin under another name: class keys, resources (returned unchanged) and assets.
 */
public final class PaladinResolver {

    private PaladinResolver() {
    }

    public static void register(String classKey) {
        Paladin.record(classKey);
    }

    public static void record(String classKey) {
        Paladin.record(classKey);
    }

    public static void trace(String classKey) {
        Paladin.record(classKey);
    }

    public static void init(String classKey) {
        Paladin.record(classKey);
    }

    public static void load(String classKey) {
        Paladin.record(classKey);
    }

    public static void TriggerCallback(String classKey) {
        Paladin.record(classKey);
    }

    public static int resolve(int resId) {
        return Paladin.trace(resId);
    }

    public static int resolveLayout(int resId) {
        return Paladin.trace(resId);
    }

    public static int recordLayout(int resId) {
        return Paladin.trace(resId);
    }

    public static int a(int resId) {
        return Paladin.trace(resId);
    }

    public static int resolveResource(int resId) {
        return Paladin.trace(resId);
    }

    public static int resolveId(int resId) {
        return Paladin.trace(resId);
    }

    public static String resolve(String name) {
        return PaladinManager.getInstance().recordName(name);
    }

    public static String resolveAsset(String name) {
        return Paladin.e(name);
    }
}
