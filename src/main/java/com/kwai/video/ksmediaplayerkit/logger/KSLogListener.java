/*
 * Receives one tagged log line, with a flag marking whether it should be reported.
 */
package com.kwai.video.ksmediaplayerkit.logger;

public interface KSLogListener {

    void log(String tag, String logContent, boolean isReportLog);
}
