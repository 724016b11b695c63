/*
 * Assembles a vertical month picker in code. It has a title row with the year at the start and the
 * month name centred, a row of weekday labels that share the width equally, and a MonthView below.
 * Names and the minus-sign text come from the DatePickerData singleton. The MonthView reports
 * month and year changes through a listener that updates the title row. Public setters pass the
 * date, display flags and pick listener straight to the MonthView; setDate first clamps the month
 * into 1–12.
 */
package com.sankuai.merchant.food.selfsettled.view.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;

public class MTSettleDatePicker extends LinearLayout {
    private TextView titleView;
    private TextView valueView;
    private MonthView monthView;

    /**
     * A shared singleton that supplies the weekday names, month names and minus-sign text used
     * below.
     */
    private DatePickerData dataProvider;

    public MTSettleDatePicker(Context context) {
        this(context, null);
    }

    public MTSettleDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        dataProvider = DatePickerData.getInstance();
        setOrientation(VERTICAL);
        // This one LayoutParams instance is reused for all three rows: full width, height fitted
        // to content.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout titlePanel = new RelativeLayout(context);
        titlePanel.setBackgroundColor(getResources().getColor(ResIds.ColorRes.biz_bg_theme));
        // Example: at density 1.5, 10dip becomes 15.5 and truncates to 15 pixels.
        int padding = dipToPx(context, 10);
        titlePanel.setPadding(padding, padding, padding, padding);
        LinearLayout mtDataPickerWeekViewLayout = new LinearLayout(context);
        mtDataPickerWeekViewLayout.setBackgroundColor(getResources().getColor(ResIds.ColorRes.biz_bg_theme));
        mtDataPickerWeekViewLayout.setOrientation(HORIZONTAL);
        int weekPadding = dipToPx(context, 5);

        mtDataPickerWeekViewLayout.setPadding(0, weekPadding, 0, weekPadding);
        LayoutParams weekViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This single params object with weight 1 is shared by every weekday label, so each label
        // gets an equal share of the row width.
        weekViewParams.weight = 1;

        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewParams.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams valueViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        valueViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams changeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        changeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        changeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(getResources().getColor(ResIds.ColorRes.biz_black1));
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        valueView.setTextColor(getResources().getColor(ResIds.ColorRes.biz_black1));

        titlePanel.addView(titleView, titleViewParams);
        titlePanel.addView(valueView, valueViewParams);

        addView(titlePanel, lp);

        // Creates one label per entry in getWeekDayNames, so the column count follows that array's
        // length.
        for (int i = 0; i < dataProvider.getWeekDayNames().length; i++) {
            TextView week = new TextView(context);
            week.setText(dataProvider.getWeekDayNames()[i]);
            week.setGravity(Gravity.CENTER);
            week.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            week.setTextColor(getResources().getColor(ResIds.ColorRes.biz_black1));
            mtDataPickerWeekViewLayout.addView(week, weekViewParams);
        }
        addView(mtDataPickerWeekViewLayout, lp);

        monthView = new MonthView(context);
        monthView.setOnDateChangeListener(new MonthView.OnDateChangeListener() {

            @Override
            public void onMonthChanged(int month) {
                // month is 1-based: month 1 reads element 0. A value outside the array's range
                // throws ArrayIndexOutOfBoundsException.
                valueView.setText(dataProvider.getMonthNames()[month-1]);
            }

            @Override
            public void onYearChanged(int year) {
                String s = String.valueOf(year);
                // Example: year -5 gives "-5", and its "-" is replaced by the provider's
                // minus-sign text before it is shown.
                if (s.startsWith("-")) {
                    s = s.replace("-", dataProvider.getMinusSignText());
                }
                titleView.setText(s);
            }
        });
        addView(monthView, lp);
    }

    /**
     * set the date to display
     * @param year
     * @param month begin from 1, 1-12
     */
    public void setDate(int year, int month) {
        // Out-of-range months are clamped, not rejected: 0 becomes 1 and 13 becomes 12. The year
        // passes through unchanged.
        if (month < 1) {
            month = 1;
        }
        if (month > 12) {
            month = 12;
        }
        monthView.setDate(year, month);
    }

    public void setTodayDisplay(boolean isDisplay) {
        monthView.setTodayDisplay(isDisplay);
    }

    public void setDeferredDisplay(boolean isDisplay) {
        monthView.setDeferredDisplay(isDisplay);
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        monthView.setOnDatePickedListener(listener);
    }

    public int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5dip at density 1.5 gives
        // 7.5 + 0.5 = 8.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Callers implement this and pass it to MonthView through setOnDatePickedListener; this class
     * never calls it itself.
     */
    public interface OnDatePickedListener {

        /**
         * callback after a date is picked
         * @param dateDesc the picked date
         */
        void onDatePicked(String dateDesc);
    }
}
