package com.sankuai.meituan.multiprocess.process;

import android.content.Context;

/**
 * Process checks of the multi-process framework under their long name (see {@link d}).
 */
public final class ProcessUtil {

    private ProcessUtil() {
    }

    /** True in the app's main process. */
    public static boolean isMainProcess(Context context) {
        return d.c(context);
    }
}
