/*
 * Time picker dialog that writes the chosen time into PoiCreateActivity's start or end field. The
 * start picker opens at 09:00 and the end picker at 23:00, in 24-hour mode when the device uses
 * it, and onTimeSet formats the pick as HH:mm. The activity comes straight from the constructor,
 * not from fragment arguments.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.widget.TimePicker;

/**
 * The suppression lets lint accept this constructor that takes arguments.
 */
@SuppressLint("ValidFragment")
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    final PoiCreateActivity activity;
    boolean isStartTime;

    public TimePickerFragment(PoiCreateActivity activity, boolean isStart) {
        super();
        this.activity = activity;
        this.isStartTime = isStart;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int hour = isStartTime ? 9 : 23;

        Context context = getActivity();

        // Samsung devices on API 21 get a Holo Light dialog themed context
        if (isSamsungLollipop()) {
            context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        }
        return new TimePickerDialog(context, this, hour, 0, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // For example, 9 and 5 give "09:05", and 23 and 30 give "23:30".
        String time = twoDigits(hourOfDay) + ":" + twoDigits(minute);
        if (isStartTime) {
            activity.mManageStartTime.setText(time);
        } else {
            activity.mManageEndTime.setText(time);
        }
    }

    String twoDigits(int n) {
        // Values from 0 to 9 get a leading zero.
        return (n <= 9) ? ("0" + n) : String.valueOf(n);
    }

    private boolean isSamsungLollipop() {
        return Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isSdkInRange(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP);
    }

    private boolean isSdkInRange(int minVersion, int maxVersion) {
        // Both bounds are inclusive, so passing LOLLIPOP twice matches only API 21.
        return Build.VERSION.SDK_INT >= minVersion && Build.VERSION.SDK_INT <= maxVersion;
    }

}
