/*
 * Manages one process's log directory and the warn directory, keeping each within size limits and
 * rolling files over by date before writes reach the native writer. Each insert first runs
 * checkRolloverDay, which renames the current files, switches to a new date suffix, closes the
 * writer, recomputes remaining space through flushWriter and deletes files older than the
 * configured retention. flushWriter trims both directories and passes the bytes left to the native
 * writer, keyed -1 for the main log and 50001 for warnings.
 */
package unnamed;

import com.dianping.networklog.LoganWarnConfig;
import com.meituan.android.paladin.Paladin;

import java.io.File;

public class SubFileManager extends LoganFileManager{

    static {
        Paladin.record(-2115010832216863503L);
    }

    public int maxFiles = 3;

    /**
     * 空间兜底写入
     */
    private long enforceSpace(File dir, long dirRetention, long randomEvictionDefault, final boolean isLRUEnabled) {
        long remainingBytes = dirRetention - FileUtils5.enforceDirLimit(
                dir,
                fileSuffix,
                dirRetention,
                isLRUEnabled,
                new Runnable() {
                    @Override
                    public void run() {
                        // The reports run only while flag 3 is set, and the flag is cleared
                        // afterward, so they fire once until it is set again; elapsed milliseconds
                        // are divided down to whole minutes, e.g. 7,200,000 ms gives 120.
                        if (LogLimitStore.getFlag(3)){
                            LoganReportUtils.reportWithType(
                                    "logan_loganType_input_write_full",
                                    99,
                                    -1L);
                            LoganReportUtils.reportWithType(
                                    "logan_seperate_space_used_time",
                                    99,
                                    (DateUtils.getCurrentTime() - LogLimitStore.getCachedValue("logan_seperate_space_used_time99")) / 1000 / 60);
                            LoganReportUtils.reportWithType(
                                    "logan_seperate_space_available_time",
                                    99,
                                    (DateUtils.getCurrentTime() - LogLimitStore.getCachedValue("logan_seperate_space_available_time")) / 1000 / 60);
                            LogLimitStore.setFlag(3, false);
                        }

                        // Written on every run of the callback, whether or not the flag was set.
                        writeLogEntry(3, 3);
                    }
                }
        );
        if (isLRUEnabled && remainingBytes <= randomEvictionDefault) {
            remainingBytes = randomEvictionDefault;
        }
        return remainingBytes;
    }

    @Override
    public int getProcessSize() {
        return LoganConfig.getProcessSize(processName);
    }

    @Override
    public long getFileSizeLimit(int logType) {
        return LoganConfig.getProcessShardSize(processName);
    }

    @Override
    public File getLogTypeDir(int logType) {
        return logDir;
    }

    @Override
    public void flushWriter() {
        if (logDir != null) {
            // The shard size doubles as the floor that enforceSpace applies when loop sharding is
            // enabled for the process.
            long logDirRetention = getProcessSize();
            long shardSize = getFileSizeLimit(-1);
            final long remainingBytes = enforceSpace(logDir, logDirRetention, shardSize, LoganConfig.isProcessLoopShardEnabled(processName));
            nativeWriter.updateAvailableSpace(-1, remainingBytes);
        }
        if (LoganWarnConfig.isWarnActive()) {
            final File originWarnDir = getWarnFile();
            if(originWarnDir != null){
                // The warn directory is trimmed against its own daily length and slice limit, with
                // LRU passed as false.
                final long warnRemainingBytes =  trimDirToLimit(
                        50001,
                        originWarnDir,
                        LoganWarnConfig.getWarnDayMaxLength(),
                        LoganWarnConfig.getWarnSliceLimit(),
                        false
                );
                nativeWriter.updateAvailableSpace(50001, warnRemainingBytes);
            }
        }
    }




    @Override
    public int insertLog(int logType, String processName, long currentLogTime, long logTime, String filename, long uniqueInteger, int flag, String extension, long useTimeOut) {
        // Date rollover runs first so that rolloverByLogType receives the fileSuffix that the date
        // check may just have changed.
        checkRolloverDay();
        rolloverByLogType(logType, logDir, fileSuffix);
        return nativeWriter.insertLog(logType, processName, currentLogTime, logTime, filename, uniqueInteger, flag, extension, useTimeOut);
    }

    @Override
    public int insertLogWithType(int mainLog, int warnLog, String filename, long uniqueInteger, long flag, String extension, long useTimeOut, int is_portrait, String traceId, long timeout) {
        checkRolloverDay();
        // Same order as insertLog: the date check may change fileSuffix before the full-file check
        // uses it.
        rolloverIfFull(mainLog, warnLog, getWarnFile(), fileSuffix);
        return nativeWriter.insertLogWithType(mainLog, warnLog, filename, uniqueInteger, flag, extension, useTimeOut, is_portrait, traceId, timeout);
    }


    /**
     * 检查是否需要日期rollover
     *
     */
    public void checkRolloverDay() {
        long newDate = DateUtils.getCurrentTime();
        // Rollover is skipped while the clock is at or after currentTime and less than
        // 86,400,000 ms past it. A clock before currentTime also triggers it.
        if (newDate >= currentTime && currentTime + 86400000L > newDate) {
            return;
        }
        try{
            DebugLog2.log("SubFileManager", "SubFileManager -> checkRolloverDay: logType - ");
            setLogDir("SubFileManager -> checkRolloverDay: logType - ");
            LogLimitStore.setFlag(99, true);
            // Renames the day's files before fileSuffix changes, since renameToNextIndex is given
            // the old suffix.
            renameToNextIndex(logDir, fileSuffix);
            if (LoganWarnConfig.isWarnActive()){
                LogLimitStore.setFlagAndUpload(50001, true);
                renameToNextIndex(getWarnFile(), fileSuffix);
            }
            // currentTime moves to now rather than to a day boundary, so the next rollover comes
            // 86,400,000 ms after this call.
            fileSuffix = DateUtils.currentDateString();
            currentTime = newDate;
            // The writer is closed and told the new suffix before flushWriter recomputes the space
            // left for the new files.
            closeWriter();
            nativeWriter.updateFileSuffix(fileSuffix);
            flushWriter();
            //除去过期的日志文件
            long deleteTime = currentTime - LoganConfig.loadConfig();
            DebugLog2.log("SubFileManager", "SubFileManager -> checkRolloverDay: deleteTime - " + deleteTime);
            setLogDir("SubFileManager -> checkRolloverDay: deleteTime - " + deleteTime);
            // Any exception here ends the rollover silently, and steps already done, such as the
            // new currentTime, stay in place.
            FileUtils5.deleteFilesBefore(logDir, deleteTime);
        }catch (Exception e){
        }
    }


}
