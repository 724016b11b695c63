/*
 * A plain View whose only added behaviour is resizing its width at run time through its layout
 * parameters.
 */
package com.dianping.video.shopshortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LineView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(78172530353548540L);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 7890942)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 7890942);
        }
    }

    public LineView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1183610)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1183610);
        }
    }

    public void setLineWidth(int width) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width)}, this, changeQuickRedirect, 14006894)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width)}, this, changeQuickRedirect, 14006894);
            return;
        }
        // getLayoutParams returns null until the view has layout parameters, so call this only
        // after the view is inflated into or added to a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        // Writing the params back with setLayoutParams requests a new layout; the width is in
        // pixels or a LayoutParams constant such as MATCH_PARENT.
        setLayoutParams(layoutParams);
    }
}
