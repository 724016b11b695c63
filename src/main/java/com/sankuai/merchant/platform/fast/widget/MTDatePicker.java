/*
 * Shows a title line above a spinner-style DatePicker and keeps one Calendar in step with the
 * picker. The constructor inflates the layout, caps the picker's height once its first layout is
 * known, and uses reflection to lock the spinner text fields and recolour their dividers. initDate
 * seeds the picker and installs a listener that updates the calendar and title on each change.
 * getTempCale copies the picker's date into that same Calendar and returns it, and setRange bounds
 * the picker and raises the calendar to the minimum date.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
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
import java.util.Set;

import unnamed.ViewUtils;

public class MTDatePicker extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2729382245910816297L);
    }

    /**
     * Shared by all instances; formatDate appends the weekday name after this date text.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /**
     * Indexed by Calendar.DAY_OF_WEEK − 1, so Sunday (1) is index 0.
     */
    public static final String[] weekDayNames = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * The same object is returned by getTempCale, so callers hold a live reference that later
     * changes also modify.
     */
    public Calendar calendar;
    public TextView titleView;
    public DatePicker datePicker;
    public View headerLayout;

    /**
     * Setup has already run in the three-argument constructor before this check.
     */
    public MTDatePicker(Context context) {
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6658244)) {
            PatchProxy.accessDispatch(args, this, redirect, 6658244);
        }
    }

    // Uses reflection to make the spinner inputs non-editable and to recolor their dividers
    @SuppressLint({"NewApi"})
    private void configureSpinners() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 236009)) {
            PatchProxy.accessDispatch(args, this, redirect, 236009);
            return;
        }
        // Private fields are matched by name. For each spinner text field found, input is turned
        // off: not focusable, not clickable, disabled.
        Field[] declaredFields = DatePicker.class.getDeclaredFields();
        Map hashMap = new HashMap(3);
        hashMap.put("mDaySpinnerInput", null);
        hashMap.put("mMonthSpinnerInput", null);
        hashMap.put("mYearSpinnerInput", null);
        for (Field field : declaredFields) {
            field.setAccessible(true);
            // The try sits inside the field loop, so a field that cannot be read or cast is
            // skipped without stopping the others.
            try {
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    String str = (String) entry.getKey();
                    EditText editText = (EditText) entry.getValue();
                    if (field.getName().equals(str)) {
                        EditText spinnerInput = (EditText) field.get(this.datePicker);
                        spinnerInput.setFocusable(false);
                        spinnerInput.setClickable(false);
                        spinnerInput.setEnabled(false);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Collects whichever of the three NumberPicker fields exist on this platform's DatePicker.
        List<NumberPicker> arrayList = new ArrayList();
        for (Field spinnerField : declaredFields) {
            if (spinnerField.getName().equals("mDaySpinner") || spinnerField.getName().equals("mMonthSpinner") || spinnerField.getName().equals("mYearSpinner")) {
                try {
                    arrayList.add((NumberPicker) spinnerField.get(this.datePicker));
                } catch (IllegalAccessException | IllegalArgumentException e) {
                }
            }
        }
        for (NumberPicker numberPicker : arrayList) {
            try {
                Field declaredField = NumberPicker.class.getDeclaredField("mSelectionDivider");
                declaredField.setAccessible(true);
                // Each divider is replaced with the drawable from the theme colour resource; on
                // any reflection failure that spinner keeps its default divider.
                declaredField.set(numberPicker, getResources().getDrawable(R.color.biz_bg_theme));
                numberPicker.invalidate();
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            }
        }
        // Only the spinners are shown, without the calendar grid.
        this.datePicker.setCalendarViewShown(false);
    }

    /**
     * month is zero-based, as DatePicker.init expects.
     */
    public void initDate(int year, int month, int dayOfMonth) {
        Object[] args = {new Integer(year), new Integer(month), new Integer(dayOfMonth)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1866589)) {
            PatchProxy.accessDispatch(args, this, redirect, 1866589);
            return;
        }
        this.datePicker.init(year, month, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Each change from the picker is copied into calendar and shown in the title.
                MTDatePicker.this.calendar.set(year, monthOfYear, dayOfMonth);
                MTDatePicker.this.titleView.setText(MTDatePicker.this.formatDate(MTDatePicker.this.calendar));
            }
        });
        // The date is read back from the picker, not taken from the arguments, so calendar matches
        // what the picker shows. Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The
        // title is also set here so it shows a date before any change.
        this.calendar.set(1, this.datePicker.getYear());
        this.calendar.set(2, this.datePicker.getMonth());
        this.calendar.set(5, this.datePicker.getDayOfMonth());
        this.titleView.setText(formatDate(this.calendar));
    }

    public MTDatePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5786236)) {
            PatchProxy.accessDispatch(args, this, redirect, 5786236);
        }
    }

    public MTDatePicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] args = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6260497)) {
            PatchProxy.accessDispatch(args, this, redirect, 6260497);
            return;
        }
        this.calendar = Calendar.getInstance();
        // Attached to this view, so the lookups below search the inflated children.
        View inflate = LayoutInflater.from(context).inflate(a.d(R.layout.biz_mt_date_picker), this, true);
        this.titleView = (TextView) inflate.findViewById(R.id.title);
        this.datePicker = (DatePicker) inflate.findViewById(R.id.datePicker);
        this.headerLayout = inflate.findViewById(R.id.layout_header);
        // The picker may take at most 73% of the screen height
        final int displayHeight = (int) (ViewUtils.getDisplayMetrics(getContext()).heightPixels * 0.73d);
        // The listener removes itself on its first call, so the height cap is checked only once,
        // after the first layout.
        this.datePicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MTDatePicker.this.datePicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: on a 2000px-tall screen the cap is 1460px. A picker measured at 1460px
                // or more is fixed at that height and the parent's full width.
                if (MTDatePicker.this.datePicker.getMeasuredHeight() >= displayHeight) {
                    // The LinearLayout params assume the picker's parent in
                    // the inflated layout is a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displayHeight);
                    MTDatePicker.this.datePicker.setLayoutParams(layoutParams);
                }
            }
        });
        // Runs after datePicker is found, because the reflection reads fields of that instance.
        configureSpinners();
    }

    public String formatDate(Calendar calendar) {
        Object[] args = {calendar};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8864424)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 8864424);
        }
        // Example: a Monday has DAY_OF_WEEK 2, which maps to weekDayNames[1].
        return dateFormat.format(calendar.getTime()) + " 星期" + weekDayNames[calendar.get(7) - 1];
    }

    public Calendar getTempCale() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7009985)) {
            return (Calendar) PatchProxy.accessDispatch(args, this, redirect, 7009985);
        }
        // The returned object is the shared calendar, updated from the picker on each call.
        this.calendar.set(1, this.datePicker.getYear());
        this.calendar.set(2, this.datePicker.getMonth());
        this.calendar.set(5, this.datePicker.getDayOfMonth());
        return this.calendar;
    }

    public void setHeaderVisible(boolean visible) {
        int visibility;
        Object[] args = {new Byte(visible ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14010690)) {
            PatchProxy.accessDispatch(args, this, redirect, 14010690);
            return;
        }
        View view = this.headerLayout;
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden header takes no space.
        if (visible) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        view.setVisibility(visibility);
    }

    public void setRange(Date minDate, Date maxDate) {
        Object[] args = {minDate, maxDate};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15402283)) {
            PatchProxy.accessDispatch(args, this, redirect, 15402283);
            return;
        }
        // A null bound leaves that side unchanged. An exception stops any remaining bound from
        // being set and is otherwise ignored.
        try {
            if (minDate != null) {
                this.datePicker.setMinDate(minDate.getTime());
            }
            if (maxDate != null) {
                this.datePicker.setMaxDate(maxDate.getTime());
            }
        } catch (Exception e) {
        }
        // Only the lower bound is applied to calendar; a calendar date after maxDate is left as it
        // is, and the picker itself is not moved here.
        if (minDate != null && this.calendar.getTime().before(minDate)) {
            this.calendar.setTime(minDate);
        }
    }
}
