/*
 * Manages the on-disk files behind a native log writer. init builds the storage folders and starts
 * the writer, and each insertLog first checks for a new day and for an oversized current file
 * before writing. The active file in a type folder is named by the current date stamp. Archiving
 * renames it to date.N, and trimming through FileUtils5 keeps folders within their size budget and
 * reports the remaining space to the writer. queryLogs flushes and archives the active files, then
 * moves archived files that match a log id into a fresh send folder. init must run first, because
 * the other methods use the writer and folders it sets up.
 */
package com.dianping.networklog;

import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.util.Pair;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DateUtils;
import unnamed.LoganConfig;
import unnamed.KeyProvider;
import unnamed.FileUtils5;
import unnamed.LogLimitStore;
import unnamed.LogTypeInfo;
import unnamed.DebugLog2;
import unnamed.LoganReportUtils;
import unnamed.LogIndexManager;
import unnamed.NetworkLogService;
import unnamed.NativeLogWriter;
import unnamed.AppDeviceInfo;
import unnamed.ProgressListener9;

public class LoganFileManager implements NetworkLogService {

    static {
        com.meituan.android.paladin.a.c(-4097371060227733485L);
    }

    /**
     * Shared writer obtained in initWriter; every write, flush, rollover and space update goes
     * through it.
     */
    @VisibleForTesting
    public NativeLogWriter logWriter;

    @VisibleForTesting
    public Context context;

    /**
     * Folder at root/log/<key> that holds the "type<N>" and "common" folders.
     */
    @VisibleForTesting
    public File logDir;

    /**
     * Folder at root/log, one level above logDir. queryLogs scans it and getLogDir returns its
     * path.
     */
    @VisibleForTesting
    public File logRoot;

    @VisibleForTesting
    public File cacheDir;

    /**
     * Name of the active file in each type folder and prefix of its archived copies. It is
     * replaced only in init and on a day rollover.
     */
    @VisibleForTesting
    public String dateStamp;

    /**
     * Start-of-day time in milliseconds of the last rollover, compared against the clock in
     * checkRolloverDay.
     */
    @VisibleForTesting
    public long lastRolloverTime;

    @Override
    public int insertLog(int logType, String logContent, long time1, long time2,
                         String threadName, long threadId,
                         int level, String extraData, long logIndex) {


        // The day check runs first, so an oversized-file rollover below already uses the new date
        // stamp.
        checkRolloverDay();
        checkRollover(logType);
        return logWriter.write(logType, logContent, time1, time2, threadName, threadId,
                level, extraData, logIndex);
    }

    @Override
    public int insertLogWithType(int spaceType, int logType, String logContent, long time1, long time2,
                                 String threadName, long threadId,
                                 int level, String extraData, long logIndex) {
        return 0;
    }

    @Override
    public Pair<List<File>, List<h.a>> queryLogs(String logId) {

        // Flush before archiving so buffered entries are in the active files when they are
        // renamed.
        flushPending();

        List<h.a> processedLogs = new ArrayList<>();
        List<File> sendDirs = new ArrayList<>();

        for (final LogTypeInfo info : LoganConfig.getTypeSpaceConfigs().values()) {
            archiveCurrentFile(info.getType());
        }

        // -1 maps to the "common" folder unless it is enabled as a separate clogan type.
        archiveCurrentFile(-1);

        try {

            File[] typeDirs = logRoot.listFiles();
            if (typeDirs == null) {
                return new Pair<>(sendDirs, processedLogs);
            }

            for (File typeDir : typeDirs) {

                File[] dateFolders = typeDir.listFiles();
                if (dateFolders == null) {
                    continue;
                }

                // One send folder per first-level folder, named with the current time, so each
                // query collects into a new folder.
                String targetDirName = String.format(Locale.getDefault(), "send_%d", DateUtils.getCurrentTime());
                File targetDir = new File(typeDir, targetDirName);
                targetDir.mkdirs();
                sendDirs.add(targetDir);

                for (File dir : dateFolders) {

                    String folderName = dir.getName();

                    // Older send folders are removed only when empty; send folders that still hold
                    // files are left in place and never scanned.
                    if (folderName.contains("send") && !folderName.equalsIgnoreCase(targetDirName)) {
                        File[] existingFiles = dir.listFiles();
                        if (existingFiles == null || existingFiles.length == 0) {
                            dir.delete();
                        }
                        continue;
                    }

                    File[] dateFiles = dir.listFiles();
                    if (dateFiles == null) {
                        continue;
                    }

                    for (File dateFile : dateFiles) {

                        String fileName = dateFile.getName();
                        // Only non-empty files whose name contains the log id and a dot are taken.
                        // The dot limits this to archived date.N files, so the active date file
                        // stays in place.
                        if (dateFile.length() <= 0 || !fileName.contains(logId) || !fileName.contains(".")) {
                            continue;
                        }

                        // The new name keeps both parent folder names. For example, type folder
                        // "k", subfolder "common" and file "d.2" give "k_common_d.2".
                        String newFileName = String.format("%s_%s_%s", typeDir.getName(), dir.getName(), fileName);
                        File newFile = new File(targetDir, newFileName);

                        // Only files that were actually moved are reported. A failed rename leaves
                        // the file where it is for a later query.
                        boolean success = dateFile.renameTo(newFile);
                        if (success) {
                            h.a processed = new h.a(newFile, typeDir.getName(), newFileName);
                            processedLogs.add(processed);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        // Any exception ends the scan early, and what was moved so far is still returned.
        return new Pair<>(sendDirs, processedLogs);
    }

    @Override
    @VisibleForTesting
    public void init(Context context) {
        this.context = context;

        String key = KeyProvider.getKey(context);
        String logFolder = "log" + File.separator + key;
        String cacheFolder = "cache" + File.separator + key;

        // logDir, cacheDir and logRoot all hang off this storage path, so every folder shares one
        // root.
        File root = CIPStorageCenter.requestFilePath(context, "bfe_logan", null);

        logDir = new File(root, logFolder);
        logDir.mkdirs();

        cacheDir = new File(root, cacheFolder);
        cacheDir.mkdirs();

        logRoot = new File(root, "log");

        // Both values must be set before initWriter, which passes dateStamp and the folders to the
        // native writer.
        lastRolloverTime = DateUtils.getTodayStartMillis();
        dateStamp = DateUtils.currentDateString();

        initWriter();

        FileUtils5.delete(new File(root, "networklog_v3"));
        FileUtils5.delete(new File(root, "networklog_v4"));
        FileUtils5.delete(new File(root, "logan_cache_v4"));

        FileUtils5.syncLogDir(context, getLogDir());
    }

    @VisibleForTesting
    public long trimFile(final int logType, File typeDir, long usedSpace, long maxSpace, boolean isTypeTrimOp) {

        // usedSpace minus what trimFiles returns gives the result. The callback is passed to
        // trimFiles along with the current date stamp.
        long change = usedSpace - FileUtils5.trimFiles(typeDir, dateStamp, usedSpace, isTypeTrimOp, new Runnable() {
            @Override
            public void run() {

                // The flag is cleared after reporting, so the full-space events fire once until
                // checkRolloverDay sets the flag again.
                if (LogLimitStore.getFlag(logType)) {
                    LoganReportUtils.reportWithType("logan_loganType_input_write_full", logType, -1L);

                    int newLogType = LogLimitStore.normalizeKey(logType);
                    LoganReportUtils.reportWithType("logan_seperate_space_used_time", newLogType, (DateUtils.getCurrentTime() - LogLimitStore.getCachedValue("logan_seperate_space_used_time" + newLogType)) / 1000 / 60);
                    LoganReportUtils.reportWithType("logan_seperate_space_available_time", newLogType, (DateUtils.getCurrentTime() - LogLimitStore.getCachedValue("logan_seperate_space_available_time")) / 1000 / 60);

                    LogLimitStore.setFlag(logType, false);
                }

                int newType = LogLimitStore.normalizeKey(logType);
                logWriter.writeWithType(newType, logType, DateUtils.getCurrentTime(), DateUtils.getCurrentTime(), "LoganThread", 0,
                        0, null, LogIndexManager.nextLogIndex());
            }
        });

        // In type-trim mode the result never drops below maxSpace. Example: usedSpace 100 and
        // trimFiles returning 30 give 70; with maxSpace 80 and type-trim on, 80 is returned,
        // otherwise 70.
        if (!isTypeTrimOp || change > maxSpace) {
            return change;
        } else {
            return maxSpace;
        }
    }

    @Override
    public String getLogDir() {
        // Returns "" until init has set logRoot.
        if (logRoot != null)
            return logRoot.getAbsolutePath();
        else
            return "";
    }

    @Override
    public void setLogDir(String targetPath) {
        // Records targetPath as a type-1 log entry through the writer; no folder is changed. The
        // rollover methods use it to log their own progress messages.
        logWriter.write(1, targetPath,
                DateUtils.getCurrentTime(), DateUtils.getCurrentTime(), "LoganThread", 0,
                0, null, LogIndexManager.nextLogIndex());
    }

    @Override
    public boolean isEnabled() {
        return FileUtils5.getAvailableSpace(logRoot) > LoganConfig.minFreeSpace;
    }

    @VisibleForTesting
    public void initWriter() {
        logWriter = NativeLogWriter.getInstance();
        logWriter.setListener(new ProgressListener9() {
            @Override
            public void onProgress(String writeStage, int status) {
                // Forwards each write-stage status from the native writer to Logan.
                Logan.onListenerLogWriteStatus(writeStage, status);
            }
        });
        String deviceId = AppDeviceInfo.resolveAndroidId(this.context);
        // The writer receives the total byte budget from getTotalSize, so folders and dateStamp
        // must already be set.
        logWriter.init(cacheDir.getAbsolutePath(), logDir.getAbsolutePath(), getTotalSize(), deviceId, dateStamp);
    }

    @VisibleForTesting
    public void archiveLogType(int logType) {

        // When separate clogan type space is on, each configured type is trimmed to its own space
        // and per-file size first.
        for (final LogTypeInfo info : LoganConfig.getTypeSpaceConfigs().values()) {
            if (LoganConfig.getSeparateTypeSpaceCloganEnabled()) {
                reportFileSize(info.getType(), info.getSpaceSize(), info.getSingleFileSize(), info.isLoopSharding());
            }
        }

        // The given type is then trimmed against the shared total budget.
        reportFileSize(logType, getTotalSize(), LoganConfig.shardSingleFileSize, LoganConfig.loopShardingFilesEnabled);
    }

    /**
     * Does nothing; the internal flushing goes through flushPending instead.
     */
    @Override
    public void flush() {
    }

    @Override
    public String getUuid() {
        return logWriter.getUuid();
    }

    @VisibleForTesting
    public void reportFileSize(int logType, long maxSize, long maxSingleFileSize, boolean isLoopLog) {

        // Resolves the type to its "type<N>" or "common" folder.
        File typeDir = getTypeDir(logType);

        if (typeDir != null) {
            // maxSize is passed as the used space and maxSingleFileSize as the floor that applies
            // in loop mode. The trimmed figure becomes the writer's space size for this type.
            long currentFileSize = trimFile(logType, typeDir, maxSize, maxSingleFileSize, isLoopLog);
            logWriter.setSpaceSize(logType, currentFileSize);
        }
    }

    @VisibleForTesting
    public void checkRollover(int logType) {
        try {
            // 查看日志文件大小是否超标
            if (logWriter.getFileSize(logType) > getMaxFileSize(logType)) {

                // Writability is checked by the normalized key, not by the raw log type.
                int key = LogLimitStore.normalizeKey(logType);

                // 查看当前 logType 是否可写
                if (!logWriter.isWritable(key)) {

                    int maxIndex = getMaxFileIndex(logType);

                    DebugLog2.log("LoganFileManager", "LoganFileManager -> checkRollover 当前分片已写满: logType - " + logType + "; index - " + maxIndex);
                    setLogDir("LoganFileManager -> checkRollover 当前分片已写满: logType - " + logType + "; index - " + maxIndex);
                }

                // Order matters: flush, rename the full file to the next index, trim, then let the
                // writer open a new active file under the same date stamp.
                flushPending();
                archiveCurrentFile(logType);
                archiveLogType(-1);

                logWriter.rollover(logType, dateStamp);
                FileUtils5.syncLogDir(context, getLogDir());

                // check log writable
                if (!logWriter.isWritable(key)) {

                    int maxIndex = getMaxFileIndex(logType);

                    DebugLog2.log("LoganFileManager", "LoganFileManager -> checkRollover 打开新的分片: logType - " + logType + "; index - " + maxIndex);
                    setLogDir("LoganFileManager -> checkRollover 打开新的分片: logType - " + logType + "; index - " + maxIndex);
                }

            }
        } catch (Exception ignorable) {

        }
    }

    @VisibleForTesting
    public long getMaxFileSize(int logType) {

        if (LoganConfig.isCloganTypeEnabled(logType)) {

            // Enabled types use their own per-file limit from the type configuration; all others
            // share shardSingleFileSize.
            return LoganConfig.getTypeSpaceConfigs().get(logType).getSingleFileSize();
        } else {
            return LoganConfig.shardSingleFileSize;
        }
    }

    @VisibleForTesting
    public int getTotalSize() {

        long totalSize = LoganConfig.maxLogFileSize;

        // Per-type spaces are added to the common budget only when separate type space is on but
        // not run as separate clogan spaces. In that mode they share one pool.
        if (!LoganConfig.separateTypeSpaceCloganEnabled && LoganConfig.getSeparateTypeSpaceEnabled()) {
            for (final LogTypeInfo info : LoganConfig.getTypeSpaceConfigs().values()) {
                totalSize += info.getSpaceSize();
            }
        }

        // The long sum is narrowed to int for the writer.
        return (int) totalSize;
    }

    @VisibleForTesting
    public File getTypeDir(int logType) {

        // For example, type 5 enabled gives logDir/type5; any other type gives logDir/common.
        String dir = LoganConfig.isCloganTypeEnabled(logType) ? String.format(Locale.getDefault(), "type%d", logType) : "common";

        try {
            return new File(logDir, dir);
        } catch (Exception ignore) {
        }
        return null;
    }

    @VisibleForTesting
    public void flushPending() {
        logWriter.flush();
    }

    @VisibleForTesting
    public void archiveCurrentFile(int logType) {
        try {
            File typeDir = getTypeDir(logType);
            if (typeDir == null) {
                return;
            }

            // The active file carries only the date stamp as its name. Without it there is nothing
            // to archive.
            File src = new File(typeDir, dateStamp);
            if (!src.exists()) {
                return;
            }


            int maxIndex = getMaxFileIndex(logType);
            maxIndex++;
            // The next free index follows the highest one present. With d.1 and d.2 present the
            // file becomes d.3; with none it becomes d.1.
            File dest = new File(typeDir, dateStamp + "." + maxIndex);
            // A failed rename is ignored and leaves the active file in place.
            src.renameTo(dest);
        } catch (Exception ignorable) {
        }
    }

    // Highest numeric suffix among the archived files of the current date
    public int getMaxFileIndex(int logType) {
        // 0 is returned when the folder is missing or empty, so the first archive gets index 1.
        int maxIndex = 0;

        try {
            File typeDir = getTypeDir(logType);
            if (typeDir == null) {
                return maxIndex;
            }

            File[] files = typeDir.listFiles();

            if (files == null || files.length < 1) {
                return maxIndex;
            }


            for (File file : files) {
                String fileName = file.getName();

                if (fileName.contains(dateStamp) && fileName.contains(".")) {

                    // The text between the first and second dot is parsed. A non-numeric suffix
                    // throws, which ends the scan and returns the highest index found so far.
                    int index = Integer.parseInt(fileName.split("\\.")[1]);

                    if (index > maxIndex) {
                        maxIndex = index;
                    }
                }
            }
        } catch (Exception ignore) {
        }

        return maxIndex;
    }

    @VisibleForTesting
    public void checkRolloverDay() {
        boolean shouldRollover = false;

        long currentTime = DateUtils.getCurrentTime();

        // This rolls over when the clock is at or before the last rollover, or 24 hours after it.
        // lastRolloverTime is always the midnight that starts the day of the last rollover.
        if (currentTime <= lastRolloverTime || lastRolloverTime + 24 * 60 * 60 * 1000 <= currentTime) {
            // Example: after a rollover on a given day, lastRolloverTime is that day's midnight.
            // Calls until 23:59:59.999 do nothing, and the first call from the next midnight on
            // rolls over.
            shouldRollover = true;
        }

        if (shouldRollover) {
            try {
                DebugLog2.log("LoganFileManager", "LoganFileManager -> checkRolloverDay: logType - ");
                setLogDir("LoganFileManager -> checkRolloverDay: logType - ");

                // Each configured type's active file is archived only when it has its own folder
                // under separate clogan space. Every type's limit flag is re-armed regardless.
                for (final LogTypeInfo info : LoganConfig.getTypeSpaceConfigs().values()) {
                    if (LoganConfig.getSeparateTypeSpaceCloganEnabled()) {
                        archiveCurrentFile(info.getType());
                    }

                    LogLimitStore.setFlag(info.getType(), true);
                }

                // Flag 99 is re-armed as well as the configured types.
                LogLimitStore.setFlag(99, true);

                // Archiving must run before dateStamp changes, since it looks for the file named
                // by the old stamp.
                archiveCurrentFile(-1);

                // 切换最新日期戳
                dateStamp = DateUtils.currentDateString();
                lastRolloverTime = DateUtils.getTodayStartMillis();


                flushPending();

                // The writer switches to files named by the new stamp, and the old day's files are
                // then trimmed to the common budget.
                logWriter.rolloverDay(dateStamp);

                archiveLogType(-1);
                // saveTime is subtracted from a millisecond time, so files dated before saveTime
                // ahead of today's midnight are deleted.
                long deleteTime = lastRolloverTime - LoganConfig.saveTime;

                DebugLog2.log("LoganFileManager", "LoganFileManager -> checkRolloverDay: deleteTime - " + deleteTime);
                setLogDir("LoganFileManager -> checkRolloverDay: deleteTime - " + deleteTime);

                FileUtils5.deleteBefore(logDir, deleteTime);
                FileUtils5.syncLogDir(context, getLogDir());
            } catch (Exception ignorable) {
            }
        }
    }
}
