/*
 * Appends timestamped lines to logs.txt under a chosen directory and rotates the file as it grows.
 * setLogPath must run first: it creates the directory and opens an appending buffered writer
 * through createWriter. Each writeLogToFile call stamps the current time and queues writeLog on a
 * single-threaded executor, so lines are written one at a time in call order. writeLog flushes at
 * most every five seconds. At such a flush, once the file reaches one megabyte, logToNewFile
 * renames it to a timestamped .bak and reopens logs.txt, and deleteOldBakFiles trims the backups
 * to the newest three.
 */
package com.sankuai.xm.chatkit.util;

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

/**
 * 将日志写入磁盘文件。
 */
public class LogWriter {
    /**
     * When a patch object is set here, each method whose PatchProxy.isSupport check passes hands
     * its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Limit in whole megabytes; writeLog compares it with the file length shifted right by 20
     * bits.
     */
    private static final int MAX_FILE_SIZE = 1;//MB
    /**
     * Measured on SystemClock.elapsedRealtime, so wall-clock changes do not alter how often the
     * buffer is flushed.
     */
    private static final long FLUSH_INTERVAL = 5 * 1000;//ms
    private static final String LOG_FILE_NAME = "logs.txt";
    /**
     * Character buffer of the BufferedWriter; lines stay in memory until it fills or a timed flush
     * runs.
     */
    private static final int BUFF_SIZE = 32768;

    private static final String BAK_EXT = ".bak";//bak文件的后缀
    /**
     * Backups beyond this count are deleted after each rotation, oldest first.
     */
    private static final int BAK_FILE_COUNT = 3;//bak文件保留数量

    /**
     * kk is hour 1-24, so the midnight hour prints as 24.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy:MM:dd kk:mm:ss:SSS");
    private static final SimpleDateFormat BAK_FILE_PART = new SimpleDateFormat("-yyyy-MM-dd-HH-mm-ss");

    private String mLogDir;
    private String mLogFilePath;
    private BufferedWriter mWriter;
    private File mLogFile;
    /**
     * Starting at zero means the first write flushes and checks the size, unless the device booted
     * under five seconds ago.
     */
    private long mLastMillis = 0;
    /**
     * One worker thread, so queued writes never overlap and keep their submission order.
     */
    private ExecutorService mExecutors = Executors.newSingleThreadExecutor();

    public void setLogPath(String logPath) throws IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{logPath}, this, changeQuickRedirect, false, 10887, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{logPath}, this, changeQuickRedirect, false, 10887, new Class[]{String.class}, void.class);
            return;
        }
        //校验不通过直接抛异常
        if (TextUtils.isEmpty(logPath)) {
            throw new IllegalArgumentException("LogWriter.setLogPath " +
                    "logPath should not be nul or empty");
        }
        mLogDir = logPath;
        File dirFile = new File(mLogDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // A separator is added only when the directory lacks a trailing one, so /data/logs and
        // /data/logs/ both give /data/logs/logs.txt.
        mLogFilePath = mLogDir.endsWith(File.separator) ? (mLogDir + LOG_FILE_NAME) : (mLogDir + File.separator +
                LOG_FILE_NAME);
        createWriter();
    }

    public void writeLogToFile(final String msg) throws IOException {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 10888, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 10888, new Class[]{String.class}, void.class);
            return;
        }
        // Taken on the caller's thread so the stamp reflects when the message was logged, not when
        // the worker reaches it.
        final long timeMilis = System.currentTimeMillis();
        mExecutors.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10885, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10885, new Class[0], void.class);
                    return;
                }
                try {
                    // An IOException from the write is printed and dropped, so it never reaches
                    // the caller.
                    writeLog(msg, timeMilis);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void writeLog(String msg, long timeMillis) throws IOException {
        if (PatchProxy.isSupport(new Object[]{msg, new Long(timeMillis)}, this, changeQuickRedirect, false, 10889, new Class[]{String.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg, new Long(timeMillis)}, this, changeQuickRedirect, false, 10889, new Class[]{String.class, long.class}, void.class);
            return;
        }
        //拼装msg, 写文件，开始是要带一个时间戳
        String dateTime = DATE_TIME_FORMAT.format(timeMillis);
        StringBuffer sb = new StringBuffer(dateTime);
        sb.append(' ');
        sb.append(msg);
        sb.append('\n');
        // Without a writer, because setLogPath has not run or the file failed to open, the line is
        // silently dropped.
        if (mWriter == null) return;
        mWriter.write(sb.toString());

        //如果time跟mLastMillis的差值已经超过FLUSH_INTERVAL，那么就flush一下
        long curMillis = SystemClock.elapsedRealtime();
        // Flushing only here means the last lines can stay buffered until a later write arrives
        // after the interval.
        if ((curMillis - mLastMillis) >= FLUSH_INTERVAL) {
            Log.d("Jordan","writeLog curMillis - mLastMillis >= FLUSH_INTERVAL");
            mWriter.flush();
            mLastMillis = curMillis;

            //并且要检查file的大小
            long fileSizeMb = mLogFile.length() >>> 20;
            Log.d("Jordan","writeLog filesize: " + mLogFile.length() + "  M:" + fileSizeMb);
            if (fileSizeMb >= MAX_FILE_SIZE) {
                // 创建 新logs.txt 并把日志写入新文件
                Log.d("Jordan","writeLog fileSize > MAX_FILE_SIZE");
                // The message's own time, not the current time, goes into the backup name.
                logToNewFile(timeMillis);
                //如果bak文件超过指定数量就删除
                deleteOldBakFiles();
            }
        }
    }

    /**
     * 把之前的logs.txt文件重新命名之后保存,创建一份新的logs.txt
     */
    private void logToNewFile(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 10890, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 10890, new Class[]{long.class}, void.class);
            return;
        }
        // Closing first flushes buffered lines into logs.txt before it is renamed, so they end up
        // in the backup.
        close();
        String timePart = BAK_FILE_PART.format(time);
        StringBuilder sb = new StringBuilder(mLogFilePath);
        // The backup name is the log path plus the time part, as logs.txt-yyyy-MM-dd-HH-mm-ss.bak. The
        // fixed-width fields run from year down to second, so name order follows them.
        sb.append(timePart).append(BAK_EXT);
        Log.d("Jordan", "asd new file：" + sb.toString());
        File bakFile = new File(sb.toString());
        mLogFile.renameTo(bakFile);
        // createWriter then creates a new empty file at the logs.txt path and opens an appending
        // writer on it.
        createWriter();
    }

    private void deleteOldBakFiles() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10891, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10891, new Class[0], void.class);
            return;
        }
        File dirFile = new File(mLogDir);
        if (!dirFile.exists()) {
            Log.d("Jordan", "deleteOldBakFiles !dirFile.exists()");
            return;
        }
        // listFiles returns null when the path is not a directory or cannot be read.
        File[] files = dirFile.listFiles();
        if (null == files || files.length == 0) {
            Log.d("Jordan", "deleteOldBakFiles files == null || files.length == 0");
            return;
        }
        List<File> bakFileList = new ArrayList<File>();
        //把所有.bak文件保存到List
        for (File f : files) {
            // Any file in the directory with the .bak suffix counts, whichever code created it.
            if (f.getName().endsWith(BAK_EXT))
                bakFileList.add(f);
        }
        // With three or fewer backups nothing is removed.
        if (bakFileList.size() <= BAK_FILE_COUNT) {
            Log.d("Jordan", "deleteOldBakFiles bakFileList.size() <= BAK_FILE_COUNT");
            return;//如果当前bak文件数量还没超过设定值，不做删除
        }

        File[] bakFiles = new File[bakFileList.size()];
        for (int i = 0; i < bakFiles.length; i++) {
            bakFiles[i] = bakFileList.get(i);
        }
        deleteOldFiles(bakFiles, BAK_FILE_COUNT);
    }

    /**
     * 反向排序files数组，并把查询到的旧log文件都删除
     */
    private void deleteOldFiles(File[] files, int saveCount) {
        if (PatchProxy.isSupport(new Object[]{files, new Integer(saveCount)}, this, changeQuickRedirect, false, 10892, new Class[]{File[].class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{files, new Integer(saveCount)}, this, changeQuickRedirect, false, 10892, new Class[]{File[].class, int.class}, void.class);
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                if (PatchProxy.isSupport(new Object[]{f1, f2}, this, changeQuickRedirect, false, 10886, new Class[]{File.class, File.class}, int.class)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{f1, f2}, this, changeQuickRedirect, false, 10886, new Class[]{File.class, File.class}, int.class)).intValue();
                }
                // Descending name order: backup names share the logs.txt prefix and differ only in
                // the fixed-width time part, so the newest come first.
                return f2.getName().compareTo(f1.getName());
            }
        });//反向排序

        // With five backups and saveCount 3, indices 3 and 4, the two oldest, are deleted.
        for (int i = saveCount; i < files.length; i++) {
            File f = files[i];
            Log.d("Jordan","deleteOldFiles f:" + f.getName());

            // A failed delete is logged and the loop continues with the rest.
            if (!f.delete()) {
                Log.e("LogWriter", "delete log file fail");
            }
        }
    }

    private void createWriter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10893, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10893, new Class[0], void.class);
            return;
        }
        // Reassigned here so later size checks and renames refer to the file at mLogFilePath.
        mLogFile = new File(mLogFilePath);
        if (!mLogFile.exists()) {
            try {
                // A creation failure is only printed; the FileWriter below may still create the
                // file or fail in turn.
                mLogFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileWriter fw = null;
        try {
            // Append mode keeps lines already in logs.txt, e.g. from an earlier run.
            fw = new FileWriter(mLogFile, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If opening failed, mWriter keeps whatever it held before.
        if (fw != null) mWriter = new BufferedWriter(fw, BUFF_SIZE);
    }

    private void flush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10894, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10894, new Class[0], void.class);
            return;
        }
        if (mWriter != null)
            try {
                mWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    private void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10895, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10895, new Class[0], void.class);
            return;
        }
        if (mWriter != null)
            try {
                // Closing the BufferedWriter flushes it and closes the underlying FileWriter; any
                // error is printed and ignored.
                mWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }


}
