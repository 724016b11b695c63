/*
 * Callback base for a date and time picker: subclasses must handle cancellation and date changes,
 * which also receive the hour and minute, while both format hooks return null unless overridden.
 */
package unnamed;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;

import java.util.Date;

/**
 * 类:SublimePickerListener
 */
public abstract class SublimePickerListener {

    public abstract void onCancel();

    public abstract void onDateChanged(SublimePicker view,
                                       SelectedDate selectedDate,
                                       int hourOfDay,
                                       int minute);

    public CharSequence formatDate(Date date) {
        return null;
    }

    public CharSequence formatSelectedDate(SelectedDate selectedDate) {
        return null;
    }
}
