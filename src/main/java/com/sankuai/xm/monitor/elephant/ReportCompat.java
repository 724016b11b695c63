/*
 * Routes monitoring events to one of two reporting channels, chosen once at construction by
 * isTest. The new channel is the shared ReportManager plus an EleReportHandler; the old channel is
 * ReportManagerOld. Each public log method either sends the event through the private logEvent
 * with a fixed priority, or wraps the name and params in a ReportEvent for the matching
 * ReportManagerOld call. Only the chosen channel's objects are created, so every method branches
 * on isTest before touching them. The log methods are synchronized on this instance.
 * changePathForUid and clearLogCache do nothing on the new channel, and release shuts down
 * whichever channel is active.
 */
package com.sankuai.xm.monitor.elephant;

import com.sankuai.xm.monitor.ElephantEnvInfo;
import com.sankuai.xm.login.logrep.LogReportException;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.elephant.db.ReportEvent;
import com.sankuai.xm.monitor.report.EleReportHandler;
import com.sankuai.xm.monitor.report.ReportManager;
import com.sankuai.xm.monitor.report.db.ReportBean;

import java.util.Map;

/**
 * 加了开关，可在老通道和新通道切换
 * <p>
 * 可能会存在并发调用的问题，所以加锁
 */
public class ReportCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed by the constructor, and it decides which set of manager fields is non-null.
     */
    private volatile boolean isTest = false;

    /**
     * Created only when isTest is false, and null otherwise.
     */
    private ReportManagerOld reportManagerOld;

    /**
     * Created together with reportManager only when isTest is true. The private logEvent returns
     * early while it is null.
     */
    private EleReportHandler reportHandler;
    private ReportManager reportManager;

    public ReportCompat(Context mContext, ElephantEnvInfo envInfo, boolean isTest) {
        if (PatchProxy.isSupport(new Object[]{mContext, envInfo, new Byte(isTest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c1da1c3c561c363590036fc5f2581f85", 4611686018427387904L, new Class[]{Context.class, ElephantEnvInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContext, envInfo, new Byte(isTest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c1da1c3c561c363590036fc5f2581f85", new Class[]{Context.class, ElephantEnvInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.isTest = isTest;
        MLog.i("ElephantMonitorService", "report ReportCompat, isTest=" + this.isTest);
        // Exactly one channel is built here. The other channel's fields stay null, which is why
        // each method checks isTest before using them.
        if (this.isTest) {
            reportManager = ReportManager.getInstance();
            // The shared ReportManager is initialised with this context before any report goes
            // through it.
            reportManager.init(mContext);
            reportHandler = new EleReportHandler();
        } else {
            reportManagerOld = new ReportManagerOld(mContext, envInfo);
        }
    }

    public void changePathForUid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5def37e15088cca196bce435b739a11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5def37e15088cca196bce435b739a11", new Class[0], Void.TYPE);
        } else {
            // On the new channel there is no log path to switch through this class, so nothing is
            // done.
            if (isTest) {
                return;
            }
            // The log file path is set first, then the current log file path is renewed. A
            // LogReportException from the second step is printed and ignored, and the first step's
            // change stays in place.
            reportManagerOld.setLogFilePath();
            try {
                reportManagerOld.setNewCurrLogFilePath();
            } catch (LogReportException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void logEvent(final String event, final Map<String, Object> param) {
        if (PatchProxy.isSupport(new Object[]{event, param}, this, changeQuickRedirect, false, "7de7ab1129180ea92c12af2e42859c08", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, param}, this, changeQuickRedirect, false, "7de7ab1129180ea92c12af2e42859c08", new Class[]{String.class, Map.class}, Void.TYPE);
            return;
        }
        if (isTest) {
            // Plain events go through the new channel with priority 19.
            logEvent(event, param, 19);
            return;
        }
        // On the old channel, the event name and params become a ReportEvent that is handed to
        // ReportManagerOld.logEvent.
        final ReportEvent _event = new ReportEvent(event, param);
        MLog.i("ElephantMonitorService", "LogReport.logEvent, event = " + _event.toString());
        reportManagerOld.logEvent(_event);
    }

    /**
     * 记录流量数据
     *
     * @param event 事件主体，服务端定好
     * @param param 事件内容, key-value形式, 服务端定好
     */
    public synchronized void logTrafficEvent(final String event, final Map<String, Object> param) {
        if (PatchProxy.isSupport(new Object[]{event, param}, this, changeQuickRedirect, false, "984ebd8b32538049fd608438fad6eca4", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, param}, this, changeQuickRedirect, false, "984ebd8b32538049fd608438fad6eca4", new Class[]{String.class, Map.class}, Void.TYPE);
            return;
        }
        if (isTest) {
            // Traffic events use priority 20 on the new channel. On the old channel they take the
            // same route as plain events.
            logEvent(event, param, 20);
            return;
        }
        final ReportEvent _event = new ReportEvent(event, param);
        MLog.i("ElephantMonitorService", "LogReport.logEvent, event = " + _event.toString());
        reportManagerOld.logEvent(_event);
    }

    /**
     * 上报实时数据
     */
    public synchronized void logRealTimeEvent(final String event, final Map<String, Object> param) {
        if (PatchProxy.isSupport(new Object[]{event, param}, this, changeQuickRedirect, false, "6c1987b92fc934bde3274df5e08f56d2", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, param}, this, changeQuickRedirect, false, "6c1987b92fc934bde3274df5e08f56d2", new Class[]{String.class, Map.class}, Void.TYPE);
            return;
        }
        if (isTest) {
            // Real-time events use priority 8 on the new channel, and
            // ReportManagerOld.logRealTimeEvent on the old one.
            logEvent(event, param, 8);
            return;
        }
        final ReportEvent _event = new ReportEvent(event, param);
        MLog.i("ElephantMonitorService", "LogReport.logRealTimeEvent, event = " + _event.toString());
        reportManagerOld.logRealTimeEvent(_event);
    }

    public synchronized void logErrorEvent(final String event, final Map<String, Object> param) {
        if (PatchProxy.isSupport(new Object[]{event, param}, this, changeQuickRedirect, false, "8dfd3eac1072e7f12f86a07e226cadd6", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, param}, this, changeQuickRedirect, false, "8dfd3eac1072e7f12f86a07e226cadd6", new Class[]{String.class, Map.class}, Void.TYPE);
            return;
        }
        if (isTest) {
            // Error events use priority 3, and the private logEvent checks for this exact value to
            // choose its error log label.
            logEvent(event, param, 3);
            return;
        }
        final ReportEvent _event = new ReportEvent(event, param);
        MLog.i("ElephantMonitorService", "LogReport.logErrorEvent, event = " + _event.toString());
        reportManagerOld.logErrorEvent(_event);
    }

    /**
     * 走新通道上报，超过10k的事件直接丢弃
     */
    private synchronized void logEvent(final String event, final Map<String, Object> param, int priority) {
        if (PatchProxy.isSupport(new Object[]{event, param, new Integer(priority)}, this, changeQuickRedirect, false, "2484a580706d31ab08dadc58749d6a88", 4611686018427387904L, new Class[]{String.class, Map.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, param, new Integer(priority)}, this, changeQuickRedirect, false, "2484a580706d31ab08dadc58749d6a88", new Class[]{String.class, Map.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // This method is private and is only called from branches where isTest is true, so the
        // handler is normally present. This check returns quietly if it is not.
        if (reportHandler == null) {
            return;
        }
        // The handler turns the name and params into a ReportBean whose value is the text that is
        // size-checked, logged and reported.
        final ReportBean reportBean = reportHandler.convertToReportBean(event, param);
        // Values longer than 10240 characters are dropped with only a log line. For example, a
        // 12000-character value is never reported, while one of exactly 10240 passes. Empty values
        // skip the length check.
        if (reportBean != null && !TextUtils.isEmpty(reportBean.value) && reportBean.value.length() > 10240) {// 10k
            MLog.i("ElephantMonitorService", "LogReport.logEvent, value is to large" + reportBean.value.length());
            return;
        }
        // A bean the handler could not build is dropped here without reporting.
        if (reportBean == null) {
            MLog.i("ElephantMonitorService", "LogReport.logEvent, reportBean is null");
            return;
        }
        // Priority only changes the log label. 19 or 20 log as logEvent, 3 logs as logErrorEvent,
        // and 8 or any other value below 11 logs as logRealTimeEvent.
        if (priority >= 11) {
            MLog.i("ElephantMonitorService", "LogReport.logEvent, event = " + reportBean.value);
        } else {
            if (priority == 3) {
                MLog.i("ElephantMonitorService", "LogReport.logErrorEvent, event = " + reportBean.value);
            } else {
                MLog.i("ElephantMonitorService", "LogReport.logRealTimeEvent, event = " + reportBean.value);
            }
        }
        if (reportBean != null) {
            // The priority is stored on the bean before the bean goes to the shared ReportManager.
            reportBean.priority = priority;
            ReportManager.getInstance().report(reportBean);
        }
    }

    public void clearLogCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c21f8e8f0e8685eba36d6a50d99656a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c21f8e8f0e8685eba36d6a50d99656a8", new Class[0], Void.TYPE);
            return;
        }
        // Only the old channel has a log cache that this class clears.
        if (isTest) {
            return;
        }
        reportManagerOld.clearLogCache();
    }

    public void release(boolean report) {
        if (PatchProxy.isSupport(new Object[]{new Byte(report ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "189d69f2dea8287caa2684ad4c9da295", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(report ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "189d69f2dea8287caa2684ad4c9da295", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The report flag only reaches the old channel. The new channel's ReportManager is
        // released without it.
        if (isTest) {
            reportManager.release();
        } else {
            reportManagerOld.release(report);
        }
    }
}
