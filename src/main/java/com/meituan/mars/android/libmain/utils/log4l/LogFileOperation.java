/*
 * Manages per-day log files inside a "mtlocator" folder under a given root. It builds dated file
 * paths from a file type and the two locator strings, hands out cached append-mode PrintWriters
 * keyed by full path, gzips a finished log next to itself, and deletes archives whose name date is
 * too old. The constructor must first succeed in finding or creating the folder, because every
 * path is built from rootDir. Because today's date is part of each path, a new day gives a new map
 * key and a new file. Each method first asks PatchProxy; when it reports support, the call is
 * dispatched there and the body below is skipped.
 */
package com.meituan.mars.android.libmain.utils.log4l;

import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * a tool for log file operations
 */
public class LogFileOperation {
    /**
     * Passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * root path for storing logs
     */
    private String rootDir;

    /**
     * 按文件路径缓存写入日志的log流
     */
    private ConcurrentHashMap<String, PrintWriter> writers;

    /**
     * 日志文件中包含的信息
     */
    private String locatorId;
    private String locatorTag;
    /**
     * max diff days allowing before delete
     */
    private int maxAgeDays;

    static {
        b.a("d870b957d294cc3f2e2565ff7c4574ce");
    }

    /**
     * Throws IllegalArgumentException when the root is null or missing, or when the mtlocator
     * folder cannot be created. maxAgeDays is later compared only against a day-of-month
     * difference in isExpired.
     */
    public LogFileOperation(String locatorId, String locatorTag, File rootDir, int maxAgeDays)
            throws IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{locatorId, locatorTag, rootDir, maxAgeDays}, this, changeQuickRedirect, false, "07b09c579b81f1de9bc23543ab3d611b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{locatorId, locatorTag, rootDir, maxAgeDays}, this, changeQuickRedirect, false, "07b09c579b81f1de9bc23543ab3d611b");
            return;
        }
        // Small initial capacity; each entry is one open writer for one dated file path.
        writers = new ConcurrentHashMap<>(3);
        this.locatorId = locatorId;
        this.locatorTag = locatorTag;
        this.maxAgeDays = maxAgeDays;
        initLogDirectory(rootDir);
    }

    /**
     * With Integer.MAX_VALUE, the day difference of at most 30 can never exceed the limit, so only
     * a change of year or month expires a file.
     */
    public LogFileOperation(String locatorId, String locatorTag, File rootDir) throws IllegalArgumentException {
        this(locatorId, locatorTag, rootDir, Integer.MAX_VALUE);
        if (PatchProxy.isSupport(new Object[]{locatorId, locatorTag, rootDir}, this, changeQuickRedirect, false, "ef9e47f66560362eb268c674c978b710", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{locatorId, locatorTag, rootDir}, this, changeQuickRedirect, false, "ef9e47f66560362eb268c674c978b710");
        }
    }

    /**
     * create log folder 'mtlocator' under the given root directory
     *
     * @param rootDir existing root directory for log files
     * @throws IllegalArgumentException when initialization fails
     */
    private void initLogDirectory(File rootDir) throws IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{rootDir}, this, changeQuickRedirect, false, "1e1e74170307ad68a460a18be1aa67ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rootDir}, this, changeQuickRedirect, false, "1e1e74170307ad68a460a18be1aa67ac");
            return;
        }
        // The root must already exist, because mkdir below creates just one level.
        if (rootDir == null || !rootDir.exists()) {
            throw new IllegalArgumentException("root path must be available");
        }

        String path = rootDir.getAbsolutePath();
        // The separator check avoids a doubled slash: both "/data/logs" and "/data/logs/" become
        // "/data/logs/mtlocator".
        File file = new File(path + (path.endsWith(File.separator) ? "" : File.separator) + "mtlocator");
        if (!file.exists()) {
            if (!file.mkdir()) {
                throw new IllegalArgumentException("Failed to create mtlocator folder ");
            }
        }
        // From here on, rootDir holds the mtlocator folder, not the directory passed in.
        this.rootDir = file.getAbsolutePath();
    }

    public boolean checkExist(String fileType) throws IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{fileType}, this, changeQuickRedirect, false, "7b069cdef9aed65490068f166fea9e38", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{fileType}, this, changeQuickRedirect, false, "7b069cdef9aed65490068f166fea9e38");
        }
        // Checks only today's file for this type. An empty type throws IllegalArgumentException
        // from buildFilePath instead of returning false.
        String filePath = buildFilePath(fileType);
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(buildFilePath(fileType)).exists();
    }

    /**
     * fileName format as fileType_locatorId_locatorTag_yyyy-MM-dd.log
     * folder path: rootDir
     *
     * @param fileType type of log file
     * @return file path
     */
    private String buildFilePath(String fileType) throws IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{fileType}, this, changeQuickRedirect, false, "8cd28c9e9fdc42745e2fb086c86a429e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fileType}, this, changeQuickRedirect, false, "8cd28c9e9fdc42745e2fb086c86a429e");
        }
        if (TextUtils.isEmpty(fileType)) {
            throw new IllegalArgumentException("type is null");
        }
        // A new formatter on each call keeps concurrent callers from sharing one SimpleDateFormat,
        // which is not thread-safe; the date uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Example: type "net", id "42", tag "main" gives rootDir/net_42_main_<today>.log.
        // cleanExpiredLogFile expects exactly four underscore-separated parts, so none of the
        // three strings may contain "_".
        return rootDir + (rootDir.endsWith(File.separator) ? "" : File.separator) + fileType + "_" + locatorId + "_"
                + locatorTag + "_" + format.format(new Date()) + ".log";
    }

    /**
     * build a print writer for given file type
     *
     * @param fileType type of log file
     * @return PrintWriter for writing to locator file
     */
    public synchronized PrintWriter buildWriter(String fileType) throws IOException, IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{fileType}, this, changeQuickRedirect, false, "2a3efad8d9ffc1dc1f4c15d7250bfe1a", 4611686018427387904L)) {
            return (PrintWriter) PatchProxy.accessDispatch(new Object[]{fileType}, this, changeQuickRedirect, false, "2a3efad8d9ffc1dc1f4c15d7250bfe1a");
        }
        // Synchronized, so two threads cannot open two writers for the same path.
        String path = buildFilePath(fileType);
        File file = new File(path);
        if (!file.exists()) {
            if (!file.createNewFile()) {
                throw new IllegalArgumentException("Failed to create file " + path);
            } else {
                // The file was missing but a writer for its path is still cached, for example
                // after the file was deleted. The stale writer is closed and dropped so a new one
                // opens on the new file.
                if (writers.containsKey(path)) {
                    writers.remove(path).close();
                }
            }
        }
        // An existing writer for today's path is reused, so every caller of one type shares one
        // stream.
        if (writers.containsKey(path)) {
            return writers.get(path);
        } else {
            // Append mode keeps earlier lines when a writer is reopened on an existing file. The
            // writer uses the platform default charset.
            FileOutputStream fos = new FileOutputStream(file, true);
            OutputStreamWriter osWriter = new OutputStreamWriter(fos);
            BufferedWriter bufferedWriter = new BufferedWriter(osWriter);
            // autoFlush true makes println, printf and format push output through the buffer;
            // plain print or write calls stay buffered until a flush.
            PrintWriter writer = new PrintWriter(bufferedWriter, true);
            writers.put(path, writer);
            return writer;
        }
    }

    /**
     * 检查该日志文件是否已经过期,过期则删除
     *
     * @param currentFile 当前的File对象
     * @return 是否删除了该文件
     * @throws IllegalArgumentException 当文件名不合理时抛出异常
     */
    public boolean cleanExpiredLogFile(File currentFile) throws IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{currentFile}, this, changeQuickRedirect, false, "e446cbb96a88c46963b5c3ef750f8e51", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{currentFile}, this, changeQuickRedirect, false, "e446cbb96a88c46963b5c3ef750f8e51");
        }
        // Only .gz archives are judged. Any other name throws, so callers must filter or catch.
        Date now = new Date();
        String name = currentFile.getName();
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("file name is null");
        }
        if (!name.endsWith(".gz")) {
            throw new IllegalArgumentException(name + " suffix is incorrect");
        }
        // "net_42_main_yyyy-MM-dd.log.gz" splits into four parts, and the last starts with the
        // date.
        String[] split = name.split("_");
        if (split.length < 0 || split.length != 4) {
            throw new IllegalArgumentException(name + " is illegal ");
        } else {
            // split[3] starts with the date (yyyy-MM-dd)
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            try {
                // DateFormat.parse(String) reads from the start and ignores trailing text, so the
                // ".log.gz" after the date does not cause a ParseException.
                date = format.parse(split[3]);
            } catch (ParseException e) {
                throw new IllegalArgumentException(name + "date segment is illegal");
            }

            if (isExpired(date, now)) {
                // Returns false when the delete itself fails, the same as when the file is not
                // expired.
                return currentFile.delete();
            }
        }
        return false;
    }

    /**
     * gzip日志文件并放入同级文件夹
     *
     * @param logFile 需要打包的日志文件
     */
    public void archiveLog(File logFile) throws IOException, IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{logFile}, this, changeQuickRedirect, false, "6750c066a5c1e40ce830937671bf3724", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{logFile}, this, changeQuickRedirect, false, "6750c066a5c1e40ce830937671bf3724");
            return;
        }
        if (logFile == null) {
            throw new IllegalArgumentException("file is null");
        }
        // The archive goes in the same folder with ".gz" appended ("x.log" becomes "x.log.gz"),
        // which is the suffix cleanExpiredLogFile requires. The source log is not removed here.
        File gzFile = new File(logFile.getAbsoluteFile().getParentFile(), logFile.getName() + ".gz");
        // An existing archive is never overwritten; the caller gets an exception instead.
        if (gzFile.exists()) {
            throw new IllegalArgumentException("duplicate archive file for " + logFile.getName());
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        GzipCompresstream gos = null;
        try {
            fileInputStream = new FileInputStream(logFile);
            fileOutputStream = new FileOutputStream(gzFile, false);
            gos = null;
            gos = new GzipCompresstream(fileOutputStream);
            int len = -1;
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            byte[] readByte = new byte[1024];
            while ((len = fileInputStream.read(readByte)) != -1) {
                gos.write(readByte, 0, len);
            }
            // Closing the gzip stream writes the gzip trailer; without it the archive would be
            // truncated.
            gos.close();
            fileOutputStream.close();
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partial archive so that a retry is not blocked by the duplicate check
            // above, then rethrows.
            gzFile.delete();
            throw e;
        } finally {
            // Closes again in case of an early failure; a second close on these streams has no
            // effect.
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            if (gos != null) {
                gos.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }

    }

    /**
     * 查看两个日期之间是否超过了最大期限
     *
     * @param before start date
     * @param after  end date
     * @return true if the dates differ in year or month, or the day difference is greater than maxAgeDays
     */
    private boolean isExpired(Date before, Date after) {
        if (PatchProxy.isSupport(new Object[]{before, after}, this, changeQuickRedirect, false, "9830bdc6c54a9f3ba9411fab68f1a48c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{before, after}, this, changeQuickRedirect, false, "9830bdc6c54a9f3ba9411fab68f1a48c");
        }
        // A missing date is never treated as expired.
        if (before == null || after == null) {
            return false;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(before);
            int b = calendar.get(Calendar.YEAR);
            int b_month = calendar.get(Calendar.MONTH);
            int b_day = calendar.get(Calendar.DAY_OF_MONTH);

            calendar.setTime(after);
            int a = calendar.get(Calendar.YEAR);
            int a_month = calendar.get(Calendar.MONTH);
            int a_day = calendar.get(Calendar.DAY_OF_MONTH);

            // A change of year or month always expires, whatever maxAgeDays is: a file from the
            // 31st is expired on the 1st. Within one month, with maxAgeDays 7, day 3 against day
            // 12 gives 9 > 7, so it is expired.
            return b != a || b_month != a_month || a_day - b_day > maxAgeDays;
        }
    }
}
