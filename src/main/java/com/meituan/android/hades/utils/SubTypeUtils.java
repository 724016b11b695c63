package com.meituan.android.hades.utils;

import android.text.TextUtils;

/**
 * The host's secondary product (sub type), which the Hades reports carry when the host sets one.
 */
public final class SubTypeUtils {

    public static volatile String subType;

    private SubTypeUtils() {
    }

    public static boolean hasSubType() {
        return !TextUtils.isEmpty(subType);
    }
}
