/*
 * A ConstraintLayout that fills itself with the settle_view_create_tip_view layout when it is
 * built. The one- and two-argument constructors chain into the three-argument one, passing null
 * attrs and defStyleAttr 0, and that constructor stores the context and inflates. Their own
 * PatchProxy checks run only after the chain has finished.
 */
package com.sankuai.merchant.selfsettled.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CreatePoiTipView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept for inflateLayout, which builds its LayoutInflater from this field rather than from
     * getContext().
     */
    public Context context;

    static {
        com.meituan.android.paladin.a.c(-7985097413755567852L);
    }

    public CreatePoiTipView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2510440)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2510440);
        }
    }

    public CreatePoiTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3407106)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3407106);
        }
    }

    public CreatePoiTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 5339535)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 5339535);
            return;
        }
        // Must be assigned before inflateLayout runs, since LayoutInflater.from needs a non-null
        // context.
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1011404)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1011404);
            return;
        }
        // Passing this as the root with attach set to true adds the inflated views as children of
        // this layout.
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.settle_view_create_tip_view), this, true);
    }

}
