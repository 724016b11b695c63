/*
 * Configures a time picker with a title, selected dates, a date range and bounds before and after
 * which times are unavailable, all as public fields.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

@Keep
public class TimePickerInfoModel {
    public SelectedNote selectedNote;
    public String title;
    public long[] selectedDate;
    public long[] dateRange;
    public long unavailableBefore;
    public long unavailableAfter;

    /**
     * TimePickerCallback holds one begin and end pair, and SelectedNote holds four label strings.
     */
    @Keep
    public static class TimePickerCallback {
        public long begin;
        public long end;
    }

    @Keep
    public static class SelectedNote {
        public String begin;
        public String end;
        public String today;
        public String selected;
    }
}
