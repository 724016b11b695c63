/*
 * Buffers log lines and upload requests in a shared queue, and one background thread drains them.
 * That thread appends entries to one file per local day and hands uploads to short-lived upload
 * threads. Callers get the singleton from getInstance and run init once LogConfig has a context;
 * after that, writeLog, flush and sendFiles each enqueue a LogAction and wake the writer. The
 * writer turns WRITE entries into JSON lines written through LogFileWriter, deletes expired day
 * files when the day changes, and for SEND copies today's open file before starting an
 * UploadThread. The upload thread hashes the file, posts it or a notice to the log server over
 * HTTPS, and reports result codes to LogConfig through a main-thread handler. While logDir is
 * empty, writeLog, flush and sendFiles enqueue nothing.
 */
package com.dianping.networklog;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkLogCenter {

    /**
     * Most methods here begin with the same guard: when PatchProxy reports support for the
     * method's index, the arguments go to PatchProxy.accessDispatch and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "NetworkLogCenter";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile NetworkLogCenter instance;

    /**
     * Fallback key of 16 characters, the same length initKey takes from the device-derived hash,
     * used when that derivation yields nothing usable.
     */
    private static final String defaultKey = new String(new char[]{
        'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C',
        'E', 'H', 'O', 'L', 'D', 'E', 'R', '!'});

    /**
     * Set once by initKey, then passed to LogFileWriter.create and sent as the "key" header on
     * both upload requests.
     */
    private static String key;
    /**
     * Shared buffer source for copyFile, computeMd5 and postData; each borrows with acquire(1024)
     * and gives the buffer back in a finally block, so a failed read or post does not leak it.
     */
    private static final BufferPool bufferPool = new BufferPool(1024);

    /**
     * Absolute path of the networklog_v2 folder under the app's external files dir. writeLog,
     * flush, sendFiles, hasLogFile and the writer all return early while it is empty or null.
     */
    String logDir;
    /**
     * Built in init and read only by UploadThread.isWifi.
     */
    private NetworkInfo2 networkInfo;
    private Context context;
    /**
     * Started once by init and replaced by a fresh thread if the running one hits an
     * InterruptedIOException.
     */
    private LogWriterThread writerThread;
    /**
     * Created from the key in init; the writer thread is its only user.
     */
    private LogFileWriter fileWriter;

    /**
     * Set before any other check in init, so init's body runs at most once, even when it returns
     * early or throws.
     */
    private boolean initialized;
    /**
     * Filled from any caller thread and drained only by the writer thread. writeLog respects
     * LogConfig.maxQueueSize, but flush and sendFiles always enqueue.
     */
    private ConcurrentLinkedQueue<LogAction> queue = new ConcurrentLinkedQueue<>();
    /**
     * SimpleDateFormat is not thread-safe, so parseDate and getTodayMillis synchronize on this
     * instance. Parsing a yyyy-MM-dd string gives midnight of that day in the default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // Delivers upload results (message 273) on the main thread
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 14873, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 14873, new Class[]{Message.class}, Void.TYPE);
            } else {
                super.handleMessage(msg);
                // arg1 is one of the result codes set in UploadThread.run, and obj is the task's
                // fileDate, the name the caller passed to sendFiles.
                if (msg.what == 273) {
                    int resultCode = msg.arg1;
                    LogConfig.notifyUploadResult((String) msg.obj, resultCode);
                }
            }
        }
    };

    private NetworkLogCenter() {
    }

    /**
     * Double-checked locking: the unsynchronized read keeps later calls cheap, and the second
     * check inside the lock stops two racing first callers from each creating an instance.
     */
    public static NetworkLogCenter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 14897, new Class[0], NetworkLogCenter.class)) {
            return (NetworkLogCenter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 14897, new Class[0], NetworkLogCenter.class);
        }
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
     * Sets up the key, the file writer, the log folder and the writer thread, in that order. It
     * does nothing until LogConfig has a context, and only the first call that sees a context does
     * any work.
     */
    void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14898, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14898, new Class[0], Void.TYPE);
            return;
        }
        // Locks on the class, the same monitor getInstance uses, so two threads cannot both pass
        // the initialized check.
        synchronized (NetworkLogCenter.class) {
            Context appContext = LogConfig.getContext();
            if (!initialized && appContext != null) {
                try {
                    // Marked before the work below, so a gated, failed or half-finished init is
                    // never retried.
                    initialized = true;
                    this.context = appContext.getApplicationContext();
                    // If logDir is already set or LogGate says no, nothing else is created. logDir
                    // then stays empty, so writeLog, flush and sendFiles enqueue nothing.
                    if (!TextUtils.isEmpty(this.logDir) || !LogGate.isEnabled(appContext)) {
                        return;
                    }
                    this.networkInfo = new NetworkInfo2(this.context);
                    // initKey must run first because LogFileWriter.create reads the static key it
                    // sets.
                    initKey(this.context);
                    this.fileWriter = LogFileWriter.create(key);
                    // The log folder and writer thread are set up only when external storage
                    // reports "mounted"; otherwise logDir stays empty and logging stays off.
                    if ("mounted".equals(Environment.getExternalStorageState())) {
                        File externalFilesDirFile = appContext.getExternalFilesDir(null);
                        if (!(externalFilesDirFile == null || TextUtils.isEmpty(externalFilesDirFile.getAbsolutePath()))) {
                            this.logDir = new StringBuilder(externalFilesDirFile.getAbsolutePath()).append(File.separator).append("networklog_v2").toString();
                            if (!TextUtils.isEmpty(this.logDir)) {
                                File file = new File(this.logDir);
                                // Creates the whole folder path when it is missing.
                                if (!file.exists() && !file.isDirectory()) {
                                    file.mkdirs();
                                }
                            }
                        }
                        // The null check keeps a second writer from starting, because both would
                        // poll the same queue.
                        if (this.writerThread == null) {
                            this.writerThread = new LogWriterThread();
                            this.writerThread.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Derives a per-device 16-character key from ANDROID_ID plus a fixed suffix, and falls back to
     * defaultKey when the hash is missing or too short.
     */
    private void initKey(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 14899, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 14899, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            String temp = "";
            ContentResolver cr = context.getContentResolver();
            if (cr != null) {
                try {
                    String deviceId = Settings.Secure.getString(cr, "android_id");
                    // String concatenation makes the seed non-empty even when the id is null,
                    // because the suffix is always present.
                    String seed = deviceId + "LOGAN";
                    if (!TextUtils.isEmpty(seed)) {
                        String md5 = HashUtil.hash(seed.getBytes());
                        // Keeps the first 16 characters of the hash only if it has at least 16; an
                        // empty or shorter result leaves temp empty.
                        if (!(TextUtils.isEmpty(md5) || md5.length() < 16)) {
                            temp = md5.substring(0, 16);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An empty temp, or one not 16 long, selects defaultKey.
            if (TextUtils.isEmpty(temp) || temp.length() != 16) {
                key = defaultKey;
            } else {
                key = temp;
            }
        }
    }

    /**
     * Wraps one log line in a WRITE action and stamps it with the caller's thread name, id and
     * whether the caller is on the main looper. The line is dropped without notice when logging is
     * off, the text is empty, or the queue is full.
     */
    void writeLog(String log, int flag, int logLevel, String threadInfo) {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{log, Integer.valueOf(flag), Integer.valueOf(logLevel), threadInfo}, this, changeQuickRedirect, false, 14900, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{log, Integer.valueOf(flag), Integer.valueOf(logLevel), threadInfo}, this, changeQuickRedirect, false, 14900, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(this.logDir) && !TextUtils.isEmpty(log)) {
            LogAction action = new LogAction();
            action.action = Action.WRITE;
            LogEntry entry = new LogEntry();
            String currentThreadName = Thread.currentThread().getName();
            long threadId = Thread.currentThread().getId();
            // Looper.myLooper is null on plain threads, so only the main thread makes this
            // comparison true.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                z = true;
            }
            entry.content = log;
            entry.timestamp = com.meituan.android.time.c.a();
            // The flag becomes the JSON "f" value. logLevel decides in buildContent whether
            // threadInfo is stored under "l" (2), "s" (3) or not at all.
            entry.level = flag;
            entry.subType = logLevel;
            entry.extra = threadInfo;
            entry.isMainThread = z;
            entry.threadId = threadId;
            entry.threadName = currentThreadName;
            action.entry = entry;
            // At the cap the entry is discarded rather than blocking the caller.
            // ConcurrentLinkedQueue.size walks the whole queue, so this check costs time in
            // proportion to the backlog.
            if (this.queue.size() < LogConfig.maxQueueSize) {
                this.queue.add(action);
                if (this.writerThread != null) {
                    this.writerThread.wakeUp();
                }
            }
        }
    }

    /**
     * Enqueues a FLUSH action with no size cap. The writer handles it in order after any writes
     * already queued, so those writes reach the file writer before the flush call.
     */
    public void flush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14901, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14901, new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(this.logDir)) {
            LogAction action = new LogAction();
            action.action = Action.FLUSH;
            this.queue.add(action);
            if (this.writerThread != null) {
                this.writerThread.wakeUp();
            }
        }
    }

    /**
     * True only when logDir is set and logDir/filename exists as a regular file, not a folder.
     */
    private boolean hasLogFile(String filename) {
        if (PatchProxy.isSupport(new Object[]{filename}, this, changeQuickRedirect, false, 14902, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{filename}, this, changeQuickRedirect, false, 14902, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (TextUtils.isEmpty(this.logDir)) {
            return false;
        }
        File file = new File(this.logDir + File.separator + filename);
        if (file == null || !file.exists() || !file.isFile()) {
            return false;
        }
        return true;
    }

    /**
     * Turns each caller-supplied day name into its own SEND action. fileName becomes the
     * millisecond name of that day's file, and fileDate keeps the caller's text for headers and
     * result messages. Names that are empty or fail to parse are skipped without notice.
     */
    void sendFiles(String[] taskNames, String taskId, boolean hasLimit, int limit, int action) {
        if (PatchProxy.isSupport(new Object[]{taskNames, taskId, new Byte(hasLimit ? (byte) 1 : (byte) 0), Integer.valueOf(limit), Integer.valueOf(action)}, this, changeQuickRedirect, false, 14903, new Class[]{String[].class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskNames, taskId, new Byte(hasLimit ? (byte) 1 : (byte) 0), Integer.valueOf(limit), Integer.valueOf(action)}, this, changeQuickRedirect, false, 14903, new Class[]{String[].class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(this.logDir) && !TextUtils.isEmpty(taskId) && taskNames != null && taskNames.length > 0) {
            for (String fileName : taskNames) {
                if (!TextUtils.isEmpty(fileName)) {
                    long fileDate = parseDate(fileName);
                    // parseDate returns 0 for an unparsable name, which filters it out here. A
                    // yyyy-MM-dd name becomes its local-midnight millis, which is how writeEntry
                    // names that day's file.
                    if (fileDate > 0) {
                        LogAction logAction = new LogAction();
                        UploadTask task = new UploadTask();
                        // unionId repeats taskId, so UploadTask.isValid's "taskId or unionId" test
                        // passes whenever taskId is set.
                        task.unionId = taskId;
                        task.fileName = "" + fileDate;
                        task.taskId = taskId;
                        // The action value picks the path in UploadThread.run: 1 uploads the file
                        // directly, 2 sends a kick notice and then maybe uploads, and any other
                        // value does nothing after hashing.
                        task.type = action;
                        task.limit = limit;
                        task.checkLimit = hasLimit;
                        task.fileDate = fileName;
                        logAction.action = Action.SEND;
                        logAction.task = task;
                        this.queue.add(logAction);
                        if (this.writerThread != null) {
                            this.writerThread.wakeUp();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the millis of the parsed date, or 0 when the text does not match yyyy-MM-dd. The
     * parse is locked because the shared formatter is not thread-safe.
     */
    public long parseDate(String date) {
        if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, false, 14905, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{date}, this, changeQuickRedirect, false, 14905, new Class[]{String.class}, Long.TYPE)).longValue();
        }
        long result = 0;
        try {
            synchronized (this.dateFormat) {
                result = this.dateFormat.parse(date).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Formatting the current time to yyyy-MM-dd and parsing it back drops the time of day. A
     * moment at 15:30 comes back as 00:00 of the same local day. The result is 0 if either step
     * throws.
     */
    public long getTodayMillis() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14906, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14906, new Class[0], Long.TYPE)).longValue();
        }
        long time = com.meituan.android.time.c.a();
        long result = 0;
        try {
            synchronized (this.dateFormat) {
                result = this.dateFormat.parse(this.dateFormat.format(new Date(time))).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The three kinds of queued work: append a log entry, start an upload, or flush the open day
     * file.
     */
    private enum Action {
        WRITE,
        SEND,
        FLUSH;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * State for one upload. sendFiles fills the names, ids, type and limit; sendTask sets
     * filePath; UploadThread adds md5, isWifi, fileSize, upload and kickCode before posting.
     */
    private class UploadTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int kickCode;
        private String taskId;
        private long fileSize;
        private boolean isWifi;
        private boolean upload;
        private String fileName;
        private int limit;
        private String fileDate;
        private String unionId;
        private String md5;
        private int type;
        private boolean checkLimit;
        private String filePath;

        /**
         * Requires a file name, a fileDate, and at least one of taskId or unionId.
         */
        public boolean isValid() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14887, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14887, new Class[0], Boolean.TYPE)).booleanValue();
            }
            return !TextUtils.isEmpty(this.fileName) && !TextUtils.isEmpty(this.fileDate) && (!TextUtils.isEmpty(this.taskId) || !TextUtils.isEmpty(this.unionId));
        }
    }

    /**
     * One queued unit of work. Only the field that matches action is filled: entry for WRITE, task
     * for SEND, neither for FLUSH.
     */
    private class LogAction {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Action action;
        private LogEntry entry;
        private UploadTask task;

        private LogAction() {
        }

        /**
         * Decides whether processAction acts at all. WRITE needs an entry with non-empty content,
         * SEND needs a valid task, FLUSH always passes, and a null action never does.
         */
        private boolean isExecutable() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14876, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14876, new Class[0], Boolean.TYPE)).booleanValue();
            } else if (this.action == null) {
                return false;
            } else {
                if (this.action == Action.SEND && this.task != null && this.task.isValid()) {
                    return true;
                }
                if (this.action == Action.WRITE && this.entry != null && this.entry.hasContent()) {
                    return true;
                }
                if (this.action == Action.FLUSH) {
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * The single consumer of the queue. It owns the day file's output stream and does every write,
     * flush, old-file cleanup and copy, so none of those need further locking.
     */
    private class LogWriterThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        private File dirFile;
        /**
         * Local-midnight millis of the day file now open. It starts at 0, so the first write
         * always takes the day-change path and runs the cleanup.
         */
        private long currentDay;
        private OutputStream outputStream;
        /**
         * Monitor that the loop holds while it polls and processes, and that it releases by
         * waiting when the queue is empty.
         */
        private final Object lock;
        /**
         * True while the loop holds the lock and is working; cleared just before the loop may
         * wait. wakeUp reads it to skip notifying a thread that is busy and will poll again
         * anyway.
         */
        private volatile boolean waiting;
        private boolean running;

        private LogWriterThread() {
            this.lock = new Object();
            this.running = true;
        }

        /**
         * Skips the notify while the writer is busy. Otherwise it takes the lock, which it gets
         * only once the writer is waiting or between loop passes, and notifies. A notify that
         * lands between passes is harmless because the loop re-checks the queue before it waits.
         */
        private void wakeUp() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14877, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14877, new Class[0], Void.TYPE);
            } else if (!this.waiting) {
                synchronized (this.lock) {
                    this.lock.notify();
                }
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14879, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14879, new Class[0], Void.TYPE);
                return;
            }
            super.run();
            while (this.running) {
                // Each pass polls and processes one action under the lock, so wakeUp's
                // synchronized block cannot interleave with processing.
                synchronized (this.lock) {
                    this.waiting = true;
                    try {
                        LogAction logAction = (LogAction) NetworkLogCenter.this.queue.poll();
                        if (logAction == null) {
                            this.waiting = false;
                            // Re-checks the queue before waiting, in case an action arrived after
                            // the poll returned null.
                            if (NetworkLogCenter.this.queue.isEmpty()) {
                                this.lock.wait();
                            }
                            this.waiting = true;
                        } else {
                            processAction(logAction);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An InterruptedIOException ends this loop and starts a replacement writer
                        // that drains the same queue. Any other exception is printed, and the loop
                        // goes on to the next action.
                        if (e instanceof InterruptedIOException) {
                            this.running = false;
                            this.waiting = false;
                            NetworkLogCenter.this.writerThread = new LogWriterThread();
                            NetworkLogCenter.this.writerThread.start();
                        }
                    }
                }
            }
        }

        /**
         * Dispatches on the action kind. Null or non-executable actions are dropped with no error.
         */
        private void processAction(LogAction logAction) {
            if (PatchProxy.isSupport(new Object[]{logAction}, this, changeQuickRedirect, false, 14880, new Class[]{LogAction.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{logAction}, this, changeQuickRedirect, false, 14880, new Class[]{LogAction.class}, Void.TYPE);
            } else if (logAction != null && logAction.isExecutable()) {
                if (logAction.action == Action.WRITE) {
                    writeEntry(logAction.entry);
                } else if (logAction.action == Action.SEND) {
                    sendTask(logAction.task);
                } else if (logAction.action == Action.FLUSH) {
                    flushFile();
                }
            }
        }

        /**
         * Calls the file writer with true and no data, the same call closeStream makes before
         * closing. It does nothing if no day file has been opened yet.
         */
        private void flushFile() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14881, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14881, new Class[0], Void.TYPE);
            } else if (this.outputStream != null) {
                NetworkLogCenter.this.fileWriter.write(true, this.outputStream, (byte[]) null);
            }
        }

        /**
         * Serializes the entry to JSON, rolls over to a new day file and prunes old files when the
         * day has changed, then appends the line. The line is skipped if the file is over the size
         * cap or free space is low.
         */
        private void writeEntry(LogEntry entry) {
            if (PatchProxy.isSupport(new Object[]{entry}, this, changeQuickRedirect, false, 14882, new Class[]{LogEntry.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{entry}, this, changeQuickRedirect, false, 14882, new Class[]{LogEntry.class}, Void.TYPE);
                return;
            }
            if (this.dirFile == null && !TextUtils.isEmpty(NetworkLogCenter.this.logDir)) {
                this.dirFile = new File(NetworkLogCenter.this.logDir);
            }
            entry.buildContent();
            // If buildContent failed, json stays empty and the entry is silently dropped.
            if (!TextUtils.isEmpty(entry.json)) {
                String logData = entry.json;
                long day = NetworkLogCenter.this.getTodayMillis();
                if (this.currentDay != day) {
                    // On a new day, remove log files older than the keep time
                    long deadline = day - LogConfig.saveTime;
                    File dir = new File(NetworkLogCenter.this.logDir);
                    if (dir.isDirectory()) {
                        String[] names = dir.list();
                        if (names != null) {
                            for (String name : names) {
                                try {
                                    if (!TextUtils.isEmpty(name)) {
                                        String[] parts = name.split("\\.");
                                        // A name is deleted only if it has no dot and its numeric
                                        // value is at or before the deadline. With a seven-day
                                        // saveTime in millis, day D removes files for D minus
                                        // seven days and earlier. A name like "<millis>.copy"
                                        // splits into two parts and is kept, and a non-numeric
                                        // name throws and is skipped.
                                        if (parts != null && new Long(parts[0]) <= deadline && parts.length == 1) {
                                            new File(NetworkLogCenter.this.logDir, name).delete();
                                        }
                                    }
                                } catch (Exception e) {
                                    // names that are not day timestamps are skipped
                                }
                            }
                        }
                    }
                    this.currentDay = day;
                    // Closing here makes the next step open a new stream on the new day's file.
                    closeStream();
                }
                try {
                    File logFile = new File(NetworkLogCenter.this.logDir, "" + this.currentDay);
                    // If the day file vanished while the stream was open, the stream is dropped so
                    // the next line reopens a file at that path.
                    if (!logFile.exists() && this.outputStream != null) {
                        this.outputStream.close();
                        this.outputStream = null;
                    }
                    if (this.outputStream == null) {
                        // Append mode keeps earlier lines from the same day and creates the file
                        // if it is missing.
                        this.outputStream = new FileOutputStream(logFile, true);
                    }
                    // The size check happens before this write, so a file can pass maxFileSize by
                    // one line. After that, further lines that day are dropped.
                    if (!logFile.isFile() || logFile.length() <= LogConfig.maxFileSize) {
                        if (hasEnoughSpace() && this.outputStream != null) {
                            NetworkLogCenter.this.fileWriter.write(false, this.outputStream, (logData + "\n").getBytes());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.outputStream != null) {
                        try {
                            this.outputStream.close();
                            NetworkLogCenter.this.fileWriter.reset();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        this.outputStream = null;
                    }
                }
            }
        }

        /**
         * Flushes and closes the day stream. It always clears the field, even when closing throws,
         * so the next write reopens the file.
         */
        private void closeStream() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14883, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14883, new Class[0], Void.TYPE);
                return;
            }
            try {
                if (this.outputStream != null) {
                    NetworkLogCenter.this.fileWriter.write(true, this.outputStream, (byte[]) null);
                    this.outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.outputStream = null;
        }

        /**
         * Resolves which file to upload and starts an UploadThread for the task. Today's file is
         * still open, so it is flushed and copied to "<name>.copy", and the copy is uploaded. When
         * the file is missing or the copy fails, filePath stays unset.
         */
        private void sendTask(UploadTask task) {
            if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 14884, new Class[]{UploadTask.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 14884, new Class[]{UploadTask.class}, Void.TYPE);
                return;
            }
            Log.d(NetworkLogCenter.TAG, "doSendLog2Net");
            if (!TextUtils.isEmpty(NetworkLogCenter.this.logDir) && task != null && task.isValid()) {
                String localFilePath = NetworkLogCenter.this.logDir + File.separator + task.fileName;
                // For a missing file, filePath is left null. UploadThread then sends a kick with
                // code 401 for type 2 tasks and does nothing for others.
                if (NetworkLogCenter.this.hasLogFile(task.fileName)) {
                    if (task.fileName.equals("" + NetworkLogCenter.this.getTodayMillis())) {
                        // Today's file is still being written, so upload a copy of it
                        flushFile();
                        localFilePath = NetworkLogCenter.this.logDir + File.separator + task.fileName + ".copy";
                        if (copyFile(NetworkLogCenter.this.logDir + File.separator + task.fileName, localFilePath)) {
                            task.filePath = localFilePath;
                        }
                    } else {
                        task.filePath = localFilePath;
                    }
                }
                // The upload runs on its own thread so network time does not hold up the writer
                // loop.
                new UploadThread(task).start();
            }
        }

        /**
         * Streams oldFile into newFile, replacing any earlier content, and reports success. It
         * returns false when either file cannot be opened or a read or write fails, and it closes
         * both streams on every path.
         */
        private boolean copyFile(String oldFile, String newFile) {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            boolean z = true;
            if (PatchProxy.isSupport(new Object[]{oldFile, newFile}, this, changeQuickRedirect, false, 14885, new Class[]{String.class, String.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{oldFile, newFile}, this, changeQuickRedirect, false, 14885, new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
            }
            byte[] buffer = NetworkLogCenter.bufferPool.acquire(1024);
            try {
                fis = new FileInputStream(new File(oldFile));
                fos = new FileOutputStream(new File(newFile));
                while (true) {
                    int byteRead = fis.read(buffer);
                    if (byteRead < 0) {
                        break;
                    }
                    fos.write(buffer, 0, byteRead);
                    fos.flush();
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e3) {
                e3.printStackTrace();
                z = false;
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return z;
            } catch (IOException e4) {
                e4.printStackTrace();
                z = false;
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return z;
            } catch (Throwable th) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                throw th;
            } finally {
                NetworkLogCenter.bufferPool.release(buffer);
            }
            return z;
        }

        /**
         * True only when the app has a context, external storage is mounted, logDir is set, and
         * the free bytes there are above LogConfig.minFreeSpace. A logDir that StatFs rejects
         * counts as no space.
         */
        private boolean hasEnoughSpace() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14886, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14886, new Class[0], Boolean.TYPE)).booleanValue();
            } else if (LogConfig.getContext() == null) {
                return false;
            } else {
                try {
                    if (!"mounted".equals(Environment.getExternalStorageState()) || TextUtils.isEmpty(NetworkLogCenter.this.logDir)) {
                        return false;
                    }
                    StatFs stat = new StatFs(NetworkLogCenter.this.logDir);
                    // Both factors are widened to long before multiplying. As ints, 4096-byte
                    // blocks times 600000 free blocks would overflow past 2147483647 instead of
                    // giving 2457600000.
                    if (((long) stat.getBlockSize()) * ((long) stat.getAvailableBlocks()) > LogConfig.minFreeSpace) {
                        return true;
                    }
                    return false;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
    }

    /**
     * One log line plus the caller context captured by writeLog. It is turned into a compact JSON
     * object only when the writer thread reaches it.
     */
    private class LogEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean isMainThread;
        private int level;
        private String extra;
        private String content;
        private long threadId;
        private long timestamp;
        private int subType;
        private String threadName;
        private String json;

        private LogEntry() {
            // Starting from an empty json makes the first buildContent call do the work; later
            // calls keep that result.
            this.json = "";
        }

        /**
         * Builds the JSON with short keys: c for content, f for level, d for timestamp, n for
         * thread name, i for thread id, m for main-thread flag. Extra goes under "l" only for
         * subType 2 and under "s" only for subType 3, and is left out otherwise. On failure json
         * stays empty.
         */
        private void buildContent() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14895, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14895, new Class[0], Void.TYPE);
            } else if (TextUtils.isEmpty(this.json)) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("c", this.content);
                    obj.put("f", this.level);
                    obj.put("d", this.timestamp);
                    obj.put("n", this.threadName);
                    obj.put("i", this.threadId);
                    obj.put("m", this.isMainThread);
                    if (this.subType == 2) {
                        obj.put("l", this.extra);
                    } else if (this.subType == 3) {
                        obj.put("s", this.extra);
                    }
                    this.json = obj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Only the content decides this; every other field may be empty.
         */
        private boolean hasContent() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14896, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14896, new Class[0], Boolean.TYPE)).booleanValue();
            }
            if (TextUtils.isEmpty(this.content)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Runs one upload task from start to finish on its own thread. It hashes the file, then posts
     * the file, a kick notice or both, and reports each outcome through the main-thread handler.
     */
    private class UploadThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        private UploadTask task;

        public UploadThread(UploadTask task) {
            this.task = task;
        }

        /**
         * Streams the file through an MD5 digest and stores the hex string in task.md5. It returns
         * false, leaving md5 unset, when the path is not an existing regular file or reading
         * fails.
         */
        public boolean computeMd5(String filePath) {
            if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, false, 14888, new Class[]{String.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, false, 14888, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
            }
            boolean result = false;
            FileInputStream in = null;
            byte[] buffer = NetworkLogCenter.bufferPool.acquire(1024);
            try {
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    in = new FileInputStream(file);
                    MessageDigest digester = MessageDigest.getInstance("MD5");
                    while (true) {
                        int len = in.read(buffer);
                        if (len == -1) {
                            break;
                        }
                        digester.update(buffer, 0, len);
                    }
                    this.task.md5 = new BigInteger(1, digester.digest()).toString(16);
                    result = true;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                NetworkLogCenter.bufferPool.release(buffer);
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        private boolean isWifi() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14889, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14889, new Class[0], Boolean.TYPE)).booleanValue();
            } else if (NetworkLogCenter.this.context != null) {
                // Compares the reported network type with "wifi", ignoring case; a false result
                // means any other type.
                return "wifi".equalsIgnoreCase(NetworkLogCenter.this.networkInfo.getNetworkType());
            } else {
                return false;
            }
        }

        /**
         * Posts a form-encoded notice built from the task's upload fields. It returns true only
         * when the server answers HTTP 200 with JSON whose "success" is true; no reply, an empty
         * body or bad JSON all give false.
         */
        private boolean sendKick() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14890, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14890, new Class[0], Boolean.TYPE)).booleanValue();
            }
            // Size is sent in whole kilobytes, rounded down: 5000 bytes becomes 4 and 1023 bytes
            // becomes 0.
            int filesize = (int) (this.task.fileSize / 1024);
            StringBuilder params = new StringBuilder("");
            params.append("taskId=").append(this.task.taskId).append("&fileSize=").append(filesize).append("&upload=").append(this.task.upload).append("&isWifi=").append(this.task.isWifi).append("&client=").append("android").append("&kickCode=").append(this.task.kickCode);
            InputStream inputStream = new ByteArrayInputStream(params.toString().getBytes());
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            byte[] result = postData("https://logs.example/logger/kick.json", inputStream, headers);
            if (result == null) {
                return false;
            }
            try {
                String resultInfo = new String(result);
                if (TextUtils.isEmpty(resultInfo)) {
                    return false;
                }
                return new JSONObject(resultInfo).optBoolean("success", false);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Posts the whole file as the request body, with headers that identify it, including appId
         * but not taskId. It succeeds only on an HTTP 200 reply whose JSON has "success" true; a
         * missing file or unparsable reply gives false.
         */
        private boolean uploadLogFile() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14891, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14891, new Class[0], Boolean.TYPE)).booleanValue();
            }
            try {
                // postData closes this stream in its finally block, so it is not closed here.
                FileInputStream body = new FileInputStream(this.task.filePath);
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "binary/octet-stream");
                headers.put("unionId", this.task.unionId);
                headers.put("fileDate", this.task.fileDate);
                headers.put("client", "android");
                headers.put("md5", this.task.md5);
                headers.put("version", "2");
                headers.put("appId", "" + LogConfig.appId);
                headers.put("key", NetworkLogCenter.key);
                byte[] result = postData("https://logs.example/logger/upload.file", body, headers);
                if (result == null) {
                    return false;
                }
                String resultInfo = new String(result);
                if (TextUtils.isEmpty(resultInfo)) {
                    return false;
                }
                return new JSONObject(resultInfo).optBoolean("success", false);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (JSONException e2) {
                e2.printStackTrace();
                return false;
            }
        }

        /**
         * Same as uploadLogFile, except that it sends the taskId header and leaves out appId; used
         * for type 2 tasks after a kick.
         */
        private boolean uploadTaskFile() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14892, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14892, new Class[0], Boolean.TYPE)).booleanValue();
            }
            try {
                FileInputStream body = new FileInputStream(this.task.filePath);
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "binary/octet-stream");
                headers.put("unionId", this.task.unionId);
                headers.put("fileDate", this.task.fileDate);
                headers.put("client", "android");
                headers.put("taskId", this.task.taskId);
                headers.put("md5", this.task.md5);
                headers.put("version", "2");
                headers.put("key", NetworkLogCenter.key);
                byte[] result = postData("https://logs.example/logger/upload.file", body, headers);
                if (result == null) {
                    return false;
                }
                String resultInfo = new String(result);
                if (TextUtils.isEmpty(resultInfo)) {
                    return false;
                }
                return new JSONObject(resultInfo).optBoolean("success", false);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (JSONException e2) {
                e2.printStackTrace();
                return false;
            }
        }

        /**
         * Sends body as a POST with the given headers and returns the response bytes only for HTTP
         * 200. Any other status or any exception gives null. It owns body and closes it, along
         * with its own streams and the connection, on every path.
         */
        private byte[] postData(String url, InputStream body, Map<String, String> headers) {
            if (PatchProxy.isSupport(new Object[]{url, body, headers}, this, changeQuickRedirect, false, 14893, new Class[]{String.class, InputStream.class, Map.class}, byte[].class)) {
                return (byte[]) PatchProxy.accessDispatch(new Object[]{url, body, headers}, this, changeQuickRedirect, false, 14893, new Class[]{String.class, InputStream.class, Map.class}, byte[].class);
            }
            byte[] result = null;
            HttpURLConnection conn = null;
            OutputStream os = null;
            InputStream is = null;
            byte[] buffer = NetworkLogCenter.bufferPool.acquire(1024);
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Host names on HTTPS connections are checked by delegating to the platform's
                // default verifier.
                if (conn instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                        }
                    });
                }
                // Headers must be added before getOutputStream, which opens the connection and
                // locks the request properties.
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.addRequestProperty(entry.getKey(), entry.getValue());
                }
                // Connecting and each read give up after 15 seconds; the exception is caught below
                // and null is returned.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                os = conn.getOutputStream();
                while (true) {
                    int len = body.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    os.write(buffer, 0, len);
                }
                os.flush();
                // The response body is read only for status 200; any other status returns null
                // without reading it.
                if (conn.getResponseCode() == 200) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    is = conn.getInputStream();
                    while (true) {
                        int len2 = is.read(buffer);
                        if (len2 == -1) {
                            break;
                        }
                        baos.write(buffer, 0, len2);
                    }
                    result = baos.toByteArray();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            } finally {
                NetworkLogCenter.bufferPool.release(buffer);
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (body != null) {
                    try {
                        body.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        /**
         * Checks the file, hashes it, and then takes one of two paths. Type 1 uploads and posts
         * one message: -103 on success, -104 on failure. Type 2 sends a kick (-101 if accepted,
         * -102 if not), then posts a second message: the upload result if it uploaded, otherwise
         * the kick code again. Messages are sent only when LogConfig.notifyEnabled is set.
         */
        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14894, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14894, new Class[0], Void.TYPE);
                return;
            }
            super.run();
            if (this.task != null && !TextUtils.isEmpty("" + this.task.fileName) && !TextUtils.isEmpty(NetworkLogCenter.this.logDir)) {
                if (!TextUtils.isEmpty(this.task.filePath)) {
                    File file = new File(this.task.filePath);
                    // The upload is skipped when the file is gone or hashing fails; a ".copy" file
                    // is still deleted below.
                    if (file.exists() && file.isFile() && computeMd5(this.task.filePath) && !TextUtils.isEmpty(this.task.md5)) {
                        Message msg;
                        int errorCode;
                        if (this.task.type == 1) {
                            boolean success = uploadLogFile();
                            errorCode = -104;
                            if (success) {
                                errorCode = -103;
                            }
                            if (LogConfig.notifyEnabled) {
                                msg = NetworkLogCenter.this.handler.obtainMessage();
                                msg.what = 273;
                                msg.arg1 = errorCode;
                                msg.obj = this.task.fileDate;
                                NetworkLogCenter.this.handler.sendMessage(msg);
                            }
                        } else if (this.task.type == 2) {
                            this.task.isWifi = isWifi();
                            this.task.fileSize = file.length();
                            if (this.task.checkLimit) {
                                // With checkLimit set, a file larger than limit is announced but
                                // not uploaded. Limit 4096 and a 5000-byte file give upload=false,
                                // so the kick reports 4 KB and only the kick code is reported
                                // twice. The kick code is 200 in every branch.
                                if (((long) this.task.limit) < this.task.fileSize) {
                                    this.task.kickCode = 200;
                                    this.task.upload = false;
                                } else {
                                    this.task.kickCode = 200;
                                    this.task.upload = true;
                                }
                            } else {
                                this.task.kickCode = 200;
                                this.task.upload = true;
                            }
                            if (sendKick()) {
                                errorCode = -101;
                            } else {
                                errorCode = -102;
                            }
                            if (LogConfig.notifyEnabled) {
                                msg = NetworkLogCenter.this.handler.obtainMessage();
                                msg.what = 273;
                                msg.arg1 = errorCode;
                                msg.obj = this.task.fileDate;
                                NetworkLogCenter.this.handler.sendMessage(msg);
                            }
                            // errorCode still holds the kick result when no upload happens, so the
                            // next message repeats it.
                            if (this.task.upload) {
                                if (uploadTaskFile()) {
                                    errorCode = -103;
                                } else {
                                    errorCode = -104;
                                }
                            }
                            if (LogConfig.notifyEnabled) {
                                msg = NetworkLogCenter.this.handler.obtainMessage();
                                msg.what = 273;
                                msg.arg1 = errorCode;
                                msg.obj = this.task.fileDate;
                                NetworkLogCenter.this.handler.sendMessage(msg);
                            }
                        }
                    }
                    // A ".copy" path is the copy sendTask made of today's day file, so this
                    // deletes only the copy. The live file is left alone.
                    if (this.task.filePath.endsWith(".copy")) {
                        file.delete();
                    }
                } else if (this.task.type == 2) {
                    this.task.upload = false;
                    this.task.isWifi = isWifi();
                    this.task.kickCode = 401;
                    sendKick();
                }
            }
        }
    }
}
