/*
 * Gates and writes the library's logs. Every message passes through writeMessage, which checks the
 * shared enabled flag, echoes the text to logcat under "location_tag", and on LogWriteExecutor
 * appends a timestamped line to the LogWriterStrategy output for its category. setLogEnabled
 * stores the caller's choice in configEnabled, fills infoSuffix, checks storage permission and
 * creates the single logWriter. If that does not enable logging, later messages retry through
 * refreshLogState while configEnabled is true. The outer d and log overloads default to LOCATOR,
 * while the nested Collector forwards the same calls as COLLECTOR. Exceptions are printed and
 * swallowed, never thrown to callers.
 */
package com.meituan.mars.android.libmain.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.mars.android.libmain.updater.EnvRepository;
import com.meituan.mars.android.libmain.utils.log4l.LogWriterStrategy;
import com.meituan.mars.android.libmain.utils.log4l.PermissionChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("76a6e98fcd00a94f3b74502207da4aed");
    }

    /**
     * writeMessage checks this flag. It becomes true only when initWriter returns true. It is
     * volatile because callers' threads write it and the executor thread reads it.
     */
    private static volatile boolean enabled = false;
    /**
     * Holds the caller's choice from setLogEnabled. While it is false, refreshLogState does
     * nothing, so logging cannot switch itself back on.
     */
    private static volatile boolean configEnabled = false;
    /**
     * When set, each file line, including infoSuffix, is written as hex text from
     * LocationUtils.ba2hex instead of plain text.
     */
    private static boolean encryptEnabled = false;

    private static String tagPrefix = null;
    /**
     * Environment text padded with spaces by setLogEnabled. initWriter trims it and passes it to
     * the writer only when the writer is created, so a later change does not reach an existing
     * writer.
     */
    private static String infoSuffix = "";

    /**
     * Caches PermissionChecker.check. Once it is true, no code path re-checks it or sets it back
     * to false.
     */
    private static volatile boolean permissionGranted = false;

    private final static String version = "1.0";

    /**
     * One writer serves every category. initWriter creates it lazily under double-checked locking,
     * and volatile lets the executor thread see the fully built instance.
     */
    private static volatile LogWriterStrategy logWriter;

    /**
     * checkPermission replaces this whenever it gets a usable application context. refreshLogState
     * reuses the latest instance.
     */
    private static PermissionChecker permissionChecker = null;

    /**
     * This reads the current gate. It can turn true later without another setLogEnabled call,
     * through refreshLogState or writeToWriter.
     */
    public static boolean isLogEnabled() {
        return enabled;
    }

    private static boolean initWriter() {
        // PatchProxy guard, as in every method of this class: a replacement, when reported, is
        // dispatched and the body is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f185ae2063df648fe4e433227ae6561a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f185ae2063df648fe4e433227ae6561a");
        }
        // The unlocked test avoids the lock on the common path. The second test inside the lock
        // stops two threads that both saw null from creating two writers. It returns false only
        // when the constructor throws, which leaves logWriter null.
        if (logWriter == null) {
            synchronized (LogUtils.class) {
                if (logWriter != null) {
                    return true;
                }
                try {
                    logWriter = new LogWriterStrategy(infoSuffix.trim(), version);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        } else {
            return true;
        }
    }

    private static boolean checkPermission(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "28b48e187a2ac370c080ec98ffb17437", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "28b48e187a2ac370c080ec98ffb17437");
        }
        if (context == null) {
            return false;
        }
        // Only an Application, or the application context of an Activity or Service, is used. Any
        // other Context type leaves the earlier checker in place, so the result then depends on
        // the cached flag or a previous checker.
        if (!(context instanceof Application)) {
            if (context instanceof Activity) {
                context = ((Activity) context).getApplicationContext();
            } else if (context instanceof Service) {
                context = ((Service) context).getApplicationContext();
            } else {
                context = null;
            }
        }
        if (context != null) {
            permissionChecker = new PermissionChecker(context);
        }
        // A granted result is cached, so check() runs only until it first succeeds.
        if (permissionGranted) {
            return true;
        } else {
            if (permissionChecker != null) {
                permissionGranted = permissionChecker.check();
            }
        }
        return permissionGranted;
    }

    /**
     * 设置log是否需要被记录
     *
     * @param isDebugLevel log信息是否需要被写入本地，默认为发布模式，不写入log
     * @param context      可传入null
     */
    public static void setLogEnabled(boolean isDebugLevel, Context context) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDebugLevel ? (byte) 1 : (byte) 0), context}, null, changeQuickRedirect, true, "95368f12d70bd1f392f97ffb82b0dded", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDebugLevel ? (byte) 1 : (byte) 0), context}, null, changeQuickRedirect, true, "95368f12d70bd1f392f97ffb82b0dded");
            return;
        }
        // This is stored first, so even if the steps below fail, a true value still lets
        // refreshLogState retry on later messages.
        configEnabled = isDebugLevel;
        if (isDebugLevel) {
            try {
                // With a context, the writer is created only after the permission check passes.
                // Without one, DeviceInfo supplies the suffix and the writer is created with no
                // permission check.
                if (context != null) {
                    infoSuffix = " " + new EnvRepository(context).getInfo() + " ";
                    if (checkPermission(context)) {
                        enabled = initWriter();
                    } else {
                        // On denial, enabled keeps its previous value. Later messages retry
                        // through refreshLogState once the checker reports permission.
                        Log.e("location_tag", "No permission to access sdcard");
                    }
                } else {
                    infoSuffix = " " + DeviceInfo.getInfo() + " ";
                    enabled = initWriter();
                }
            } catch (Exception e) {
                // A failure while collecting environment info or creating the writer turns logging
                // off, but configEnabled stays true, so a later message can retry.
                e.printStackTrace();
                enabled = false;
            }
        } else {
            enabled = false;
        }
    }

    public static void setEncryptEnabled(boolean encryptEnabled) {
        LogUtils.encryptEnabled = encryptEnabled;
    }

    public static void d(String paramString) {
        if (PatchProxy.isSupport(new Object[]{paramString}, null, changeQuickRedirect, true, "82cd7e6710f4843e38a25b7cc7969ccf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paramString}, null, changeQuickRedirect, true, "82cd7e6710f4843e38a25b7cc7969ccf");
            return;
        }
        // The single-argument form files the message under LOCATOR.
        d(paramString, LogWriterStrategy.Category.LOCATOR);
    }

    // 重新配置logger初始化来决定是否使用LogWriter记录日志
    private static void refreshLogState() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0e009d71a74851b7a1ac820f17ed1b57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0e009d71a74851b7a1ac820f17ed1b57");
            return;
        }
        // writeMessage calls this whenever enabled is false. Until permission arrives, each such
        // message costs one check() call. Without a checker, for example after setLogEnabled was
        // given a null context, permission is never re-checked here.
        if (!configEnabled) {
            return;
        }
        if (permissionGranted) {
            // Once permission is known, this just re-reads initWriter, which returns true at once
            // if a writer already exists.
            enabled = initWriter();
        } else if (permissionChecker != null) {
            permissionGranted = permissionChecker.check();
            if (permissionGranted) {
                enabled = initWriter();
            }
        }
    }

    public static void d(String paramString, LogWriterStrategy.Category category) {
        if (PatchProxy.isSupport(new Object[]{paramString, category}, null, changeQuickRedirect, true, "e7cb9a06d71bff0504fa83cbf6252ab0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paramString, category}, null, changeQuickRedirect, true, "e7cb9a06d71bff0504fa83cbf6252ab0");
            return;
        }
        writeMessage(paramString, false, category);
    }

    public static void log(Throwable paramThrowable) {
        if (PatchProxy.isSupport(new Object[]{paramThrowable}, null, changeQuickRedirect, true, "56d01323a9ef14ee0b0f6c878eb1f2a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paramThrowable}, null, changeQuickRedirect, true, "56d01323a9ef14ee0b0f6c878eb1f2a8");
            return;
        }
        log(paramThrowable, LogWriterStrategy.Category.LOCATOR);
    }

    public static void log(Throwable paramThrowable, LogWriterStrategy.Category category) {
        if (PatchProxy.isSupport(new Object[]{paramThrowable, category}, null, changeQuickRedirect, true, "da621520be952a212ea4c5c2035be321", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paramThrowable, category}, null, changeQuickRedirect, true, "da621520be952a212ea4c5c2035be321");
            return;
        }
        // The header is written even when the throwable is null. The stack trace follows as a
        // separate message, and both go out at error level.
        writeMessage(" Exception ", true, category);
        if (paramThrowable == null) {
            return;
        }
        String str2 = stackTraceOf(paramThrowable);
        writeMessage(str2, true, category);
    }

    /**
     * 通过指定的class将throw到日志中
     *
     * @param clazz exception类的类
     * @param e     exception
     */
    public static void log(Class clazz, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{clazz, e}, null, changeQuickRedirect, true, "517b33d43110eaa774cafc2dc78ee1e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clazz, e}, null, changeQuickRedirect, true, "517b33d43110eaa774cafc2dc78ee1e4");
            return;
        }
        log(clazz, e, LogWriterStrategy.Category.LOCATOR);
    }

    /**
     * 通过指定的class将throw到日志中
     *
     * @param clazz exception类的类
     * @param e     exception
     */
    public static void log(Class clazz, Throwable e, LogWriterStrategy.Category category) {
        if (PatchProxy.isSupport(new Object[]{clazz, e, category}, null, changeQuickRedirect, true, "ff93c22b95d9987c84b74dfd2dd5c34f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clazz, e, category}, null, changeQuickRedirect, true, "ff93c22b95d9987c84b74dfd2dd5c34f");
            return;
        }
        String tag = "...";
        // A null class drops the whole entry, header and trace. log(Throwable) differs here,
        // because it still writes its header.
        if (clazz != null) {
            tag = clazz.getName();
        } else {
            return;
        }
        writeMessage(tag + " Exception ", true, category);
        if (e == null) {
            return;
        }
        String str2 = stackTraceOf(e);
        writeMessage(str2, true, category);
    }

    /**
     * 通过调用log通道打印当前的调用堆栈
     */
    public static void printStack() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "70f6da6b2c9b9a3a29a579bf2ba2edbc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "70f6da6b2c9b9a3a29a579bf2ba2edbc");
            return;
        }
        // A new Exception is created only to capture the current call stack. It is never thrown,
        // and the trace goes out at debug level.
        d("printstack" + Log.getStackTraceString(new Exception("No Exception,just print stack")), LogWriterStrategy.Category.LOCATOR);
    }

    /**
     * @param paramString log message
     * @param isError     是否以error级别打
     * @param category    声明该log所属的模块、SDK
     */
    private static void writeMessage(final String paramString, final boolean isError, final LogWriterStrategy.Category category) {
        if (PatchProxy.isSupport(new Object[]{paramString, new Byte(isError ? (byte) 1 : (byte) 0), category}, null, changeQuickRedirect, true, "e90f7adbced35824797c96f12cd9ee1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paramString, new Byte(isError ? (byte) 1 : (byte) 0), category}, null, changeQuickRedirect, true, "e90f7adbced35824797c96f12cd9ee1c");
            return;
        }
        try {
            // When logging is off, refreshLogState gets one attempt and the message is dropped if
            // logging is still off. An exception during that attempt also drops the message unless
            // enabled is already true.
            if (!enabled) {
                refreshLogState();
                if (!enabled) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!enabled) {
                return;
            }
        }
        // Thread id and timestamp are taken on the caller's thread, so the file line records who
        // logged and when, not when the executor ran the task.
        final long tid = Thread.currentThread().getId();
        // The "(1.0.16)" prefix goes only to the file line. Logcat receives the raw paramString.
        final StringBuffer log = new StringBuffer("(1.0.16)").append(paramString);
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String date = dateFormat.format(new Date());

        final String logTag = "location_tag";

        LogWriteExecutor.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f221efd72450cf7a8c37304a779520c6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f221efd72450cf7a8c37304a779520c6");
                    return;
                }
                try {
                    // enabled is read again on the executor thread, so a message queued before
                    // logging was turned off is dropped. Null or empty text is neither echoed nor
                    // written.
                    if (enabled && !TextUtils.isEmpty(paramString)) {
                        if (!isError) {
                            Log.d(logTag, paramString);
                        } else {
                            Log.e(logTag, paramString);
                        }
                        writeToWriter(tid, log.toString(), category, date);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void writeToWriter(long threadId, final String logInfo, final LogWriterStrategy.Category category, String date) {
        if (PatchProxy.isSupport(new Object[]{new Long(threadId), logInfo, category, date}, null, changeQuickRedirect, true, "ca32d8fc84225b6dc137c424a0355dc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(threadId), logInfo, category, date}, null, changeQuickRedirect, true, "ca32d8fc84225b6dc137c424a0355dc2");
            return;
        }
        try {
            // When the category's output does not exist, the writer is asked to rebuild it. With
            // no writer at all, initWriter is tried and its result updates enabled.
            if (logWriter != null) {
                if (!logWriter.checkExist(category)) {
                    logWriter.rebuildWriter(category);
                }
            } else {
                enabled = initWriter();
            }
            // This re-check after the repair step drops the line without notice when rebuilding or
            // creation did not produce an output for the category.
            if (logWriter != null && logWriter.checkExist(category)) {
                if (encryptEnabled) {
                    // The encrypted form adds infoSuffix before the message, then hex-encodes the
                    // line's bytes in the platform default charset, so nothing of it is readable
                    // text.
                    logWriter.println(LocationUtils.ba2hex((date + ' ' + "Pid(): " + android.os.Process.myPid() + " T" + threadId + infoSuffix + logInfo).getBytes()), category);
                } else {
                    // Resulting shape: the date, then " Pid(): 1234 T5(1.0.16)hello" for pid 1234,
                    // thread 5 and message "hello".
                    logWriter.println(date + ' ' + "Pid(): " + android.os.Process.myPid() + " T" + threadId + logInfo, category);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String stackTraceOf(Throwable paramThrowable) {
        if (PatchProxy.isSupport(new Object[]{paramThrowable}, null, changeQuickRedirect, true, "6775a75935ea56a69a370bf81a312576", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{paramThrowable}, null, changeQuickRedirect, true, "6775a75935ea56a69a370bf81a312576");
        }
        String str = "";
        // Null yields "", which writeMessage's isEmpty check then discards.
        if (paramThrowable == null) {
            return str;
        }
        return Log.getStackTraceString(paramThrowable);
    }

    /**
     * Offers the same entry points as the outer class but files everything under COLLECTOR. It
     * shares the outer enabled state, writer and permission cache, so it has no switch of its own.
     */
    public static class Collector {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static void d(String paramString) {
            if (PatchProxy.isSupport(new Object[]{paramString}, null, changeQuickRedirect, true, "d1965965029c8a278e7f9cf33ac86db7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{paramString}, null, changeQuickRedirect, true, "d1965965029c8a278e7f9cf33ac86db7");
                return;
            }
            LogUtils.d(paramString, LogWriterStrategy.Category.COLLECTOR);
        }

        public static void log(Throwable paramThrowable) {
            if (PatchProxy.isSupport(new Object[]{paramThrowable}, null, changeQuickRedirect, true, "0a4a29389cb07e56a901f78884e8d2e5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{paramThrowable}, null, changeQuickRedirect, true, "0a4a29389cb07e56a901f78884e8d2e5");
                return;
            }
            LogUtils.log(paramThrowable, LogWriterStrategy.Category.COLLECTOR);
        }

        /**
         * 通过指定的class将throw到日志中
         *
         * @param clazz exception类的类
         * @param e     exception
         */
        public static void log(Class clazz, Throwable e) {
            if (PatchProxy.isSupport(new Object[]{clazz, e}, null, changeQuickRedirect, true, "814f67f08dc950f49e106e2da2b29029", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{clazz, e}, null, changeQuickRedirect, true, "814f67f08dc950f49e106e2da2b29029");
                return;
            }
            LogUtils.log(clazz, e, LogWriterStrategy.Category.COLLECTOR);
        }

        /**
         * 判断集团定位sdk的log是否被调试
         */
        public static boolean isLogEnabled() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3b5db7a33c420c6c3568230ffef574ff", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3b5db7a33c420c6c3568230ffef574ff");
            }
            // Returns the same shared flag as the outer isLogEnabled.
            return LogUtils.isLogEnabled();
        }

        /**
         * 通过collector通道打印当前的调用堆栈
         */
        public static void printStack() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4cf34594ed146975b88409bace8164df", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4cf34594ed146975b88409bace8164df");
                return;
            }
            // Builds the same call-stack message as the outer printStack, filed under COLLECTOR
            // instead of LOCATOR.
            LogUtils.d("printstack" + Log.getStackTraceString(new Exception("No Exception,just print stack")), LogWriterStrategy.Category.COLLECTOR);
        }
    }
}
