/*
 * Implements IReport by wrapping each call in a Runnable handed to ReportExecutor.execute, so the
 * matching HadesReporter method runs when that executor runs the task and the caller returns
 * without waiting. Each method first checks PatchProxy.isSupport and, when a redirect exists,
 * dispatches the call and queues nothing. Arguments are captured as final references, so a list or
 * map the caller changes after the call is read in its changed state when the task runs. The
 * constructor only writes an init line through HpcLogger.
 */
package com.meituan.android.pin.bosswifi.pinstub.report;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.android.hades.monitor.hpc.log.HpcLogger;
import com.meituan.android.hades.report.HadesBizEvent;
import com.meituan.android.hades.report.HadesReporter;
import com.meituan.android.hades.report.ReportCallback;
import com.meituan.android.paladin.PaladinHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class ReportImpl implements IReport {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Keep
    public ReportImpl(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2200548)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2200548);
            return;
        }
        HpcLogger.log("ReportImpl", "init");
    }

    @Override
    public void reportHadesBiz(@NonNull final List<HadesBizEvent> events, final boolean check) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the Object[] passed to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{events, Byte.valueOf(check ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5695184)) {
            PatchProxy.accessDispatch(new Object[]{events, Byte.valueOf(check ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5695184);
            return;
        }
        ReportExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Passes null where the three-argument form passes the caller's callback.
                HadesReporter.reportBiz(events, check, null);
            }
        });
    }

    @Override
    public void reportHadesBiz(@NonNull final List<HadesBizEvent> events, final boolean check, final ReportCallback callback) {
        if (PatchProxy.isSupport(new Object[]{events, Byte.valueOf(check ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, 6031918)) {
            PatchProxy.accessDispatch(new Object[]{events, Byte.valueOf(check ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, 6031918);
            return;
        }
        ReportExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The callback is handed to HadesReporter unchanged, from inside the queued task
                // rather than on the caller's thread.
                HadesReporter.reportBiz(events, check, callback);
            }
        });
    }

    @Override
    public void reportSampleHadesBiz(@NonNull final List<HadesBizEvent> events, final boolean check) {
        if (PatchProxy.isSupport(new Object[]{events, Byte.valueOf(check ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3992748)) {
            PatchProxy.accessDispatch(new Object[]{events, Byte.valueOf(check ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3992748);
            return;
        }
        ReportExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Goes to reportSampleBiz rather than reportBiz; no callback variant exists for
                // sampled events.
                HadesReporter.reportSampleBiz(events, check);
            }
        });
    }

    @Override
    public void reportCustomLog(final String category, final String action, final String label, final String value, final Map<String, Object> info) {
        if (PatchProxy.isSupport(new Object[]{category, action, label, value, info}, this, changeQuickRedirect, 1477707)) {
            PatchProxy.accessDispatch(new Object[]{category, action, label, value, info}, this, changeQuickRedirect, 1477707);
            return;
        }
        ReportExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The five arguments are read when the queued task runs, not when reportCustomLog
                // returns.
                HadesReporter.reportCustomLog(category, action, label, value, info);
            }
        });
    }

    static {
        // Runs once at class load and passes a fixed id to PaladinHelper.record.
        PaladinHelper.record(5849178392461964350L);
    }
}
