/*
 * Appends timestamped text lines to a file named logs.txt inside a chosen directory, writing on
 * one background thread and rotating a full file into timestamped .bak backups. setLogPath must
 * run first: it creates the directory, builds the file path and opens a buffered append writer,
 * and until then queued messages are formatted but not written anywhere. Each writeLogToFile call
 * stamps the current time and queues the write. A queued write flushes at most once per five
 * seconds, and only at that moment does it check the file size, rename a full file to a backup,
 * reopen logs.txt and trim the backups to the newest five.
 */
package com.sankuai.xm.base.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogWriter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_FILE_NAME = "logs.txt";
    private static final String BAK_EXT       = ".bak";
    private static final int    BUFF_SIZE     = 32 * 1024;
    /**
     * Milliseconds that must pass, measured with SystemClock.elapsedRealtime in writeLog, between
     * one flush and size check and the next.
     */
    private static final long   FLUSH_INTERVAL = 5000;
    private static final int    MAX_FILE_SIZE  = 3;     // 单个log文件的最大大小，单位为MB
    private static final int    BAK_FILE_COUNT = 5;     // .bak文件总数
    private String mLogDir;
    private String mLogFilePath;
    private BufferedWriter mWriter;
    /**
     * elapsedRealtime of the last flush; because it starts at 0, the first write made after more
     * than five seconds of uptime flushes at once.
     */
    private long mLastMillis = 0;
    private File mLogFile;
    /**
     * Queued writes run one at a time in submission order, so writeLog, rotation and backup
     * trimming never overlap each other and lines keep the order of the calls.
     */
    private ExecutorService mExecutors = Executors.newSingleThreadExecutor(); // 单线程池

    /**
     * Line prefix pattern with colons between the date parts; kk is the 1–24 hour field.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT
            = new SimpleDateFormat("yyyy:MM:dd kk:mm:ss:SSS");

    /**
     * Suffix appended after logs.txt for a backup; its fixed-width fields run from year down to
     * second, so backup names sort by time as plain strings, which deleteOldFiles relies on.
     */
    private static final SimpleDateFormat BAK_FILE_PART
            = new SimpleDateFormat("-yyyy-MM-dd-HH-mm-ss");

    public void setLogPath(String logPath) throws IllegalArgumentException {
        // When PatchProxy reports that a patch covers this method, the patched body runs through
        // accessDispatch and the original body is skipped; the same guard, each with its own
        // number, opens every other method in this class.
        if (PatchProxy.isSupport(new Object[]{logPath}, this, changeQuickRedirect, false, 11748, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{logPath}, this, changeQuickRedirect, false, 11748, new Class[]{String.class}, void.class);
            return;
        }
        // Null or empty paths are rejected before any field changes, so a failed call leaves the
        // previous file and writer in use.
        if (TextUtils.isEmpty(logPath)) {
            throw new IllegalArgumentException("LogWriter.setLogPath logPath should not be nul or empty");
        }

        mLogDir = logPath;
        File dir = new File(mLogDir);
        if (!dir.exists()) {
            // If the directory cannot be made, the later file creation and FileWriter also fail
            // and only print stack traces.
            dir.mkdirs();
        }
        // A separator is added only when missing: both "logs" and "logs/" give "logs/logs.txt"
        // when / is the separator.
        mLogFilePath = mLogDir.endsWith(File.separator) ? mLogDir + LOG_FILE_NAME : mLogDir + File.separator + LOG_FILE_NAME;
        // Calling setLogPath again replaces the writer, so later lines go to the new directory.
        createWriter();
    }

    public void writeLogToFile(final String msg) throws IOException {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 11749, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 11749, new Class[]{String.class}, void.class);
            return;
        }
        // The time is read on the caller's thread so each line shows when it was logged, not when
        // the queued task got to it.
        final long millis = System.currentTimeMillis();
        mExecutors.execute(new Runnable() {
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11746, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11746, new Class[0], void.class);
                    return;
                }
                try {
                    // An IOException from writing or flushing is printed here and goes no further;
                    // writeLogToFile itself only queues the work.
                    writeLog(msg, millis);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void writeLog(String msg, long millis) throws IOException {
        if (PatchProxy.isSupport(new Object[]{msg, new Long(millis)}, this, changeQuickRedirect, false, 11750, new Class[]{String.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg, new Long(millis)}, this, changeQuickRedirect, false, 11750, new Class[]{String.class, long.class}, void.class);
            return;
        }
        String time = DATE_TIME_FORMAT.format(millis);
        // Each line is the timestamp, one space, the message and a newline; a null msg is appended
        // as the text null.
        String text = new StringBuffer(time).append(' ').append(msg).append('\n').toString();
        if (mWriter != null) {
            mWriter.write(text);
            long nowMillis = SystemClock.elapsedRealtime();
            // Only a write arriving at least 5000 ms after the last flush flushes and checks the
            // size; text written in between stays in the buffer unless the 32 KiB buffer fills.
            if (nowMillis - mLastMillis >= FLUSH_INTERVAL) {
                // 定时flush
                mWriter.flush();
                mLastMillis = nowMillis;
                // 检测是否需要新的文件记录日志
                boolean result = mLogFile.length() >>> 20 >= MAX_FILE_SIZE;
                if (result) {
                    logToNewFile(millis);
                    // Trimming runs after the rename, so the backup just made counts among the
                    // five kept.
                    deleteOldBakFiles();
                }
            }
        }
    }

    private void logToNewFile(long millis) {
        if (PatchProxy.isSupport(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, 11751, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, 11751, new Class[]{long.class}, void.class);
            return;
        }
        // The writer is closed before the rename so its buffered text reaches the file being
        // moved.
        close();

        String suffix = BAK_FILE_PART.format(millis);
        StringBuilder sb = new StringBuilder(mLogFilePath);
        sb.append(suffix);
        sb.append(BAK_EXT);
        File newFile = new File(sb.toString());
        // Once the file has moved, createWriter finds no logs.txt and creates an empty one for the
        // following lines.
        mLogFile.renameTo(newFile);

        createWriter();
    }

    /**
     * When the log directory holds more than BAK_FILE_COUNT names ending in .bak, they go to
     * deleteOldFiles to keep five; every .bak file there counts, whatever its prefix.
     */
    private void deleteOldBakFiles(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11752, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11752, new Class[0], void.class);
            return;
        }
        File dir = new File(mLogDir);
        if (!dir.exists()) {
            return;
        }

        // listFiles gives null when the directory cannot be listed, and nothing is deleted then.
        File[] files = dir.listFiles();
        if(files == null || files.length == 0) {
            return;
        }

        List<File> bakFiles = new ArrayList<File>();
        for(File file : files) {
            String name = file.getName();
            if(name.endsWith(BAK_EXT)) {
                bakFiles.add(file);
            }
        }

        if(bakFiles.size() > BAK_FILE_COUNT) {
            // The list is copied into an array because deleteOldFiles sorts an array in place.
            File[] bakFileArray = new File[bakFiles.size()];
            for(int i = 0 ; i < bakFileArray.length ; i++) {
                bakFileArray[i] = bakFiles.get(i);
            }
            deleteOldFiles(bakFileArray, BAK_FILE_COUNT);
        }
    }

    private void deleteOldFiles(File[] files, int left) {
        if (PatchProxy.isSupport(new Object[]{files, new Integer(left)}, this, changeQuickRedirect, false, 11753, new Class[]{File[].class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{files, new Integer(left)}, this, changeQuickRedirect, false, 11753, new Class[]{File[].class, int.class}, void.class);
            return;
        }
        // Names are sorted in descending order, which with the timestamp suffix puts the newest
        // backup first.
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File f1, File f2) {
                if (PatchProxy.isSupport(new Object[]{f1, f2}, this, changeQuickRedirect, false, 11747, new Class[]{File.class, File.class}, int.class)) {
                    return (int) PatchProxy.accessDispatch(new Object[]{f1, f2}, this, changeQuickRedirect, false, 11747, new Class[]{File.class, File.class}, int.class);
                }
                return f2.getName().compareTo(f1.getName());
            }
        });

        // Entries from index left onward are the oldest: with seven backups and left 5, indices 5
        // and 6 are deleted. A failed delete is logged and the loop goes on.
        for (int i = left; i < files.length; i++) {
            if (!files[i].delete()) {
                Log.e("LogWriter", "delete log file fail");
            }
        }
    }

    /**
     * Opens mLogFilePath for appending, so setLogPath must have set that path first.
     */
    private void createWriter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11754, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11754, new Class[0], void.class);
            return;
        }
        mLogFile = new File(mLogFilePath);
        if (!mLogFile.exists()) {
            try {
                // A failure here is only printed; FileWriter below also creates a missing file, so
                // writing may still work.
                mLogFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileWriter httpWriter = null;
        try {
            httpWriter = new FileWriter(mLogFile, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The old writer is closed only once a new FileWriter is open, so a failed open keeps the
        // previous writer; closing a BufferedWriter that logToNewFile already closed has no
        // effect.
        if (httpWriter != null) {
            close();
            mWriter = new BufferedWriter(httpWriter, BUFF_SIZE);
        }
    }

    private void flush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11755, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11755, new Class[0], void.class);
            return;
        }
        // Pushes buffered text to the file; an IOException is printed rather than thrown.
        if (mWriter != null) {
            try {
                mWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11756, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11756, new Class[0], void.class);
            return;
        }
        // Closing also flushes any buffered text; an IOException is printed rather than thrown.
        if (mWriter != null) {
            try {
                mWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
