/*
 * Defines info and error logging calls that label each message by caller class, by tag, or by
 * both.
 */
package com.dianping.video.log;

public interface CodeLog {

    void logInfo(Class clazz, String msg);

    void logInfo(Class clazz, String tag, String msg);

    void logInfo(String tag, String msg);

    void logError(Class clazz, String msg);

    void logError(Class clazz, String tag, String msg);
}
