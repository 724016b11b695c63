/*
 * Extends TextView with a public flag that, when true, forces the measured size into a square
 * whose side is the larger of the width and height the TextView measured. Each method first asks
 * PatchProxy whether a patch replaces it; if one does, the call is dispatched there and the normal
 * body is skipped. The flag is read only during measurement, so a change shows up on the next
 * measure pass.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MeasuredTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only by onMeasure; it is false after construction.
     */
    public boolean flag;

    static {
        a.c(-8748181841496165119L);
    }

    public MeasuredTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = MeasuredTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6706407)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6706407);
        } else {
            this.flag = false;
        }
    }

    @Override // android.widget.TextView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = MeasuredTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5763074)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5763074);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When flagged, the view is made square using the larger measured side
        if (this.flag) {
            // For text measured at 120x40, both sides become 120, so the view can be taller than
            // the parent's spec allowed.
            int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(max, max);
            return;
        }
        // Re-applies the size the TextView just measured, leaving it unchanged.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    public boolean isFlag() {
        return this.flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
