/*
 * Adapts two logging callbacks to LogReportManager. Both forward the tag, content and report flag
 * along with the stored Context. They differ only in the event type: log passes an empty one, and
 * reportLog takes it from its caller.
 */
package com.kwai.video.ksmediaplayerkit.logger;

import android.content.Context;

import com.kwai.video.waynevod.logreport.VodLogReportListener;

public class ReportingLogger implements KSLogListener, VodLogReportListener {

    private Context context;

    public ReportingLogger(Context context) {
        this.context = context;
    }

    @Override
    public void log(String tag, String logContent, boolean isReportLog) {
        LogReportManager.getInstance().report("", tag, logContent, isReportLog, context);
    }

    @Override
    public void reportLog(String eventType, String tag, String logContent, boolean isReportLog) {
        LogReportManager.getInstance().report(eventType, tag, logContent, isReportLog, context);
    }
}
