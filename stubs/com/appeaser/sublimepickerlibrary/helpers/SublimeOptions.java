package com.appeaser.sublimepickerlibrary.helpers;

/*
 * Stand-in for the SublimePicker date-picker library (com.appeaser.sublimepickerlibrary), which no registry
 * serves, under the shrunk setter names the app bundles: the options the picker is shown with.
 */

import java.util.Calendar;

public class SublimeOptions {

    /** Display option: show the date picker. */
    public static final int ACTIVATE_DATE_PICKER = 1;

    public enum Picker {
        DATE_PICKER
    }

    private long mMinDate = Long.MIN_VALUE;

    private long mMaxDate = Long.MIN_VALUE;

    private Picker mPickerToShow = Picker.DATE_PICKER;

    private int mDisplayOptions = ACTIVATE_DATE_PICKER;

    private boolean mCanPickDateRange;

    private Calendar mStartDate;

    private Calendar mEndDate;

    /** Sets the earliest and latest dates that can be picked (ms since the epoch). */
    public SublimeOptions a(long minDate, long maxDate) {
        this.mMinDate = minDate;
        this.mMaxDate = maxDate;
        return this;
    }

    /** Sets the picker shown first. */
    public SublimeOptions a(Picker picker) {
        this.mPickerToShow = picker;
        return this;
    }

    /** Sets the display options (ACTIVATE_DATE_PICKER, ...). */
    public SublimeOptions a(int displayOptions) {
        this.mDisplayOptions = displayOptions;
        return this;
    }

    /** Sets whether a range (start and end) can be picked, or one date only. */
    public SublimeOptions a(boolean canPickDateRange) {
        this.mCanPickDateRange = canPickDateRange;
        return this;
    }

    /** Sets the dates shown as picked at first. */
    public SublimeOptions a(Calendar startDate, Calendar endDate) {
        this.mStartDate = startDate;
        this.mEndDate = endDate;
        return this;
    }

    public long getMinDate() {
        return this.mMinDate;
    }

    public long getMaxDate() {
        return this.mMaxDate;
    }

    public Picker getPickerToShow() {
        return this.mPickerToShow;
    }

    public int getDisplayOptions() {
        return this.mDisplayOptions;
    }

    public boolean canPickDateRange() {
        return this.mCanPickDateRange;
    }

    public Calendar getStartDate() {
        return this.mStartDate;
    }

    public Calendar getEndDate() {
        return this.mEndDate;
    }
}
