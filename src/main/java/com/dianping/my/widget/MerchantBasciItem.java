/*
 * Variant of NewBasicSingleItem whose only change is the layout it inflates. The inflateLayout
 * override inflates the merchant single-item layout, resolved through Paladin.resolveLayout, into
 * this view. Both constructors pass straight to the parent's constructors, then run only the
 * PatchProxy check, adding no setup of their own.
 */
package com.dianping.my.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dianping.widget.view.NewBasicSingleItem;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class MerchantBasciItem extends NewBasicSingleItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(982568985389136400L);
    }

    public MerchantBasciItem(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MerchantBasciItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7407821)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7407821);
        }
    }

    public MerchantBasciItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = MerchantBasciItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12257335)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12257335);
        }
    }

    /**
     * NewBasicSingleItem decides whether and when inflateLayout is called; this override only
     * chooses which layout is attached.
     */
    @Override
    public void inflateLayout(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MerchantBasciItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14924462)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14924462);
            return;
        }
        // Passing this as the root attaches the inflated views directly as children of this item,
        // so no extra wrapper view sits between them.
        inflate(context, Paladin.resolveLayout(R.layout.merchant_single_item), this);
    }
}
