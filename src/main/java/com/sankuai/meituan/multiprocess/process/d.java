package com.sankuai.meituan.multiprocess.process;

import android.content.Context;

import com.sankuai.common.utils.ProcessUtils;

/**
 * Process checks of the multi-process framework: which process the caller runs in.
 */
public final class d {

    private d() {
    }

    /** The name of the process the caller runs in. */
    public static String a(Context context) {
        return ProcessUtils.getCurrentProcessName(context);
    }

    /** True in a child process of the app (one other than the main process). */
    public static boolean b(Context context) {
        return context != null && !ProcessUtils.isMainProcess(context);
    }

    /** True in the app's main process. */
    public static boolean c(Context context) {
        return context != null && ProcessUtils.isMainProcess(context);
    }
}
