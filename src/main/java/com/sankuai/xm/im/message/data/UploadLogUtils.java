/*
 * Gathers the SDK's time-stamped log files for a time range into one text file, zips it and hands
 * the zip to the common file transfer manager for upload. When MLog reports Logan in use, it
 * instead delegates the upload to MLog under a device and uid label. In the default path,
 * uploadLogs calls createLogZipFile, which calls processLogs; processLogs uses filterLogFile and
 * filterByTime to pick files and copyToFile to append each one into logs.txt, decrypting record by
 * record when encryption is on. All steps share the fixed logs.txt and logs.zip files in the MLog
 * log directory, which deleteUploadLogFile removes afterwards.
 */
package com.sankuai.xm.im.message.data;

import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.file.FileAgent;
import com.sankuai.xm.log.LogFileCipher;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.login.AccountManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class UploadLogUtils {
    /**
     * Every method reads this in its PatchProxy.isSupport check; when the check passes, the method
     * returns whatever PatchProxy.accessDispatch gives and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both names resolve inside MLog.getLogPath(), so each run overwrites the files left by the
     * previous run.
     */
    private static final String UPLOAD_LOG_FILE_NAME = "logs.txt";
    private static final String UPLOAD_LOG_FILE_NAME_ZIP = "logs.zip";

    static {
        b.a("3e419fc93cfc4a19c8add4a3bd665fc9");
    }

    /**
     * Returns a label or a local path on success and "" on any failure, so callers can only test
     * the result for emptiness. The list and time range are used only in the non-Logan branch.
     */
    public static String uploadLogs(List<String> list, long startTime, long endTime, int type) {
        Object[] args = {list, new Long(startTime), new Long(endTime), new Integer(type)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f761a3065ed5ba49677187cf6f8d43c8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "f761a3065ed5ba49677187cf6f8d43c8");
        }
        try {
            // In this branch no file is built locally; the returned value is the device id and uid
            // joined by an underscore, for example a device "d1" with uid 42 gives "d1_42".
            if (MLog.isUseLogan()) {
                String device = AccountManager.getInstance().getDevice();
                StringBuilder sb = new StringBuilder();
                sb.append(device);
                sb.append("_");
                sb.append(String.valueOf(AccountManager.getInstance().getUid()));
                String deviceUid = sb.toString();
                MLog.uploadLoganFiles(deviceUid);
                return deviceUid;
            }
            String zipPath = createLogZipFile(list, startTime, endTime);
            // An empty path means no log matched the range or zipping failed; it is returned as is
            // and no upload is started.
            if (TextUtils.isEmpty(zipPath)) {
                return zipPath;
            }
            // The upload is only started here and always uses the remote name logs.zip; the method
            // returns the local zip path, not any server result.
            FileAgent.getInstance().getCommonTransferManager().uploadCommonFile(zipPath, UPLOAD_LOG_FILE_NAME_ZIP, type);
            return zipPath;
        } catch (Exception e) {
            String message = e.getMessage();
            MLog.e(UploadLogUtils.class, "uploadLog::" + message);
            return "";
        }
    }

    /**
     * Rebuilds logs.txt from the chosen log files and zips it into logs.zip in the same directory.
     * Returns the zip path only when the zip exists and is non-empty, otherwise "", and turns any
     * exception into "".
     */
    public static String createLogZipFile(List<String> list, long startTime, long endTime) {
        Object[] args = {list, new Long(startTime), new Long(endTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a3d92142a51a67dd996753e2f31b668a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "a3d92142a51a67dd996753e2f31b668a");
        }
        String logPath = MLog.getLogPath();
        try {
            // The old text file must go first, because the copy step opens the target in append
            // mode and would otherwise add to a previous run's output.
            FileUtils.deleteDir(new File(getLogFilePath(logPath, UPLOAD_LOG_FILE_NAME)));
            processLogs(new File(logPath), UPLOAD_LOG_FILE_NAME, list, startTime, endTime);
            File logFile = new File(getLogFilePath(logPath, UPLOAD_LOG_FILE_NAME));
            // A missing or zero-length logs.txt means no file fell in the range or every copy
            // failed, so no zip is made.
            if (!logFile.exists() || logFile.length() <= 0) {
                MLog.e("LogUtils", "uploadLog !logFile.exists() || logFile.length() <= 0");
                return "";
            }
            // The old zip is removed before zipping so the size check below reflects only this
            // run's output.
            FileUtils.deleteDir(new File(getLogFilePath(logPath, UPLOAD_LOG_FILE_NAME_ZIP)));
            FileUtils.zipMultiFile(getLogFilePath(logPath, UPLOAD_LOG_FILE_NAME_ZIP), getLogFilePath(logPath, UPLOAD_LOG_FILE_NAME));
            File zipFile = new File(getLogFilePath(logPath, UPLOAD_LOG_FILE_NAME_ZIP));
            if (zipFile.exists() && zipFile.length() > 0) {
                return getLogFilePath(logPath, UPLOAD_LOG_FILE_NAME_ZIP);
            }
            MLog.e("LogUtils", "uploadLog !zipFile.exists() || zipFile.length() <= 0");
            return "";
        } catch (Exception e) {
            String message = e.getMessage();
            MLog.e(UploadLogUtils.class, "uploadLog::" + message);
            return "";
        }
    }

    /**
     * Both removals share one try block, so if deleting logs.txt throws, logs.zip is left in
     * place; the error is only logged.
     */
    public static void deleteUploadLogFile() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a864bb52801491bc16ac410d6f7ae1c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "a864bb52801491bc16ac410d6f7ae1c0");
            return;
        }
        String logPath = MLog.getLogPath();
        try {
            FileUtils.deleteDir(new File(getLogFilePath(logPath, UPLOAD_LOG_FILE_NAME)));
            FileUtils.deleteDir(new File(getLogFilePath(logPath, UPLOAD_LOG_FILE_NAME_ZIP)));
        } catch (Exception e) {
            String message = e.getMessage();
            MLog.e(UploadLogUtils.class, "uploadLog::" + message);
        }
    }

    /**
     * Joins directory and name with exactly one separator: "/a/logs" with "logs.txt" gives
     * "/a/logs/logs.txt", and "/a/logs/" gives the same result without doubling the slash.
     */
    private static String getLogFilePath(String dir, String fileName) {
        Object[] args = {dir, fileName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "8337308478e15965d23156032ff7eb1b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "8337308478e15965d23156032ff7eb1b");
        }
        StringBuilder sb = new StringBuilder();
        if (dir.endsWith(File.separator)) {
            sb.append(dir);
        } else {
            sb.append(dir);
            sb.append(File.separator);
        }
        sb.append(fileName);
        return sb.toString();
    }

    /**
     * Does nothing when the directory is null, missing, unreadable or empty, or when no file
     * matches; in those cases any earlier target file is left as it is here.
     */
    private static void processLogs(File logDir, String fileName, List<String> list, long startTime, long endTime) {
        Object[] args = {logDir, fileName, list, new Long(startTime), new Long(endTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "1e7e9bebe2d674c58ff903306065119b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "1e7e9bebe2d674c58ff903306065119b");
        } else if (logDir != null && logDir.exists()) {
            File[] listFiles = logDir.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                // Swapping lets callers pass the range in either order; times 500 and 100 become
                // the range 100 to 500.
                if (startTime > endTime) {
                    long temp = startTime;
                    startTime = endTime;
                    endTime = temp;
                }
                List<File> logFiles = filterLogFile(listFiles, startTime, endTime);
                if (!logFiles.isEmpty()) {
                    File targetFile = new File(logDir, fileName);
                    // The target is emptied once before the loop, then each chosen file is
                    // appended in ascending start-time order, the order filterLogFile returns.
                    FileUtils.deleteDir(targetFile);
                    for (int i = 0; i < logFiles.size(); i++) {
                        copyToFile(logFiles.get(i), targetFile);
                    }
                }
            }
        }
    }

    /**
     * Chooses decryption or a raw byte copy from MLog.isOpenEncrypt(); both variants append to the
     * target and log rather than throw on failure.
     */
    private static void copyToFile(File sourceFile, File targetFile) {
        Object[] args = {sourceFile, targetFile};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "90d22e0ef0f68b75eed9ab4c1bd5f974", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "90d22e0ef0f68b75eed9ab4c1bd5f974");
        } else if (MLog.isOpenEncrypt()) {
            copyToFileEncrypt(sourceFile, targetFile);
        } else {
            copyToFilePlain(sourceFile, targetFile);
        }
    }

    private static void copyToFilePlain(File sourceFile, File targetFile) {
        Object[] args = {sourceFile, targetFile};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "4ed3012bc30c5b6ad2dddd7750612333", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "4ed3012bc30c5b6ad2dddd7750612333");
            return;
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            // Append mode is what lets several source files pile up in one target.
            outputStream = new FileOutputStream(targetFile, true);
            inputChannel = inputStream.getChannel();
            outputChannel = outputStream.getChannel();
            // Copies the whole source from offset 0 in one transferTo call, without decoding.
            inputChannel.transferTo(0L, inputChannel.size(), outputChannel);
        } catch (Exception e) {
            String message = e.getMessage();
            MLog.e(UploadLogUtils.class, "copyToFile::" + message);
        } finally {
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                String message = e.getMessage();
                MLog.e(UploadLogUtils.class, "copyToFile::" + message);
            }
        }
    }

    /**
     * Writes decrypted text rather than raw bytes. Read and parse problems become plain-text
     * marker lines in the target, so one bad record does not end the copy of the rest.
     */
    private static void copyToFileEncrypt(File sourceFile, File targetFile) {
        Object[] args = {sourceFile, targetFile};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e13596d2b3dbe4254b0fb7787f5eb5ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "e13596d2b3dbe4254b0fb7787f5eb5ca");
            return;
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(targetFile, true);
            inputChannel = inputStream.getChannel();
            outputChannel = outputStream.getChannel();
            LogFileCipher logFileCipher = LogFileCipher.getInstance();
            // The first byte is a header flag; anything but "1" needs the device id key to decrypt.
            ByteBuffer headerBuffer = ByteBuffer.allocate(1);
            // An empty source reads no header byte and only the header error line is written.
            if (inputChannel.read(headerBuffer) > 0) {
                ((Buffer) headerBuffer).flip();
                byte[] headerBytes = new byte[headerBuffer.remaining()];
                headerBuffer.get(headerBytes);
                // The flag is also passed to decrypt for every record of this file, so one header
                // governs the whole file.
                boolean headerFlag = new String(headerBytes).equalsIgnoreCase("1");
                if (!headerFlag && TextUtils.isEmpty(LogFileCipher.getDeviceIdAesKey())) {
                    outputChannel.write(ByteBuffer.wrap(new String("copyToFile::log file can not get device id key \n").getBytes()));
                    // Returning here still runs the finally block, so the channels and streams are
                    // closed.
                    return;
                }
                // Each record is a length prefix followed by the encrypted data.
                ByteBuffer lengthBuffer = ByteBuffer.allocate(LogFileCipher.getDataLenBytesCount());
                while (inputChannel.read(lengthBuffer) > 0) {
                    int dataLength = LogFileCipher.convertByteBufferToInt(lengthBuffer);
                    ((Buffer) lengthBuffer).clear();
                    // Lengths of zero, negative or above the cipher's maximum are rejected before
                    // any allocation, so a corrupt prefix cannot request a huge buffer.
                    if (dataLength > 0 && dataLength <= LogFileCipher.getMaxDataLenBytesCount()) {
                        ByteBuffer dataBuffer = ByteBuffer.allocate(dataLength);
                        if (inputChannel.read(dataBuffer) > 0) {
                            String data = LogFileCipher.convertByteBufferToString(dataBuffer);
                            ((Buffer) dataBuffer).clear();
                            if (TextUtils.isEmpty(data)) {
                                continue;
                            } else {
                                // An empty result from decrypt is written as a parse-error line in
                                // place of the record.
                                String decrypted = logFileCipher.decrypt(data, headerFlag);
                                if (!TextUtils.isEmpty(decrypted)) {
                                    outputChannel.write(ByteBuffer.wrap(decrypted.getBytes()));
                                } else {
                                    outputChannel.write(ByteBuffer.wrap(new String("copyToFile::log file parse data error \n").getBytes()));
                                }
                            }
                        }
                    } else {
                        outputChannel.write(ByteBuffer.wrap(new String("copyToFile::log file parse data length error \n").getBytes()));
                    }
                    // Realigns on the next marker after every record, good or bad, so the next
                    // length prefix is read from just past it; when none remains the channel sits
                    // at end of file and the loop's read ends it.
                    MoveToNextRepairTag(inputChannel);
                }
            } else {
                outputChannel.write(ByteBuffer.wrap(new String("copyToFile::log file read header error \n").getBytes()));
            }
        } catch (Exception e) {
            String message = e.getMessage();
            MLog.e(UploadLogUtils.class, "copyToFile::" + message);
        } finally {
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                String message = e.getMessage();
                MLog.e(UploadLogUtils.class, "copyToFile::" + message);
            }
        }
    }

    // Advances the channel until just past the next "x-={" marker; returns whether one was found.
    private static boolean MoveToNextRepairTag(FileChannel fileChannel) {
        Object[] args = {fileChannel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "35183e0fa1a23e941d3aeb9dfd6db779", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "35183e0fa1a23e941d3aeb9dfd6db779")).booleanValue();
        }
        if (fileChannel == null) {
            return false;
        }
        try {
            int length = "x-={".length();
            ByteBuffer buffer = ByteBuffer.allocate(length);
            byte[] bytes = new byte[length];
            String tail = "";
            // The first read fills all four bytes; later reads fetch one byte each, sliding a
            // four-character window. For input "ab x-={", the window goes "ab x", "b x-", " x-=",
            // "x-={" and stops there.
            while (fileChannel.read(buffer) > 0) {
                ((Buffer) buffer).flip();
                int remaining = buffer.remaining();
                buffer.get(bytes, 0, remaining);
                String chunk = new String(bytes, 0, remaining);
                ((Buffer) buffer).clear();
                ((Buffer) buffer).limit(1);
                String candidate = tail + chunk;
                if (candidate.equals("x-={")) {
                    return true;
                }
                // Dropping the window's first character keeps the last three for the next one-byte
                // read.
                tail = candidate.substring(1);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true as soon as any non-empty key occurs in the text: keys "", "err" and text "an
     * error" give true via "err". A null list, or one with only empty keys, gives false.
     */
    private static boolean isContainKeys(String text, List<String> list) {
        Object[] args = {text, list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "58eb0090c1ead98b4d32bc42b3e302d4", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "58eb0090c1ead98b4d32bc42b3e302d4")).booleanValue();
        }
        if (list == null) {
            return false;
        }
        for (String key : list) {
            if (!TextUtils.isEmpty(key) && text.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns matching files in ascending order of the timestamp parsed from their names; a null
     * array gives an empty list.
     */
    private static List<File> filterLogFile(File[] files, long startTime, long endTime) {
        Object[] args = {files, new Long(startTime), new Long(endTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "780b7c33b5c801af6f8dcc71fd648281", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, null, redirect, true, "780b7c33b5c801af6f8dcc71fd648281");
        }
        ArrayList result = new ArrayList();
        if (files == null) {
            return result;
        }
        HashMap fileByTime = new HashMap();
        ArrayList timeList = new ArrayList();
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            // Only names ending in -sdk-v2.txt are considered; other files in the directory are
            // ignored.
            if (!TextUtils.isEmpty(name) && name.endsWith("-sdk-v2.txt")) {
                // The file name starts with year-month-day-hour-minute-second.
                String[] split = name.substring(0, name.indexOf(46)).split("-");
                // Names whose prefix splits into fewer than six dash-separated parts are skipped;
                // any extra parts are ignored.
                if (split.length >= 6) {
                    int year = s2d(split[0]);
                    // Calendar months are zero-based, so the month field is reduced by one.
                    int month = s2d(split[1]) - 1;
                    int day = s2d(split[2]);
                    int hour = s2d(split[3]);
                    int minute = s2d(split[4]);
                    int second = s2d(split[5]);
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, day, hour, minute, second);
                    // Zeroing milliseconds makes the key depend only on the name, not on the
                    // moment the Calendar was created.
                    calendar.set(Calendar.MILLISECOND, 0);
                    // If two names parse to the same time, the map keeps the one listed later,
                    // while the time still goes into the list once per file.
                    fileByTime.put(Long.valueOf(calendar.getTimeInMillis()), files[i]);
                    timeList.add(Long.valueOf(calendar.getTimeInMillis()));
                }
            }
        }
        // Sorting puts the times in ascending order, which filterByTime's linear scans rely on.
        Long[] times = (Long[]) timeList.toArray(new Long[timeList.size()]);
        Arrays.sort(times);
        Iterator<Long> it = filterByTime(times, startTime, endTime).iterator();
        while (it.hasNext()) {
            result.add((File) fileByTime.get(Long.valueOf(it.next().longValue())));
        }
        return result;
    }

    /**
     * Parses a decimal integer, logging and returning -1 on failure; that -1 is passed on to the
     * Calendar unchanged.
     */
    private static int s2d(String text) {
        Object[] args = {text};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "d3acf2ec582bbc786916fbd730d03190", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, true, "d3acf2ec582bbc786916fbd730d03190")).intValue();
        }
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            String message = e.getMessage();
            MLog.e(UploadLogUtils.class, "s2d::" + message);
            return -1;
        }
    }

    // Picks the sorted file times covering [startTime, endTime], including the file started just before startTime.
    private static List<Long> filterByTime(Long[] times, long startTime, long endTime) {
        int endIndex = 0;
        Object[] args = {times, new Long(startTime), new Long(endTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "7fdde26433f1da3018c62ffcc66ea6e3", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, null, redirect, true, "7fdde26433f1da3018c62ffcc66ea6e3");
        }
        ArrayList result = new ArrayList();
        // With times 100, 200 and 300, a start of 350 or an end of 50 selects nothing.
        if (startTime > times[times.length - 1].longValue()) {
            return result;
        }
        if (endTime < times[0].longValue()) {
            return result;
        }
        // A range strictly wider than both ends, such as 50 to 350, takes every time.
        if (startTime < times[0].longValue() && endTime > times[times.length - 1].longValue()) {
            Collections.addAll(result, times);
            return result;
        }
        // Finds the last time at or before startTime. For start 150 the scan passes 100, hits 200
        // > 150 and steps back to index 0, so the file begun at 100 is kept; an exact match on 200
        // stops at index 1. A start below the first time steps back to -1.
        int startIndex = 0;
        while (true) {
            if (startIndex >= times.length) {
                startIndex = -1;
                break;
            } else if (times[startIndex].longValue() > startTime) {
                startIndex--;
                break;
            } else if (times[startIndex].longValue() == startTime) {
                break;
            } else {
                startIndex++;
            }
        }
        // Same scan for endTime: end 250 stops at 300 > 250 and steps back to index 1. Running
        // past the end marks -1.
        while (true) {
            if (endIndex >= times.length) {
                endIndex = -1;
                break;
            } else if (times[endIndex].longValue() > endTime) {
                endIndex--;
                break;
            } else if (times[endIndex].longValue() == endTime) {
                break;
            } else {
                endIndex++;
            }
        }
        // A start before the first time is widened to index 0, and an end past the last time to
        // the last index; for start 50 and end 250 this gives indices 0 to 1.
        if (!(startIndex == -1 && endIndex == -1)) {
            if (startIndex == -1) {
                startIndex = 0;
            } else if (endIndex == -1) {
                endIndex = times.length - 1;
            }
        }
        if (!(startIndex == -1 || endIndex == -1)) {
            // subList's end is exclusive, so adding one keeps the end index; start 150 and end 250
            // give the times 100 and 200.
            result.addAll(Arrays.asList(times).subList(startIndex, endIndex + 1));
        }
        return result;
    }
}
