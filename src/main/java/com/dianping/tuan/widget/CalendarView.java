package com.dianping.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Calendar;

/**
 * A month calendar for picking one day between a first and a last day; picking a day reports it to
 * the OnDateChangeListener. The platform calendar draws it.
 */
public class CalendarView extends FrameLayout {

    public interface OnDateChangeListener {
        void onDateChange(Calendar date);
    }

    private final android.widget.CalendarView calendar;
    private OnDateChangeListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
        calendar = new android.widget.CalendarView(context);
        addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendar.setOnDateChangeListener(new android.widget.CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(android.widget.CalendarView view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(year, month, dayOfMonth);
                    listener.onDateChange(picked);
                }
            }
        });
    }

    /**
     * Days from first to last can be picked, and selected is shown as picked (null: last). The
     * callers pass null as the fourth argument, which this calendar does not use.
     */
    public void setDate(Calendar first, Calendar last, Calendar selected, Calendar[] unused) {
        if (first != null) {
            calendar.setMinDate(first.getTimeInMillis());
        }
        if (last != null) {
            calendar.setMaxDate(last.getTimeInMillis());
        }
        Calendar shown = selected != null ? selected : last;
        if (shown != null) {
            calendar.setDate(shown.getTimeInMillis(), false, true);
        }
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }
}
