/*
 * Supplies wheel item text for a run of integers that starts at minValue and rises by step without
 * passing maxValue. getItemsCount derives the number of positions from the range and the step.
 * getItemText maps a position back to its value and formats it, either with a String.format
 * pattern or as a plain decimal. The shorter constructors chain down to the five-argument one,
 * filling in a range of 0 to 9, no format and a step of 1. Each constructor and method first
 * offers the call to PatchProxy.
 */
package com.dianping.base.widget.wheel.adapter;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Values
    public int minValue;
    public int maxValue;
    public int step;

    // format
    public String format;
    public static final int DEFAULT_MAX_VALUE = 9;
    /**
     * The default min value
     */
    public static final int DEFAULT_MIN_VALUE = 0;

    static {
        a.c(4825032382781279175L);
    }

    public NumericWheelAdapter(Context context) {
        // The range defaults to 0 to 9, the same values as DEFAULT_MIN_VALUE and
        // DEFAULT_MAX_VALUE.
        this(context, 0, 9);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5183751)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5183751);
        }
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
        Object[] objArr = {context, new Integer(minValue), new Integer(maxValue)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14077591)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14077591);
        }
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        // A step of 1 lists every integer in the range.
        this(context, minValue, maxValue, format, 1);
        Object[] objArr = {context, new Integer(minValue), new Integer(maxValue), format};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2207729)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2207729);
        }
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, int step) {
        super(context);
        Object[] objArr = {context, new Integer(minValue), new Integer(maxValue), format, new Integer(step)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6699258)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6699258);
            return;
        }
        // Values are stored unchecked; step must be nonzero because getItemsCount divides by it.
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.step = step;
    }

    @Override
    public CharSequence getItemText(int index) {
        Object[] objArr = {new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 190114)) {
            return (CharSequence) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 190114);
        } else if (index < 0 || index >= getItemsCount()) {
            return null;
        } else {
            // Example: with minValue 5 and step 5, index 3 gives 5 + 3 * 5 = 20.
            int i = this.minValue + (index * this.step);
            if (this.format != null) {
                // For example, a format of "%02d" turns 7 into "07".
                return String.format(this.format, Integer.valueOf(i));
            }
            return Integer.toString(i);
        }
    }

    @Override
    public int getItemsCount() {
        // Integer division drops a partial last step. With min 0, max 10 and step 3 this gives 10
        // / 3 + 1 = 4 items (0, 3, 6, 9), so maxValue appears only when the range is a multiple of
        // step.
        return ((this.maxValue - this.minValue) / this.step) + 1;
    }
}
