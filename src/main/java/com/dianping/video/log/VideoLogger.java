/*
 * Logging sink with error and debug levels, each keyed by the calling class and each with a detail
 * variant, plus a debug call keyed by a free-form tag.
 */
package com.dianping.video.log;

public interface VideoLogger {
    void logError(Class clazz, String message);

    void logErrorDetail(Class clazz, String description, String detail);

    void logDebug(Class clazz, String description);

    void logDebugDetail(Class clazz, String description, String detail);

    void logDebugTag(String tag, String message);
}
