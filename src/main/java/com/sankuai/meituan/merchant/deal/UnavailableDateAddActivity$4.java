/*
 * Confirm handler of the picker dialog: it moves the calendar view to the day held in the scratch
 * calendar, which the picker listener kept updating.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.DialogInterface;

import java.util.Calendar;

class UnavailableDateAddActivity$4 implements DialogInterface.OnClickListener {
    final UnavailableDateAddActivity activity;
    final Calendar calendar;
    UnavailableDateAddActivity$4(UnavailableDateAddActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.calendarView.setSelectDate(calendar.getTime());
    }
}
