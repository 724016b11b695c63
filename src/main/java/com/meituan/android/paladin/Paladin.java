package com.meituan.android.paladin;

/**
 * Paladin's entry point in the app's code. Classes report their load from their static blocks
 * ({@code record}, {@code register}, {@code c}, {@code mark}, with the class's id); resource, asset
 * and library lookups go through the other methods, which record the use and hand back the id or
 * name unchanged. The record is kept by {@link PaladinManager}.
 */
public final class Paladin {

    private Paladin() {
    }

    // ---- class loads ----

    public static void record(long classId) {
        PaladinManager.getInstance().recordClass(classId);
    }

    public static void record(String classKey) {
        PaladinManager.getInstance().recordClass(classKey);
    }

    public static void register(long classId) {
        record(classId);
    }

    public static void register(String classKey) {
        record(classKey);
    }

    public static void c(long classId) {
        record(classId);
    }

    public static void mark(long classId) {
        record(classId);
    }

    public static void mark(String classKey) {
        record(classKey);
    }

    public static void trace(long classId) {
        record(classId);
    }

    /** Records the name (a class key or a native library) and returns it. */
    public static String trace(String name) {
        return PaladinManager.getInstance().recordName(name);
    }

    // ---- resources: each returns the id it was given ----

    public static int trace(int resId) {
        return PaladinManager.getInstance().recordResource(resId);
    }

    public static int d(int resId) {
        return trace(resId);
    }

    public static int resolve(int resId) {
        return trace(resId);
    }

    public static int resolveResource(int resId) {
        return trace(resId);
    }

    public static int resolveLayout(int resId) {
        return trace(resId);
    }

    public static int layout(int resId) {
        return trace(resId);
    }

    public static int getLayout(int resId) {
        return trace(resId);
    }

    public static int track(int resId) {
        return trace(resId);
    }

    public static int trackResource(int resId) {
        return trace(resId);
    }

    public static int trackLayout(int resId) {
        return trace(resId);
    }

    public static int traceLayout(int resId) {
        return trace(resId);
    }

    public static int getResourceId(int resId) {
        return trace(resId);
    }

    public static int resource(int resId) {
        return trace(resId);
    }

    public static int resourceId(int resId) {
        return trace(resId);
    }

    public static int recordLayout(int resId) {
        return trace(resId);
    }

    public static int wrapLayout(int resId) {
        return trace(resId);
    }

    public static int trans(int resId) {
        return trace(resId);
    }

    // ---- assets, files and native libraries: each returns the name it was given ----

    public static String e(String name) {
        return PaladinManager.getInstance().recordFile(name);
    }

    public static String resolveAsset(String assetPath) {
        return e(assetPath);
    }

    public static String resolvePath(String path) {
        return e(path);
    }
}
