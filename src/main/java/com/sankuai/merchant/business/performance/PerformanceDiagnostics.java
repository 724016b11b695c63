/*
 * Builds a JSON snapshot of the running app: process name, signed-in user, Java and native heap
 * sizes, the system WebView version, thread count and names, push token, recent logcat lines,
 * process mode and the memory arrays kept by MerchantChooserImageJsHandler. collectDiagnostics
 * gathers these values and calls readLogcat, which runs a shell command and returns its output.
 * setDebugEnabled stands apart: it stores a flag and switches metrics on or off. Exceptions are
 * swallowed throughout, so a failed step leaves its default or drops the keys after it rather than
 * failing the call.
 */
package com.sankuai.merchant.business.performance;

import android.content.SharedPreferences;
import android.os.Debug;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.b;
import com.meituan.android.singleton.a;
import com.meituan.doraemon.sdk.ab.MCProcessHorn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.l;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.service.ActionService;
import com.sankuai.merchant.h5.jshandler.MerchantChooserImageJsHandler;
import com.sankuai.merchant.platform.fast.baseui.BaseUtils;
import com.sankuai.merchant.platform.utils.sharepref.SharedPrefUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 性能监控工具.
 */
public class PerformanceDiagnostics {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("d4e1ea16884dd525074d7ebefb4c3542");
    }

    /**
     * 设置是否开启性能监控.
     *
     * @param isEnabled true开启性能监控, false关闭
     */
    public static void setDebugEnabled(boolean isEnabled) {
        // The boolean goes into the patch argument array as a Byte, 1 for true and 0 for false.
        Object[] os = {new Byte(isEnabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PerformanceDiagnostics.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "62820ff08e42da2501e9604f0115c7e7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "62820ff08e42da2501e9604f0115c7e7");
            return;
        }
        SharedPreferences.Editor editor = SharedPrefUtils.getDefaultEditor();
        // The flag is saved under "debug_hertz" with apply, which writes asynchronously, and only
        // then is the in-memory metrics switch flipped.
        editor.putBoolean("debug_hertz", isEnabled);
        editor.apply();
        BaseUtils.toggleMetrics(isEnabled);
    }

    /**
     * 收集应用当前的性能数据
     */
    public static String collectDiagnostics() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PerformanceDiagnostics.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "e0e9371c3374c636bfc93ec59e34eeb3",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "e0e9371c3374c636bfc93ec59e34eeb3");
        }
        // 当前应用的进程
        String processName = l.a(a.a());

        // 当前登录用户
        String userId = "";
        String userName = "";
        ActionService actionService = MerchantEnv.getActionService();
        // With no action service, userId and userName stay empty strings.
        if (actionService != null) {
            userId = actionService.getUserId();
            userName = actionService.getUserName();
        }

        // Java虚拟机内部的Heap堆的大小
        long freeMemoryInMB = -1;
        long totalMemoryInMB = -1;
        long maxMemoryInMB = -1;
        long nativeHeapSize = -1;
        long nativeHeapAllocatedSize = -1;
        long nativeHeapFreeSize = -1;
        String chromeWebviewVersion = "";
        // 任一项失败后, 其后各项保持默认值
        try {
            // Integer division truncates to whole megabytes: 3,500,000 free bytes / 1,048,576
            // gives 3.
            freeMemoryInMB = Runtime.getRuntime().freeMemory() / (1024 * 1024);
            totalMemoryInMB = Runtime.getRuntime().totalMemory() / (1024 * 1024);
            maxMemoryInMB = Runtime.getRuntime().maxMemory() / (1024 * 1024);
            nativeHeapSize = Debug.getNativeHeapSize() / (1024 * 1024);
            nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize() / (1024 * 1024);
            nativeHeapFreeSize = Debug.getNativeHeapFreeSize() / (1024 * 1024);
            // getPackageInfo throws if that package is not installed; because this is the last
            // step in the try, only the version stays empty in that case.
            chromeWebviewVersion = a.a().getPackageManager().getPackageInfo("com.google.android.webview", 0).versionName;
        } catch (Exception ignore) {
        }

        // 当前应用的所有线程信息
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        Set<Thread> threads = allStackTraces.keySet();
        int threadCount = threads.size();

        StringBuilder threadsBuilder = new StringBuilder();
        // Names are listed only above 450 threads: 451 threads give 451 lines, each name followed
        // by "\n", while 450 or fewer leave "threads" empty.
        if (threadCount > 450) {
            for (Thread thread : threads) {
                threadsBuilder.append(thread.getName());
                threadsBuilder.append("\n");
            }
        }

        JSONObject performanceData = new JSONObject();
        // A single try covers all these puts, so an exception at any step skips every key after it
        // in this block.
        try {
            // isBeta is always reported as false here.
            performanceData.put("isBeta", false);
            performanceData.put("bgSource", AppShellGlobal.i());
            performanceData.put("userId", userId);
            performanceData.put("userName", userName);
            performanceData.put("processName", processName);

            performanceData.put("threadCount", threadCount);
            performanceData.put("threads", threadsBuilder.toString());
            performanceData.put("chromeWebviewVersion", chromeWebviewVersion);

            performanceData.put("freeMemoryInMB", freeMemoryInMB);
            performanceData.put("totalMemoryInMB", totalMemoryInMB);
            performanceData.put("maxMemoryInMB", maxMemoryInMB);
            performanceData.put("nativeHeapSize", nativeHeapSize);
            performanceData.put("nativeHeapAllocatedSize", nativeHeapAllocatedSize);
            performanceData.put("nativeHeapFreeSize", nativeHeapFreeSize);
            String pushToken = MerchantEnv.getPushToken();
            // With Android's org.json, putting a null value removes the key, so a null push token
            // means no "pushToken" key at all.
            performanceData.put("pushToken", pushToken);

            // readLogcat blocks until the shell command's output ends, so this is the slowest step
            // of the collection.
            performanceData.put("logcat", readLogcat());

            performanceData.put("MCProcessCrashType", "process_crash_other");
            performanceData.put("MCProcessName", processName);
            performanceData.put("MCProcessMode",
                    MCProcessHorn.getInstance().isMulProcess() ? "process_mode_multiple" : "process_mode_single");
        } catch (Exception ignore) {
        }

        // A separate try lets these memory arrays be recorded even when the block above stopped
        // early; Arrays.toString gives "null" for a null array.
        try {
            performanceData.put("memoryInfoForInit", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForInit));
            performanceData.put("memoryInfoForChoose", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForChoose));
            performanceData.put("memoryInfoForCameraJump", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForCameraJump));
            performanceData.put("memoryInfoForCameraResult", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForCameraResult));
            performanceData.put("memoryInfoForGalleryJump", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForGalleryJump));
            performanceData.put("memoryInfoForGalleryResult", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForGalleryResult));
            performanceData.put("memoryInfoForBeforeConvert", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForBeforeConvert));
            performanceData.put("memoryInfoForAfterConvert", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForAfterConvert));
        } catch (Exception ignore) {
        }

        // An empty string is returned only when no key was put at all.
        if (performanceData.length() > 0) {
            return performanceData.toString();
        } else {
            return "";
        }
    }

    /**
     * 拉取当前应用当前的logcat数据
     */
    private static String readLogcat() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PerformanceDiagnostics.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "69f67b3a9fb50383037a35a6b3fc03bd",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "69f67b3a9fb50383037a35a6b3fc03bd");
        }
        // Standard-output lines are collected first, then error-output lines, and all are joined
        // with "\n" at the end.
        List<String> log = new ArrayList<>();

        // -b system: 显示系统日志
        // -b main: 显示应用日志
        // -t count: 输出最近count行数的数据, 而不是阻寒shell
        // 过滤掉匹配该表达式的行
        int count = 100;
        // The pattern drops lines that contain two 8-hex-digit groups joined by "-" and followed
        // by whitespace, a 4-character permission field and whitespace, such as "7f001000-7f002000
        // r-xp ", and any line containing "pthread_self".
        String filter = "[0-9a-f]{8}-[0-9a-f]{8}\\s[-rpwxs]{4}\\s|pthread_self";
        // With count 100 the command becomes "logcat -b system -b main -t 100 -v threadtime | grep
        // -v '<filter>'".
        String target = String.format(Locale.getDefault(), "logcat -b system -b main -t %d -v threadtime | grep -v '%s'", count, filter);

        BufferedReader reader = null;
        try {
            // Running the command through "sh -c" lets the shell handle the pipe into grep; a
            // plain exec of the string would pass "|" to logcat as an argument.
            Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", target});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                log.add(line);
            }
            // 再读取错误输出
            reader.close();
            reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((line = reader.readLine()) != null) {
                log.add(line);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignore) {
            }
        }

        StringBuilder builder = new StringBuilder();
        for (String line : log) {
            builder.append(line);
            builder.append("\n");
        }
        // Returns an empty string when the command produced no output or could not start.
        return builder.toString();
    }
}
