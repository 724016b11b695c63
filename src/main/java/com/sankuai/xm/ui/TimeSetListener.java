package com.sankuai.xm.ui;

import android.app.TimePickerDialog;
import android.text.format.Time;
import android.view.View;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	private CalendarActivity activity;
	private View view;

	TimeSetListener(CalendarActivity mCalendarActivity, View v) {
		this.activity = mCalendarActivity;
		this.view = v;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		long startMillis, endMillis;
		Time startTime = activity.mStartTime;
		Time endTime = activity.mEndTime;

		if (this.view == activity.mStartTimeButton) {
			// The start time was changed.
			int hourDuration = endTime.hour - startTime.hour;
			int minuteDuration = endTime.minute - startTime.minute;

			startTime.hour = hour;
			startTime.minute = minute;
			startMillis = startTime.normalize(true);

			endTime.hour = hour + hourDuration;
			endTime.minute = minute + minuteDuration;
		} else {
			// The end time was changed.
			startMillis = startTime.toMillis(true);
			endTime.hour = hour;
			endTime.minute = minute;

			// Move to the next day if the end time is before the start
			// time.
			if (endTime.before(startTime)) {
				int monthDay = startTime.monthDay;
				endTime.monthDay = monthDay + 1;
			}
		}

		// Normalize the end time.
		endMillis = endTime.normalize(true);
		activity.setDate(activity.mEndDateButton, endMillis);
		activity.setTime(activity.mStartTimeButton, startMillis);
		activity.setTime(activity.mEndTimeButton, endMillis);
	}
}
