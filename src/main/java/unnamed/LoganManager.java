/*
 * Routes log writes, day opens, flushes and size settings to three native-backed writers: protocol
 * for the common space and as fallback, protocolNew for space types LoganConfig enables, and
 * protocolV2 for space 50001 when it exists. Calls need an order: logEvent initialises and sets
 * inited, a day open (clearKey or setValue) sets opened, and only then do writes, flushes and size
 * calls act. A missing native library shows up as UnsatisfiedLinkError, which is caught and turned
 * into a negative code or a default value. Negative codes reach errorCallback through reportError,
 * and oversize state is shared through oversizeKeys.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;

import com.dianping.networklog.Logan;
import com.dianping.networklog.e_2;
import com.dianping.networklog.protocol.CLoganProtocol;
import com.dianping.networklog.protocol.CLoganProtocolNew;
import com.dianping.networklog.protocol.CLoganProtocolV2;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LoganManager implements StatsRecorder {

    /**
     * Holder idiom: the single instance is built when getInstance first loads this nested class.
     */
    private static class SingletonHolder {
        public static final LoganManager instance = new LoganManager();
    }

    @VisibleForTesting
    public StatsListener errorCallback;
    @VisibleForTesting
    public boolean inited;
    @VisibleForTesting
    public boolean opened;
    @VisibleForTesting
    public CLoganProtocol protocol;
    @VisibleForTesting
    public CLoganProtocolNew protocolNew;
    /**
     * Holds keys of the form new_<space> for spaces that hit the oversize code -4030; the key
     * stays until a successful V2 write removes it.
     */
    public ConcurrentHashMap<String, Boolean> oversizeKeys;
    @VisibleForTesting
    public Set<Integer> reportedErrors;

    public CLoganProtocolV2 protocolV2;

    public LoganManager() {
        reportedErrors = Collections.synchronizedSet(new HashSet<Integer>());
        protocol = new CLoganProtocol();
        protocolNew = new CLoganProtocolNew();
        oversizeKeys = new ConcurrentHashMap<String, Boolean>();
        // protocolV2 stays null unless e_2.j() returns true, and every V2 path in this class
        // checks for null first.
        if (e_2.j()) {
            protocolV2 = new CLoganProtocolV2(50001);
        }
    }

    public static LoganManager getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public int insertRecord(int spaceType, String tag, long currTimeMillis, long localTimeMillis, String threadName, long threadId, int logType, String logContent, long currentDay) {
        if (!opened) {
            return 0;
        }

        try {
            // A one-slot array lets the native write hand back a count alongside its return code;
            // that count is this method's result.
            int[] count = new int[]{0};
            int ret;
            // Space 1 always goes to the common writer through cWriteFlush with a prefixed tag,
            // and skips the oversize handling below.
            if (spaceType == 1) {
                ret = protocol.cWriteFlush(spaceType, String.format("Use New Impl %s", tag), currTimeMillis, localTimeMillis, threadName, threadId, logType, logContent, count, currentDay);
            } else {
                int realSpaceType;
                if (LoganConfig.isCloganTypeEnabled(spaceType)) {
                    realSpaceType = spaceType;
                    ret = protocolNew.cWrite(spaceType, tag, currTimeMillis, localTimeMillis, threadName, threadId, logType, logContent, count, currentDay);
                } else {
                    // Disabled spaces fall back to the common writer, so their oversize key is
                    // new_99, shared by every such space.
                    realSpaceType = 99;
                    ret = protocol.cWrite(spaceType, tag, currTimeMillis, localTimeMillis, threadName, threadId, logType, logContent, count, currentDay);
                }
                // On oversize the real space is recorded once; for example an enabled space 3
                // gives the key new_3.
                if (ret == -4030) { //ERRNO_OVERSIZE
                    updateRecord(realSpaceType, spaceType, currTimeMillis, localTimeMillis, threadName, threadId, logType, logContent, currentDay);
                }
            }

            reportWriteResult(ret, spaceType, currTimeMillis, localTimeMillis, threadName, threadId, logType, currentDay);

            return count[0];
        } catch (UnsatisfiedLinkError ignored) {
            // Without the native library the write reports -4060, which reportError never
            // deduplicates, and counts nothing.
            reportError("clogan_write", -4060);
            return 0;
        }
    }

    @Override
    public void updateRecord(int realSpaceType, int logType, long currTimeMillis, long localTimeMillis, String threadName, long threadId, int spaceType, String logContent, long currentDay) {
        // The key is built the same way as in isActive and insertPending, so all three see the
        // same oversize state.
        String overkey = String.format(Locale.getDefault(), "new_%d", realSpaceType);
        // putIfAbsent returns null only for the first caller, so the tip is written and warned
        // once per key even under concurrent writes.
        if (oversizeKeys.putIfAbsent(overkey, true) == null) {
            int[] count = new int[]{0};
            String tip = String.format(Locale.getDefault(), "new impl oversize: spaceType - %d; userType - %d", realSpaceType, logType);
            // The tip is written to space 1 of the common writer with cWriteFlush, next to the log
            // content that triggered it.
            protocol.cWriteFlush(1, tip, currTimeMillis, localTimeMillis, threadName, threadId, spaceType, logContent, count, currentDay);
            Logan.WARN("logan-import", tip, 1, null);
        }
    }

    @Override
    public long getTimestamp(int spaceType) {
        if (!opened) {
            // -5 is the shared failure value here: not opened, no V2 writer for space 50001, or no
            // native library.
            return -5;
        }

        try {
            if (spaceType == 50001) {
                return protocolV2 != null ? protocolV2.c() : -5;
            }
            // Other spaces read the current length from whichever writer owns them, chosen the
            // same way as in insertRecord.
            return LoganConfig.isCloganTypeEnabled(spaceType) ? protocolNew.cCurrentLength(spaceType) : protocol.cCurrentLength();
        } catch (UnsatisfiedLinkError ignored) {
            return -5;
        }
    }

    @Override
    public void setValue(int spaceType, String day) {
        if (!inited) {
            return;
        }

        try {
            if (LoganConfig.isCloganTypeEnabled(spaceType)) {
                protocolNew.cOpen(day, spaceType);
            } else {
                int ret = protocol.cOpen(day);
                reportError("clogan_open", ret);
            }

            if (protocolV2 != null) {
                protocolV2.e(day);
            }

            // opened is set even when protocol.cOpen returned a negative code; that code is only
            // reported.
            opened = true;
        } catch (UnsatisfiedLinkError ignored) {
            reportError("clogan_open", -2070);
        }
    }


    @Override
    public void clearKey(String day) {
        if (!inited) {
            return;
        }

        try {
            // Opens the common writer for the day, then every configured type space when separate
            // spaces are on, then V2, and marks the manager opened.
            int ret = protocol.cOpen(day);
            if (LoganConfig.getSeparateTypeSpaceCloganEnabled()) {
                for (LogTypeInfo logTypeInfo : LoganConfig.getTypeSpaceConfigs().values()) {
                    protocolNew.cOpen(day, logTypeInfo.getSpaceType());
                }
            }

            if (protocolV2 != null) {
                protocolV2.e(day);
            }

            opened = true;
            reportError("clogan_open", ret);
        } catch (UnsatisfiedLinkError ignored) {
            reportError("clogan_open", -2070);
        }
    }

    @Override
    public void setEnabled(boolean isDebug) {
        if (!inited) {
            return;
        }

        try {
            // Debug mode is set on the common writer only.
            protocol.cSetDebug(isDebug);
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    @Override
    public String getName() {
        String value;
        try {
            value = protocol.cGetUplaodKey();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            // Without the native library an empty key is returned and -6020 is reported.
            value = "";
            reportError("logan_getUploadKey", -6020);
        }

        return value;
    }

    @Override
    public void setListener(StatsListener listener) {
        errorCallback = listener;
    }

    @Override
    public boolean isActive(int spaceType) {
        // True while the space is marked oversize in oversizeKeys.
        String overkey = String.format(Locale.getDefault(), "new_%d", spaceType);
        return oversizeKeys.containsKey(overkey);
    }

    @Override
    public int insertPending(int spaceType, int userType, String tag, long currTimeMillis, long localTimeMillis, String threadName, long threadId, int logType, String logContent, long currentDay) {
        // Only space 50001 with a V2 writer is handled; any other call returns 0 without writing.
        if (protocolV2 != null && 50001 == spaceType) {
            if (!opened) {
                return 0;
            }

            try {
                int[] count = new int[]{0};
                int ret = protocolV2.a(userType, tag, currTimeMillis, localTimeMillis, threadName, threadId, logType, logContent, count, currentDay);
                // Unlike insertRecord, the result is reported before the oversize handling, with
                // userType passed in the type slot.
                reportWriteResult(ret, userType, currTimeMillis, localTimeMillis, threadName, threadId, logType, currentDay);

                if (ret == -4030) { //ERRNO_OVERSIZE
                    updateRecord(spaceType, userType, currTimeMillis, localTimeMillis, threadName, threadId, logType, logContent, currentDay);
                } else if(ret == -4010) {
                    String key = String.format(Locale.getDefault(), "new_%d", spaceType);
                    if(oversizeKeys.containsKey(key)) { // 已经不超了就移除
                        oversizeKeys.remove(key);
                    }
                }

                return count[0];
            } catch (UnsatisfiedLinkError ignored) {
                reportError("clogan_write", -4060);
                return 0;
            }
        }

        return 0;
    }

    @Override
    public void flush() {
        if (!opened) {
            return;
        }

        try {
            // Type spaces are flushed first, then the common writer, then V2.
            if (LoganConfig.getSeparateTypeSpaceCloganEnabled()) {
                for (LogTypeInfo logTypeInfo : LoganConfig.getTypeSpaceConfigs().values()) {
                    protocolNew.cFlush(logTypeInfo.getSpaceType());
                }
            }

            protocol.cFlush();
            if (protocolV2 != null) {
                protocolV2.f();
            }
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    @Override
    public void setTimestamp(int spaceType, long len) {
        if (!opened) {
            return;
        }

        try {
            // Space 50001 is handled only by V2 and never falls through to the other writers, even
            // when protocolV2 is null.
            if (spaceType == 50001) {
                if (protocolV2 != null) {
                    protocolV2.d(len);
                }
                return;
            }

            if (LoganConfig.isCloganTypeEnabled(spaceType)) {
                protocolNew.cSetMaxFileLen(len, spaceType);
            } else {
                protocol.cSetMaxFileLen(len);
            }
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    @Override
    public void logEvent(final String path, final String backupPath, final int maxLogFile, final String key, String keyType) {
        // Initialisation runs once; while inited is true later calls return at once.
        if (inited) {
            return;
        }

        try {
            // The common writer uses a common subfolder and V2 a warn subfolder of path and
            // backupPath, while type spaces get path itself.
            int ret = protocol.cInit(path + File.separator + "common", backupPath + File.separator + "common", maxLogFile, key, 0);
            if (LoganConfig.getSeparateTypeSpaceCloganEnabled()) {
                for (LogTypeInfo logTypeInfo : LoganConfig.getTypeSpaceConfigs().values()) {
                    protocolNew.cInit(path, backupPath, maxLogFile, key, 0, logTypeInfo.getSpaceType());
                }
            }

            if (protocolV2 != null) {
                protocolV2.b(path + File.separator + "warn", backupPath + File.separator + "warn", maxLogFile, key, 0);
            }

            // inited must be set before clearKey, whose guard would otherwise skip the day open;
            // keyType is passed as the day.
            inited = true;
            clearKey(keyType);
            reportError("clogan_init", ret);
        } catch (UnsatisfiedLinkError ignored) {
            reportError("clogan_init", -1060);
        }
    }

    @VisibleForTesting
    public void reportWriteResult(int ret, int logType, long currTimeMillis, long localTimeMillis, String threadName, long threadId, int spaceType, long currentDay) {
        // Success (-4010) is forwarded only in debug mode; being negative, it then reaches the
        // listener on its first occurrence.
        if (ret != -4010 //ERRNO_OK
                || Logan.getDebug()) {
            reportError("clogan_write", ret);
        }
    }

    @VisibleForTesting
    public void reportError(String action, int ret) {
        // Non-negative codes are never reported.
        if (ret < 0) {
            // For write errors other than -4060, a code already in reportedErrors is dropped, so
            // for example -4030 reaches the listener only the first time.
            if ("clogan_write".endsWith(action) && ret != -4060) {
                //防止重复上报相同错误码
                if (reportedErrors.contains(ret)) {
                    return;
                }
                reportedErrors.add(ret);
            }

            // With no listener set the code is still recorded as reported.
            if (errorCallback != null) {
                errorCallback.onProgress(action, ret);
            }
        }
    }
}
