/*
 * A FrameLayout wraps the platform DatePicker below a header whose title shows the selected date
 * with its weekday. At construction, customizePicker uses reflection on DatePicker's private
 * fields to disable the spinners' text inputs and recolor their selection dividers. init installs
 * a listener that keeps selectedCalendar and the title in step with the picker, and then forwards
 * each change to the caller's listener. setRange passes the bounds to the picker and moves
 * selectedCalendar up to the minimum if it was earlier.
 */
package com.sankuai.meituan.merchant.mylib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MTDatePicker extends FrameLayout {

    /**
     * Shared by every instance through formatDate.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINA);
    /**
     * Indexed by DAY_OF_WEEK - 1, so Sunday (1) maps to index 0.
     */
    private static final String[] weekDayNames = new String[]{"日","一","二","三","四","五","六"};

    private DatePicker datePicker;
    TextView titleView;
    /**
     * Starts at the current time. init and the change listener overwrite year, month and day but
     * keep the time of day.
     */
    Calendar selectedCalendar = Calendar.getInstance();
    private View headerLayout;

    public MTDatePicker(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the layout's views are added to this FrameLayout
        // directly.
        View rootView = layoutInflater.inflate(R.layout.mt_date_picker, this, true);
        titleView = (TextView) rootView.findViewById(R.id.title);
        datePicker = (DatePicker) rootView.findViewById(R.id.datePicker);
        headerLayout = rootView.findViewById(R.id.layout_header);
        customizePicker();
    }

    public MTDatePicker(Context context) {
        this(context, null);
    }

    public MTDatePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @SuppressLint("NewApi")
    private void customizePicker() {
        // Depends on DatePicker's private field names. When a name is absent nothing matches, and
        // that step is skipped.
        Field[] fields = DatePicker.class.getDeclaredFields();
        Map<String, EditText> targetFields = new HashMap<String, EditText>(3);
        targetFields.put("mDaySpinnerInput", null);
        targetFields.put("mMonthSpinnerInput", null);
        targetFields.put("mYearSpinnerInput", null);
        for (Field field : fields) {
            // Every declared field is made accessible before its name is checked, which lets
            // field.get read private values.
            field.setAccessible(true);
            try {
                for (Map.Entry<String, EditText> entry : targetFields.entrySet()) {
                    String fieldName = entry.getKey();
                    EditText editText = entry.getValue();
                    if (field.getName().equals(fieldName)) {
                        EditText pickerField = (EditText) field.get(datePicker);
                        // The matched input is made non-focusable, non-clickable and disabled, so
                        // typing a value into it is blocked.
                        pickerField.setFocusable(false);
                        pickerField.setClickable(false);
                        pickerField.setEnabled(false);
                    }
                }
            } catch (Exception e) {
                Log.e("MeituanMerchant", e.getMessage());
            }
        }
        // NumberPicker spinners and setCalendarViewShown exist only from Honeycomb on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            List<NumberPicker> spinners = new ArrayList<NumberPicker>();
            for (Field field : fields) {
                if (field.getName().equals("mDaySpinner")
                        || field.getName().equals("mMonthSpinner")
                        || field.getName().equals("mYearSpinner")) {
                    try {
                        spinners.add((NumberPicker) field.get(datePicker));
                    } catch (IllegalAccessException e) {

                    } catch (IllegalArgumentException e) {

                    }
                }
            }
            for (NumberPicker spinner : spinners) {
                try {
                    Field selectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
                    selectionDivider.setAccessible(true);
                    // A color resource is loaded as a drawable to replace each spinner's divider,
                    // and invalidate redraws the spinner with it.
                    selectionDivider.set(spinner, getResources().getDrawable(R.color.bg_theme));
                    spinner.invalidate();
                } catch (NoSuchFieldException e) {

                } catch (IllegalAccessException e) {

                } catch (IllegalArgumentException e) {

                }
            }
            // Hides the month calendar so only the spinners show.
            datePicker.setCalendarViewShown(false);
        }
    }

    @SuppressLint("NewApi")
    public void setRange(Date minDate, Date maxDate) {
        // Either bound may be null to leave that side unset. Any exception from the picker is
        // caught here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                if (minDate != null) {
                    datePicker.setMinDate(minDate.getTime());
                }
                if (maxDate != null) {
                    datePicker.setMaxDate(maxDate.getTime());
                }
            } catch (Exception e) {

            }
        }
        // A selection earlier than minDate is moved to minDate, including its time of day.
        if (minDate != null && selectedCalendar.getTime().before(minDate)) {
            selectedCalendar.setTime(minDate);
        }
    }

    /**
     * The listener must be non-null, because every date change calls it after the title is
     * updated.
     */
    public void init(int year, int monthOfYear, int dayOfMonth, final DatePicker.OnDateChangedListener listener) {
        datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                selectedCalendar.set(year, monthOfYear, dayOfMonth);
                titleView.setText(formatDate(selectedCalendar));
                listener.onDateChanged(datePicker, year, monthOfYear, dayOfMonth);
            }
        });
        // selectedCalendar is synced to the date the picker now shows before the title is set.
        selectedCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        titleView.setText(formatDate(selectedCalendar));
    }

    /** Shows or hides the month calendar beside the day spinners (where the picker has both). */
    public void setCalendarViewShown(boolean shown) {
        datePicker.setCalendarViewShown(shown);
    }

    public void setHeaderVisible(boolean visible) {
        headerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private String formatDate(Calendar calendar) {
        // Produces the formatted date, a space, a fixed prefix and the weekday name. For example,
        // a Wednesday (DAY_OF_WEEK 4) uses weekDayNames[3].
        return dateFormat.format(calendar.getTime()) + " 星期" + weekDayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
