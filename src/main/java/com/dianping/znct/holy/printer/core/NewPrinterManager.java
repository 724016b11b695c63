/*
 * Public entry point for printing. init runs only in the app's main process: it sets the
 * auto-detected printer type at once, then defers PrinterManager.init until the main thread's
 * message queue goes idle, and notifies the listener afterwards. The other methods pass queries
 * and settings straight to PrinterManager or PrinterDeviceUtils, except getSupportPosDevice, which
 * builds a fixed list. Callers should wait for onInitFinished before relying on anything
 * PrinterManager.init sets up.
 */
package com.dianping.znct.holy.printer.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.dianping.znct.holy.printer.core.utils.CLog;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印入口函数
 */
public class NewPrinterManager {

    static {
        b.a("2210aeb1cf6ce8f8876cbe6d0c81cef5");
    }
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 初始化打印服务
     * 在主线程空闲(IdleHandler)时延迟初始化
     */
    public static void init(final Context context, final OnPrinterInitListener onPrinterInitListener) {
        if (PatchProxy.isSupport(new Object[]{context, onPrinterInitListener}, null, changeQuickRedirect, true, "ffaa182995900099d9a45f5be955a793", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, onPrinterInitListener}, null, changeQuickRedirect, true, "ffaa182995900099d9a45f5be955a793");
            return;
        }
        // In any other process init does nothing at all, and the listener is never called.
        if (isMainProcess(context)) {
            // Done synchronously, so getDeviceType already returns the detected type when init
            // returns, before the deferred PrinterManager.init has run.
            PrinterManager.setPrinterType(PrinterManager.getAutoDetectPrinterType(context));
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posting to the main looper makes Looper.myQueue() inside run() the main thread's
            // queue, whichever thread called init.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c5fe3a8738a94896c3371fb4ea17efc", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c5fe3a8738a94896c3371fb4ea17efc");
                        return;
                    }
                    // The idle handler runs once the main queue has no pending messages, so the
                    // heavier setup does not compete with startup work already queued.
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8feb8e1d8cddea51dedcccdb2ed013f", 4611686018427387904L)) {
                                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8feb8e1d8cddea51dedcccdb2ed013f");
                            }
                            PrinterManager.init(context);
                            if (onPrinterInitListener != null) {
                                onPrinterInitListener.onInitFinished();
                            }
                            // Returning false removes the idle handler, so each init call
                            // initializes PrinterManager exactly once.
                            return false;
                        }
                    });
                }
            });
        }
    }

    /**
     * 是否是主进程
     */
    private static boolean isMainProcess(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ecaf133c43e432c20e17d17541d4adec", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ecaf133c43e432c20e17d17541d4adec");
        }
        // The process name is looked up by matching this process's pid among the running app
        // processes.
        ActivityManager am = ((ActivityManager) context.getApplicationContext().getSystemService(context.ACTIVITY_SERVICE));
        // Without an ActivityManager the check cannot be done, so the caller is treated as the
        // main process.
        if (am == null) return true;
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

        // The same fallback applies when the running-process list is unavailable.
        if (processInfos == null) return true;
        String mainProcessName = null;
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // An exception for one entry is printed and the loop moves on to the next entry.
            try {
                if (info.pid == android.os.Process.myPid()) {
                    mainProcessName = info.processName;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns false only when the package name is non-empty and differs from this process's
        // name. For example, package "a.b" with process "a.b:remote" gives false. If no pid
        // matched, the name stays null, which also gives false; an empty package name gives true.
        return !TextUtils.isEmpty(context.getPackageName()) && !context.getPackageName().equals(mainProcessName) ? false : true;
    }


    public interface OnPrinterInitListener {
        void onInitFinished();
    }

    private static void loge(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "d964a98abdaaad924c9a9b2286eac1b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "d964a98abdaaad924c9a9b2286eac1b0");
            return;
        }
        // Both log helpers tag entries as "PrinterManager" and put the caller's tag in brackets;
        // this one logs at error level.
        CLog.e("PrinterManager", "[" + tag + "] " + msg);
    }

    private static void log(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "76be2a5c204e6f1bca20de9984d4a4fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "76be2a5c204e6f1bca20de9984d4a4fb");
            return;
        }
        // Same format as loge, but at info level.
        CLog.i("PrinterManager", "[" + tag + "] " + msg);
    }

    /**
     * @return 返回当前打印设备类型
     */
    public static String getDeviceType() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "803862c2b98f611b800ada4650746729", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "803862c2b98f611b800ada4650746729");
        }
        // Reflects the type set during init or by later PrinterManager calls.
        return PrinterManager.getPrinterType();
    }

    /**
     * @return 是否配置为pos
     */
    public static boolean isPos() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "25c13c9513b12718be9ea05ebcad9b45", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "25c13c9513b12718be9ea05ebcad9b45");
        }
        return PrinterManager.isPos();
    }

    /**
     * Provide application side to configure the printer adaptation rules.
     */
    public static boolean updateAutoDetectRule(Context context, String rule) {
        if (PatchProxy.isSupport(new Object[]{context, rule}, null, changeQuickRedirect, true, "ccc27e89bda834a826ee8a125758906c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, rule}, null, changeQuickRedirect, true, "ccc27e89bda834a826ee8a125758906c");
        }
        // The result comes unchanged from PrinterManager; this class neither parses nor checks the
        // rule string.
        return PrinterManager.updateAutoDetectRule(context, rule);
    }

    /**
     * 停止打印
     */
    public static void stopPrintService() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "63a2941d88a6e1bf5395ebbfc72fd7bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "63a2941d88a6e1bf5395ebbfc72fd7bb");
            return;
        }
        PrinterManager.stopPrintService();
    }

    /**
     * 获取当前连接的打印设备列表
     */
    public static List<PrinterDevice> getConnectePrinterDeviceList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dda04313c4878141f5578feb14cedda5", 4611686018427387904L)) {
            return (List<PrinterDevice>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dda04313c4878141f5578feb14cedda5");
        }
        // Answered by PrinterDeviceUtils rather than PrinterManager, so it reflects that class's
        // view of connections.
        return PrinterDeviceUtils.getConnectedPrinterDeviceList();
    }

    /**
     * 根据蓝牙地址获取连接的打印设备
     */
    public static PrinterDevice getConnectePrinterDevice(String bluetoothAddress) {
        if (PatchProxy.isSupport(new Object[]{bluetoothAddress}, null, changeQuickRedirect, true, "4225fcdb1cda538520a16b39df2977ec", 4611686018427387904L)) {
            return (PrinterDevice) PatchProxy.accessDispatch(new Object[]{bluetoothAddress}, null, changeQuickRedirect, true, "4225fcdb1cda538520a16b39df2977ec");
        }
        return PrinterDeviceUtils.getConnectedPrinterDevice(bluetoothAddress);
    }

    /**
     * 是否已经连接了打印设备
     */
    public static boolean hasConnectedPrinter() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2eec49818376ab17bbdbe60e68acbd94", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2eec49818376ab17bbdbe60e68acbd94");
        }
        // Unlike the device lists above, this is answered by PrinterManager.
        return PrinterManager.hasConnectedPrinter();
    }

    /**
     * 获取支持的打印机设备
     */
    public static List<PrinterDevice> getSupportPosDevice() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "72ae49616dd69458a7a9e355672f2752", 4611686018427387904L)) {
            return (List<PrinterDevice>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "72ae49616dd69458a7a9e355672f2752");
        }
        // A new list with three fixed entries is built on every call; no hardware is queried, so
        // callers may modify it freely.
        List<PrinterDevice> deviceList = new ArrayList<PrinterDevice>();
        deviceList.add(new PrinterDevice("3", "商米 pos"));
        deviceList.add(new PrinterDevice("4", "旺 pos"));
        deviceList.add(new PrinterDevice("5", "Epos"));
        return deviceList;
    }

    /**
     * 设置蓝牙打印机类型
     */
    public static void setBluetoothPrinterType(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, "703441a40220ca4d24a177a402561e43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, "703441a40220ca4d24a177a402561e43");
            return;
        }
        // Stored by PrinterManager and read back by getBluetoothPrinterType.
        PrinterManager.setBluetoothPrinterType(type);
    }

    /**
     * 获取设置的蓝牙打印机类型
     */

    public static String getBluetoothPrinterType() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "49617d0843c054a0669280954d05aa9f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "49617d0843c054a0669280954d05aa9f");
        }
        return PrinterManager.getBluetoothPrinterType();
    }

    /**
     * 获取自动识别到的打印机类型
     */
    public static String getAutoDetectPrinterType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "1561529ffe22f2affafe1d1555d76f62", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "1561529ffe22f2affafe1d1555d76f62");
        }
        // Runs detection again on each call instead of returning the type cached during init.
        return PrinterManager.getAutoDetectPrinterType(context);
    }

}
