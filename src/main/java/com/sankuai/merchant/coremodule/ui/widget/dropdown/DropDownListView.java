/*
 * A ListView that measures itself no taller than 60% of the display height, so a long list scrolls
 * inside that box instead of growing. onMeasure replaces the parent's height spec with an AT_MOST
 * spec of that size and passes the width spec through. The constructors only call the matching
 * ListView constructor and offer the call to PatchProxy.
 */
package com.sankuai.merchant.coremodule.ui.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;

public class DropDownListView extends ListView {
    public static ChangeQuickRedirect patchRedirect;
    public DropDownListView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "4ebaea027b5481fb63f0653ef52daf8d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "4ebaea027b5481fb63f0653ef52daf8d", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "385694826a9d2f83f5c8ff3f007f97d7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "385694826a9d2f83f5c8ff3f007f97d7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "81ac2914eb5921d9b5cf9472ed9755e7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "81ac2914eb5921d9b5cf9472ed9755e7", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "271343d5248fe62133411cc31eebcc8e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "271343d5248fe62133411cc31eebcc8e", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Under AT_MOST, ListView adds up its rows' heights and stops at the limit. On a
            // display 2000 pixels tall the cap is 1200, so 30 rows of 100 pixels measure to 1200,
            // while 5 such rows without dividers or padding measure to 500.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (ColorParser.getDisplayMetrics(getContext()).heightPixels * 0.6), MeasureSpec.AT_MOST));
        }
    }
}
