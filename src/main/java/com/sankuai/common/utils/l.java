package com.sankuai.common.utils;

import android.content.Context;

/**
 * Short form of {@link ProcessUtils}.
 */
public final class l {

    private l() {
    }

    /** The current process's name. */
    public static String a(Context context) {
        return ProcessUtils.getCurrentProcessName(context);
    }

    /** Whether this is the process with the given suffix (or full name). */
    public static boolean a(Context context, String processSuffix) {
        return ProcessUtils.isProcess(context, processSuffix);
    }
}
