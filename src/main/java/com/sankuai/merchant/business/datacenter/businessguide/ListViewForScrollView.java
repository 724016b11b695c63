/*
 * ListView meant to sit inside a scrolling parent. It overrides measuring so the list reports a
 * height that covers all of its rows, instead of a smaller height that it scrolls within. The
 * constructors add nothing beyond the patch check, so apart from onMeasure the view behaves as a
 * plain ListView.
 */
package com.sankuai.merchant.business.datacenter.businessguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListViewForScrollView extends ListView {
    /**
     * Patch hook. Each method below hands its call to accessDispatch when isSupport reports a
     * patch for it.
     */
    public static ChangeQuickRedirect patchRedirect;

    public ListViewForScrollView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "3cae40c9315275cf42d74ec39c9880e6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "3cae40c9315275cf42d74ec39c9880e6", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "efc45c386e09efc8fa811ce13adca80d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "efc45c386e09efc8fa811ce13adca80d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "24d90aff29b59e7d2d2170fa169765f3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "24d90aff29b59e7d2d2170fa169765f3", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * The incoming height spec is ignored, and the width spec is passed through unchanged.
     * 536870911 is the largest size a MeasureSpec can carry, and Integer.MIN_VALUE is the AT_MOST
     * mode bits, so ListView measures its rows up to that limit and the measured height becomes
     * their total. Rows are therefore not limited to a visible window, and the enclosing view does
     * the scrolling.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "c24fca21191fee77a13208ed7a1f9bc9", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "c24fca21191fee77a13208ed7a1f9bc9", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Measure with an unbounded AT_MOST height so all rows are laid out inside a ScrollView
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
