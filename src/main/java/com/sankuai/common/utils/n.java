package com.sankuai.common.utils;

import android.content.Context;

/**
 * Short form of {@link ProcessUtils#isMainProcess}.
 */
public final class n {

    private n() {
    }

    public static boolean b(Context context) {
        return ProcessUtils.isMainProcess(context);
    }
}
