package com.appeaser.sublimepickerlibrary.datepicker;

/*
 * Stand-in for the SublimePicker date-picker library (com.appeaser.sublimepickerlibrary), which no registry
 * serves: the chosen date or date range, start and end kept as Calendar values.
 */

import java.util.Calendar;

public class SelectedDate {

    private Calendar mStartDate;

    private Calendar mEndDate;

    public SelectedDate(Calendar calendar) {
        this(calendar, calendar);
    }

    public SelectedDate(Calendar startDate, Calendar endDate) {
        this.mStartDate = startDate;
        this.mEndDate = endDate;
    }

    public Calendar getStartDate() {
        return this.mStartDate;
    }

    public Calendar getEndDate() {
        return this.mEndDate;
    }
}
