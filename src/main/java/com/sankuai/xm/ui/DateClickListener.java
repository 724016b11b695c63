package com.sankuai.xm.ui;

import android.app.DatePickerDialog;
import android.text.format.Time;
import android.view.View;

class DateClickListener implements View.OnClickListener {

	private CalendarActivity activity;
	private Time time;

	DateClickListener(CalendarActivity mCalendarActivity, Time time) {
		this.activity = mCalendarActivity;
		this.time = time;
	}

	@Override
	public void onClick(View v) {
		DatePickerDialog dialog = new DatePickerDialog(activity, new DateSetListener(activity, v),
				time.year, time.month, time.monthDay);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
