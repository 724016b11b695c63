package com.meituan.msi.api.calendar;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;

/**
 * An event to add to the phone's calendar: title, description, location, start and end (second timestamps),
 * whether it lasts all day, whether to alarm and how many seconds before the start, and whether to open the
 * calendar app instead of writing the event directly.
 */
@MsiSupport
public class AddPhoneCalendarParam {
    @MsiParamChecker(required = true)
    public String title;
    public String description;
    public String location;
    @MsiParamChecker(required = true)
    public long startTime;
    public long endTime;
    public boolean allDay;
    public boolean alarm;
    public long alarmOffset;
    public boolean switchToCalendar;
    public MtPrivacyParam _mt;
}
