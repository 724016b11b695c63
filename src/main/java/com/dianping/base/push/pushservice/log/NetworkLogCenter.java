/*
 * Buffers push SDK log lines into one file per day under the app's external files directory and
 * uploads a chosen day's log, gzipped, to a report endpoint. A lazily created singleton turns
 * calls into WRITE and SEND entries on a concurrent queue. One LogWriterThread drains that queue:
 * it appends lines to a file named after the day's start in milliseconds and, when the day
 * changes, deletes files older than seven days and gzips earlier plain files. A SEND runs only
 * when the current network type is in the caller's list; otherwise the request is kept in
 * SharedPreferences and queued again the next time initialization runs. Initialization is not
 * exposed and happens on the first writeLog or sendLog call.
 */
package com.dianping.base.push.pushservice.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.base.push.pushservice.PushConfig;
import com.dianping.logreportswitcher.LogReportSwitcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class NetworkLogCenter {
    private static String TAG = "PushLogCenter";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile NetworkLogCenter instance;
    /**
     * Set only at the end of a successful init and read without a lock, so callers may enter init
     * more than once; init returns early only when this is true and a directory is known.
     */
    private boolean initialized;
    private String logDirectory; //log directory
    private Context context; //app context
    private LogWriterThread writerThread;
    /**
     * Shared between every caller and the writer thread; writeLog stops adding lines once it holds
     * 50 entries, while SEND entries are added without that cap.
     */
    private ConcurrentLinkedQueue<LogEntry> pendingQueue = new ConcurrentLinkedQueue<>();
    private String model; //phone model info.
    private String osVersion; //os version info;
    private int appVersion; //app version code;
    /**
     * Day-only format shared by parseDateMillis and todayMillis, which lock on it because
     * SimpleDateFormat keeps mutable parse state; both turn a day into local midnight in
     * milliseconds, which is also the log file name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Millisecond timestamp put in front of every stored line.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private NetworkInfo2 networkInfo;
    private SharedPreferences preferences;

    private NetworkLogCenter() {
    }

    /**
     * Double-checked locking: the unlocked test skips the monitor once the instance exists, and
     * the locked test stops two first callers from both constructing it.
     */
    public static NetworkLogCenter getInstance() {
        if (instance == null) {
            synchronized (NetworkLogCenter.class) {
                if (instance == null) {
                    instance = new NetworkLogCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to LogConfig's context, then sets up network info, device fields, preferences,
     * the log directory and the writer thread; any exception leaves initialized false so the next
     * call tries again.
     */
    private void init() {
        if (context == null) {
            context = LogConfig.getContext();
        }
        final Context contextTmp = context;
        // A run that found no directory keeps initialized true with a null directory, so it is
        // retried here; the writer thread is not started twice because of the null check below.
        if (initialized && logDirectory != null) {
            return;
        }
        if (contextTmp != null) {
            try {
                networkInfo = new NetworkInfo2(contextTmp);
                initDeviceInfo(contextTmp);
                preferences = contextTmp.getSharedPreferences("PUSH_FILE_NAME", Context.MODE_PRIVATE); //定义存储空间属性，MODE_PRIVATE只能本应用调用
                // The directory is only derived when external storage is mounted; without it
                // logDirectory stays empty and writeLog, sendLog and the writer thread all skip
                // their work.
                if ((TextUtils.isEmpty(logDirectory)) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    File externalFilesDir = contextTmp.getExternalFilesDir(null);
                    if (externalFilesDir != null && !TextUtils.isEmpty(externalFilesDir.getAbsolutePath())) {
                        String stringBuilder = externalFilesDir.getAbsolutePath() + File.separator + "pushlog";
                        logDirectory = stringBuilder;
                        if (!TextUtils.isEmpty(logDirectory)) {
                            File file = new File(logDirectory);
                            if (!file.exists() && !file.isDirectory()) {
                                file.mkdirs();
                            }
                        }
                        // The restored record goes through enqueueUpload, which still sees
                        // initialized as false and re-enters init; that nested pass starts the
                        // writer thread and sets initialized before this outer pass continues.
                        restoreUploadRecord();
                    }
                }
                // Only this branch starts a writer; a writer that hits an exception starts its own
                // replacement.
                if (writerThread == null) {
                    writerThread = new LogWriterThread();
                    writerThread.start();
                }
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initDeviceInfo(Context context) {
        model = Build.MODEL;
        osVersion = String.valueOf(Build.VERSION.SDK_INT);
        appVersion = LogFileUtils.getVersionCode(context);
    }


    /**
     * Builds the one-line JSON header written at the top of each new day file; returns an empty
     * string if building the object throws.
     */
    private String buildLogJson(String token) {
        String ret = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("model", model);
            jsonObject.put("os", osVersion);
            jsonObject.put("version", appVersion);
            jsonObject.put("PushToken", token);
            jsonObject.put("PhoneType", "1");
            jsonObject.put("SdkVersion", PushConfig.SDK_VERSION);
            jsonObject.put("AppName", context.getPackageName());
            ret = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Drops the line when the remote switch for "push" is off, or when logging is disabled, in
     * which case anything queued is discarded too. Otherwise it initializes lazily and queues a
     * timestamped WRITE entry.
     */
    public void writeLog(String logLine) {
        if (!LogReportSwitcher.instance().isLogReport("push")) {
            return;
        }
        if (!LogConfig.isLogEnabled()) {
            if (!pendingQueue.isEmpty()) {
                pendingQueue.clear();
            }
            return;
        }
        if (!initialized) {
            synchronized (NetworkLogCenter.class) {
                init();
            }
        }
        if (TextUtils.isEmpty(logDirectory)) {
            return;
        }
        LogEntry entry = new LogEntry();
        entry.action = Action.WRITE;
        LogLine line = new LogLine();
        line.line = formatLogLine(logLine);
        entry.logLine = line;
        // Lines that arrive while 50 entries are waiting are silently lost.
        if (pendingQueue.size() < 50) {
            pendingQueue.add(entry);
            // Wakes the writer only if it is idle; a busy writer polls again before it waits.
            if (writerThread != null) {
                writerThread.wake();
            }
        }
    }


    /**
     * Produces the timestamp from timeFormat, a tab, then the caller's text.
     */
    private String formatLogLine(String logLine) {
        StringBuilder builder = new StringBuilder();
        builder.append(currentTimestamp());
        builder.append("\t");
        builder.append(logLine);
        return builder.toString();
    }

    private String currentTimestamp() {
        long currentTime = System.currentTimeMillis();
        return timeFormat.format(new Date(currentTime));
    }


    /**
     * Takes a name relative to logDirectory and is true only for an existing regular file there.
     */
    private boolean isLogFileExists(String date) {
        if (!TextUtils.isEmpty(logDirectory)) {
            File file = new File(logDirectory + File.separator + date);
            if (file != null && file.exists() && file.isFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * send log to backend;
     *
     * @param date
     * @param unionId
     * @param networkType
     */
    public void sendLog(String date, String unionId, String networkType) {
        // date is expected in yyyy-MM-dd form; networkType is a comma-separated list of network
        // types that uploadLog compares, ignoring case, with the current one. The union id comes
        // from LogConfig and must be non-empty.
        if (!LogConfig.isLogEnabled()) {
            if (!pendingQueue.isEmpty()) {
                pendingQueue.clear();
            }
            return;
        }
        if (!initialized) {
            synchronized (NetworkLogCenter.class) {
                init();
            }
        }
        final String uid = LogConfig.getUnionId();
        if (TextUtils.isEmpty(logDirectory) || TextUtils.isEmpty(uid)) {
            return;
        }
        // The day becomes local midnight in milliseconds, the same value writeToFile uses as that
        // day's file name; an unparseable date yields 0 and the request is dropped.
        final long dateMillis = parseDateMillis(date);
        if (dateMillis <= 0) {
            return;
        }
        LogEntry entry = new LogEntry();
        UploadInfo info = new UploadInfo();
        info.unionId = uid;
        info.date = "" + dateMillis;
        info.sendDate = date;
        info.uploadNetwork = networkType;
        entry.action = Action.SEND;
        entry.uploadInfo = info;
        pendingQueue.add(entry);
        if (writerThread != null) {
            writerThread.wake();
        }
    }

    /**
     * Queues an already built UploadInfo, such as one restored from preferences, whose date field
     * already holds the day in milliseconds.
     */
    private void enqueueUpload(UploadInfo uploadInfo) {
        if (!LogConfig.isLogEnabled()) {
            if (!pendingQueue.isEmpty()) {
                pendingQueue.clear();
            }
            return;
        }
        if (!initialized) {
            synchronized (NetworkLogCenter.class) {
                init();
            }
        }
        if (TextUtils.isEmpty(logDirectory) || uploadInfo == null || !uploadInfo.isValid()) {
            return;
        }
        LogEntry entry = new LogEntry();
        entry.action = Action.SEND;
        entry.uploadInfo = uploadInfo;
        pendingQueue.add(entry);
        if (writerThread != null) {
            writerThread.wake();
        }
    }

    /**
     * Returns 0 when the text does not parse as a yyyy-MM-dd date, which callers treat as invalid.
     */
    public long parseDateMillis(String date) {
        long millis = 0;
        try {
            synchronized (dateFormat) {
                millis = dateFormat.parse(date).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * compress log into file;
     *
     * @param date   compress log file by date
     * @param delete delete source file when all create
     */
    private void compressLogFile(String date, boolean delete) {
        // Gzips logDirectory/date into logDirectory/date.gzip, and with delete set removes the
        // plain file once gzipFile reports success; missing or non-file sources are ignored.
        if (TextUtils.isEmpty(logDirectory) || TextUtils.isEmpty(date)) {
            return;
        }
        String filePath = logDirectory + File.separator + date;
        final File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return;
        }
        String targetPath = logDirectory + File.separator + date + ".gzip";
        if (isLogFileExists(targetPath) && delete) {
            file.delete();
            return;
        }
        // When delete is false, as in uploadLog, the plain file stays and later lines of the same
        // day still append to it.
        boolean succ = LogFileUtils.gzipFile(filePath, targetPath);
        if (succ && delete) {
            file.delete();
        }
    }

    /**
     * log writing thread
     */
    private class LogWriterThread extends Thread {
        /**
         * Monitor that the loop waits on and that wake notifies.
         */
        private Object lock = new Object();
        private boolean running = true;
        /**
         * Volatile because wake reads it from caller threads; true while an entry is being
         * processed.
         */
        private volatile boolean busy;
        private FileWriter writer;
        /**
         * Start of the day whose file is open; it starts at 0, so the first write always runs the
         * cleanup pass and then moves to today.
         */
        private long currentDay;

        @Override
        public void run() {
            super.run();
            // Polls under the lock, so a notify from wake cannot slip in between the emptiness
            // check and the wait.
            while (running) {
                synchronized (lock) {
                    try {
                        LogEntry entry = pendingQueue.poll();
                        if (entry == null || TextUtils.isEmpty(logDirectory)) {
                            busy = false;
                            // Rechecks after the failed poll so an entry queued in the meantime is
                            // handled without waiting.
                            if (pendingQueue.isEmpty()) {
                                lock.wait();
                            }
                        } else {
                            busy = true;
                            processEntry(entry);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        //handle logWriterThread's exception;
                        {
                            // Any exception ends this loop and hands the queue to a new thread;
                            // the open FileWriter is not passed on, so the new thread opens its
                            // own.
                            writerThread = new LogWriterThread();
                            writerThread.start();
                            running = false;
                            busy = false;
                        }
                    }
                }
            }
        }

        /**
         * Entries failing LogEntry.isValid are dropped; otherwise the action decides between
         * appending a line and trying an upload.
         */
        private void processEntry(LogEntry entry) {
            if (TextUtils.isEmpty(logDirectory)) {
                return;
            }
            if (!entry.isValid()) {
                return;
            }
            if (entry.action == Action.WRITE) {
                //write logline to file
                writeToFile(entry.logLine.line);
            } else if (entry.action == Action.SEND) {
                //do actual net sending operation;
                uploadLog(entry.uploadInfo);
            }
        }

        private void writeToFile(String line) {
            Log.d(TAG, "doWriteLog2File");
            // Runs once per new day: prunes and compresses the directory, then closes the previous
            // day's writer so today's file is opened below.
            if (currentDay < todayMillis()) {
                //clean stale files and compress older days' logs
                long maxKeepDate = todayMillis() - 3600 * 24 * 7 * 1000;
                File file = new File(logDirectory);
                if (file.isDirectory()) {
                    String[] logs = file.list();
                    if (logs != null) {
                        for (String logFile : logs) {
                            try {
                                if (TextUtils.isEmpty(logFile)) {
                                    continue;
                                }
                                // File names look like "<dayMillis>" or "<dayMillis>.gzip"; the
                                // part before the first dot is parsed as a long, and names that do
                                // not parse throw and are skipped by the empty catch.
                                String[] fileInfo = logFile.split("\\.");
                                if (fileInfo != null) {
                                    long longFileInfo = new Long(fileInfo[0]);
                                    // Expired days are deleted whether plain or gzipped.
                                    if (longFileInfo <= maxKeepDate) {
                                        //remove expired log file
                                        {
                                            new File(logDirectory + File.separator + logFile).delete();
                                        }
                                    } else if (fileInfo.length == 1) {
                                        if (longFileInfo != todayMillis()) {
                                            compressLogFile(logFile, true);
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
                currentDay = todayMillis();
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                writer = null;
            }
            try {
                boolean needAddMetaData = false;
                // Today's file is named by currentDay, for example local midnight of the current
                // day in milliseconds.
                File file = new File(logDirectory + File.separator + currentDay);
                // A fresh file means the old writer points at another file, so it is closed and
                // the header is requested.
                if (!file.exists() && !file.isFile()) {
                    file.createNewFile();
                    if (writer != null) {
                        writer.close();
                    }
                    writer = null;
                    needAddMetaData = true;
                }
                if (writer == null) {
                    writer = new FileWriter(file, true);
                }
                // The header is written only while the new file is still empty, so it appears once
                // at the top.
                if (needAddMetaData && file.length() == 0) {
                    //add meta data to file start;
                    String metaLine = buildLogJson(LogConfig.getUnionId());
                    writer.write(metaLine + "\n");
                }
                // 5,242,880 bytes is 5 MiB; after a day's file passes that size further lines for
                // that day are dropped.
                if (file.exists() && file.isFile() && file.length() > 5242880L) {
                    //discard log without write to disk
                    return;
                }
                // Also drops the line unless external storage has more than 50 MiB free.
                if (!hasEnoughStorage()) {
                    return;
                }
                if (writer != null) {
                    writer.write(line + "\n");
                    // Flushed per line so the file on disk is current when it is compressed or
                    // uploaded.
                    writer.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * Skips the notify while busy because the loop polls again before waiting.
         */
        private void wake() {
            if (busy) {
                return;
            }
            synchronized (lock) {
                lock.notify();
            }
        }
    }

    /**
     * Formats the current time as a day and parses it back, truncating to local midnight; for
     * example any moment of a day maps to that day's 00:00:00.000. Returns 0 on a parse failure.
     */
    public long todayMillis() {
        long currentTime = System.currentTimeMillis();
        long todayMillis = 0;
        try {
            synchronized (dateFormat) {
                todayMillis = dateFormat.parse(dateFormat.format(new Date(currentTime))).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return todayMillis;
    }

    /**
     * Uploads only when the current network type matches one entry of the comma-separated list;
     * otherwise the request is saved for a later init.
     */
    private void uploadLog(UploadInfo info) {
        Log.d(TAG, "doSendLog2Net");
        if (TextUtils.isEmpty(logDirectory) || info == null || !info.isValid()) {
            return;
        }
        // The upload always reads the gzipped copy, never the plain day file.
        final String file = logDirectory + File.separator + info.date + ".gzip";
        final String[] uploads = info.uploadNetwork.split(",");
        if (uploads == null || uploads.length <= 0) {
            return;
        }
        boolean canUpload = false;
        final String networkType = networkInfo.getNetworkType();
        for (String upload : uploads) {
            if (networkType.equalsIgnoreCase(upload)) {
                canUpload = true;
            }
        }

        if (canUpload) {
            File zipfile = new File(file);
            // A plain file for the day is compressed again without deletion, so the upload carries
            // what has been written up to now.
            if (isLogFileExists(info.date)) {
                compressLogFile(info.date, false);
            }
            // A day with neither a plain nor a gzipped file produces no upload thread and no saved
            // record.
            if (zipfile.exists() && zipfile.isFile()) {
                Thread thread = new LogUploadThread(info);
                thread.start();
            }
        } else {
            // Only one pending record is kept; saving a new one replaces the old.
            saveUploadRecord(info);
        }
    }

    /**
     * Stores the request as JSON under a single key; apply writes asynchronously, and invalid or
     * absent data is ignored.
     */
    private void saveUploadRecord(UploadInfo info) {
        if (preferences == null) {
            return;
        }
        if (info == null || !info.isValid()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", info.date);
            jsonObject.put("unionId", info.unionId);
            jsonObject.put("sendDate", info.sendDate);
            jsonObject.put("uploadNetwork", info.uploadNetwork);
            preferences.edit().putString("PUSH_FILE_KEY", jsonObject.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the single saved record, queues it again and then removes the key; the upload path may
     * save it again if the network still does not match or sending fails.
     */
    private void restoreUploadRecord() {
        if (preferences == null) {
            return;
        }
        try {
            final String dateRecord = preferences.getString("PUSH_FILE_KEY", null);
            if (!TextUtils.isEmpty(dateRecord)) {
                JSONObject object = new JSONObject(dateRecord);
                UploadInfo info = new UploadInfo();
                info.date = object.optString("date");
                info.sendDate = object.optString("sendDate");
                info.unionId = object.optString("unionId");
                info.uploadNetwork = object.optString("uploadNetwork");
                enqueueUpload(info);
                preferences.edit().remove("PUSH_FILE_KEY").apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class LogLine {
        private String line;

        /**
         * A line counts only when it is non-empty; the timestamp prefix makes every queued line
         * pass.
         */
        private boolean isValid() {
            if (!TextUtils.isEmpty(line)) {
                return true;
            }
            return false;
        }
    }

    private class LogEntry {
        private LogLine logLine;
        private UploadInfo uploadInfo;
        private Action action;

        /**
         * Invalid when there is no action, when a SEND lacks a valid UploadInfo, or when a WRITE
         * lacks a non-empty line.
         */
        private boolean isValid() {
            if (action == null || (action == Action.SEND && (uploadInfo == null || !uploadInfo.isValid())) || (action == Action.WRITE && (logLine == null || !logLine.isValid()))) {
                return false;
            } else {
                return true;
            }
        }
    }

    private class UploadInfo {
        private String date;
        private String sendDate;
        private String unionId;
        private String uploadNetwork;

        /**
         * Requires date, sendDate and unionId; uploadNetwork is not checked here.
         */
        public boolean isValid() {
            if (TextUtils.isEmpty(date) || TextUtils.isEmpty(sendDate) || TextUtils.isEmpty(unionId)) {
                return false;
            }
            return true;
        }
    }

    /**
     * WRITE appends a line to today's file; SEND attempts an upload of a stored day.
     */
    private enum Action {
        WRITE,
        SEND
    }

    /**
     * Returns true only when external storage is mounted and free space is strictly greater than
     * 50 MiB (52,428,800 bytes). For example, 12,800 free blocks of 4,096 bytes give exactly
     * 52,428,800 and still count as not enough. A null context or any exception also returns
     * false.
     */
    private boolean hasEnoughStorage() {
        boolean hasEnough = false;
        final long LIMIT_STORAGE = 50 * 1024 * 1024;
        if (LogConfig.getContext() != null) {
            try {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    File sdcardfile = Environment.getExternalStorageDirectory();
                    if (sdcardfile != null) {
                        String path = sdcardfile.getPath();
                        StatFs statFs = new StatFs(path);
                        long blockSize = statFs.getBlockSize();
                        long availableBlocks = statFs.getAvailableBlocks();
                        long remainStorage = (availableBlocks * blockSize);
                        if (remainStorage > LIMIT_STORAGE) {
                            hasEnough = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hasEnough;
    }

    private class LogUploadThread extends Thread {
        private String filePath;
        private UploadInfo uploadInfo;
        /**
         * 1 KiB buffer reused both to stream the file out and to read the response.
         */
        private byte[] buffer = new byte[1024];
        /**
         * Shared by the nested retry calls, so attempts stop after the fourth call (counts 1 to
         * 4).
         */
        private int retryCount = 0;

        /**
         * filePath points at the day's .gzip file in logDirectory.
         */
        public LogUploadThread(UploadInfo uploadInfo) {
            if (!TextUtils.isEmpty(logDirectory)) {
                this.uploadInfo = uploadInfo;
            }
            filePath = new String(logDirectory + File.separator + uploadInfo.date + ".gzip");
        }

        /**
         * POSTs the gzipped file as the raw body, in chunked mode with 15-second connect and read
         * timeouts, and tags the request with headers for token, day, platform, SDK version,
         * package and network type.
         */
        private boolean upload() {
            boolean succ = false;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            HttpURLConnection connection = null;
            try {
                retryCount++;
                String urlPath = PushConfig.isTestEnv(context)
                        ? "https://push-test.example/sdklog/sdklogrpt"
                        : "https://push.example/sdklog/sdklogrpt";
                URL url = new URL(urlPath);
                connection = (HttpURLConnection) url.openConnection();
                //set property in case of file data
                connection.addRequestProperty("Content-Type", "binary/octet-stream");
                connection.addRequestProperty("PushToken", uploadInfo.unionId);
                connection.addRequestProperty("logdate", uploadInfo.sendDate);
                connection.addRequestProperty("PhoneType", "1");
                connection.addRequestProperty("SdkVersion", PushConfig.SDK_VERSION);
                connection.addRequestProperty("AppName", context.getPackageName());
                connection.addRequestProperty("networkType", networkInfo.getNetworkType());
                connection.setChunkedStreamingMode(0);
                connection.setReadTimeout(15 * 1000);
                connection.setConnectTimeout(15 * 1000);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                outputStream = connection.getOutputStream();
                int bytesRead;
                FileInputStream fileInputStream = new FileInputStream(filePath);
                if (fileInputStream != null) {
                    while ((bytesRead = fileInputStream.read(buffer, 0, buffer.length)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.flush();
                }
                int code = connection.getResponseCode();
                // Only a 200 response whose JSON body has status "success" counts as success; any
                // other response code ends the attempt without a retry.
                if (code == HttpURLConnection.HTTP_OK) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    inputStream = connection.getInputStream();
                    while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                        baos.write(buffer, 0, bytesRead);
                    }
                    String json = new String(baos.toByteArray());
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.optString("status");
                    succ = "success".equals(status);
                    if (!succ && retryCount <= 3) {
                        //upload fail;try again
                        upload();
                    }
                }
                Log.d(TAG, "upload log : response code :" + code);
            } catch (Exception e) {
                // Network or parse exceptions also retry until retryCount passes 3.
                if (retryCount <= 3) {
                    upload();
                }
            } finally {
                // Streams and the connection are closed in every case, including after a nested
                // retry has returned.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return succ;
        }

        @Override
        public void run() {
            super.run();
            // Does nothing when no UploadInfo was set or the directory is missing.
            if (uploadInfo == null || TextUtils.isEmpty("" + uploadInfo.date) || TextUtils.isEmpty(logDirectory)) {
                return;
            }
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                // A failed upload puts the request back in preferences so that a later init queues
                // it again.
                boolean sendSucc = upload();
                if (!sendSucc) {
                    //upload failed; keep the record for a later try
                    saveUploadRecord(uploadInfo);
                }
            }
        }
    }
}
