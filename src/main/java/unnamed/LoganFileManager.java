/*
 * Manages the on-disk log files that a native writer produces for one process. init lays out
 * log/<process> and cache/<process> under a storage directory, starts the writer and prunes stale
 * data. The rollover methods close a full shard by renaming it to the next numeric index and then
 * reopen it. queryLogs rotates the active files and moves non-empty files whose names contain a
 * request code into a fresh send_ directory for upload. Directories, fileSuffix and nativeWriter
 * are set in init, so init must run before any other call. Subclasses supply per-type directories,
 * size limits, the process type and flushWriter.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.util.Pair;

import com.dianping.networklog.Logan;
import com.dianping.networklog.e_2;
import com.meituan.android.cipstorage.CIPStorageCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class LoganFileManager implements NetworkLogService {

    /**
     * Parent of every process's log directory; queryLogs walks its children and isEnabled measures
     * its total size.
     */
    public File logRoot;

    public String processName = "";

    public NativeLogWriter nativeWriter;

    /**
     * Name of the active log file in each directory, taken from the current date at init; rotated
     * copies get ".N" appended to it.
     */
    public String fileSuffix;

    /**
     * Start of today in milliseconds; init subtracts the configured save time from it to get the
     * pruning cutoff.
     */
    public long currentTime;

    public File logDir;

    public File cacheDir;

    public Context context;

    /**
     * Time of the last full-write refresh in handleWriteStatus; it starts at 0, so the first full
     * status always passes the one-minute check.
     */
    public volatile long lastUpdateTime;

    public boolean isMainProcess;

    private boolean isEmptyFiles(File[] files) {
        return files == null || files.length == 0;
    }

    @Override
    public Pair<List<File>, List<com.dianping.networklog.h.a>> queryLogs(final String requestCode) {
        final List<com.dianping.networklog.h.a> uploadLogFiles = new ArrayList<>();
        final List<File> sendPaths = new ArrayList<>();
        // Flush buffered entries first so that the files renamed below hold everything written so
        // far.
        closeWriter();
        // 对匹配到的记录文件进行重命名
        for (LogTypeInfo typeInfo : LoganConfig.getTypeSpaceConfigs().values()) {
            renameToNextIndex(getLogTypeDir(typeInfo.getLogType()), fileSuffix);
        }
        // Key -1 is rotated as well, even though it is not among the configured types.
        renameToNextIndex(getLogTypeDir(-1), fileSuffix);

        // The warn location is rotated only when e_2.f() is true, the same condition under which
        // setLogDir writes warnings.
        if (e_2.f()) {
            renameToNextIndex(getWarnFile(), fileSuffix);
        }

        try {
            File[] dirs = logRoot.listFiles();
            // listFiles returns null when logRoot is missing or is not a directory; an empty pair
            // is returned then.
            if (dirs == null) {
                return new Pair<>(sendPaths, uploadLogFiles);
            }

            for (File processDir : dirs) {
                File[] files = processDir.listFiles();
                // Skips empty process directories and plain files, for which listFiles returns
                // null.
                if (isEmptyFiles(files)) {
                    continue;
                }

                // Each query makes a new send_<millis> directory per process; the collectors skip
                // only this exact name and delete older send dirs once they are empty.
                String sendDirName = String.format(Locale.getDefault(), "send_%d", DateUtils.getCurrentTime());
                File sendDir = new File(processDir, sendDirName);
                sendDir.mkdirs();
                // The directory is listed even if nothing ends up moved into it.
                sendPaths.add(sendDir);
                List<com.dianping.networklog.h.a> fileList;

                String subProcessName = processDir.getName();
                if ("main".equalsIgnoreCase(subProcessName)) {
                    fileList = collectMainProcessFiles(files, requestCode, sendDir);
                } else {
                    // 多进程复制log
                    uploadLogFiles.addAll(collectFilesByName(subProcessName, files, requestCode, sendDir));
                    fileList = collectSubProcessFiles(subProcessName, files, requestCode, sendDir);
                }

                uploadLogFiles.addAll(fileList);
            }

            flushWriter();
        } catch (Exception ignored) {
        }

        return new Pair<>(sendPaths, uploadLogFiles);
    }

    @Override
    public void init(Context context) {
        this.context = context;
        this.processName = KeyProvider.getProcessName(context);
        this.isMainProcess = KeyProvider.isMainProcess(context);

        // Per-process subpaths keep each process's log and cache files apart.
        String logPath = "log" + File.separator + processName;
        String cachePath = "cache" + File.separator + processName;

        File storageDir = CIPStorageCenter.requestFilePath(context, "bfe_logan", null);

        this.logDir = new File(storageDir, logPath);
        logDir.mkdirs();

        this.cacheDir = new File(storageDir, cachePath);
        cacheDir.mkdirs();

        // Only the root is stored here; queryLogs reaches the other processes' directories through
        // it.
        this.logRoot = new File(storageDir, "log");

        currentTime = DateUtils.getTodayStartMillis();
        fileSuffix = DateUtils.currentDateString();

        // initWriter reads cacheDir, logDir and fileSuffix, so it must run after they are set
        // above.
        initWriter();
        flushWriter();

        // Only the main process removes the legacy roots, so this cleanup does not repeat in every
        // process.
        if (KeyProvider.isMainProcess(context)) {
            // 清除老的文件
            File oldRoot = new File(storageDir, "networklog_v3");
            FileUtils.deleteDir(oldRoot);

            oldRoot = new File(storageDir, "networklog_v4");
            FileUtils.deleteDir(oldRoot);

            oldRoot = new File(storageDir, "logan_cache_v4");
            FileUtils.deleteDir(oldRoot);

            if (LoganConfig.getDeleteSubProcessOldCacheDirsEnabled()) {
                oldRoot = new File(storageDir, "cache");
                File[] oldCacheDirs = oldRoot.listFiles();
                if (oldCacheDirs != null) {
                    for (File oldCacheDir : oldCacheDirs) {
                        // Keeps only the cache directory whose name equals this process's name,
                        // since cacheDir is cache/<processName>.
                        if (!oldCacheDir.getName().equals(cacheDir.getName())) {
                            FileUtils.deleteRecursively(oldCacheDir);
                        }
                    }
                }
            }
        }

        if (e_2.j()) {
            // The cutoff is the start of today minus the configured save time.
            FileUtils.deleteOldFiles(logDir, currentTime - LoganConfig.getSaveTime());
        }

        // 持久化日志目录
        FileUtils.persistLogDir(context, getLogDir());
    }

    public abstract File getLogTypeDir(int key);

    public abstract int getProcessType();

    /**
     * Trims dir toward maxSize and returns the space left. Example: maxSize 100 with 70 remaining
     * gives 30; with stripIfNeeded and minSize 50 the result is 50, and without it the result is
     * 30.
     */
    public long trimDirToLimit(final int logType, File dir, long maxSize, long minSize, boolean stripIfNeeded) {
        long dirSize = FileUtils.trimDirBySize(
                dir,
                fileSuffix,
                maxSize,
                stripIfNeeded,
                new Runnable() {
                    // When run by trimDirBySize, this reports the full state only while the raw
                    // flag for logType is set, then clears the flag. It always writes an entry
                    // tagged with logType.
                    @Override public void run() {
                        if (LogLimitStore.getRawFlag(logType)) {
                            LoganReportUtils.reportWithType("logan_loganType_input_write_full", logType,
                                    -1L);
                            LogLimitStore.setFlagAndUpload(logType, false);
                        }
                        writeLogEntry(logType, logType);
                    }
                }
        );

        long remainingSize = maxSize - dirSize;
        if (stripIfNeeded) {
            return remainingSize > minSize ? remainingSize : minSize;
        }

        return remainingSize;
    }

    @Override
    public String getLogDir() {
        if (logRoot != null) {
            return logRoot.getAbsolutePath();
        }

        // Before init sets logRoot, callers get an empty path.
        return "";
    }

    @Override
    public void setLogDir(String abnormalInfo) {
        // Writes the message as a type-1 entry stamped with the current time, thread label
        // "LoganThread" and the next log index.
        nativeWriter.insertLog(
                1,
                abnormalInfo,
                DateUtils.getCurrentTime(),
                DateUtils.getCurrentTime(),
                "LoganThread",
                0L,
                0,
                null,
                LogIndexManager.nextLogIndex()
        );

        if (e_2.f()) {
            Logan.WARN("logan-import", abnormalInfo, 1, null);
        }
    }

    @Override
    public boolean isEnabled() {
        // True only when the total size of logRoot exceeds LoganConfig.getMinFreeSpace().
        return FileUtils.getDirSize(logRoot) > LoganConfig.getMinFreeSpace();
    }

    @VisibleForTesting
    public List<com.dianping.networklog.h.a> collectSubProcessFiles(String processName, File[] files, String requestCode, File sendDir) {
        List<com.dianping.networklog.h.a> fileList = new ArrayList<>();
        try {
            for (File subDir : files) {
                String subDirName = subDir.getName();
                // 过滤掉名称含send的文件夹
                if (subDirName != null && subDirName.contains("send")
                        && !subDirName.equalsIgnoreCase(sendDir.getName())) {
                    if (isEmptyFiles(subDir.listFiles())) {
                        subDir.delete();
                    }
                } else {
                    // 从多进程中复制log
                    if (subDir.isFile()) {
                        // 过滤掉文件
                        continue;
                    }

                    // 过滤空文件夹
                    File[] childFiles = subDir.listFiles();
                    if (isEmptyFiles(childFiles)) {
                        continue;
                    }

                    File newFile;
                    for (File file : childFiles) {
                        if (file.exists()) {
                            String fileName = file.getName();
                            if (file.length() > 0 && fileName.contains(requestCode)) {
                                // Example: process "p", subdirectory "2" and file "S" give
                                // "p_2_S", so names from different places cannot collide in
                                // sendDir.
                                fileName = String.format("%s_%s_%s", processName,
                                        subDir.getName(), fileName);
                                newFile = new File(sendDir, fileName);
                                // If the rename fails the file is not listed, and the delete below
                                // still removes it.
                                if (file.renameTo(newFile)) {
                                    fileList.add(new com.dianping.networklog.h.a(newFile, processName, fileName));
                                }
                            }
                            file.delete();
                        }
                    }
                    // File.delete succeeds only on an empty directory, so this fails if any child
                    // survived.
                    subDir.delete();
                }
            }
        } catch (Exception ignored) {
        }

        return fileList;
    }

    @VisibleForTesting
    public List<com.dianping.networklog.h.a> collectMainProcessFiles(File[] files, String requestCode, File sendDir) {
        List<com.dianping.networklog.h.a> fileList = new ArrayList<>();
        try {
            for (File subDir : files) {
                String subDirName = subDir.getName();
                // 过滤掉名称含send的文件夹
                if (subDirName != null && subDirName.contains("send")
                        && !subDirName.equalsIgnoreCase(sendDir.getName())) {
                    if (isEmptyFiles(subDir.listFiles())) {
                        subDir.delete();
                    }
                    continue;
                }

                File[] childFiles = subDir.listFiles();
                if (isEmptyFiles(childFiles)) {
                    continue;
                }

                File newFile;
                for (File file : childFiles) {
                    if (file.exists()) {
                        String fileName = file.getName();
                        if (file.length() > 0 && fileName.contains(requestCode)) {
                            // Same naming as the sub-process path, for example "p_2_S".
                            fileName = String.format("%s_%s_%s", processName, subDir.getName(), fileName);
                            newFile = new File(sendDir, fileName);
                            if (file.renameTo(newFile)) {
                                fileList.add(new com.dianping.networklog.h.a(newFile, processName, fileName));
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return fileList;
    }

    @VisibleForTesting
    public List<com.dianping.networklog.h.a> collectFilesByName(String processName, File[] files, String requestCode, File sendDir) {
        List<com.dianping.networklog.h.a> fileList = new ArrayList<>();
        try {
            for (File file : files) {
                String fileName = file.getName();
                // 过滤掉名称含send的文件夹
                if (fileName != null && fileName.contains("send")
                        && !fileName.equalsIgnoreCase(sendDir.getName())) {
                    if (isEmptyFiles(file.listFiles())) {
                        file.delete();
                    }
                } else if (file.isFile() && file.length() > 0 && fileName.contains(requestCode)) {
                    String newName = String.format("%s_%s", processName, fileName);
                    File newFile = new File(sendDir, newName);
                    if (file.renameTo(newFile)) {
                        fileList.add(new com.dianping.networklog.h.a(newFile, processName, newName));
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return fileList;
    }

    @Override
    public String getUuid() {
        return nativeWriter.getUuid();
    }

    public void initWriter() {
        nativeWriter = NativeLogWriter.getInstance();
        // Each status from the native writer goes both to Logan's listener and to
        // handleWriteStatus.
        nativeWriter.setListener(new StatsListener() {
            @Override
            public void onProgress(String msg, int code) {
                Logan.onListenerLogWriteStatus(msg, code);
                handleWriteStatus(code);
            }
        });
        // The writer is keyed by the device's Android ID.
        String uuid = AppDeviceInfo.resolveAndroidId(context);
        nativeWriter.init(
                cacheDir.getAbsolutePath(),
                logDir.getAbsolutePath(),
                getProcessType(),
                uuid,
                fileSuffix
        );
    }

    @Override
    public void flush() {
        // Null-guarded, unlike closeWriter, which requires initWriter to have run.
        if (nativeWriter != null) {
            nativeWriter.flush();
        }
    }

    public void handleWriteStatus(int code) {
        // Only sub-processes react to the full-write status.
        if (isMainProcess) {
            return;
        }

        // -4030 为写满状态码
        if (code == -4030 && DateUtils.getCurrentTime() - lastUpdateTime > 1000 * 60) {
            lastUpdateTime = DateUtils.getCurrentTime();
            setLogDir("子进程触发写满后，可写大小更新");
            flushWriter();
        }
    }

    /**
     * trimDirToLimit passes the same value for key and logType.
     */
    public void writeLogEntry(int key, int logType) {
        nativeWriter.insertLogWithType(
                key,
                logType,
                DateUtils.getCurrentTime(),
                DateUtils.getCurrentTime(),
                "LoganThread",
                0,
                0,
                null,
                LogIndexManager.nextLogIndex()
        );
    }

    abstract public void flushWriter();

    /**
     * Only flushes the writer; the file stays registered with the native writer.
     */
    public void closeWriter() {
        nativeWriter.flush();
    }

    /**
     * Rotates the typeKey shard once its size passes the fixed threshold e_2.m(). Any exception is
     * swallowed, leaving the shard as it was.
     */
    public void rolloverIfFull(int typeKey, int logType, File baseDir, String fileName) {
        try {
            long size = nativeWriter.getFileSize(typeKey);
            if (size > e_2.m()) {
                // The full state is logged only when the writer itself reports that it can no
                // longer write.
                if (!nativeWriter.isWritable(typeKey)) {
                    int maxIndex = getMaxIndex(baseDir, fileName);
                    DebugLog2.log("BaseFileManager", "BaseFileManager -> checkRollover 当前分片已写满: "
                            + "innerLogType - " + typeKey + " logType - " + logType
                            + "; index - " + maxIndex + " 分片大小:" + e_2.m());
                    setLogDir("BaseFileManager -> checkRollover 当前分片已写满: "
                            + "innerLogType - " + typeKey +
                            " logType - " + logType +
                            "; index - " + maxIndex +
                            " 分片大小:" + e_2.m()
                    );
                }

                // Order matters: flush so the shard is complete, rename it to the next index, let
                // the subclass refresh, then reopen a fresh file under the same name.
                closeWriter();

                renameToNextIndex(baseDir, fileName);

                flushWriter();

                nativeWriter.openWriter(logType, fileName);

                // If the fresh shard is still not writable, that is logged too.
                if (!nativeWriter.isWritable(typeKey)) {
                    int lastIndex = getMaxIndex(baseDir, fileName);
                    DebugLog2.log("BaseFileManager", "BaseFileManager -> checkRollover 打开新的分片: "
                            + "innerLogType - " + typeKey + " logType - " + logType + "; index - " + lastIndex);
                    setLogDir("BaseFileManager -> checkRollover 打开新的分片: "
                            + "innerLogType - " + typeKey
                            + " logType - " + logType
                            + "; index - " + lastIndex);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same rollover as rolloverIfFull, but the limit comes from the subclass per type, and
     * writability is checked with the normalized key.
     */
    public void rolloverByLogType(int logType, File dir, String filePrefix) {
        try {
            long size = nativeWriter.getFileSize(logType);
            long limit = getFileSizeLimit(logType);

            if (size > limit) {
                int innerLogType = LogLimitStore.normalizeKey(logType);
                if (!nativeWriter.isWritable(innerLogType)) {
                    int maxIndex = getMaxIndex(dir, filePrefix);
                    DebugLog2.log("BaseFileManager", "BaseFileManager -> checkRollover 当前分片已写满: "
                            + "logType - " + logType + "; index - " + maxIndex);
                    setLogDir("BaseFileManager -> checkRollover 当前分片已写满: "
                            + "logType - " + logType
                            + "; index - " + maxIndex
                    );
                }
                closeWriter();
                renameToNextIndex(dir, filePrefix);
                flushWriter();
                nativeWriter.openWriter(logType, filePrefix);
                // localLogDir更新
                FileUtils.persistLogDir(context, getLogDir());

                if (!nativeWriter.isWritable(innerLogType)) {
                    int lastIndex = getMaxIndex(dir, filePrefix);
                    DebugLog2.log("BaseFileManager", "BaseFileManager -> checkRollover 打开新的分片: "
                            + "logType - " + logType + "; index - " + lastIndex);
                    setLogDir("BaseFileManager -> checkRollover 打开新的分片: "
                            + "logType - " + logType
                            + "; index - " + lastIndex);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public abstract long getFileSizeLimit(int typeKey);

    /**
     * Frees the plain name for a new file. Example: with "S", "S.1" and "S.3" present, "S" becomes
     * "S.4"; nothing happens if "S" is absent.
     */
    public void renameToNextIndex(File logDir, String filePrefix) {
        if (logDir == null) {
            return;
        }
        try {
            // 将普通文件重命名为xxx.x
            File plainFile = new File(logDir, filePrefix);
            if (plainFile.exists()) {
                int maxIndex = getMaxIndex(logDir, filePrefix);
                plainFile.renameTo(new File(logDir, filePrefix + "." + (maxIndex + 1)));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the highest numeric index among names that contain filePrefix and a dot; 0 if the
     * directory is null, empty or has no such file.
     */
    public int getMaxIndex(File fileDir, String filePrefix) {
        if (fileDir == null) {
            return 0;
        }

        int endIndex = 0;
        try {
            File[] files = fileDir.listFiles();
            if (files == null || files.length < 1) {
                return 0;
            }

            for (File file : files) {
                String fileName = file.getName();
                if (fileName.contains(filePrefix) && fileName.contains(".")) {
                    // The index is the text between the first and second dot, for example "S.12"
                    // gives 12.
                    String index = fileName.split("\\.")[1];
                    int tempNum = Integer.parseInt(index);
                    if (tempNum > endIndex) {
                        endIndex = tempNum;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return endIndex;
    }

    /**
     * Refers to "warn" under this process's logDir; queryLogs passes it to renameToNextIndex as a
     * directory.
     */
    public File getWarnFile() {
        return new File(logDir, "warn");
    }
}
