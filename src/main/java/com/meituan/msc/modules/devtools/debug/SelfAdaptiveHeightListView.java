/*
 * A ListView whose measurement ignores the height limit handed down by its parent. It asks the
 * superclass to measure under an AT_MOST spec with a very large bound, so its height comes from
 * the total height of its rows rather than from the parent.
 */
package com.meituan.msc.modules.devtools.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelfAdaptiveHeightListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(973571960722843983L);
    }

    public SelfAdaptiveHeightListView(Context context) {
        super(context);
        ChangeQuickRedirect changeQuickRedirect = SelfAdaptiveHeightListView.changeQuickRedirect;
        // The super constructor always runs first. Only the work after it is handed to PatchProxy
        // when a redirect is registered, which is unlike the patched onCreate of an activity,
        // where the whole body is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 14868672)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 14868672);
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        ChangeQuickRedirect changeQuickRedirect = SelfAdaptiveHeightListView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect, 1436808)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)},
                    this, changeQuickRedirect, 1436808);
            return;
        }
        // Largest size a MeasureSpec can carry, so the list grows to show all of its rows
        int height = 536870911;
        // The width spec is passed on unchanged and only the height constraint is replaced. Under
        // AT_MOST, ListView measures its rows and sums their heights up to the bound. Under the
        // UNSPECIFIED spec a scrolling parent usually gives, a plain ListView would size itself to
        // a single row, and under EXACTLY it would take the parent's height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    public SelfAdaptiveHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeQuickRedirect changeQuickRedirect = SelfAdaptiveHeightListView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 13951332)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 13951332);
        }
    }

    public SelfAdaptiveHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ChangeQuickRedirect changeQuickRedirect = SelfAdaptiveHeightListView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 15514065)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 15514065);
        }
    }
}
