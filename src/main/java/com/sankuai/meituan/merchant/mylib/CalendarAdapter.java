package com.sankuai.meituan.merchant.mylib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.Calendar;
import java.util.Date;

/**
 * The weeks of an {@link MTCalendarView}, one row each, from the week of its first day to the week
 * of its last. A day outside the selectable range is greyed and can't be tapped; the selected day
 * and the days given to addSelectedDates are marked. Tapping a day selects it (and, once days were
 * given, marks or unmarks it) and tells the view's listener.
 */
class CalendarAdapter extends BaseAdapter {
    private static final long DAY = 24L * 3600 * 1000;
    final MTCalendarView view;

    CalendarAdapter(MTCalendarView view) {
        this.view = view;
    }

    /** The Sunday that starts the first week. */
    private Calendar firstDay() {
        Calendar c = (Calendar) view.minCalendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_WEEK));
        return c;
    }

    @Override
    public int getCount() {
        long span = view.maxCalendar.getTimeInMillis() - firstDay().getTimeInMillis();
        return span < 0 ? 0 : (int) (span / (7 * DAY)) + 1;
    }

    @Override
    public Object getItem(int position) {
        Calendar c = firstDay();
        c.add(Calendar.WEEK_OF_YEAR, position);
        return c;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Unmarks every day given to addSelectedDates. */
    void clear() {
        view.selectedDates.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = view.inflater.inflate(R.layout.mt_calendar_week_row, parent, false);
        }
        TextView monthView = (TextView) convertView.findViewById(R.id.week_month);
        LinearLayout days = (LinearLayout) convertView.findViewById(R.id.week_days);
        Calendar day = (Calendar) getItem(position);
        String monthStart = null;
        for (int i = 0; i < 7; i++) {
            final Calendar cell = (Calendar) day.clone();
            TextView text = (TextView) days.getChildAt(i);
            int dayOfMonth = cell.get(Calendar.DAY_OF_MONTH);
            if (dayOfMonth == 1) {
                monthStart = (cell.get(Calendar.MONTH) + 1) + "月";
            }
            text.setText(String.valueOf(dayOfMonth));
            boolean enabled = !cell.before(startOfDay(view.minSelectable)) && !cell.after(view.maxSelectable);
            boolean marked = sameDay(cell, view.selectedCalendar) || isMarked(cell.getTime());
            text.setEnabled(enabled);
            text.setTextColor(enabled ? (marked ? 0xFFFFFFFF : 0xFF333333) : 0xFFCCCCCC);
            text.setBackgroundColor(marked && enabled
                    ? view.getResources().getColor(R.color.calendar_day_selected) : 0);
            text.setOnClickListener(enabled ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(cell);
                }
            } : null);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        boolean showMonth = monthStart != null && !view.compactMode;
        monthView.setVisibility(showMonth ? View.VISIBLE : View.GONE);
        monthView.setText(showMonth ? monthStart : null);
        return convertView;
    }

    final void select(Calendar day) {
        view.selectedCalendar.setTimeInMillis(day.getTimeInMillis());
        if (view.marksDays) {
            Date date = day.getTime();
            if (!view.selectedDates.remove(date)) {
                view.selectedDates.add(date);
            }
        }
        notifyDataSetChanged();
        if (view.dateChangeListener != null) {
            view.dateChangeListener.onDateChange(view, (Calendar) day.clone());
        }
    }

    private boolean isMarked(Date date) {
        for (Date d : view.selectedDates) {
            if (sameDay(toCalendar(d), toCalendar(date))) {
                return true;
            }
        }
        return false;
    }

    private static Calendar toCalendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
