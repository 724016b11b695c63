/*
 * Stand-in for the StreamLake (Kuaishou) VOD player SDK (com.kwai.video.waynevod.logreport), which
 * is not served: the listener the player hands its report logs to.
 */
package com.kwai.video.waynevod.logreport;

public interface VodLogReportListener {

    void reportLog(String eventType, String tag, String logContent, boolean isReportLog);
}
