/*
 * Passes the calls of the EventLogger2 interface on to a delegate logger, which it obtains from a
 * MonitorProvider only inside recordError. Until a recordError call has produced a logger, the
 * other methods find no delegate and either do nothing or return fallback values (-4, 0 or an
 * empty string). Callers must therefore record an error before events, timestamps or session ids
 * can reach a real logger. saveEvent also writes to the NVLinker quakerbird log when one is
 * present, whether or not a delegate exists. One shared instance is reached through getInstance.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;

@Deprecated
public class DelegatingMonitor implements EventLogger2 {
    /**
     * Robust patch hook: each method below first asks PatchProxy.isSupport, and when it answers
     * true the result of accessDispatch is used and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until recordError resolves a logger, so every forwarding method checks it for
     * null before using it.
     */
    @VisibleForTesting
    public EventLogger2 delegate;
    /**
     * Set only once a non-null logger has been obtained, so while it is false each recordError
     * call asks the provider again.
     */
    public boolean initialized;
    public boolean defaultLoggerInUse;
    /**
     * Given to the delegate at the moment it is resolved; a later setListener call does not reach
     * a delegate that already exists.
     */
    public ProgressListener9 listener;
    public MonitorProvider provider;

    interface MonitorProvider {
        EventLogger2 getLogger();
    }

    /**
     * The JVM creates INSTANCE once, when getInstance first loads this holder class.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final DelegatingMonitor INSTANCE = new DelegatingMonitor();
    }

    private static class DefaultMonitorProvider implements MonitorProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DefaultMonitorProvider() {
        }

        @Override
        public EventLogger2 getLogger() {
            Object[] obj = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(obj, this, redirect, 9269623)) {
                return (EventLogger2) PatchProxy.accessDispatch(obj, this, redirect, 9269623);
            }
            // Returning null here leaves the monitor without a delegate, and recordError will ask
            // again on its next call.
            if (DefaultEventLogger.isAvailable()) {
                return DefaultEventLogger.getInstance();
            }
            return null;
        }
    }

    static {
        com.meituan.android.paladin.a.c(-5227286804512100332L);
    }

    public DelegatingMonitor() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 15397761)) {
            PatchProxy.accessDispatch(obj, this, redirect, 15397761);
            return;
        }
        this.provider = new DefaultMonitorProvider();
    }

    public static DelegatingMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public long getTimestamp() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 16091210)) {
            return ((Long) PatchProxy.accessDispatch(obj, this, redirect, 16091210)).longValue();
        }
        // Without a resolved delegate the timestamp falls back to -4.
        EventLogger2 eventLogger2 = this.delegate;
        if (eventLogger2 != null) {
            return eventLogger2.getTimestamp();
        }
        return -4;
    }

    @Override
    public void setTimestamp(long time) {
        Object[] obj = new Object[]{new Long(time)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 1733321)) {
            PatchProxy.accessDispatch(obj, this, redirect, 1733321);
            return;
        }
        EventLogger2 eventLogger2 = this.delegate;
        if (eventLogger2 != null) {
            eventLogger2.setTimestamp(time);
        }
    }

    @Override
    public int recordEvent(String key, String value) {
        Object[] obj = new Object[]{key, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 9445051)) {
            return ((Integer) PatchProxy.accessDispatch(obj, this, redirect, 9445051)).intValue();
        }
        EventLogger2 eventLogger2 = this.delegate;
        if (eventLogger2 != null) {
            return eventLogger2.recordEvent(key, value);
        }
        return -4;
    }

    @Override
    public int saveEvent(int code, String name, long start, long end, String detail, long duration, boolean flag, String params, long time) {
        Object[] obj = new Object[]{new Integer(code), name, new Long(start), new Long(end), detail, new Long(duration), new Byte(flag ? (byte) 1 : 0), params, new Long(time)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 10334952)) {
            return ((Integer) PatchProxy.accessDispatch(obj, this, redirect, 10334952)).intValue();
        }
        // When the log writer is present, a null parameter string is passed on as empty
        String logParams;
        // Example: params "a=1&b=2" reaches writeLog as ["a=1", "b=2"], while a null params
        // becomes "" and splits to a single empty element. The same substituted string then goes
        // to the delegate, so the delegate sees null only when no log writer exists.
        if (NVLinker.getQuakerbird() != null) {
            logParams = params == null ? "" : params;
            NVLinker.getQuakerbird().writeLog(name, flag, duration, detail, start, end, code, logParams.split("&"));
        } else {
            logParams = params;
        }
        EventLogger2 eventLogger2 = this.delegate;
        if (eventLogger2 != null) {
            return eventLogger2.saveEvent(code, name, start, end, detail, duration, flag, logParams, time);
        }
        // With no delegate the return is 0, unlike recordEvent, which returns -4 in the same case.
        return 0;
    }

    @Override
    public void setEnabled(boolean enabled) {
        Object[] obj = new Object[]{new Byte(enabled ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 7204131)) {
            PatchProxy.accessDispatch(obj, this, redirect, 7204131);
            return;
        }
        EventLogger2 eventLogger2 = this.delegate;
        if (eventLogger2 != null) {
            eventLogger2.setEnabled(enabled);
        }
    }

    @Override
    public void setUserId(String userId) {
        Object[] obj = new Object[]{userId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 15735804)) {
            PatchProxy.accessDispatch(obj, this, redirect, 15735804);
            return;
        }
        EventLogger2 eventLogger2 = this.delegate;
        if (eventLogger2 != null) {
            eventLogger2.setUserId(userId);
        }
    }

    @Override
    public void setStartTime(long time) {
        Object[] obj = new Object[]{new Long(time)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 8930985)) {
            PatchProxy.accessDispatch(obj, this, redirect, 8930985);
            return;
        }
        EventLogger2 eventLogger2 = this.delegate;
        if (eventLogger2 != null) {
            eventLogger2.setStartTime(time);
        }
    }

    @Override
    public void recordError(String name, String message, int code, String extra, int level) {
        Object[] obj = new Object[]{name, message, new Integer(code), extra, new Integer(level)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 15440884)) {
            PatchProxy.accessDispatch(obj, this, redirect, 15440884);
        } else if (!this.initialized) {
            // The delegate is resolved lazily on the first call
            MonitorProvider monitorProvider = this.provider;
            EventLogger2 eventLogger2 = null;
            if (monitorProvider != null) {
                eventLogger2 = monitorProvider.getLogger();
                // Recomputed on every attempt, so it reflects the provider's most recent answer.
                this.defaultLoggerInUse = eventLogger2 instanceof DefaultEventLogger;
            }
            if (eventLogger2 != null) {
                // The listener is attached before the first error is recorded, so that first
                // record already uses it.
                eventLogger2.setListener(this.listener);
                eventLogger2.recordError(name, message, code, extra, level);
                this.initialized = true;
            }
            // Assigned even when null, which keeps the forwarding methods in their no-delegate
            // branch.
            this.delegate = eventLogger2;
        } else {
            EventLogger2 eventLogger2 = this.delegate;
            if (eventLogger2 != null) {
                eventLogger2.recordError(name, message, code, extra, level);
            }
        }
    }

    @Override
    public void setListener(ProgressListener9 listener) {
        // Only stores the listener; it skips the patch check and is not forwarded to a delegate
        // that is already set.
        this.listener = listener;
    }

    @Override
    public void flush() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 12113599)) {
            PatchProxy.accessDispatch(obj, this, redirect, 12113599);
            return;
        }
        EventLogger2 eventLogger2 = this.delegate;
        if (eventLogger2 != null) {
            eventLogger2.flush();
        }
    }

    @Override
    public String getSessionId() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 13228125)) {
            return (String) PatchProxy.accessDispatch(obj, this, redirect, 13228125);
        }
        EventLogger2 eventLogger2 = this.delegate;
        if (eventLogger2 != null) {
            return eventLogger2.getSessionId();
        }
        // An empty session id is what callers get while no delegate exists.
        return "";
    }

    public boolean isDefaultLoggerInUse() {
        return this.defaultLoggerInUse;
    }
}
