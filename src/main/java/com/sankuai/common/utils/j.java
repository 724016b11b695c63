package com.sankuai.common.utils;

import android.content.Context;

/**
 * Short form of {@link NetworkUtils#getNetworkType(Context)}.
 */
public final class j {

    private j() {
    }

    public static int c(Context context) {
        return NetworkUtils.getNetworkType(context);
    }
}
