/*
 * Wraps an inflated DatePicker with a header whose title shows the chosen date and weekday. After
 * inflating, configurePicker uses reflection on the private fields of DatePicker and NumberPicker
 * to disable the spinners' text inputs, replace the divider drawable and hide the calendar view.
 * The calendar field mirrors the picker's date and feeds formatTitle. The title is set only by
 * initDate and by the change callback it installs, and that callback runs the caller's listener
 * after updating the title.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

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

import com.sankuai.merchant.platform.R;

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
     * Formats year, month and day with Chinese unit characters in the China locale.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /**
     * Indexed by DAY_OF_WEEK minus one, so Sunday comes first.
     */
    private final static String[] weekDayNames = {"日", "一", "二", "三", "四", "五", "六"};
    private TextView titleView;
    private DatePicker datePicker;
    /**
     * Starts at the current time, and setRange may move it forward to the minimum date.
     */
    private Calendar calendar = Calendar.getInstance();
    private View headerLayout;

    public MTDatePicker(Context context) {
        this(context, null);
    }

    public MTDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.biz_mt_date_picker, this, true);
        titleView = (TextView) view.findViewById(R.id.title);
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        headerLayout = view.findViewById(R.id.layout_header);
        configurePicker();
    }

    @SuppressLint("NewApi")
    private void configurePicker() {
        // Read once and reused by both reflection passes below.
        Field[] fields = DatePicker.class.getDeclaredFields();
        // Only the keys are used, as the private field names to look for, and the values stay
        // null.
        Map<String, EditText> mInputMap = new HashMap<String, EditText>(3);
        mInputMap.put("mDaySpinnerInput", null);
        mInputMap.put("mMonthSpinnerInput", null);
        mInputMap.put("mYearSpinnerInput", null);
        for (Field field : fields) {
            // Needed before field.get can read a private field.
            field.setAccessible(true);
            try {
                for (Map.Entry<String, EditText> entry : mInputMap.entrySet()) {
                    String k = entry.getKey();
                    EditText v = entry.getValue();
                    if (field.getName().equals(k)) {
                        // The matched input box is made unfocusable, unclickable and disabled, so
                        // the value cannot be typed in.
                        v = (EditText) field.get(datePicker);// mDaySpinnerInput  mMonthSpinnerInput  mYearSpinnerInput
                        v.setFocusable(false);
                        v.setClickable(false);
                        v.setEnabled(false);
                    }
                }
            } catch (Exception e) {
                // An exception from reading or casting a field is logged, and the loop moves on to
                // the next field.
                Log.e("ExampleApp", e.getMessage());
            }
        }

        // 替换滚轮分割线并隐藏日历视图
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            List<NumberPicker> list = new ArrayList<NumberPicker>();
            for (Field field : fields) {
                if (field.getName().equals("mDaySpinner")
                        || field.getName().equals("mMonthSpinner")
                        || field.getName().equals("mYearSpinner")) {
                    try {
                        list.add((NumberPicker) field.get(datePicker));
                    } catch (IllegalAccessException e) {
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
            for (NumberPicker picker : list) {
                try {
                    Field f = NumberPicker.class.getDeclaredField("mSelectionDivider");
                    f.setAccessible(true);
                    // 反射替换系统内部的分割线资源
                    f.set(picker, getResources().getDrawable(R.color.biz_bg_theme));
                    picker.invalidate();
                } catch (NoSuchFieldException e) {
                } catch (IllegalAccessException e) {
                } catch (IllegalArgumentException e) {
                }
            }
            datePicker.setCalendarViewShown(false);
        }
    }

    /**
     * Either bound may be null to leave that side open, and exceptions from the picker are
     * swallowed.
     */
    @SuppressLint("NewApi")
    public void setRange(Date min, Date max) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                if (min != null) {
                    datePicker.setMinDate(min.getTime());
                }
                if (max != null) {
                    datePicker.setMaxDate(max.getTime());
                }
            } catch (Exception e) {
                // do nothing
            }
        }
        // Only the lower bound moves the calendar, and a date after max is left as is.
        if (min != null && calendar.getTime().before(min)) {
            calendar.setTime(min);
        }
    }

    /**
     * monthOfYear is zero-based, as in DatePicker. The listener is called without a null check, so
     * passing null throws on the first date change.
     */
    public void initDate(int year, int monthOfYear, int dayOfMonth, final DatePicker.OnDateChangedListener
            listener) {
        datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int newMonth, int dayOfMonth) {
                // Only the date fields are set, and the time of day is kept.
                calendar.set(year, newMonth, dayOfMonth);
                titleView.setText(formatTitle(calendar));
                listener.onDateChanged(datePicker, year, newMonth, dayOfMonth);
            }
        });
        // init does not update calendar, so it is synced to the date the picker now shows.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        titleView.setText(formatTitle(calendar));
    }

    public void setHeaderVisible(boolean b) {
        headerLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private String formatTitle(Calendar calendar) {
        // For a Wednesday, DAY_OF_WEEK is 4, which gives index 3 and the fourth weekday name.
        return dateFormat.format(calendar.getTime()) + " 星期" + weekDayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
