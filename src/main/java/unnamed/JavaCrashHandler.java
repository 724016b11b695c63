/*
 * Installs a process-wide handler for uncaught Java exceptions that writes a crash report to disk
 * and then passes the exception on to the handler that was installed before it. init must run
 * first, since it stores the context and config that the report writer reads and chains onto the
 * previous default handler. On a crash, the first thread to arrive writes a tombstone file with
 * the stack trace and, when the config allows, many process and device details, while logging
 * progress labels to a separate stage file. Threads that crash later wait until that write has
 * finished.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.metricx.Internal;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.helpers.UserActionsProvider;
import com.meituan.android.common.metricx.koom.Koom;
import com.meituan.android.common.metricx.utils.LogcatUtil;
import com.meituan.android.common.metricx.utils.WebViewUtils;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.MetricsRuntime;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.snare.NativeCrashHandler;
import com.sankuai.common.utils.ProcessUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.Date;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Single shared instance; the crash state below is static, so it is shared by every thread
     * that crashes.
     */
    public static final JavaCrashHandler instance = new JavaCrashHandler();
    /**
     * Flipped to false exactly once by compareAndSet and never reset, so at most one report is
     * written per process.
     */
    public static final AtomicBoolean isFirstCrash = new AtomicBoolean(true);
    public Context context;
    /**
     * Read throughout writeCrashReport; if init never ran, the first config access throws and is
     * recorded through the catch block there instead of the details.
     */
    public RequestConfigBuilder config;
    /**
     * The default handler found when init installed this one; uncaughtException forwards every
     * non-ignored crash to it after its own work.
     */
    public Thread.UncaughtExceptionHandler previousHandler = null;
    /**
     * Volatile so that threads polling in uncaughtException see the write made at the end of
     * writeCrashReport.
     */
    public static volatile boolean firstThreadWriteDone = false;
    /**
     * Label of the last stage reached while writing; writeStage appends it to the stage file, so a
     * report cut short shows how far it got.
     */
    public static String currentStage = "";

    public JavaCrashHandler() {

    }

    public static JavaCrashHandler getInstance() {
        return instance;
    }

    public void init(Context context, RequestConfigBuilder config) {
        this.context = context;
        this.config = config;
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Installs only while no predecessor is recorded, so a repeat call with a non-null
        // original default does not record this handler as its own predecessor.
        if (previousHandler == null) {
            previousHandler = currentHandler;
            Thread.setDefaultUncaughtExceptionHandler(JavaCrashHandler.this);
        }
    }

    @Override
    public void uncaughtException(Thread first, Throwable second) {
        try {
            // A timeout on the finalizer watchdog thread is dropped when the reporter config asks
            // for it; returning here also skips the previous handler.
            if (TextUtils.equals(first.getName(), "FinalizerWatchdogDaemon") && second instanceof TimeoutException && CrashReporter.getInstance().getConfig().isIgnoreFinalizerTimeout()) {
                XLog.i("Metrics.JavaCrashHandler", "ignore FinalizerWatchdogDaemon timeout exception");
                return;
            }
            // Only the thread that wins the compare-and-set writes the report.
            if (isFirstCrash.compareAndSet(true, false)) {
                this.writeCrashReport(first, second);
            } else {
                XLog.d("Metrics.JavaCrashHandler", "second thread start crash");
                // Later threads poll every 500 ms until the first report is done, so their
                // forwarding to the previous handler happens only after the report is complete.
                while (!firstThreadWriteDone) {
                    XLog.d("Metrics.JavaCrashHandler", "wait first thread write complete, second crashInfo: " + second.getMessage());
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable t) {
            // Failures while handling are only logged, so the forwarding below still runs.
            XLog.e("Metrics.JavaCrashHandler", "exception when handleException", t);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(first, second);
        }
    }

    /**
     * Writes the tombstone and optional details into the crash file, logging stage labels to the
     * stage file between sections, then reports the result and releases waiting threads.
     */
    private void writeCrashReport(Thread thread, Throwable last) {
        CrashReporter.getInstance().setDebug(true);
        XLog.d("Metrics.JavaCrashHandler", "first thread start crash");
        System.out.println("Crash GUID: " + CrashFileStore.getInstance().getCrashGuid("Java-crash"));
        final Date mLastDate = new Date();

        // Both files are opened in "rws" mode, so each write reaches storage before returning; if
        // the stage file cannot be opened, base stays null and every writeStage call does nothing.
        final File stageFile = new File(CrashFileStore.getInstance().getStageFilePath("Java-crash"));
        RandomAccessFile base = null;
        try {
            base = new RandomAccessFile(stageFile, "rws");
        } catch (Throwable ignored) {
        }
        currentStage = "File Create";
        this.writeStage(base);
        final RandomAccessFile file = base;
        final String path = CrashFileStore.getInstance().getCrashFilePath("Java-crash");
        final File mLastFile = new File(path);
        String err;
        {
            // A stack overflow trace can hold thousands of frames, so only the first and last 50
            // are kept. With 1000 frames this writes frames 0–49, the marker and frames 950–999.
            // With 70 frames the second length is min(20, 50) = 20, giving frames 50–69 with no
            // repeats. With 30 frames it is 0, so only the marker follows.
            if (!(last instanceof StackOverflowError)) {
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                last.printStackTrace(printWriter);
                err = writer.toString();
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(last.toString()).append("\n");
                final StackTraceElement[] trace = last.getStackTrace();
                int length = Math.min(trace.length, 50);
                for (int i = 0; i < length; i++) {
                    sb.append("    at ").append(trace[i].toString()).append("\n");
                }
                sb.append("====== omit intermediate stacktrace =====\n");
                length = Math.min(trace.length - length, 50);
                for (int i = trace.length - length; i < trace.length; i++) {
                    sb.append("    at ").append(trace[i].toString()).append("\n");
                }
                err = sb.toString();
            }
        }
        // becomes true once the tombstone header and stack trace are written
        boolean tombstoneWritten = false;
        RandomAccessFile reportFile = null;
        try {
            // Failing to open the report file lands in the catch below with reportFile still null,
            // so nothing is written to it.
            reportFile = new RandomAccessFile(mLastFile, "rws");
            final String errTrace = err;
            {
                reportFile.write("****************Tombstone****************".getBytes("UTF-8"));
                reportFile.write("\n".getBytes("UTF-8"));
                reportFile.write(errTrace.getBytes("UTF-8"));
                // Set only after the header and full trace are written; onCrashFileWritten
                // receives it to know whether the tombstone made it to disk.
                tombstoneWritten = true;
                // Once the Java trace is on disk, the native crash check is cancelled.
                NativeCrashManager.getInstance().cancelCheck();
                currentStage = "File init";
            }
            {
                // The detailed sections are written only when config.retryEnabled is set;
                // otherwise the report ends right after the trace.
                if (config.retryEnabled) {
                    reportFile.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---".getBytes("UTF-8"));
                    reportFile.write("\n".getBytes("UTF-8"));
                    final int pid = android.os.Process.myPid();
                    final int tid = android.os.Process.myTid();
                    final String threadName = thread.getName();
                    final String time = CrashReporter2.getInstance().dateFormat.format(mLastDate);
                    String state = AppBus.getInstance().isForeground() ? "onForeground" : "onBackground";
                    // Each entry takes two lines, the key and then its value, as written by
                    // writeEntry.
                    writeEntry(reportFile, "Crash type", "java");
                    writeEntry(reportFile, "Crash UUID", CrashFileStore.getInstance().getCrashGuid("Java-crash"));
                    writeEntry(reportFile, "Start time", CrashReporter2.getInstance().startTime);
                    writeEntry(reportFile, "Crash time", time);
                    writeValueEntry(reportFile, "Pid", pid);
                    writeEntry(reportFile, "Process name", config.userAgent);
                    writeValueEntry(reportFile, "Tid", tid);
                    writeEntry(reportFile, "Thread name", threadName);
                    writeEntry(reportFile, "App version", Internal.getAppEnvironment().getAppVersion());
                    writeEntry(reportFile, "processABI", NativeCrashHandler.aarch());
                    writeEntry(reportFile, "dfpid", DeviceInfoProvider.getInstance().getDfpId());
                    writeEntry(reportFile, "maxMemApp", DeviceUtil.F(context));
                    writeEntry(reportFile, "totalMemPhone", DeviceUtil.K(context));
                    writeEntry(reportFile, "totalMemApp", DeviceUtil.J(context));
                    writeEntry(reportFile, "App state", state);
                    writeEntry(reportFile, "Chrome version", WebViewUtils.getChromeWebviewVersion(context));
                    writeEntry(reportFile, "WebView PackageName", WebViewUtils.getChromePackageName(context));
                    writeEntry(reportFile, "APK Hash", config.getContentType());
                    writeValueEntry(reportFile, "Rooted", DeviceUtil.A());
                    writeValueEntry(reportFile, "API level", Build.VERSION.SDK_INT);
                    writeEntry(reportFile, "OS version", Build.VERSION.RELEASE);
                    writeEntry(reportFile, "ABI list", DeviceUtil.g());
                    writeEntry(reportFile, "Manufacturer", Build.MANUFACTURER);
                    writeEntry(reportFile, "Brand", Build.BRAND);
                    writeEntry(reportFile, "Model", Build.MODEL);
                    writeEntry(reportFile, "Build fingerprint", Build.FINGERPRINT);
                    writeEntry(reportFile, "MRN JS Details", com.meituan.snare.a.h(Metrics.o().h()));
                    // The OOM pages entry is added only when CrashReporter.is64Bit is false.
                    if (!CrashReporter.is64Bit) {
                        writeEntry(reportFile, "OOMPage", UserActionsProvider.getInstance().getOomPages());
                    }
                    writeValueEntry(reportFile, "appLaunched", UserActionsProvider.getInstance().isAppLaunched());

                    // A failure here is ignored, so the remaining sections are still written.
                    try {
                        writeEntry(reportFile, "release change", MetricsRuntime.g().f());
                    } catch (Throwable ignored) {

                    }
                    currentStage = "Base info";
                    this.writeStage(file);

                    // Only the error itself and its direct cause are checked for OutOfMemoryError;
                    // a deeper cause does not trigger the heap dump.
                    if (last instanceof OutOfMemoryError || (last.getCause() instanceof OutOfMemoryError)) {
                        //启用KOOM
                        Koom.getInstance().dumpHprofData("crash");
                        writeEntry(reportFile, "HprofFile", Koom.getInstance().getHprofResult());
                        currentStage = "OOM";
                        this.writeStage(file);
                    }

                    final Thread mainThread = Looper.getMainLooper().getThread();
                    // The main thread's stack is added only when another thread crashed, since the
                    // crashing thread's trace is already in the tombstone.
                    if (thread.getId() != mainThread.getId()) {
                        StringBuilder mainThreadStack = new StringBuilder();
                        for (final StackTraceElement ste : mainThread.getStackTrace()) {
                            mainThreadStack.append("    at ").append(ste.toString()).append("\n");
                        }
                        reportFile.write("Main thread".getBytes("UTF-8"));
                        reportFile.write("\n".getBytes("UTF-8"));
                        reportFile.write(mainThreadStack.toString().getBytes("UTF-8"));
                        reportFile.write("\n".getBytes("UTF-8"));
                    }
                    currentStage = "Main thread stack trace";

                    final boolean is64Bit = ProcessUtils.is64Bit();
                    // For OOM crashes, the process memory map is copied from /proc/<pid>/maps in
                    // 1024-byte chunks when config.secure is set or the process is not 64-bit; a
                    // read failure writes "IOException" in its place.
                    if (config.secure || !is64Bit) {
                        if (last instanceof OutOfMemoryError || (last.getCause() instanceof OutOfMemoryError)) {
                            reportFile.write("Memory map".getBytes("UTF-8"));
                            reportFile.write("\n".getBytes("UTF-8"));
                            FileInputStream fis = null;
                            try {
                                fis = new FileInputStream("/proc/" + pid + "/maps");
                                byte[] buffer = new byte[1024];
                                int read;
                                while ((read = fis.read(buffer)) > 0) {
                                    reportFile.write(buffer, 0, read);
                                }
                            } catch (IOException e) {
                                reportFile.write("IOException".getBytes("UTF-8"));
                            } finally {
                                if (fis != null) {
                                    fis.close();
                                }
                                reportFile.write("\n".getBytes("UTF-8"));
                                currentStage = "OOM";
                            }
                        }
                    }
                    // Records either "Main thread stack trace" or "OOM", depending on whether the
                    // memory map branch ran.
                    this.writeStage(file);
                    // Logcat is collected only for a positive config.timeout, which is passed on
                    // as the collection timeout.
                    if (config.timeout > 0) {
                        final String logcat = LogcatUtil.getLogcat(pid, config.timeout);
                        writeEntry(reportFile, "Logcat", logcat);
                    }
                    currentStage = "Logcat";

                    // Memory info is always written; FD info depends on config.keepAlive and the
                    // other threads' stacks on config.retryOnFailure.
                    writeEntry(reportFile, "Memory info", com.meituan.snare.a.g(pid));
                    if (config.keepAlive) {
                        writeEntry(reportFile, "FD info", com.meituan.snare.a.f(pid));
                    }
                    if (config.retryOnFailure) {
                        writeEntry(reportFile, "Other threads", com.meituan.snare.a.e(thread, config.pageSize));
                    }

                    currentStage = "Other info";


                    reportFile.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---".getBytes("UTF-8"));
                    reportFile.write("\n".getBytes("UTF-8"));
                    // The extra info section is built from the same trace text that went into the
                    // tombstone.
                    reportFile.write(CrashReporter2.getInstance().buildExtraInfo(errTrace, true).getBytes("UTF-8"));

                    currentStage = "Extra Info";
                }
            }
        } catch (Throwable e) {
            // Any failure while writing is recorded in the report itself when possible, so a
            // partial file still shows why it stops.
            if (reportFile != null) {
                try {
                    writeEntry(reportFile, "Catch Throwable", e.toString());
                } catch (Throwable ignored) {
                }
            }
            XLog.e("Metrics.JavaCrashHandler", "java handleException crash when write file", e);
        } finally {
            // Whether or not writing failed, the last stage label is appended and both files are
            // closed, ignoring close errors.
            writeStage(file);
            if (reportFile != null) {
                try {
                    reportFile.close();
                } catch (Exception ignored) {
                }
            }
            if (file != null) {
                try {
                    file.close();
                } catch (Throwable ignored) {
                }
            }
        }
        // Runs even after a write failure, passing the trace text and whether the tombstone was
        // fully written.
        CrashReporter2.getInstance().onCrashFileWritten(err, tombstoneWritten, true);
        XLog.d("Metrics.JavaCrashHandler", "first thread write completed");
        // Releases the threads waiting in uncaughtException.
        firstThreadWriteDone = true;
    }

    /**
     * String concatenation turns any value into text, so true becomes "true" and a null becomes
     * "null".
     */
    private void writeValueEntry(RandomAccessFile reportFile, String key, Object value) throws Throwable {
        writeEntry(reportFile, key, value + "");
    }

    /**
     * Write errors are thrown to writeCrashReport, where its catch block handles them; a null
     * value is written as the text "null".
     */
    private void writeEntry(RandomAccessFile reportFile, String key, String value) throws Throwable {
        reportFile.write(key.getBytes("UTF-8"));
        reportFile.write("\n".getBytes("UTF-8"));
        if (value == null) {
            value = "null";
        }
        reportFile.write(value.getBytes("UTF-8"));
        reportFile.write("\n".getBytes("UTF-8"));
    }

    /**
     * Appends the current stage label and a newline. A null file is ignored, and write errors are
     * swallowed so stage logging never stops the report.
     */
    private void writeStage(@Nullable RandomAccessFile file) {
        if (file == null) {
            return;
        }
        try {
            file.write(currentStage.getBytes("UTF-8"));
            file.write("\n".getBytes("UTF-8"));
        } catch (Exception ignored) {
        }
    }
}
