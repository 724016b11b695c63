/*
 * A date-picker view that wraps a platform DatePicker under a header whose title shows the chosen
 * date in Chinese, as year, month and day followed by the weekday. Construction inflates the
 * layout, caps the picker's height after its first layout, and uses reflection to lock the
 * spinners' text fields and recolour their selection divider. setDate seeds the picker and
 * installs a listener that keeps the shared calendar field and the title in step with every
 * change. setRange bounds the picker, and getTempCale copies the picker's values back into that
 * same calendar.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MTDatePicker extends FrameLayout {
    /**
     * Consulted by PatchProxy.isSupport in each method; when it reports support, the call goes to
     * PatchProxy.accessDispatch and, in most methods, the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleView;
    public DatePicker datePicker;
    /**
     * Shared by all instances and used only by formatDate; the pattern puts the Chinese year,
     * month and day markers after each number.
     */
    private static SimpleDateFormat dateFormat;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so it must keep seven entries in
     * Sunday-to-Saturday order.
     */
    private static String[] weekDayNames;
    /**
     * The one mutable calendar that the date-change listener, setRange and getTempCale all write;
     * getTempCale returns this instance itself, so callers see later changes.
     */
    public Calendar calendar;
    private View headerLayout;

    static {
        // When static initialisation is redirected, this block leaves dateFormat and weekDayNames
        // unset.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "931e2a721c2c3dffbb07d98a94ce090f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "931e2a721c2c3dffbb07d98a94ce090f", new Class[0], Void.TYPE);
        } else {
            dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            weekDayNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
        }
    }

    public MTDatePicker(Context context) {
        this(context, null);
        // This check runs only after the chained constructor has already built the view, so a
        // redirect here cannot replace that work.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "509459d84d06125224b893ed2d39d3f6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "509459d84d06125224b893ed2d39d3f6", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MTDatePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "38ba3c700e8ec37811d9ad68773b3b75", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "38ba3c700e8ec37811d9ad68773b3b75", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MTDatePicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7f3ee4ff070f5773d3f00442d74ffe54", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7f3ee4ff070f5773d3f00442d74ffe54", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Starts at the current moment; setDate later overwrites year, month and day, but the
        // time-of-day fields keep the values taken here.
        this.calendar = Calendar.getInstance();
        // With attachToRoot true the returned view is this FrameLayout, so the lookups below
        // search its newly inflated children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.biz_mt_date_picker, this, true);
        this.titleView = (TextView) inflate.findViewById(R.id.title);
        this.datePicker = (DatePicker) inflate.findViewById(R.id.datePicker);
        this.headerLayout = inflate.findViewById(R.id.layout_header);
        // The picker is limited to 73% of the screen height
        final int maxHeight = (int) (ActivityStateHelper.getDisplayMetrics(getContext()).heightPixels * 0.73);
        // The measured height is known only after layout, so the cap is applied from the first
        // global layout rather than here.
        this.datePicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { // from class: com.sankuai.merchant.coremodule.ui.widget.MTDatePicker.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f0159dae72e1d2a873fd8cb8db627dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f0159dae72e1d2a873fd8cb8db627dd", new Class[0], Void.TYPE);
                    return;
                }
                // The listener removes itself first, so the cap is checked only once;
                // removeGlobalOnLayoutListener is the pre-Jelly Bean name of the same call.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    MTDatePicker.this.datePicker.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    MTDatePicker.this.datePicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // The picker is only shrunk once it reaches the cap.
                if (MTDatePicker.this.datePicker.getMeasuredHeight() >= maxHeight) {
                    // Fixes the height at maxHeight and the width at MATCH_PARENT, replacing the
                    // params from the layout file; on the 1920-pixel display a 1500-pixel picker
                    // becomes 1401.
                    MTDatePicker.this.datePicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                }
            }
        });
        // Must follow the findViewById calls, because it reads the private fields of that picker.
        customizeSpinners();
    }

    /**
     * Works through DatePicker's private fields by name: it disables the day, month and year text
     * inputs, then sets each spinner's selection divider to the theme colour, and finally hides
     * the calendar view. Every reflection exception is swallowed, so a field missing on some
     * platform release just leaves that part of the default look.
     */
    @SuppressLint({"NewApi"})
    private void customizeSpinners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f61b91077ab71af846d2b4294105993", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f61b91077ab71af846d2b4294105993", new Class[0], Void.TYPE);
            return;
        }
        // getDeclaredFields lists only fields declared on DatePicker itself, so the names below
        // must match that class's own members.
        Field[] declaredFields = DatePicker.class.getDeclaredFields();
        // Only the keys matter; the values stay null and the map acts as a set of names.
        HashMap<String, EditText> hashMap = new HashMap<>(3);
        hashMap.put("mDaySpinnerInput", null);
        hashMap.put("mMonthSpinnerInput", null);
        hashMap.put("mYearSpinnerInput", null);
        for (Field field : declaredFields) {
            field.setAccessible(true);
            try {
                for (Map.Entry<String, EditText> entry : hashMap.entrySet()) {
                    String key = entry.getKey();
                    entry.getValue();
                    if (field.getName().equals(key)) {
                        // Turning off focus, clicks and enabled state stops the spinner's text
                        // being edited directly, so values change only by scrolling.
                        EditText editText = (EditText) field.get(this.datePicker);
                        editText.setFocusable(false);
                        editText.setClickable(false);
                        editText.setEnabled(false);
                    }
                }
            } catch (Exception e) {
            }
        }
        // The spinners themselves are collected in a second pass over the same field list.
        ArrayList<NumberPicker> arrayList = new ArrayList<>();
        for (Field field2 : declaredFields) {
            if (field2.getName().equals("mDaySpinner") || field2.getName().equals("mMonthSpinner") || field2.getName().equals("mYearSpinner")) {
                try {
                    arrayList.add((NumberPicker) field2.get(this.datePicker));
                } catch (IllegalAccessException e) {
                } catch (IllegalArgumentException e) {
                }
            }
        }
        for (NumberPicker numberPicker : arrayList) {
            try {
                // If NumberPicker has no such field, the exception leaves that spinner's divider
                // unchanged.
                Field declaredField = NumberPicker.class.getDeclaredField("mSelectionDivider");
                declaredField.setAccessible(true);
                // A colour resource passed to getDrawable comes back as a drawable filled with
                // that colour.
                declaredField.set(numberPicker, getResources().getDrawable(R.color.biz_bg_theme));
                // Forces a redraw so the new divider shows at once.
                numberPicker.invalidate();
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            } catch (IllegalArgumentException e) {
            }
        }
        // Done last, so only the spinners show unless setCalendarViewShown(true) is called later.
        this.datePicker.setCalendarViewShown(false);
    }

    /** Shows or hides the inner picker's calendar view (the picker starts with it hidden). */
    public void setCalendarViewShown(boolean shown) {
        this.datePicker.setCalendarViewShown(shown);
    }

    /**
     * Month is zero-based, as in Calendar; calling this again replaces the listener.
     */
    public void setDate(int year, int month, int day) {
        if (PatchProxy.isSupport(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, "88c08de53b9578923228f2add22006fc", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, "88c08de53b9578923228f2add22006fc", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() { // from class: com.sankuai.merchant.coremodule.ui.widget.MTDatePicker.2
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.widget.DatePicker.OnDateChangedListener
            public void onDateChanged(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                if (PatchProxy.isSupport(new Object[]{datePicker, new Integer(selectedYear), new Integer(selectedMonth), new Integer(selectedDay)}, this, changeQuickRedirect, false, "04d1b604567896dce65b73938c8aced8", 4611686018427387904L, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{datePicker, new Integer(selectedYear), new Integer(selectedMonth), new Integer(selectedDay)}, this, changeQuickRedirect, false, "04d1b604567896dce65b73938c8aced8", new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Each change is written into the shared calendar before formatting, so
                // getTempCale and the title agree.
                MTDatePicker.this.calendar.set(selectedYear, selectedMonth, selectedDay);
                MTDatePicker.this.titleView.setText(MTDatePicker.this.formatDate(MTDatePicker.this.calendar));
            }
        });
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; the values are read back
        // from the picker rather than the arguments, so the calendar matches what the picker
        // holds.
        this.calendar.set(1, this.datePicker.getYear());
        this.calendar.set(2, this.datePicker.getMonth());
        this.calendar.set(5, this.datePicker.getDayOfMonth());
        // Set directly so the title shows the starting date before any spinner is touched.
        this.titleView.setText(formatDate(this.calendar));
    }

    public void setHeaderVisible(boolean z) {
        // The boolean goes to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "759cbc501c6dea14f5f4393ead6524e5", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "759cbc501c6dea14f5f4393ead6524e5", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // A hidden header takes no space.
            this.headerLayout.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * date becomes the earliest and date2 the latest selectable day; a null bound leaves that side
     * unchanged.
     */
    public void setRange(Date date, Date date2) {
        if (PatchProxy.isSupport(new Object[]{date, date2}, this, changeQuickRedirect, false, "372ef8c71a2d02198d72add4d127178e", 4611686018427387904L, new Class[]{Date.class, Date.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{date, date2}, this, changeQuickRedirect, false, "372ef8c71a2d02198d72add4d127178e", new Class[]{Date.class, Date.class}, Void.TYPE);
            return;
        }
        // An exception here is swallowed; if setting the minimum throws, the maximum is not
        // attempted.
        try {
            if (date != null) {
                this.datePicker.setMinDate(date.getTime());
            }
            if (date2 != null) {
                this.datePicker.setMaxDate(date2.getTime());
            }
        } catch (Exception e) {
        }
        // Only the lower bound is applied to calendar: an earlier calendar is moved to date,
        // including its time of day, while the title keeps its text.
        if (date != null && this.calendar.getTime().before(date)) {
            this.calendar.setTime(date);
        }
    }

    /**
     * For a Monday, DAY_OF_WEEK (field 7) is 2, so index 1 picks "一" and the result ends in " 星期一"
     * after the formatted year, month and day.
     */
    public String formatDate(Calendar calendar) {
        return PatchProxy.isSupport(new Object[]{calendar}, this, changeQuickRedirect, false, "fa50393ce2fce0554afe73bef4d9c661", 4611686018427387904L, new Class[]{Calendar.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{calendar}, this, changeQuickRedirect, false, "fa50393ce2fce0554afe73bef4d9c661", new Class[]{Calendar.class}, String.class) : dateFormat.format(calendar.getTime()) + " 星期" + weekDayNames[calendar.get(7) - 1];
    }

    /**
     * Returns the shared calendar, not a copy, so a caller that mutates it also changes what the
     * listener and setRange work on.
     */
    public Calendar getTempCale() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6868ebfce3bf975cc6903c8da9b58fd", 4611686018427387904L, new Class[0], Calendar.class)) {
            return (Calendar) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6868ebfce3bf975cc6903c8da9b58fd", new Class[0], Calendar.class);
        }
        // Reading the picker on demand keeps the result current even when no change event has
        // arrived since setDate.
        this.calendar.set(1, this.datePicker.getYear());
        this.calendar.set(2, this.datePicker.getMonth());
        this.calendar.set(5, this.datePicker.getDayOfMonth());
        return this.calendar;
    }
}
