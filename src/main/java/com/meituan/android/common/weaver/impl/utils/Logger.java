package com.meituan.android.common.weaver.impl.utils;

import android.util.Log;

/** Debug log of the page-load monitor: the parts of a message are joined and logged under "Weaver". */
public class Logger {
    private static final String TAG = "Weaver";
    private static final Logger sLogger = new Logger();

    public static Logger getLogger() {
        return sLogger;
    }

    public void d(Object... parts) {
        if (!Log.isLoggable(TAG, Log.DEBUG)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        Log.d(TAG, sb.toString());
    }
}
