/*
 * Builds, entirely in code, a one-line row that shows a small icon to the left of a loading-error
 * message, centred in both directions. Every constructor calls init. init sizes the row from the
 * theme, creates the TextView as the only child and sets this layout's own size. setFaildText
 * later replaces the message.
 */
package com.dianping.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class FailedView extends LinearLayout {

    static {
        a.c(5492247007861441008L);
    }

    public FailedView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = FailedView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8278820)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8278820);
        } else {
            init();
        }
    }

    public FailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = FailedView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8953097)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8953097);
        } else {
            init();
        }
    }

    public FailedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect = FailedView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13153217)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13153217);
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
        ChangeQuickRedirect changeQuickRedirect = FailedView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 82610)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 82610);
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);

        TypedValue tv = new TypedValue();
        // Reads the theme's preferred list-item height so the row is at least as tall as a
        // standard list row. The true flag resolves references down to the final value.
        getContext().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, tv, true);

        // complexToDimension converts the packed value to pixels using the display metrics, and
        // the cast truncates the result. For example, a 64 dp value at density 2.0 gives 128.0,
        // which becomes 128 px.
        this.setMinimumHeight(
                (int) TypedValue.complexToDimension(
                        tv.data,
                        getContext().getResources().getDisplayMetrics()));

        textView = new TextView(getContext());
        textView.setCompoundDrawablePadding(ScreenUtils3.dpToPx(getContext(), 8.0F));
        textView.setGravity(Gravity.CENTER);
        textView.setText(getContext().getResources().getText(R.string.basic_base_loading_error_view));
        textView.setTextColor(getContext().getResources().getColor(R.color.light_gray));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_14));
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        Drawable dr = getResources().getDrawable(a.d(R.drawable.basic_icon_loading_small));
        // setCompoundDrawables uses the drawable's current bounds, so they are set to its
        // intrinsic size first. A freshly loaded drawable has empty bounds and would not show.
        dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
        textView.setCompoundDrawables(dr, null, null, null);
        this.addView(textView);
        // Fills the parent's width and wraps the content height. A parent that adds this view with
        // its own layout params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        // Centres the TextView both across and along the row. This matters once the minimum height
        // makes the row taller than the text.
        setGravity(Gravity.CENTER);
    }

    public TextView textView;

    public void setFaildText(String failedText) {
        Object[] objArr = {failedText};
        ChangeQuickRedirect changeQuickRedirect = FailedView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6350633)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6350633);
            return;
        }
        // The null check skips the update when init's body did not run and textView was never
        // created.
        if (textView != null) textView.setText(failedText);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
