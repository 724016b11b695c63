package com.appeaser.sublimepickerlibrary.helpers;

/*
 * Stand-in for the SublimePicker date-picker library (com.appeaser.sublimepickerlibrary), which no registry
 * serves, under the shrunk name the app bundles: the picker's listener. a(picker, date, hourOfDay, minute)
 * when the user confirms a date (range), a() when the user cancels.
 */

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;

public abstract class a {

    public abstract void a();

    public abstract void a(SublimePicker sublimePicker, SelectedDate selectedDate, int hourOfDay, int minute);
}
