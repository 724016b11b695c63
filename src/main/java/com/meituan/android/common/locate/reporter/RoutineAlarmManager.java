/*
 * Schedules a single wakeup broadcast for the location reporter, a configured interval after now,
 * but only while reporting is enabled in the config preferences. Each call first cancels the alarm
 * left by the previous call, then either stops there (no preferences, reporting off) or arms a new
 * one and keeps its PendingIntent in a static field so the next call can cancel it. Calls are
 * serialized by the class lock.
 */
package com.meituan.android.common.locate.reporter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.meituan.android.common.locate.util.LogUtils;

public class RoutineAlarmManager {
    private static final int ALARMPENDINGID = 11100;

    private static PendingIntent pendingIntent = null;

    public static synchronized void updateAlarm(Context context) {
        if (context == null) {
            LogUtils.d("RoutineAlarmManager updateAlarm context null");
            return;
        }
        SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling before the enable check means a call made after reporting is turned off still
        // clears the pending alarm.
        if (null != pendingIntent) {
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Throwable e) {
                LogUtils.log(RoutineAlarmManager.class, e);
            }
        }
        if (sharedPreferences == null) {
            LogUtils.d("RoutineAlarmManager updateAlarm sharedPreferences null");
            return;
        }
        // Missing key counts as disabled, so no alarm is set.
        if (!sharedPreferences.getBoolean("enable_report", false)) {
            LogUtils.d("RoutineAlarmManager updateAlarm sharedPreferences sharedPreferences.getBoolean(ConfigCenter.ENABLE_REPORT, false) " + sharedPreferences.getBoolean("enable_report", false));
            return;
        }
        long currentTime = SystemClock.elapsedRealtime();
        // The package restriction keeps the broadcast within this app.
        Intent intent = new Intent("com.meituan.android.common.locate.reporter");
        intent.setPackage(context.getPackageName());
        try {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            // Elapsed-realtime base plus interval, e.g. now 1000 ms and interval 60000 gives
            // 61000; a missing interval of 0 fires at once.
            long nextStart =
                    currentTime + sharedPreferences.getLong("interval",
                            0L);
            LogUtils.d("RoutineAlarmManager current_time " + currentTime + " next_start " + nextStart);
            // A one-shot alarm that wakes the device; it does not repeat, so another updateAlarm
            // call is needed to schedule the next one.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextStart, pendingIntent);

        } catch (Exception e) {
            LogUtils.d("RoutineAlarmManager exception: " + e.getMessage());
        }

    }

    public RoutineAlarmManager() {
    }

}
