/*
 * Supplies crash reporting settings through BaseAppConfig: process name, diagnostic JSON, request
 * options and a rate-limiting filter. The handler from createCrashCallback adds one to a crash
 * count kept in SharedPreferences. The filter from getFilter reads that count, and from the third
 * recorded crash on it deletes files under the app data directory whose names lack "tombstone". It
 * then applies an hourly limit. The count and the limiter state live in separate preference files,
 * so the limiter's resets leave the crash count untouched.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.io.File;
import java.util.Map;

public class CrashReportConfig extends BaseAppConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-8204165602368762239L);
    }

    /**
     * Held as given; getFilter, createCrashCallback and getOsVersion each switch to its
     * application context before use.
     */
    public Context context;

    public CrashReportConfig(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 4212982)){
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 4212982);
            return;
        }
        this.context = context;
    }

    @Override
    public String getOsVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15803089)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15803089);
        }
        return ProcessUtils.getCurrentProcessName(context.getApplicationContext());
    }

    @Override
    public String getChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 382909)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 382909);
        }
        return DiagnosticInfo.buildDiagnosticJson();
    }

    @Override
    public boolean isEnabled() {
        // Always true, so this config never switches reporting off.
        return true;
    }

    /**
     * Public wrappers over the private counter helpers, which share one preference file and key.
     */
    public static int getCrashCount(Context context){
        return readCrashCount(context);
    }

    public static void recordCrash(Context context){
        incrementCrashCount(context);
    }

    private static void incrementCrashCount(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8788034)){
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8788034);
            return;
        }
        // File name and key must match readCrashCount. The apply call writes to
        // disk in the background.
        SharedPreferences crashPrefs = context.getSharedPreferences("crash_reporter_record_count", Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first recorded crash stores 1.
        int count = crashPrefs.getInt("crash_reporter_java_count", 0) + 1;
        crashPrefs.edit().putInt("crash_reporter_java_count", count).apply();
    }

    private static int readCrashCount(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 1119685)){
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 1119685);
        }
        SharedPreferences crashPrefs = context.getSharedPreferences("crash_reporter_record_count", Context.MODE_PRIVATE);
        // Gives 0 when no crash has been recorded yet.
        return crashPrefs.getInt("crash_reporter_java_count", 0);
    }

    @Override
    public RequestConfigBuilder getStorage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8457925)){
            return (RequestConfigBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8457925);
        }
        // The user agent is set to getOsVersion's result, which is the current process name.
        RequestConfigBuilder builder = new RequestConfigBuilder()
                .disableGzip()
                .enableLog()
                .enableCache()
                .enableRetry()
                .setUserAgent(getOsVersion())
                .setVerifySsl(true)
                .setKeepAlive(false)
                .setRetryOnFailure(false)
                .setFollowRedirects(false);

        // Stays false when StrategyManager2 throws or the rule text is not "true"; parseBoolean
        // ignores case and treats null as false.
        boolean enableDumpOOM = false;
        try {
            String primaryRule = StrategyManager2.getInstance().getPrimaryRule("dump_oom_hprof_switch");
            enableDumpOOM = Boolean.parseBoolean(primaryRule);
        } catch (Exception e) {
            // 解析出错
        }
        // Either the remote rule or an initialised DumpOomConfig enables this branch.
        if (enableDumpOOM || isDumpOomEnabled()) {
            builder.setVerifySsl(true);
        }
        return builder;
    }

    private boolean isDumpOomEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3294796)){
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3294796);
        }
        return DumpOomConfig.getInstance().isInit();
    }

    @Override
    public CrashStrategy getFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13297745)){
            return (CrashStrategy) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13297745);
        }
        // The anonymous subclass adds a cleanup step before the base class's hourly limit, and is
        // built with the application context.
        return new CrashReportLimiter(context.getApplicationContext()) {
            @Override
            public synchronized boolean shouldReport(String uuid, boolean isJavaCrash) {
                // From a stored count of 3 on, every later call walks dataDir and deletes each
                // file whose name lacks "tombstone".
                if (getCrashCount(getContext(CrashReportConfig.this).getApplicationContext()) >= 3) {
                    ApplicationInfo info = getContext(CrashReportConfig.this).getApplicationInfo();
                    deleteFilesContaining(new File(info.dataDir), "tombstone");
                }
                // The cleanup has no effect on the decision; the result comes from the limiter
                // alone.
                return super.shouldReport(uuid, isJavaCrash);
            }
        };
    }

    /**
     * Caps reports at 500 per crash kind per hourly window. The window start and both counters are
     * kept in the MerchantCrashStrategy_CrashReporter preference file. shouldReport is
     * synchronized on the instance.
     */
    private static class CrashReportLimiter implements CrashStrategy {

        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;

        public CrashReportLimiter(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11486858)){
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11486858);
                return;
            }
            this.context = context;
        }

        @Override
        public synchronized boolean shouldReport(String uuid, boolean isJavaCrash) {
            if (PatchProxy.isSupport(new Object[]{uuid, new Byte(isJavaCrash ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1896256)){
                return (boolean) PatchProxy.accessDispatch(new Object[]{uuid, new Byte(isJavaCrash ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1896256);
            }
            Context ctx = context;
            // Without a context nothing can be counted, so every report is allowed.
            if (ctx == null) {
                return true;
            }
            SharedPreferences preferences = ctx.getSharedPreferences("MerchantCrashStrategy_CrashReporter", Context.MODE_PRIVATE);
            String countKey = isJavaCrash ? "java_crash_report_count" : "jni_crash_report_count";
            if (TextUtils.isEmpty(countKey)) {
                return true;
            }
            // A missing start time reads as 0, so the first call lands in the reset branch.
            long base = preferences.getLong("baseCrashReportTime", 0);
            long now = System.currentTimeMillis();
            long period = now - base;
            int count = preferences.getInt(countKey, 0);
            SharedPreferences.Editor editor = preferences.edit();
            //本周期内不需要重置计数器
            if (period > 0 && period < 1000 * 60 * 60) {
                // Trace: the reset stores 1 for the first report, calls that read 1 to 499 store 2
                // to 500, and the call that reads 500 is refused. At most 500 reports of each kind
                // pass per window.
                if (count >= 500) {
                    // A refused report leaves the stored count unchanged.
                    return false;
                }
                // A period of 0 or less, for example after the clock moves back, goes to the reset
                // branch instead of here.
                editor.putInt(countKey, count + 1);
                editor.apply();
            } else {
                //本周期结束，重置计数器，开启新的统计周期
                editor.putLong("baseCrashReportTime", now);
                //java和jni计数器同时初始化
                editor.putInt("java_crash_report_count", 0);
                editor.putInt("jni_crash_report_count", 0);
                // The current kind then counts this report as its first in the new window, so a
                // Java crash that opens a window also clears the JNI count, and the other way
                // round.
                editor.putInt(countKey, 1);
                editor.apply();
            }
            return true;
        }

        /**
         * 删除文件夹下文件名不含过滤字符串的文件
         *
         * @param dir       文件夹
         * @param filterStr 文件名过滤字符串
         */
        public void deleteFilesContaining(File dir, String filterStr) {
            if (PatchProxy.isSupport(new Object[]{dir, filterStr}, this, changeQuickRedirect, 8541844)){
                PatchProxy.accessDispatch(new Object[]{dir, filterStr}, this, changeQuickRedirect, 8541844);
                return;
            }
            // A file is deleted when the filter is empty or its name lacks the filter. Directories
            // are walked but never deleted themselves. A path that is neither, such as a missing
            // one, is left alone.
            if (dir.isFile()) {
                if (TextUtils.isEmpty(filterStr)) {
                    dir.delete();
                } else if (!dir.getName().contains(filterStr)) {
                    dir.delete();
                }
            } else if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                // listFiles returns null when the directory cannot be read, and that directory is
                // then skipped.
                if (files != null) {
                    for (File file : files) {
                        deleteFilesContaining(file, filterStr);
                    }
                }
            }
        }
    }

    /**
     * Static accessor through which the anonymous classes reach the outer config's context.
     */
    public static Context getContext(CrashReportConfig crashReportConfig) {
        return crashReportConfig.context;
    }

    public CrashInfoProvider createCrashCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6687471)){
            return (CrashInfoProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6687471);
        }
        return new CrashInfoProvider() {
            @Override
            public Map<String, Object> getCrashInfo(String dumpFilePath, boolean isJavaCrash) {
                // Logs the event to Logan and adds one to the stored crash count that the
                // getFilter cleanup threshold reads; the result is always null.
                Logan.w("app detect crash", 3);
                CrashReportConfig.recordCrash(getContext(CrashReportConfig.this).getApplicationContext());
                return null;
            }
        };
    }
}
