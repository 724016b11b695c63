/*
 * Decides whether a crash of a given type (1 Java, 2 JNI, 3 ANR) should be reported, and whether
 * the remote switch for that type is on. needReport approves at once when the app runs in its main
 * process. Otherwise it rate-limits per type with a counter and a window start kept in a per-type
 * SharedPreferences file. isMainProcess compares this process's pid and name against the
 * running-process list.
 */
package com.dianping.crashreport;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dianping.logreportswitcher.LogReportSwitcher;

import java.util.List;

public class DefaultStrategy implements Strategy {

    /**
     * Each type has its own preference file, so the counts and windows of the three types never
     * affect one another.
     */
    private static final String JUE_CRASH_PREFERENCES = "crash_preferences";
    private static final String JNI_CRASH_PREFERENCES = "jni_crash_preferences";
    private static final String ANR_CRASH_PREFERENCES = "anr_crash_preferences";
    /**
     * Per-type caps on reports inside one window, read by needReport; they are static, so every
     * instance shares them.
     */
    private static int jueMaxCrashCount = 5;
    private static int jniMaxCrashCount = 5;
    private static int anrMaxCrashCount = 5;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, which is small enough that the int product does not
     * overflow before widening to long.
     */
    private static long TIME_ONE_DAY = 1000 * 60 * 60 * 24;

    public DefaultStrategy() {
    }

    // type: 1 = java crash, 2 = JNI crash, 3 = ANR
    @Override
    public boolean needReport(int type, boolean ignorLimit, Application application) {
        // Main-process crashes bypass the counter entirely and never touch the preference file.
        if (isMainProcess(application)) {
            return true;
        }

        String preferName = "";
        int maxCrashCount = 0;
        // A type other than 1, 2 or 3 keeps maxCrashCount at 0, so inside a window it passes only
        // when ignorLimit is true.
        if (type == 1) {
            preferName = JUE_CRASH_PREFERENCES;
            maxCrashCount = jueMaxCrashCount;
        } else if (type == 2) {
            preferName = JNI_CRASH_PREFERENCES;
            maxCrashCount = jniMaxCrashCount;
        } else if (type == 3) {
            preferName = ANR_CRASH_PREFERENCES;
            maxCrashCount = anrMaxCrashCount;
        }

        SharedPreferences preferences = application.getSharedPreferences(preferName, Context.MODE_PRIVATE);
        long currentReportTime = System.currentTimeMillis();
        long baseTime = preferences.getLong("baseReportTime", 0);
        int reportCount = preferences.getInt("reportCount", 0);
        SharedPreferences.Editor edit = preferences.edit();

        // With a cap of 5 inside one day, reports 2 to 5 raise the count to 5 and return true, and
        // the sixth returns false.
        if ((currentReportTime - baseTime) > 0 && (currentReportTime - baseTime) < TIME_ONE_DAY) {
            // ignorLimit bypasses the cap but still increments the count, so later normal calls
            // see it.
            if (ignorLimit || reportCount < maxCrashCount) {
                edit.putInt("reportCount", ++reportCount);
                edit.apply();
                return true;
            } else {
                return false;
            }
        } else {
            // A new window starts on first use (baseTime 0), after a day has passed, or when the
            // clock has gone back (difference of zero or less); the current report counts as 1.
            edit.putLong("baseReportTime", currentReportTime);
            edit.putInt("reportCount", 1);
            edit.apply();
            return true;
        }
    }

    @Override
    public boolean isSwitcherOn(int type) {
        if (type == 1) {
            return LogReportSwitcher.instance().isLogReport("crash");
        } else if (type == 2) {
            return LogReportSwitcher.instance().isLogReport("jni");
        } else if (type == 3) {
            return LogReportSwitcher.instance().isLogReport("anr");
        }

        return false;
    }

    private boolean isMainProcess(Context context) {
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        if (appProcessInfoList == null) {
            return false;
        }

        String packageName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : appProcessInfoList) {
            // Main process means the entry with this pid whose process name equals the package
            // name; child processes have names that differ from the package name.
            if (info.pid == myPid && packageName.equals(info.processName)) {
                return true;
            }
        }

        return false;
    }
}
