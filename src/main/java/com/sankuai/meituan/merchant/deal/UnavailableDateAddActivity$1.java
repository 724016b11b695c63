/*
 * Toggles a tapped calendar day in the activity's selected-date list: a date already present is
 * removed, any other is appended. Matching uses Date equality, so only the exact same millisecond
 * time clears an entry.
 */
package com.sankuai.meituan.merchant.deal;

import com.sankuai.meituan.merchant.mylib.DateChangeListener;
import com.sankuai.meituan.merchant.mylib.MTCalendarView;

import java.util.Calendar;
import java.util.Date;

class UnavailableDateAddActivity$1 implements DateChangeListener {
    final UnavailableDateAddActivity activity;
    UnavailableDateAddActivity$1(UnavailableDateAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChange(MTCalendarView view, Calendar calendar) {
        Date date = calendar.getTime();
        if (activity.selectedDates.contains(date)) {
            activity.selectedDates.remove(date);
        } else {
            activity.selectedDates.add(date);
        }
    }
}
