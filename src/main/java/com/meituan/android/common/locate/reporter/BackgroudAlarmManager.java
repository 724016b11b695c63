/*
 * Keeps one one-shot alarm that later broadcasts the doWork action to LocationInfoReceiver, timed
 * by the "interval" value in the config preferences. updateAlarm first cancels the alarm it
 * scheduled last, if any, which is held in the static pendingIntent. It then schedules a new alarm
 * only when the preferences exist and "enable_report" is true, so calling it after reporting is
 * switched off removes a pending alarm. Because the alarm fires once, each further alarm needs
 * another call to updateAlarm.
 */
package com.meituan.android.common.locate.reporter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackgroudAlarmManager {

    /**
     * Fixed request code, which together with the same intent makes each new PendingIntent refer
     * to the same system entry, so FLAG_UPDATE_CURRENT replaces it rather than adding another.
     */
    private static final int ALARMPENDINGID = 110;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last scheduled alarm, kept so the next updateAlarm can cancel it; it stays null until the
     * first alarm is built.
     */
    private static PendingIntent pendingIntent = null;

    /**
     * Milliseconds since boot, counting deep sleep and unaffected by wall-clock changes; this is
     * the time base that ELAPSED_REALTIME alarms use.
     */
    static long getElapsedRealtime() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 14047, new Class[0], long.class)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 14047,
                    new Class[0], long.class)).longValue();
        }
        return SystemClock.elapsedRealtime();
    }

    public static void updateAlarm(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 14048,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 14048,
                    new Class[]{Context.class}, void.class);
            return;
        }
        if (context == null) {
            LogUtils.d("BackgroudAlarmManager updateAlarm context null");
            return;
        }
        SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Cancelling comes before the preference checks, so a disabled or missing config also
        // clears the old alarm; a failure here is only logged and does not stop the method.
        if (pendingIntent != null) {
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Throwable e) {
                LogUtils.log(BackgroudAlarmManager.class, e);
            }
        }
        if (sharedPreferences == null) {
            LogUtils.d("BackgroudAlarmManager updateAlarm sharedPreferences null");
            return;
        }
        if (!sharedPreferences.getBoolean("enable_report", false)) {
            LogUtils.d("BackgroudAlarmManager updateAlarm sharedPreferences sharedPreferences.getBoolean(ConfigCenter.ENABLE_REPORT, false) " +
                    sharedPreferences.getBoolean("enable_report", false));
            return;
        }
        long current_time = getElapsedRealtime();
        Intent intent = new Intent(context.getApplicationContext(), LocationInfoReceiver.class);
        intent.setAction("com.meituan.location.receiver.action.doWork");

        try {
            pendingIntent = PendingIntent.getBroadcast(context, ALARMPENDINGID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A missing interval reads as 0, which makes the alarm due at once. For example, a
            // current time of 5000 ms with an interval of 60000 gives a next_start of 65000.
            long next_start = current_time + sharedPreferences.getLong("interval", 0);
            LogUtils.d("BackgroudAlarmManager current_time " + current_time + " next_start " + next_start);
            // ELAPSED_REALTIME does not wake the device, so while it sleeps the broadcast waits
            // until it next wakes.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, next_start, pendingIntent);
        } catch (Exception e) {
            LogUtils.d("BackgroudAlarmManager exception: " + e.getMessage());
        }
    }
}
