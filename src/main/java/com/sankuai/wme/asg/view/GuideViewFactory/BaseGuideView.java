/*
 * Common RelativeLayout base for the guide views, offering the three standard view constructors.
 * Each constructor first runs the matching RelativeLayout constructor. It then asks PatchProxy,
 * through changeQuickRedirect, whether a patch is registered for that constructor, and if so hands
 * the same arguments on to accessDispatch.
 */
package com.sankuai.wme.asg.view.GuideViewFactory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseGuideView extends RelativeLayout {
    /**
     * Hook object handed to every PatchProxy check in this class; subclasses declare their own
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4571349838930765548L);
    }

    public BaseGuideView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12066381)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12066381);
        }
    }

    public BaseGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 14880430)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 14880430);
        }
    }

    public BaseGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 9240579)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 9240579);
        }
    }
}
