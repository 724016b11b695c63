/*
 * Extends the log file manager so that every write first checks for a day rollover and trims the
 * target directory. Types with separate space enabled get their own "typeN" directory and limit;
 * other types share "common". checkRolloverDay renames current files to the next index, switches
 * the date suffix, then flushes every directory and deletes files older than the save time.
 * flushWriter trims the per-type, common and warn directories and passes each resulting size to
 * the native writer.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;

import com.dianping.networklog.LoganWarnConfig;
import com.meituan.android.paladin.Paladin;

import java.io.File;
import java.util.Locale;

public class LoganFileManager2 extends LoganFileManager {

    static {
        Paladin.record(-6073167815846475146L);
    }

    /**
     * The day check runs before the rollover and the native write, so the entry goes to a file
     * carrying the current day's suffix.
     */
    @Override
    public int insertLog(int type, String tag, long deltaTS, long timestamp, String log, long sequence, int threadId, String threadName, long fileSize) {
        checkRolloverDay();
        rolloverByLogType(type, getLogTypeDir(type), fileSuffix);
        return nativeWriter.insertLog(type,tag,deltaTS,timestamp,log,sequence,threadId,threadName,fileSize);
    }

    @Override
    public int insertLogWithType(int type, int domainKey, String tag, long deltaTS, long timestamp, String log, long sequence, int threadId, String threadName, long fileSize) {
        checkRolloverDay();
        rolloverIfFull(type, domainKey, getWarnFile(), fileSuffix);
        return nativeWriter.insertLogWithType(type, domainKey, tag, deltaTS, timestamp, log, sequence, threadId, threadName, fileSize);
    }

    @Override
    public long getFileSizeLimit(int type) {
        // A per-type limit applies only when that type is enabled; all other types use the shared
        // single-file size.
        if (LoganConfig.isCloganTypeEnabled(type)) {
            return LoganConfig.getTypeSpaceConfigs().get(type).getLimit();
        }
        return LoganConfig.getShardSingleFileSize();
    }

    @Override
    public File getLogTypeDir(int type) {
        // For example, an enabled type 3 maps to logDir/type3. If building the File throws, null
        // is returned, and callers check for it.
        String item = LoganConfig.isCloganTypeEnabled(type)? String.format(Locale.getDefault(), "type%d", type) : "common";
        File result = null;
        try {
            result = new File(logDir, item);
        } catch (Exception ignored) {}
        return result;
    }

    @Override
    public int getProcessType() {
        // Returns a size: the max log file size, plus the size of every type config when separate
        // space is on and its clogan variant is off. The total is cast to int.
        long res = LoganConfig.getMaxLogFileSize();
        if (!LoganConfig.getSeparateTypeSpaceCloganEnabled() && LoganConfig.getSeparateTypeSpaceEnabled()) {
            for (LogTypeInfo info: LoganConfig.getTypeSpaceConfigs().values()) {
                res += info.getSize();
            }
        }
        return (int)res;
    }

    @Override
    public void flushWriter() {
        // The clogan check sits inside the loop, so with it off no per-type directory is trimmed,
        // and only the common and warn directories are.
        for (LogTypeInfo info: LoganConfig.getTypeSpaceConfigs().values()) {
            if (!LoganConfig.getSeparateTypeSpaceCloganEnabled()) {
                continue;
            }
            File dir = getLogTypeDir(info.getType());
            if (null != dir) {
                long dirSize = flushFile(info.getType(), dir, info.getSize(), info.getLimit(), info.isOverSizeDelete());
                nativeWriter.recordSize(info.getType(), dirSize);
            }
        }
        // -1 is the key used here for the common directory and its recorded size.
        File commonDir = getLogTypeDir(-1);
        if (null != commonDir) {
            long dirSize = flushFile(-1, commonDir, getProcessType(), LoganConfig.getShardSingleFileSize(), LoganConfig.getLoopShardingFilesEnabled());
            nativeWriter.recordSize(-1, dirSize);
        }
        if (LoganWarnConfig.isWarnActive()) {
            File dir = getWarnFile();
            if (null != dir) {
                // The warn directory is trimmed under the warn day length and slice limit, without
                // override, and recorded under key 50_001.
                long dirSize = trimDirToLimit(50_001, dir, LoganWarnConfig.getWarnDayMaxLength(), LoganWarnConfig.getWarnSliceLimit(), false);
                nativeWriter.recordSize(50_001, dirSize);
            }
        }
    }

    @VisibleForTesting
    public long flushFile(int type, File logFile, long maxSize, long dirLimitSize, boolean override) {
        // The result is maxSize minus trimFile's return value. The callback reports a full event
        // only while the type's flag is set, giving the elapsed times in minutes, and then clears
        // the flag. After that it reports again only once checkRolloverDay sets the flag.
        long res = maxSize - FileUtils5.trimFile(logFile, fileSuffix, maxSize, override, new Runnable() {
            @Override
            public void run() {
                if (LogLimitStore.getFlag(type)) {
                    LoganReportUtils.reportWithType("logan_loganType_input_write_full", type, -1L);
                    final int label = LogLimitStore.normalizeKey(type);
                    LoganReportUtils.reportWithType("logan_seperate_space_used_time", label, (DateUtils.getCurrentTime() - LogLimitStore.getCachedValue("logan_seperate_space_used_time" + label)) / 1000 / 60);
                    LoganReportUtils.reportWithType("logan_seperate_space_available_time", label, (DateUtils.getCurrentTime() - LogLimitStore.getCachedValue("logan_seperate_space_available_time")) / 1000 / 60);
                    LogLimitStore.setFlag(type, false);
                }
                int key = LogLimitStore.normalizeKey(type);
                writeLogEntry(key, type);
            }
        });
        // With override the value is raised to at least dirLimitSize. For example, maxSize 100 and
        // a trim result of 30 give 70, which becomes 80 with override and a limit of 80.
        if (!override || res > dirLimitSize) {
            return res;
        } else {
            return dirLimitSize;
        }
    }

    @VisibleForTesting
    public void checkRolloverDay() {
        //check rollloverby day
        long currentTS = DateUtils.getCurrentTime();
        // Returns only while now lies within 24 hours after currentTime. A clock that moves
        // backwards also forces a rollover.
        if ((currentTS >= currentTime && currentTime + 86400000L > currentTS)) {
            return;
        }
        // Any exception is swallowed. If it happens before currentTime is updated, the next write
        // attempts the rollover again.
        try {
            DebugLog2.log("MainFileManager", "MainFileManager -> checkRolloverDay:");
            setLogDir("MainFileManager -> checkRolloverDay:");
            for (LogTypeInfo info: LoganConfig.getTypeSpaceConfigs().values()) {
                if (LoganConfig.getSeparateTypeSpaceCloganEnabled()) {
                    renameToNextIndex(getLogTypeDir(info.getType()), fileSuffix);
                }
                // The flags are set again for every type, for 99 and for the warn key, so each
                // type's next full event is reported once more.
                LogLimitStore.setFlag(info.getType(), true);
            }
            LogLimitStore.setFlag(99, true);
            renameToNextIndex(getLogTypeDir(-1), fileSuffix);
            if (LoganWarnConfig.isWarnActive()) {
                LogLimitStore.setFlagAndUpload(50_001, true);
                renameToNextIndex(getWarnFile(), fileSuffix);
            }

            // The new suffix is set before closing, setting the native suffix and flushing, so
            // flushFile trims files under the new day's suffix.
            fileSuffix = DateUtils.currentDateString();
            currentTime = currentTS;
            closeWriter();
            nativeWriter.setSuffix(fileSuffix);
            flushWriter();
            // Files older than now minus the configured save time are deleted.
            long deleteTime = currentTime - LoganConfig.getSaveTime();
            DebugLog2.log("MainFileManager", "MainFileManager -> checkRolloverDay: deleteTime - " + deleteTime);
            setLogDir("MainFileManager -> checkRolloverDay: deleteTime - " + deleteTime);
            FileUtils5.deleteExpiredFiles(logDir, deleteTime);

            FileUtils5.saveFileList(context, getLogDir());
        } catch (Exception e) {
        }

    }

}
