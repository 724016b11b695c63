/*
 * Writes log lines through the networklog LogSettings writer.
 */
package com.dianping.live.live.utils;

import android.util.Log;

import com.dianping.networklog.LogSettings;

import java.text.SimpleDateFormat;

public class LogHelper {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Every line is written at Log.DEBUG, with no tag or timestamp added here.
     */
    public static void log(String log) {
        LogSettings.writeLog(log, Log.DEBUG);
    }
}
