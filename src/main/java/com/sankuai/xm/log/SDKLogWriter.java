/*
 * Buffers SDK log lines in memory and writes them to a rotating set of text files on a background
 * scheduler queue. Callers add lines through writeLogToFile; once more than 25 lines are pending
 * or a second has passed since the last flush, the batch is copied out and handed to writeLog on a
 * scheduler thread. writeLog appends each line, optionally encrypted, through one BufferedWriter
 * guarded by mWriterLock, flushes at most once per second, and starts a new timestamp-named file
 * when the current one reaches 3 MB, then prunes old files. setOpenEncrypt must be called before
 * init so that createWriter writes or reads the one-character key header.
 */
package com.sankuai.xm.log;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

public class SDKLogWriter implements ISDKLogWriter {

    private static final int MAX_FILE_SIZE = 3; //单位: MB
    private static final int BAK_FILE_COUNT = 5;
    private static final int MAX_LOG_COUNT = 25;
    private static final long FLUSH_INTERVAL = 1000;
    private static final int BUFF_SIZE = 64 * 1024;
    private static final int MAX_RUNNABLE_COUNT = 200;
    /**
     * Both formatters are shared static instances set to GMT+8 in init; SimpleDateFormat is not
     * thread-safe, so writeLogToFile formats under a lock on DATE_TIME_FORMAT.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss:SSS");
    /**
     * Backup names start with this pattern, so sorting names as strings also sorts files by
     * creation time, which deleteOldFiles relies on.
     */
    private static final SimpleDateFormat BAK_FILE_PART = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private volatile boolean mInit;
    private String mLogDir;
    private BufferedWriter mWriter;
    private File mLogFile;
    private ArrayList<String> mList;
    /**
     * SystemClock.elapsedRealtime() of the last flush in writeLog, read by isReachLogFlushTime;
     * starting at 0 makes the first check pass.
     */
    private long mLastMillis;
    private boolean mOpenEncrypt;
    /**
     * Set from the one-character file header: true means lines are encrypted with the default key
     * rather than the device-id key.
     */
    private boolean mUseDefaultKey;
    private Object mWriterLock;
    /**
     * Lines added since the last hand-off to dealCacheLog; reset to 0 whenever the pending list is
     * taken or dropped.
     */
    private AtomicInteger mCurrentLogCount;
    /**
     * Background write tasks queued but not finished; above 200, new batches are dropped instead
     * of queued.
     */
    private AtomicInteger mCurrentRunnableCount;
    private LogFileCipher mLogFileCipher;
    /**
     * Characters of encrypted output written since the last flush, used by writeLog to force a
     * flush every 32768 characters.
     */
    private int cacheFlushSize;

    public SDKLogWriter() {
        mInit = false;
        mList = new ArrayList<>();
        mLastMillis = 0;
        mOpenEncrypt = false;
        mUseDefaultKey = true;
        mWriterLock = new Object();
        mCurrentLogCount = new AtomicInteger(0);
        mCurrentRunnableCount = new AtomicInteger(0);
        mLogFileCipher = LogFileCipher.getInstance();
        cacheFlushSize = 0;
    }

    public String getLogPath() {
        return mLogDir;
    }

    /**
     * An empty directory still sets mInit without creating a writer, so later batches reach
     * writeLog with mWriter null and are discarded.
     */
    public void setLogPath(String logDir) {
        if (TextUtils.isEmpty(logDir)) {
            mInit = true;
            return;
        }
        mLogDir = logDir;
        File dir = new File(mLogDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String logFileName = getCurLogFileName();
        Log.d("MLog", "setLogPath logFileName：" + logFileName);
        // Reuses the newest existing log file when one exists; otherwise a new name is built from
        // the current time.
        if (TextUtils.isEmpty(logFileName)) {
            logFileName = getNewLogFileName(System.currentTimeMillis());
        }
        createWriter(getLogFilePath(mLogDir, logFileName));
        mInit = true;
    }

    @Override
    public void init(String logDir, Context contex) {
        DATE_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        BAK_FILE_PART.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        LogFileCipher.init(contex);
        setLogPath(logDir);
    }

    @Override
    public void writeLogToFile(String time, String module, String msg) {
        final long timeMilis = System.currentTimeMillis();
        final String timePart;
        synchronized (DATE_TIME_FORMAT) {
            timePart = DATE_TIME_FORMAT.format(timeMilis);
        }
        final String log = new StringBuffer(timePart).append(' ').append(time).append(' ').append(module).append(' ').append(msg).append('\n').toString();
        synchronized (mList) {
            mList.add(log);
        }
        if (!mInit) {
            return;
        }
        // A batch is handed off when this call makes the count exceed 25 or 1000 ms have passed
        // since the last flush; the check can also fire with few lines pending.
        if (mCurrentLogCount.incrementAndGet() > MAX_LOG_COUNT || isReachLogFlushTime()) {
            // When more than 200 tasks are already pending, this call's increment is undone and
            // every pending line is dropped instead of queued.
            if (mCurrentRunnableCount.incrementAndGet() > MAX_RUNNABLE_COUNT) {
                synchronized (mList) {
                    Log.i("writer", "writeLogToFile::over max limit:MAX_RUNNABLE_COUNT" + " thread:" + String.valueOf(Thread.currentThread().getId()));
                    mCurrentRunnableCount.decrementAndGet();
                    mCurrentLogCount.getAndSet(0);
                    mList.clear();
                }
            } else {
                dealCacheLog(timeMilis);
            }
        }
    }

    /**
     * Takes a snapshot of the pending list under its lock so writers can keep adding while the
     * file write runs on the scheduler thread; an empty list releases the task slot immediately.
     */
    private void dealCacheLog(final long timeMilis) {
        final List<String> tempList = new ArrayList<>();
        synchronized (mList) {
            mCurrentLogCount.getAndSet(0);
            if (mList.isEmpty()) {
                Log.i("writer", "dealCacheLog::list is empty" + " thread:" + String.valueOf(Thread.currentThread().getId()));
                mCurrentRunnableCount.decrementAndGet();
                return;
            }
            tempList.addAll(mList);
            mList.clear();
        }
        ThreadPoolScheduler.getInstance().runOnQueueThread(21, new Runnable() {
            @Override
            public void run() {
                try {
                    writeLog(tempList, timeMilis);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Decrementing in finally keeps the pending-task count accurate even when
                    // writeLog throws.
                    if (mCurrentRunnableCount != null) {
                        mCurrentRunnableCount.decrementAndGet();
                    }
                }
            }
        });
    }

    private String getNewLogFileName(long timeMillis) {
        String timePart = BAK_FILE_PART.format(timeMillis);
        return new StringBuilder(timePart).append("-sdk-v2.txt").toString();
    }

    private String getLogFilePath(String logDir, String logFileName) {
        return (logDir.endsWith(File.separator) ? (new StringBuilder().append(logDir)) : (new StringBuilder().append(logDir).append(File.separator))).append(logFileName).toString();
    }

    /**
     * Picks the most recently modified file ending in "-sdk-v2.txt" whose name starts with a
     * digit; returns null when the directory is missing or holds no such file.
     */
    private String getCurLogFileName() {
        File dir = new File(mLogDir);
        if (!dir.exists()) {
            return null;
        }
        File files[] = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        File curLogFile = null;
        for (File file : files) {
            String fileName = file.getName();
            if (!TextUtils.isEmpty(fileName) && fileName.endsWith("-sdk-v2.txt") && Character.isDigit(fileName.charAt(0))) {
                if (curLogFile == null || file.lastModified() > curLogFile.lastModified()) {
                    curLogFile = file;
                }
            }
        }
        if (curLogFile != null) {
            return curLogFile.getName();
        }
        return null;
    }

    /**
     * Runs on the scheduler thread. Each line takes the writer lock separately, so a flush or
     * rotation from another thread can happen between lines.
     */
    public void writeLog(List<String> tempList, long timeMilis) throws IOException {
        String log;
        for (Iterator<String> iterator = tempList.iterator(); iterator.hasNext(); ) {
            log = iterator.next();
            synchronized (mWriterLock) {
                if (mWriter != null) {
                    writeLog(mWriter, log);
                }
            }
        }
        long curMillis = SystemClock.elapsedRealtime();
        if (curMillis - mLastMillis >= FLUSH_INTERVAL) {
            synchronized (mWriterLock) {
                if (mWriter != null) {
                    mWriter.flush();
                    cacheFlushSize = 0;
                }
            }
            mLastMillis = curMillis;
            if (mLogFile == null) {
                return;
            }
            // Shifting right by 20 turns bytes into whole megabytes, rounded down: 3,145,728 bytes
            // gives 3 and rotates, 3,000,000 bytes gives 2 and does not.
            long len = mLogFile.length() >>> 20;
            if (len >= MAX_FILE_SIZE) {
                // Rotation only happens on this once-per-second path, so a file can grow past 3 MB
                // by up to a second of writes.
                logToNewFile(timeMilis);
                deleteOldBakFiles();
            }
        }
    }

    private void logToNewFile(long timeMilis) {
        Log.d("MLog", "logToNewFile");
        // close flushes and closes the old writer before createWriter replaces mWriter, so no
        // buffered lines are lost on rotation.
        close();
        String newLogFileName = getNewLogFileName(timeMilis);
        createWriter(getLogFilePath(mLogDir, newLogFileName));
    }

    private void createWriter(String logFilePath) {
        Log.d("MLog", "createWriter logFilePath：" + logFilePath);
        boolean isNewLogFile = false;
        mLogFile = new File(logFilePath);
        // Tracks whether the file was just created, which decides between writing a new key header
        // and reading the existing one.
        if (!mLogFile.exists()) {
            try {
                mLogFile.createNewFile();
                isNewLogFile = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileWriter logFileWriter = null;
        try {
            // Opens in append mode, so reusing a file from a previous run keeps its earlier
            // content.
            logFileWriter = new FileWriter(mLogFile, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If opening fails, mWriter keeps its previous value.
        if (logFileWriter != null) {
            synchronized (mWriterLock) {
                mWriter = new BufferedWriter(logFileWriter, BUFF_SIZE);
            }
        }
        if (mOpenEncrypt) {
            if (isNewLogFile) {
                writeFileHeader();
            } else {
                readFileHeader();
            }
        }
    }

    private List<File> filterLogFileOldVersion(File[] children) {
        List<File> oldFileList = new ArrayList<>();
        try {
            if (children != null && children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    String itemName = children[i].getName();
                    if (TextUtils.isEmpty(itemName)) {
                        continue;
                    }
                    // old-version log files: ".txt" names without the "-sdk-v2" suffix and with at least six "-" parts
                    if (itemName.endsWith("-sdk-v2.txt")) {
                        continue;
                    }
                    if (itemName.endsWith(".txt")) {
                        // The name is cut at its first '.', then split on '-': "a-b-c-d-e-f.txt"
                        // gives six parts and is selected, "a-b.txt" gives two and is kept.
                        String[] split = itemName.substring(0, itemName.indexOf('.')).split("-");
                        if (split.length >= 6) {
                            oldFileList.add(children[i]);
                            continue;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldFileList;
    }

    private void clearOldVersionFiles() {
        File dir = new File(mLogDir);
        if (!dir.exists()) {
            return;
        }
        File[] listChildren = dir.listFiles();
        List<File> oldFileList = filterLogFileOldVersion(listChildren);
        if (oldFileList != null && oldFileList.size() > 0) {
            for (File file : oldFileList) {
                Log.d("MLog", "deleteOldFiles 准备删除老版本file：" + file.getName());
                if (!file.delete()) {
                    Log.e("SDKLogWriter", "delete log file fail");
                }
            }
        }
    }

    /**
     * Old-style files are removed first; then, if more than five "-sdk-v2.txt" files remain, all
     * but the five newest are deleted.
     */
    private void deleteOldBakFiles() {
        clearOldVersionFiles();
        File dir = new File(mLogDir);
        if (!dir.exists()) {
            return;
        }
        File files[] = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        List<File> fileList = new ArrayList<>();
        for (File file : files) {
            String fileName = file.getName();
            if (fileName.endsWith("-sdk-v2.txt")) {
                fileList.add(file);
            }
        }
        if (fileList.size() <= BAK_FILE_COUNT) {
            return;
        }
        files = new File[fileList.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = fileList.get(i);
            Log.d("MLog", "deleteOldBakFiles 删除前file：" + files[i].getName());
        }
        deleteOldFiles(files, BAK_FILE_COUNT);
    }

    private void deleteOldFiles(File[] files, int startFile) {
        // Sorts names in descending order, newest timestamp first, so indices from startFile
        // onward are the oldest files; with seven files and startFile 5, the last two are deleted.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2)
            {
                return f2.getName().compareTo(f1.getName());
            }
        });
        for (int i = startFile; i < files.length; i++) {
            File file = files[i];
            Log.d("MLog", "deleteOldFiles 准备删除file：" + file.getName());
            if (!file.delete()) {
                Log.e("SDKLogWriter", "delete log file fail");
            }
        }
    }

    @Override
    public void flush(String log) {
        try {
            synchronized (mWriterLock) {
                if (mWriter != null) {
                    writeLog(mWriter, log);
                    mWriter.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void close() {
        try {
            synchronized (mWriterLock) {
                if (mWriter != null) {
                    mWriter.flush();
                    mWriter.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeFileHeader() {
        if (mLogFile == null) {
            return;
        }
        try {
            synchronized (mWriterLock) {
                if (mWriter != null) {
                    // Header is "1" when no device-id key is available and the default key is
                    // used, "0" otherwise; writeLog encrypts every later line with the same
                    // choice.
                    mUseDefaultKey = TextUtils.isEmpty(LogFileCipher.getDeviceIdAesKey());
                    mWriter.write(mUseDefaultKey ? "1" : "0");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void readFileHeader() {
        if (mLogFile == null) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(mLogFile));
            char temp[] = new char[1];
            int len = reader.read(temp, 0, 1);
            if (len > 0) {
                // An empty file gives len -1 and falls back to the default key.
                mUseDefaultKey = (new String(temp)).equalsIgnoreCase("1");
            } else {
                mUseDefaultKey = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }

        // A file written with the device-id key cannot be continued without that key, so logging
        // moves to a fresh file with a new header.
        if (!mUseDefaultKey && TextUtils.isEmpty(LogFileCipher.getDeviceIdAesKey())) {
            Log.d("MLog", "log file can not get device id key");
            logToNewFile(System.currentTimeMillis());
        }
    }

    private void writeLog(BufferedWriter writer, String log) throws IOException {
        if (writer == null || TextUtils.isEmpty(log)) {
            return;
        }
        if (mOpenEncrypt) {
            String encryptLog = mLogFileCipher.encrypt(log, mUseDefaultKey);
            if (!TextUtils.isEmpty(encryptLog)) {
                StringBuilder sb = new StringBuilder();
                // Each encrypted record is the hex length from LogFileCipher.convertIntToHex, then
                // the ciphertext, then the literal "x-={"; a record whose encryption comes back
                // empty is skipped.
                sb.append(LogFileCipher.convertIntToHex(encryptLog.length())).append(encryptLog).append("x-={");

                String writerStr = sb.toString();
                writer.write(writerStr);
                cacheFlushSize += writerStr.length();
                if (cacheFlushSize >= 32768) {
                    writer.flush();
                    cacheFlushSize = 0;
                }
            }
        } else {
            writer.write(log);
        }
    }

    private boolean isReachLogFlushTime() {
        // Uses elapsedRealtime, so changes to the wall clock do not shift the one-second flush
        // interval.
        long curMillis = SystemClock.elapsedRealtime();
        return curMillis - mLastMillis >= FLUSH_INTERVAL;
    }

    /**
     * Only affects records written after the call, and the header only when createWriter next
     * runs.
     */
    public void setOpenEncrypt(boolean openEncrypt) {
        mOpenEncrypt = openEncrypt;
    }

    @Override
    public boolean isOpenEncrypt() {
        return mOpenEncrypt;
    }
}
