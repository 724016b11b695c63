/*
 * Compound row view with a title text and a value text. It inflates its layout into itself, then
 * reads the title, the value and their two colors from XML attributes and applies them through its
 * public setters. The same setters let code change text and colors later. They depend on titleView
 * and valueView having been found after inflation in the attribute constructor. Every method first
 * offers the call to PatchProxy and skips its own body when a redirect handles it.
 */
package com.dianping.merchant.trade.bill.shanhui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ShanhuiBillDetailItem extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected TextView titleView;
    protected TextView valueView;

    static {
        b.a("645717fc4a80dea7cbe2064d54969dc8");
    }

    /**
     * Goes through the attribute constructor, which inflates the layout and binds titleView and
     * valueView for the setters.
     */
    public ShanhuiBillDetailItem(Context context) {
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "60cf57dde2cdcf792128f8c3cee88b64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "60cf57dde2cdcf792128f8c3cee88b64");
        }
    }

    public ShanhuiBillDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "70d654df49b3738686ad0dab61941cf3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "70d654df49b3738686ad0dab61941cf3");
            return;
        }
        // Inflation must come first because findViewById below returns the title and value views
        // only once the layout is attached. Without it both fields would be null and the setters
        // would throw.
        inflateLayout(context);
        // Indices follow this array's order: 0 is Color, used for the value text; 1 is
        // Color_title; 2 is Title; 3 is Value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.Color, R.attr.Color_title, R.attr.Title, R.attr.Value});
        String title = typedArray.getString(2);
        String value = typedArray.getString(3);
        // Both colors fall back to the same default when their attribute is absent. A missing
        // Title or Value yields null text.
        int valueColor = typedArray.getColor(0, -7895161);
        int titleColor = typedArray.getColor(1, -7895161);
        // Released right after the four reads and before any value is applied, since the array
        // must not be read after recycle.
        typedArray.recycle();
        this.titleView = (TextView) findViewById(R.id.title);
        setTitle(title);
        setTitleCorlor(titleColor);
        this.valueView = (TextView) findViewById(R.id.value);
        setValue(value);
        setValueViewColor(valueColor);
    }

    public void inflateLayout(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ad11ca32e4d7abad912e86d7c48ec1f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ad11ca32e4d7abad912e86d7c48ec1f3");
        } else {
            // Passing this view as the root attaches the inflated layout to it, which the
            // findViewById calls in the constructor rely on.
            inflate(context, b.a(R.layout.shanhui_bill_detail_item), this);
        }
    }

    public void setTitle(CharSequence text) {
        Object[] args = {text};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7891f0cc6c084b1553e296d501f401f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7891f0cc6c084b1553e296d501f401f2");
            return;
        }
        this.titleView.setText(text);
    }

    public void setValue(CharSequence text) {
        Object[] args = {text};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d7118a279930cb4de36ed86345f5a868", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d7118a279930cb4de36ed86345f5a868");
            return;
        }
        this.valueView.setText(text);
    }

    public void setValueViewColor(int color) {
        Object[] args = {Integer.valueOf(color)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2f1748e20eef0b1b9425955e44acc974", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2f1748e20eef0b1b9425955e44acc974");
        } else {
            this.valueView.setTextColor(color);
        }
    }

    /**
     * Colors only the title view; the attribute constructor calls it with the Color_title value.
     */
    public void setTitleCorlor(int color) {
        Object[] args = {Integer.valueOf(color)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c01f45964fcd2094b7596948baacba9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c01f45964fcd2094b7596948baacba9f");
        } else {
            this.titleView.setTextColor(color);
        }
    }
}
