/*
 * An AppCompatImageView that drops its drawable when detached from its window, so a view that
 * leaves the screen no longer holds its image. Each constructor passes straight to the superclass
 * and then checks PatchProxy. A dispatched redirect does not stop construction, while
 * onDetachedFromWindow returns right after dispatching.
 */
package com.meituan.doraemon.api.component.imagepicker.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecyclerImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(206865050592356056L);
    }

    /**
     * super must run before the PatchProxy check, because Java requires the superclass constructor
     * to come first.
     */
    public RecyclerImageView(Context context) {
        super(context);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, 8770806)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, 8770806);
        }
    }

    public RecyclerImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect2, 138942)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect2, 138942);
        }

    }

    public RecyclerImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, changeQuickRedirect2, 7800179)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, changeQuickRedirect2, 7800179);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 10700377)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 10700377);
            return;
        }
        super.onDetachedFromWindow();
        // Clearing after super.onDetachedFromWindow releases the drawable reference; if the view
        // is attached again it shows nothing until a new image is set.
        setImageDrawable(null);
    }
}
