/*
 * Holds fixed logging settings as package-visible constants, which ConfigChecker's getters in the
 * same package return to callers.
 */
package com.dianping.codelog.Utils;

import com.meituan.robust.ChangeQuickRedirect;

public class LogConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected static final int MAX_LOG_RECORD = 5000;

    protected static final int MAX_LENGTH_TAG = 50;

    protected static final int MAX_LENGTH_SINGLE_LOG = 10000;

    protected static final String INFO = "normal";

    protected static final String ERROR = "error";

    protected static final String API_APPLOG_ONLINE = "http://collector.example/broker-service/applog";

    protected static final String API_APPLOG_BETA = "";

    protected static final boolean enableOnline = true;

    protected static final boolean enableUpload = true;

    protected static final boolean isGzipHttpBody = true;

    /**
     * Byte total across all log files, 409600; ConfigChecker divides it by NUM_FILES to size each
     * file.
     */
    protected static final long MAX_FILE_SIZE = 400 * 1024;

    protected static final int NUM_FILES = 2;

    protected static final boolean enableFileAppenderProtect = true;

    /**
     * Only the reference is final, so the elements of this array can still be changed at runtime.
     */
    protected static final int[] outputTargetList = new int[]{0, 1};

}
