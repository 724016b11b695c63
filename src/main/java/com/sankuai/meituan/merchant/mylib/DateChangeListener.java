package com.sankuai.meituan.merchant.mylib;

import java.util.Calendar;

/** Told which day was tapped on an {@link MTCalendarView}. */
public interface DateChangeListener {
    void onDateChange(MTCalendarView view, Calendar calendar);
}
