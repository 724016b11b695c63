package com.sankuai.xm.ui;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.View;

class TimeClickListener implements View.OnClickListener {
	private CalendarActivity activity;
	private Time time;

	TimeClickListener(CalendarActivity mCalendarActivity, Time time) {
		this.activity = mCalendarActivity;
		this.time = time;
	}

	@Override
	public void onClick(View v) {
		TimePickerDialog dialog = new TimePickerDialog(activity, new TimeSetListener(activity, v),
				time.hour, time.minute, DateFormat.is24HourFormat(activity));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
