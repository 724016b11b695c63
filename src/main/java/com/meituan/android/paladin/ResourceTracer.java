package com.meituan.android.paladin;

/**
 * Records class keys and resource uses (ids returned unchanged).
 */
public final class ResourceTracer {

    private ResourceTracer() {
    }

    public static void register(String classKey) {
        Paladin.record(classKey);
    }

    public static int trace(int resId) {
        return Paladin.trace(resId);
    }
}
