package com.appeaser.sublimepickerlibrary;

/*
 * Stand-in for the SublimePicker date-picker library (com.appeaser.sublimepickerlibrary), which no registry
 * serves (JCenter only). A plain view holding Android's DatePicker: one for a single date, two (start, end)
 * when the options allow a range, with cancel / OK buttons. a(options, callback) sets it up; OK hands the
 * picked date (range) to the callback, cancel calls its a().
 */

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

import java.util.Calendar;

public class SublimePicker extends LinearLayout {

    private SublimeOptions mOptions;

    private com.appeaser.sublimepickerlibrary.helpers.a mListener;

    private DatePicker mStartPicker;

    private DatePicker mEndPicker;

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SublimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Sets the picker up with the given options; the callback hears OK (with the dates) and cancel. */
    public void a(SublimeOptions options, com.appeaser.sublimepickerlibrary.helpers.a listener) {
        this.mOptions = options != null ? options : new SublimeOptions();
        this.mListener = listener;
        removeAllViews();
        Context context = getContext();

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(HORIZONTAL);
        pickers.setGravity(Gravity.CENTER_HORIZONTAL);
        Calendar start = this.mOptions.getStartDate() != null ? this.mOptions.getStartDate() : Calendar.getInstance();
        Calendar end = this.mOptions.getEndDate() != null ? this.mOptions.getEndDate() : start;
        this.mStartPicker = createPicker(context, start);
        pickers.addView(this.mStartPicker);
        this.mEndPicker = null;
        if (this.mOptions.canPickDateRange()) {
            this.mEndPicker = createPicker(context, end);
            pickers.addView(this.mEndPicker);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(pickers, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context, null, android.R.attr.borderlessButtonStyle);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.a();
                }
            }
        });
        Button ok = new Button(context, null, android.R.attr.borderlessButtonStyle);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.a(SublimePicker.this, getSelectedDate(), 0, 0);
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private DatePicker createPicker(Context context, Calendar date) {
        DatePicker picker = new DatePicker(context);
        long minDate = this.mOptions.getMinDate();
        long maxDate = this.mOptions.getMaxDate();
        if (minDate != Long.MIN_VALUE && maxDate != Long.MIN_VALUE && minDate <= maxDate) {
            picker.setMinDate(minDate);
            picker.setMaxDate(maxDate);
        }
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        return picker;
    }

    /** The picked date, or range (start not after end); both ends keep the time of day of the first date. */
    private SelectedDate getSelectedDate() {
        Calendar base = this.mOptions.getStartDate() != null ? this.mOptions.getStartDate() : Calendar.getInstance();
        Calendar start = toCalendar(base, this.mStartPicker);
        if (this.mEndPicker == null) {
            return new SelectedDate(start);
        }
        Calendar end = toCalendar(base, this.mEndPicker);
        if (end.before(start)) {
            return new SelectedDate(end, start);
        }
        return new SelectedDate(start, end);
    }

    private static Calendar toCalendar(Calendar base, DatePicker picker) {
        Calendar calendar = (Calendar) base.clone();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar;
    }
}
