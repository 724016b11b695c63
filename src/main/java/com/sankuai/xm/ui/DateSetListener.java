package com.sankuai.xm.ui;

import android.app.DatePickerDialog;
import android.text.format.Time;
import android.view.View;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

	private CalendarActivity activity;
	private View view;

	DateSetListener(CalendarActivity mCalendarActivity, View v) {
		this.activity = mCalendarActivity;
		this.view = v;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int monthDay) {
		long startMillis, endMillis;
		Time startTime = activity.mStartTime;
		Time endTime = activity.mEndTime;

		if (this.view == activity.mStartDateButton) {
			// The start date was changed; the end date keeps its distance to it.
			int yearDuration = endTime.year - startTime.year;
			int monthDuration = endTime.month - startTime.month;
			int monthDayDuration = endTime.monthDay - startTime.monthDay;

			startTime.year = year;
			startTime.month = month;
			startTime.monthDay = monthDay;
			startMillis = startTime.normalize(true);

			endTime.year = year + yearDuration;
			endTime.month = month + monthDuration;
			endTime.monthDay = monthDay + monthDayDuration;
			endMillis = endTime.normalize(true);
		} else {
			// The end date was changed.
			startMillis = startTime.toMillis(true);

			endTime.year = year;
			endTime.month = month;
			endTime.monthDay = monthDay;
			endMillis = endTime.normalize(true);

			// Do not allow an event to have an end time before the start
			// time.
			if (endTime.before(startTime)) {
				// The end time is before the start time, so set the
				// end time to be
				// the start time
				endTime.set(startTime);
				endMillis = startMillis;
			}
		}

		activity.setDate(activity.mStartDateButton, startMillis);
		activity.setDate(activity.mEndDateButton, endMillis);
		activity.setTime(activity.mEndTimeButton, endMillis);
	}
}
