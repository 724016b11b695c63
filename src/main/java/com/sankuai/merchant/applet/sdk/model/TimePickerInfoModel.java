/*
 * Describes a date picker's setup: a title, note texts, limits on which times can be chosen,
 * preselected dates and the allowed range. TimePickerCallback carries the chosen begin and end
 * back.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

@Keep
public class TimePickerInfoModel {
    public String title;
    public SelectedNote selectedNote;
    public long unavailableBefore;
    public long unavailableAfter;
    public long[] selectedDate;
    public long[] dateRange;

    @Keep
    public static class SelectedNote {
        public String today;
        public String begin;
        public String end;
        public String selected;
    }

    @Keep
    public static class TimePickerCallback {
        public long begin;
        public long end;
    }
}
