/*
 * Adapts the native CLoganProtocol writer to the StatsRecorder interface, with one shared instance
 * reachable through getInstance. Calls follow a two-stage lifecycle: logEvent runs cInit once and
 * sets initialized, then opens the writer with the device key, which sets opened. Writes, flushes
 * and length queries are dropped or return defaults until opened. Most native calls catch
 * UnsatisfiedLinkError, so a missing native library turns those methods into silent no-ops. A
 * write that returns -4030 triggers one oversize notice record per instance.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;

import com.dianping.networklog.Logan;
import com.dianping.networklog.protocol.CLoganProtocol;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class CLoganWriter implements StatsRecorder {

    @VisibleForTesting
    public CLoganProtocol protocol;
    @VisibleForTesting
    public boolean initialized;
    @VisibleForTesting
    public boolean opened;
    @VisibleForTesting
    public AtomicBoolean oversizeReported;
    public int errorCode;
    public StatsListener listener;

    /**
     * The holder class is initialized on the first getInstance call, which creates the instance
     * lazily and once. The constructor is still public, so other instances can be made.
     */
    private static class InstanceHolder {
        public static final CLoganWriter instance = new CLoganWriter();
    }

    public CLoganWriter() {
        protocol = new CLoganProtocol();
        oversizeReported = new AtomicBoolean(false);
        errorCode = -5;
    }


    @Override
    public int insertRecord(int type, String logPath, long timestamp, long date, String tag, long uid, int flag, String msg, long sessionID) {

        // Before the writer is opened, records are dropped and 0 is returned.
        if (!opened) {
            return 0;
        }

        try {
            // One-element array used as an out-parameter that the native call fills; its value,
            // not result, is what the method returns.
            int[] errorCodeRef = new int[]{0};
            int result;
            // Type 1 goes through cWriteFlush with logPath wrapped in a marker text, e.g. "a"
            // becomes "Use New Impl a"; other types go through cWrite with logPath unchanged.
            if (type == 1) {
                String markInfo = String.format("Use New Impl %s", logPath);
                result = protocol.cWriteFlush(type, markInfo, timestamp, date, tag, uid, flag, msg, errorCodeRef, sessionID);
            } else {
                result = protocol.cWrite(type, logPath, timestamp, date, tag, uid, flag, msg, errorCodeRef, sessionID);
            }

            // -4030: the native writer reports the log as oversize
            if (result == -4030) {
                if (listener != null) {
                    listener.onProgress("process_oversize", -4030);
                }
                // The record's type is passed as both source and target type, so the notice names
                // it; updateRecord writes only the first notice.
                updateRecord(type, type, timestamp, date, tag, uid, flag, msg, sessionID);
            }
            return errorCodeRef[0];
        } catch (UnsatisfiedLinkError e) {
            return 0;
        }

    }

    @Override
    public int insertPending(int pendingId, int type, String logPath, long timestamp, long date,
                             String tag, long uid, int flag, String msg, long sessionID) {
        // Does nothing and always returns 0.
        return 0;
    }

    @Override
    public long getTimestamp(int type) {
        if (!opened) {
            return -5L;
        }
        long maxLen = -5;
        try {
            maxLen = protocol.cCurrentLength();
        } catch (UnsatisfiedLinkError e) {
        }
        return maxLen;
    }

    @Override
    public void setTimestamp(int type, long timestamp) {
        if (!opened) {
            return;
        }
        try {
            // The timestamp argument is passed on as the maximum file length; type is ignored.
            protocol.cSetMaxFileLen(timestamp);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    @Override
    public void setValue(int type, String deviceKey) {
        // Opens the writer with the device key, the same steps as clearKey; opened stays false if
        // cOpen throws a link error.
        if (!initialized) {
            return;
        }
        try {
            protocol.cOpen(deviceKey);
            opened = true;
        } catch (UnsatisfiedLinkError e) {
        }
    }

    @Override
    public void clearKey(String deviceKey) {
        if (!initialized) {
            return;
        }
        try {
            protocol.cOpen(deviceKey);
            opened = true;
        } catch (UnsatisfiedLinkError e) {
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        // Needs only init, not open.
        if (!initialized) {
            return;
        }
        try {
            protocol.cSetDebug(enable);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    @Override
    public String getName() {
        String fileName = "";
        // Returns an empty string if the native call fails; no init or open check.
        try {
            fileName = protocol.cGetUplaodKey();
        } catch (UnsatisfiedLinkError e) {
        }
        return fileName;
    }

    @Override
    public void setListener(StatsListener listener) {
        this.listener = listener;
    }

    @Override
    public void logEvent(String paths, String aesKey, int maxLen, String ivParameter, String deviceKey) {
        // Runs once: later calls return early. If cInit throws a link error, initialized stays
        // false, so a later call retries.
        if (initialized) {
            return;
        }
        try {
            protocol.cInit(paths, aesKey, maxLen, ivParameter, 0);
            initialized = true;
            clearKey(deviceKey);
        } catch (UnsatisfiedLinkError e) {

        }
    }

    @Override
    public boolean isActive(int type) {
        // type is ignored; reports whether the oversize notice has been written.
        return oversizeReported.get();
    }

    @Override
    public void flush() {
        if (!opened) {
            return;
        }
        try {
            protocol.cFlush();
        } catch (UnsatisfiedLinkError e) {
        }
    }

    @Override
    public void updateRecord(int sourceType, int targetType, long timestamp, long date, String tag, long uid, int flag, String msg, long sessionID) {
        // the oversize notice is written only once
        if (oversizeReported.compareAndSet(false, true)) {
            int[] errorCodeRef = new int[]{0};
            String feedback = String.format(Locale.getDefault(), ConnectivityUtils.getProcessName(
                    Logan.getContext()) + " new impl oversize: userType - %d", targetType);
            protocol.cWriteFlush(1, feedback, timestamp, date, tag, uid, flag, msg, errorCodeRef, sessionID);
            flush();
        }
    }

    public static CLoganWriter getInstance() {
        return InstanceHolder.instance;
    }
}
