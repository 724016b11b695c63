/*
 * Adds events to the device calendar through two API methods, one for single events and one for
 * repeating events. Each method either opens the system calendar's insert screen with an Intent
 * from buildInsertIntent, or, when switchToCalendar is off, writes an event row and optionally a
 * reminder row through a privacy-wrapped content resolver keyed by the scene token. validateParam
 * guards both paths and reports its own 400 errors, so callers only stop when it fails. Times
 * arrive in seconds and become milliseconds, or day starts for all-day events, and the repeat
 * variant adds an RRULE from buildRepeatRule.
 */
package com.meituan.msi.api.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 添加系统Calendar服务
 */
public class CalendarApi implements IMsiApi {
    /**
     * Patch hook read by every method below; when PatchProxy reports support for a method, the
     * patch result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("");
    }

    /**
     * With switchToCalendar set, hands an insert Intent to the calendar app; otherwise inserts an
     * event row into the calendar provider and, if alarm is set, a reminder row tied to the new
     * event's id.
     */
    @MsiApiMethod(name = "addPhoneCalendar", request = AddPhoneCalendarParam.class)
    public void addPhoneCalendar(AddPhoneCalendarParam param, ApiContext apiContext) {
        Object[] args = {param, apiContext};
        ChangeQuickRedirect changeQuickRedirect = CalendarApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4904325)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4904325);
            return;
        }
        if (param.switchToCalendar) {
            Intent intent = buildInsertIntent(param, apiContext);
            // A null Intent means validateParam has already sent a 400 error, so this returns
            // without reporting success.
            if (intent == null) {
                return;
            }
            apiContext.startActivityForResult(intent, Activity.RESULT_OK);
        } else {
            // A missing _mt yields an empty scene token, which every resolver call in this branch
            // then receives.
            String sceneToken = param._mt == null ? "" : param._mt.sceneToken;
            ContentValues eventValues = buildEventValues(param, apiContext, sceneToken);
            // buildEventValues returns null when no calendar id is found or validation fails, and
            // both of those cases have already called onError.
            if (eventValues == null) {
                apiContext.onError(400, "add calendar event error");
                return;
            }
            // The returned Uri ends with the new event's id, which buildAlarmValues reads with
            // ContentUris.parseId.
            Uri eventUri = Privacy.createContentResolver(com.meituan.msi.MsiEnvironment.getContext(), sceneToken)
                    .a(Uri.parse("content://com.android.calendar/events"), eventValues);
            // The reminder is written only after the event insert because it must reference the
            // event id.
            if (param.alarm) {
                ContentValues alarmValues = buildAlarmValues(param, eventUri);
                if (alarmValues == null) {
                    apiContext.onError(500, "add calendar alarm error");
                    return;
                }
                Privacy.createContentResolver(com.meituan.msi.MsiEnvironment.getContext(), sceneToken)
                        .a(Uri.parse("content://com.android.calendar/reminders"), alarmValues);
            }
        }
        apiContext.onSuccess(null);
    }

    /**
     * Follows the same two paths as addPhoneCalendar, but builds the recurrence rule first, so an
     * unsupported repeatInterval fails with 400 before any Intent or row is created.
     */
    @MsiApiMethod(name = "addPhoneRepeatCalendar", request = AddPhoneRepeatCalendarParam.class)
    public void addPhoneRepeatCalendar(AddPhoneRepeatCalendarParam param, ApiContext apiContext) {
        Object[] args = {param, apiContext};
        ChangeQuickRedirect changeQuickRedirect = CalendarApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10807125)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10807125);
            return;
        }
        String rrule = buildRepeatRule(param);
        if (rrule == null) {
            apiContext.onError(400, "repeatInterval is error");
            return;
        }
        if (param.switchToCalendar) {
            Intent intent = buildInsertIntent(param, apiContext);
            if (intent == null) {
                return;
            }
            // The rule travels as an RRULE extra, so the calendar screen opens with the event
            // already set to repeat.
            intent.putExtra(CalendarContract.Events.RRULE, rrule);
            apiContext.startActivityForResult(intent, Activity.RESULT_OK);
        } else {
            // Both values are in seconds; for example, a start of 1700000000 with a repeat end of
            // 1600000000 is rejected with 400.
            if (param.repeatEndTime != null && param.repeatEndTime < param.startTime) {
                apiContext.onError(400, "repeatEndTime param error");
                return;
            }
            String sceneToken = param._mt == null ? "" : param._mt.sceneToken;
            ContentValues eventValues = buildEventValues(param, apiContext, sceneToken);
            if (eventValues == null) {
                apiContext.onError(500, "add calendar event error");
                return;
            }
            // buildEventValues is shared with one-off events, so the rule is added here on top of
            // its result.
            eventValues.put(CalendarContract.Events.RRULE, rrule);
            Uri eventUri = Privacy.createContentResolver(com.meituan.msi.MsiEnvironment.getContext(), sceneToken)
                    .a(Uri.parse("content://com.android.calendar/events"), eventValues);
            if (param.alarm) {
                ContentValues alarmValues = buildAlarmValues(param, eventUri);
                if (alarmValues == null) {
                    apiContext.onError(500, "add calendar alarm error");
                    return;
                }
                Privacy.createContentResolver(com.meituan.msi.MsiEnvironment.getContext(), sceneToken)
                        .a(Uri.parse("content://com.android.calendar/reminders"), alarmValues);
            }
        }
        apiContext.onSuccess(null);
    }

    // 根据repeatInterval与repeatEndTime生成rrule，repeatInterval不支持时返回null
    private String buildRepeatRule(AddPhoneRepeatCalendarParam param) {
        Object[] args = {param};
        ChangeQuickRedirect changeQuickRedirect = CalendarApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3807450)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3807450);
        }
        // A null interval falls back to month, the same default that AddPhoneRepeatCalendarParam
        // sets.
        String repeatInterval = param.repeatInterval == null ? "month" : param.repeatInterval;
        Long repeatEndTime = param.repeatEndTime;
        String rule;
        // Maps the interval onto an iCalendar FREQ value; for example, "day" gives FREQ=DAILY and
        // "year" gives FREQ=YEARLY. Any unmatched string returns null, which both callers report
        // as a 400.
        switch (repeatInterval) {
            case "day":
                rule = "FREQ=" + "DAILY";
                break;
            case "":
                rule = "FREQ=" + "WEEKLY";
                break;
            case "month":
                rule = "FREQ=" + "MONTHLY";
                break;
            case "year":
                rule = "FREQ=" + "YEARLY";
                break;
            default:
                return null;
        }
        // Non-positive end times are clamped to 0, and seconds are multiplied by 1000 because
        // SimpleDateFormat.format takes milliseconds; for example, 1700000000 becomes
        // 1700000000000 ms and is appended as ";UNTIL=" plus the formatted text.
        if (repeatEndTime != null) {
            long endTime = repeatEndTime > 0 ? repeatEndTime : 0;
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat("");
            String dateText = sdf.format(endTime * 1000);
            rule = rule + ";" + "UNTIL=" + dateText;
        }
        return rule;
    }

    /**
     * Builds an ACTION_INSERT Intent for the system calendar with begin and end times, title,
     * description, all-day flag, default time zone id, alarm flag and location; returns null once
     * validateParam has reported an error.
     */
    private Intent buildInsertIntent(AddPhoneCalendarParam param, ApiContext apiContext) {
        Object[] args = {param, apiContext};
        ChangeQuickRedirect changeQuickRedirect = CalendarApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4711861)) {
            return (Intent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4711861);
        }
        // validateParam returns true on failure, so true here means stop.
        if (validateParam(param, apiContext)) {
            return null;
        }

        long startTime = param.startTime;
        long endTime = param.endTime;
        // For all-day events, both begin and end become local midnight of the start day in
        // milliseconds; for example, an afternoon start maps to 00:00:00 that day, and
        // param.endTime is not used.
        if (param.allDay) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(startTime * 1000L));
            cal.setTimeZone(TimeZone.getDefault());
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            long millis = cal.getTimeInMillis();
            startTime = millis;
            endTime = millis;
        } else {
            // Timed events only need seconds turned into milliseconds, the unit the calendar
            // extras use.
            startTime *= 1000L;
            endTime *= 1000L;
        }

        return new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(CalendarContract.Events.TITLE, param.title)
                .putExtra(CalendarContract.Events.DESCRIPTION, param.description)
                .putExtra(CalendarContract.Events.ALL_DAY, param.allDay)
                .putExtra(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID())
                .putExtra(CalendarContract.Events.HAS_ALARM, param.alarm)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, param.location);
    }

    /**
     * Returns true when the request is invalid, after sending a 400 through apiContext. The checks
     * run in order, so only the first failing one is reported.
     */
    private boolean validateParam(AddPhoneCalendarParam param, ApiContext apiContext) {
        Object[] args = {param, apiContext};
        ChangeQuickRedirect changeQuickRedirect = CalendarApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2415124)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2415124);
        }
        long startTime = param.startTime;
        String title = param.title;
        long endTime = param.endTime;
        if (startTime == 0) {
            apiContext.onError(400, "param error: param.startTime is undefined");
            return true;
        }
        if (TextUtils.isEmpty(title)) {
            apiContext.onError(400, "param error: param.title is undefined");
            return true;
        }
        // For example, 86400 fails this check and 1700000000 passes.
        if (startTime < 1000000000) {
            apiContext.onError(400, "param error: param.startTime should be correct Unix timestamp");
            return true;
        }
        // Equal start and end pass; only a start strictly after the end fails, and only for timed
        // events.
        if (!param.allDay && startTime > endTime) {
            apiContext.onError(400, "param error: param.startTime need to be less than param.endTime");
            return true;
        }
        return false;
    }

    /**
     * Converts a seconds timestamp to the UTC midnight, in milliseconds, of the date it falls on
     * in the default zone. For example, in a UTC+8 zone, 01:00 local time is 17:00 UTC on the
     * previous day, yet the result is 00:00 UTC on the local date.
     */
    private long toUtcDayStart(long timestamp) {
        Object[] args = {timestamp};
        ChangeQuickRedirect changeQuickRedirect = CalendarApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6787745)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6787745);
        }
        Calendar cal = Calendar.getInstance();
        Calendar calUtc = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        calUtc.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.setTime(new Date(timestamp * 1000));
        calUtc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return calUtc.getTimeInMillis();
    }

    /**
     * Builds the reminder row for the event whose id is parsed from eventUri. alarmOffset is
     * divided by 60 before being stored as MINUTES, so an offset of 900 gives 15; all-day events
     * get no MINUTES value.
     */
    private ContentValues buildAlarmValues(AddPhoneCalendarParam param, Uri eventUri) {
        Object[] args = {param, eventUri};
        ChangeQuickRedirect changeQuickRedirect = CalendarApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5098510)) {
            return (ContentValues) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5098510);
        }
        ContentValues alarmValues = new ContentValues();
        alarmValues.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        if (!param.allDay) {
            alarmValues.put(CalendarContract.Reminders.MINUTES, param.alarmOffset / 60);
        }
        alarmValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        return alarmValues;
    }

    /**
     * Queries the calendar provider's calendars and returns the int in the looked-up column of the
     * first row, or -1 when the query returns null or no rows.
     */
    private int getCalendarId(String sceneToken) {
        Object[] args = {sceneToken};
        ChangeQuickRedirect changeQuickRedirect = CalendarApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14318460)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14318460);
        }
        int id = -1;
        Cursor cursor = Privacy.createContentResolver(com.meituan.msi.MsiEnvironment.getContext(), sceneToken)
                .a(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        // The finally block closes the cursor on every exit from here, including an exception
        // thrown by getInt.
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex("");
                id = cursor.getInt(index);
            }

            return id;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds the event row for the provider insert. It looks up the calendar id before validating,
     * so a missing calendar is reported as 500 ahead of any 400. It returns null after an error
     * has been reported.
     */
    private ContentValues buildEventValues(AddPhoneCalendarParam param, ApiContext apiContext, String sceneToken) {
        Object[] args = {param, apiContext, sceneToken};
        ChangeQuickRedirect changeQuickRedirect = CalendarApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1981098)) {
            return (ContentValues) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1981098);
        }
        int calId = getCalendarId(sceneToken);
        if (calId < 0) {
            apiContext.onError(500, "get calendar account error");
            return null;
        }
        if (validateParam(param, apiContext)) {
            return null;
        }

        // 开始、结束时间，单位秒
        long startTime = param.startTime;
        long endTime = param.endTime;
        if (param.allDay) {
            // 全天事件时，dtstart与dtend均取当天0点对应的UTC时间戳
            startTime = toUtcDayStart(startTime);
            endTime = toUtcDayStart(endTime);
        } else {
            // Timed events only convert seconds to milliseconds for DTSTART and DTEND.
            startTime *= 1000L;
            endTime *= 1000L;
        }

        ContentValues eventValues = new ContentValues();
        eventValues.put(CalendarContract.Events.TITLE, param.title);
        eventValues.put(CalendarContract.Events.DESCRIPTION, param.description);
        eventValues.put(CalendarContract.Events.CALENDAR_ID, calId);
        eventValues.put(CalendarContract.Events.EVENT_LOCATION, param.location);
        eventValues.put(CalendarContract.Events.DTSTART, startTime);
        eventValues.put(CalendarContract.Events.DTEND, endTime);
        eventValues.put(CalendarContract.Events.HAS_ALARM, param.alarm);
        eventValues.put(CalendarContract.Events.ALL_DAY, param.allDay);
        // Timed and all-day rows both get the device's default zone id.
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        return eventValues;
    }
}
