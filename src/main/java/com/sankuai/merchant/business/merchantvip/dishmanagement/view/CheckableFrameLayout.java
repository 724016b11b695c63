/*
 * Shows a checkable week-day cell: a FrameLayout that inflates discount_week_day and shows its
 * checked state as an icon on the right of the week_day TextView. The checked flag lives only in
 * this view. setChecked and toggle both change it and then call refreshDrawableState, which adds
 * or clears the icon. Every constructor ends in the three-argument one, so the layout is inflated
 * before any of these methods can be called on the new view.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CheckableFrameLayout extends FrameLayout implements Checkable {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Starts false, so a new cell shows no icon until it is checked.
     */
    private boolean checked;
    private TextView weekDayView;

    public CheckableFrameLayout(Context context) {
        this(context, null);
    }

    public CheckableFrameLayout(Context context, AttributeSet attributeSet) {
        // Passing 0 as the default style attribute means only the theme and the given attributes
        // apply.
        this(context, attributeSet, 0);
    }

    public CheckableFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 19340, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 19340, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Inflates straight into this layout. week_day must exist in it, or weekDayView stays
        // null.
        LayoutInflater.from(context).inflate(R.layout.discount_week_day, this);
        this.weekDayView = (TextView) findViewById(R.id.week_day);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void refreshDrawableState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19343, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19343, new Class[0], Void.TYPE);
            return;
        }
        // super runs first so the framework's own drawable state is kept. The icon is then set or
        // cleared from the checked flag, not from drawable states.
        super.refreshDrawableState();
        if (this.checked) {
            // The third argument of setCompoundDrawablesWithIntrinsicBounds is the right side, so
            // the biz_leaf_select icon sits right of the text.
            this.weekDayView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.sankuai.merchant.R.mipmap.biz_leaf_select), null);
        } else {
            this.weekDayView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void setChecked(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, quickRedirect, false, 19341, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, quickRedirect, false, 19341, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.checked = z;
        // Calling refresh at once keeps the icon in step with the flag, even when the value has
        // not changed.
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19342, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19342, new Class[0], Void.TYPE);
            return;
        }
        // Flips the flag, so two toggles bring back the first state and icon.
        this.checked = !this.checked;
        refreshDrawableState();
    }
}
