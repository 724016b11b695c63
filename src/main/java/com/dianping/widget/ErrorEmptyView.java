/*
 * Builds, entirely in code, a placeholder made of one centred TextView with an icon above a
 * default message. Every constructor calls init, which creates that TextView, adds it as the only
 * child and sets this layout's own size and gravity. setEmptyText later swaps the message.
 */
package com.dianping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ScreenUtils3;

public class ErrorEmptyView extends LinearLayout {

    static {
        a.c(821548368224600026L);
    }

    public ErrorEmptyView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ErrorEmptyView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11735055)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11735055);
        } else {
            init();
        }
    }

    public ErrorEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = ErrorEmptyView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 722746)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 722746);
        } else {
            init();
        }
    }

    public ErrorEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect = ErrorEmptyView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16258202)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16258202);
        } else {
            init();
        }
    }

    /**
     * Must run once per instance: each call adds another TextView and repoints textView at the
     * newest one.
     */
    public void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ErrorEmptyView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 861253)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 861253);
            return;
        }
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        // The icon sits above the text and is sized to its intrinsic bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(a.d(R.drawable.shieldc_error_empty_icon)), null, null);
        textView.setText(getContext().getResources().getText(R.string.basic_base_error_item));
        // The dimension is already converted to pixels, so it is not scaled
        // again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16));
        // Sizes the TextView to its content so the horizontal centering set on this layout can
        // place it.
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        // Spacing is given in dp and converted to pixels with ScreenUtils3. The values are 20 dp
        // between icon and text, 40 dp above the icon and 20 dp below the text.
        textView.setCompoundDrawablePadding(ScreenUtils3.dpToPx(getContext(), 20.0F));
        textView.setPadding(0, ScreenUtils3.dpToPx(getContext(), 40.0F), 0, ScreenUtils3.dpToPx(getContext(), 20.0F));
        // This is an ARGB literal; alpha 0xff makes the grey fully opaque.
        textView.setTextColor(0xff999999);
        this.addView(textView);
        // Fills the parent's width and wraps the content height. A parent that adds this view with
        // its own layout params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public TextView textView;

    public void setEmptyText(String emptyText) {
        Object[] objArr = {emptyText};
        ChangeQuickRedirect changeQuickRedirect = ErrorEmptyView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15169725)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15169725);
            return;
        }
        // The null check skips the update when init's body did not run and textView was never
        // created.
        if (textView != null) textView.setText(emptyText);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
