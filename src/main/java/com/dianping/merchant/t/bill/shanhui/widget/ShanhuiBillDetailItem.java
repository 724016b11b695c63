/*
 * A labelled row view: it inflates a fixed layout into itself, reads a title, a value and their
 * two text colors from XML attributes, and pushes them into the two child text views, which
 * callers can change later through the setters.
 */
package com.dianping.merchant.t.bill.shanhui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

/**
 * 闪惠账单详情条目
 */
public class ShanhuiBillDetailItem extends LinearLayout {

    public TextView titleView;
    public TextView valueView;


    static {
        a.c(-5785698693875874961L);
    }


    public ShanhuiBillDetailItem(Context context) {
        this(context, null);
    }

    public ShanhuiBillDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        // Indices into the TypedArray follow this array's order: 0 is the value color, 1 the title
        // color, 2 the title and 3 the value. A color not set in XML falls back to opaque gray
        // 0xFF878787.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.Color,
                R.attr.Color_title,
                R.attr.Title,
                R.attr.Value});
        String title = typedArray.getString(2);
        String value = typedArray.getString(3);
        int valueColor = typedArray.getColor(0, 0xFF878787);
        int titleColor = typedArray.getColor(1, 0xFF878787);
        typedArray.recycle();
        // These lookups must come after inflateLayout, and each setter needs its view assigned
        // first. An unset Title or Value attribute yields null text.
        titleView = (TextView) findViewById(R.id.title);
        setTitle(title);
        setTitleCorlor(titleColor);
        valueView = (TextView) findViewById(R.id.value);
        setValue(value);
        setValueViewColor(valueColor);
    }

    public void inflateLayout(Context context) {
        inflate(context, a.d(R.layout.shanhui_bill_detail_item), this);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleCorlor(int color) {
        titleView.setTextColor(color);
    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
    }

    public void setValueViewColor(int color) {
        valueView.setTextColor(color);
    }


}
