/*
 * Copies each date chosen in the DatePicker into the activity's calendar, which
 * ApplyConfirmActivity$10 later formats and sends. monthOfYear is zero-based in both DatePicker
 * and Calendar, so no adjustment is needed.
 */
package com.sankuai.meituan.merchant.deal;

import android.widget.DatePicker;

class ApplyConfirmActivity$8
    implements DatePicker.OnDateChangedListener
{

    final ApplyConfirmActivity activity;

    ApplyConfirmActivity$8(ApplyConfirmActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth)
    {
        activity.calendar.set(year, monthOfYear, dayOfMonth);
    }
}
