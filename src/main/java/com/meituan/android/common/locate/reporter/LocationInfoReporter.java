package com.meituan.android.common.locate.reporter;

import android.content.Context;

/**
 * Entry for the location info report: arms the routine report alarm, which fires on the interval
 * the report config gives while "enable_report" is on.
 */
public final class LocationInfoReporter {

    private LocationInfoReporter() {
    }

    public static void startReportAlarm(Context context) {
        RoutineAlarmManager.updateAlarm(context);
    }
}
