/*
 * Records each day the picker scrolls to into a scratch calendar shared with the dialog's confirm
 * handler, not into the activity's own calendar.
 */
package com.sankuai.meituan.merchant.deal;

import android.widget.DatePicker;

import java.util.Calendar;

class UnavailableDateAddActivity$3 implements DatePicker.OnDateChangedListener {
    final UnavailableDateAddActivity activity;
    final Calendar calendar;
    UnavailableDateAddActivity$3(UnavailableDateAddActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        //用来记录用户选择的日期
        calendar.set(year, monthOfYear, dayOfMonth);
    }
}
