package com.meituan.android.paladin;

/**
 * Records a resource's use and returns its id unchanged.
 */
public final class ResourceMapper {

    private ResourceMapper() {
    }

    public static int map(int resId) {
        return Paladin.trace(resId);
    }
}
