/*
 * Stand-in for the StreamLake (Kuaishou) player SDK (com.kwai.video.ksmediaplayerkit.logger), which
 * is not served: its log report channel. No report server is here, so each entry goes to the
 * device log only.
 */
package com.kwai.video.ksmediaplayerkit.logger;

import android.content.Context;
import android.util.Log;

public final class LogReportManager {

    private static final LogReportManager INSTANCE = new LogReportManager();

    private LogReportManager() {
    }

    public static LogReportManager getInstance() {
        return INSTANCE;
    }

    /** Writes the entry to the device log; report entries are marked as such. */
    public void report(String eventType, String tag, String logContent, boolean isReportLog, Context context) {
        String type = eventType == null || eventType.isEmpty() ? "" : "[" + eventType + "] ";
        Log.i(tag == null ? "KSMediaPlayer" : tag, (isReportLog ? "report " : "") + type + logContent);
    }
}
