/*
 * HorizontalScrollView whose child either fills the available width or is measured at its natural
 * width so that it can scroll. Only child measurement differs from the base class. The
 * matchHorizontal flag, false after every constructor and changed through setMatchHorizontal,
 * selects between the two width specs. The height always follows the child's layout height within
 * the vertical padding and margins.
 */
package com.meituan.android.common.ui.elastictabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MtElasticTabBarLayout extends HorizontalScrollView {

    /**
     * Read by the PatchProxy.isSupport guards. A reported patch sends the call to accessDispatch
     * and skips the body below.
     */
    public static ChangeQuickRedirect quickRedirect;
    
    /**
     * When true, the child is stretched to the scroll view's inner width instead of being measured
     * unbounded.
     */
    private boolean matchHorizontal;

    public MtElasticTabBarLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "21cad5855ac9c5692abdfd80ff23fdcf", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "21cad5855ac9c5692abdfd80ff23fdcf", new Class[]{Context.class}, Void.TYPE);
        } else {
            matchHorizontal = false;
        }
    }

    public MtElasticTabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "4584b0a36c6c0aee4f95cfeb22ba6f88", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "4584b0a36c6c0aee4f95cfeb22ba6f88", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            matchHorizontal = false;
        }
    }

    public MtElasticTabBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "2d2b1014b0b5d7f45e483cd5a4419a2f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "2d2b1014b0b5d7f45e483cd5a4419a2f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            matchHorizontal = false;
        }
    }

    public void setMatchHorizontal(boolean matchHorizontal) {
        // Only stores the flag. It affects layout at the next measure pass, which nothing here
        // requests.
        this.matchHorizontal = matchHorizontal;
    }

    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (PatchProxy.isSupport(new Object[]{child, new Integer(parentWidthMeasureSpec), new Integer(widthUsed), new Integer(parentHeightMeasureSpec), new Integer(heightUsed)}, this, quickRedirect, false, "001985147fd4f03cdd9b9e16cfcb456b", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{child, new Integer(parentWidthMeasureSpec), new Integer(widthUsed), new Integer(parentHeightMeasureSpec), new Integer(heightUsed)}, this, quickRedirect, false, "001985147fd4f03cdd9b9e16cfcb456b", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The cast requires the child's layout params to be MarginLayoutParams; otherwise it
            // throws ClassCastException.
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // With matchHorizontal, a parent spec of EXACTLY 400 with padding 10 + 10, margins 5 +
            // 5 and no widthUsed gives the child EXACTLY 370. Otherwise the width is UNSPECIFIED,
            // so the child takes whatever width its content wants and may exceed the view.
            int widthMeasureSpec = matchHorizontal ?
                    getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, ViewGroup.LayoutParams.MATCH_PARENT) :
                    MeasureSpec.makeMeasureSpec(lp.leftMargin + lp.rightMargin, MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec =
                    getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);

            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
