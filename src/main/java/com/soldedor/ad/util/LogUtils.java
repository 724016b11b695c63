/*
 * Sends each string to Logan.w with a fixed second argument of 27.
 */
package com.soldedor.ad.util;

import com.dianping.networklog.Logan;

public class LogUtils {

    public static void writeLog(String log) {
        Logan.w(log, 27);
    }
}
