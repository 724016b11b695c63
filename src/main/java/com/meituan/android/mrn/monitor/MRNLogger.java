package com.meituan.android.mrn.monitor;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.engine.MRNHornConfig;
import com.meituan.android.mrn.utils.BabelUtil;
import com.meituan.android.mrn.utils.LoganUtil;

/**
 * MRN 的日志: 总写到 FLog; Horn 打开日志开关 (mrn_fakeapp.logger) 时也写本地日志; 异常另报 Babel
 */
public class MRNLogger {

    public static void log(String tag, String message) {
        FLog.i(tag, message);
        if (MRNHornConfig.isLoggerEnabled()) {
            LoganUtil.i(tag, message);
        }
    }

    public static void logException(String tag, Throwable throwable) {
        FLog.e(tag, "exception", throwable);
        BabelUtil.babel(tag, throwable);
    }
}
