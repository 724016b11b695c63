/*
 * Implements IAnalysis by forwarding logs to NovaCodeLog and pv4 events to a
 * DefaultMonitorService. The constructor must run first: it configures the monitor, initialises
 * NovaCodeLog with app id 14 and the device UUID, then uploads pending logs. Error logs trigger an
 * upload each time, while info logs are also written to logcat.
 */
package com.meituan.fd.xiaodai.adapter.mer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.codelog.IExtraLogInfo;
import com.dianping.codelog.NovaCodeLog;
import com.meituan.fd.xiaodai.adapter.IAnalysis;
import com.meituan.fd.xiaodai.adapter.mer.analyse.DefaultMonitorService;
import com.meituan.uuid.GetUUID;

import org.json.JSONObject;

public class MerAnalysis implements IAnalysis {
    public DefaultMonitorService defaultMonitorService;

    public MerAnalysis(final Context context) {
        defaultMonitorService = new DefaultMonitorService(context);
        // The monitor gets 20 crash times and a duration of 5 * 60 = 300, in whatever unit
        // setDuration expects.
        defaultMonitorService.setCrashMonitorTimes(20);
        defaultMonitorService.setDuration(5 * 60);
        NovaCodeLog.init(context, new IExtraLogInfo() {
            @Override
            public String getAppId() {
                return String.valueOf(14);
            }

            @Override
            public String getUnionId() {
                // Resolved on each call through the captured context, so the UUID is read when
                // logs need it rather than once at init.
                return GetUUID.getInstance().getUUID(context);
            }

            @Override
            public JSONObject getOptionalData() {
                // No extra JSON is supplied with log entries.
                return null;
            }
        });
        NovaCodeLog.uploadLog();
    }

    @Override
    public void e(Class clazz, String info) {
        // A null class or a null or empty message is dropped silently, so nothing is logged or
        // uploaded.
        if (clazz == null || TextUtils.isEmpty(info)) {
            return;
        }
        NovaCodeLog.e(clazz, info);
        NovaCodeLog.uploadLog();
    }

    @Override
    public void i(Class clazz, String info) {
        if (clazz == null || TextUtils.isEmpty(info)) {
            return;
        }
        NovaCodeLog.i(clazz, info);
        Log.i(clazz.getName(), info);
    }

    @Override
    public void exception(Class clazz, Exception e) {
        if (clazz == null || e == null) {
            return;
        }
        // Only the message is forwarded, so an exception with a null or empty message is dropped
        // by the guard in e and leaves no log.
        e(clazz, e.getMessage());
    }

    @Override
    public void pv4(long fakeTime, String action, int eventPage, int val1, int eventType, int eventSource, int eventImportance, int eventPrivacy, String label, String ext) {
        // The field is public and can be reassigned to null, in which case pv4 does nothing.
        if (defaultMonitorService != null) {
            defaultMonitorService.pv4(fakeTime, action, eventPage, val1, eventType, eventSource, eventImportance, eventPrivacy, label, ext);
        }
    }
}
