/*
 * A LinearLayout that measures itself no taller than 60% of the display height. onMeasure replaces
 * whatever height spec the parent sends with an AT_MOST spec of that size, while the width spec
 * passes through unchanged. The constructors only call the matching LinearLayout constructor and
 * give PatchProxy a chance to receive the call.
 */
package com.sankuai.merchant.coremodule.ui.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;

public class DropDownLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    public DropDownLinearLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "fd57dc63984c99722f014d98871242e2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "fd57dc63984c99722f014d98871242e2", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public DropDownLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "5b86b32b4aa747296a94c77faf46a292", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "5b86b32b4aa747296a94c77faf46a292", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public DropDownLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "cda1046db004d4cf19703dbbb63e9af5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "cda1046db004d4cf19703dbbb63e9af5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * The cap is recomputed on every measure from
     * ColorParser.getDisplayMetrics(getContext()).heightPixels, so it follows whatever display
     * height that call reports at the time.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "f05656a38704d9b08d4f25332d21ca34", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "f05656a38704d9b08d4f25332d21ca34", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The parent's height spec is discarded, so even an exact height is replaced. On a
            // display 1920 pixels tall the cap is (int)(1920 * 0.6) = 1152 pixels, and shorter
            // content measures to its own height.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (ColorParser.getDisplayMetrics(getContext()).heightPixels * 0.6), MeasureSpec.AT_MOST));
        }
    }
}
