package com.meituan.android.paladin;

/**
 * Records a resource's use and returns its id unchanged.
 */
public final class ResourceResolver {

    private ResourceResolver() {
    }

    public static int resolve(int resId) {
        return Paladin.trace(resId);
    }
}
