package com.rentenia.android.logger;

import android.util.Log;

import java.text.MessageFormat;

/**
 * Logger of the KL UI kit. Messages are MessageFormat patterns ({0}, {1}, ...) filled with the given arguments
 * and written to the Android log under the tag "KLLogger".
 */
public class KLLogger {

    private static final String TAG = "KLLogger";

    private static volatile KLLogger instance;

    public static KLLogger getInstance() {
        if (instance == null) {
            synchronized (KLLogger.class) {
                if (instance == null) {
                    instance = new KLLogger();
                }
            }
        }
        return instance;
    }

    public void error(Throwable throwable, String pattern, Object... args) {
        Log.e(TAG, format(pattern, args), throwable);
    }

    static String format(String pattern, Object... args) {
        if (pattern == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return pattern;
        }
        try {
            return MessageFormat.format(pattern, args);
        } catch (IllegalArgumentException e) {
            return pattern;
        }
    }
}
