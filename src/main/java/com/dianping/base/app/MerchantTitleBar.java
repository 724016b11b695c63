/*
 * Title bar subclass of BaseTitleBar with no behaviour of its own; NewJlaNovaTitansFragment
 * recognizes it by type.
 */
package com.dianping.base.app;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.base.titlebar.BaseTitleBar;

public class MerchantTitleBar extends BaseTitleBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6863815065371973094L);
    }

    /**
     * Java runs super(context) first, so a redirected call can only follow the base construction,
     * not replace it.
     */
    public MerchantTitleBar(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9853347)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9853347);
        }
    }
}
