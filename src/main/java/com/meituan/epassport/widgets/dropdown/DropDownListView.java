/*
 * Changes the base drop-down list view only in measurement. Whatever height constraint the parent
 * passes in is discarded and replaced with an upper bound of 60% of the screen height, so the list
 * can be shorter than that but never taller.
 */
package com.meituan.epassport.widgets.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DropDownListView extends com.meituan.epassport.base.widgets.dropdown.DropDownListView {
    static {
        com.meituan.android.paladin.b.a("69dbe9024128d7737a6ebc46e9077313");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each constructor only forwards to the matching base constructor; no extra setup is done
     * here.
     */
    public DropDownListView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2e20bc666640730ab5f9cd5a47902fdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2e20bc666640730ab5f9cd5a47902fdf");
            return;
        }
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1e4ceb6f3d090048f96d1d6c40321feb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1e4ceb6f3d090048f96d1d6c40321feb");
            return;
        }
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "b9a0755e0a2dd3c9ddcd40b631e20168", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "b9a0755e0a2dd3c9ddcd40b631e20168");
            return;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "33e3a4d8a3fbe6b6a9e6e4a5f1c1cd24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "33e3a4d8a3fbe6b6a9e6e4a5f1c1cd24");
            return;
        }
        // On a 1920 px tall display the spec becomes AT_MOST 1152; on a 1921 px display the int
        // cast truncates 1152.6 to 1152. The width spec passes through unchanged, and the screen
        // height comes from display metrics, not from the window or the parent.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6), View.MeasureSpec.AT_MOST));
    }
}
