/*
 * Sets this merchant screen's content to the all-consume-list layout when the base activity calls
 * onSetContentView; the class adds no other behavior of its own.
 */
package com.dianping.tuan.activity;

import com.dianping.base.activity.MerchantActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AllConsumeListActivity extends MerchantActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6287661063419360185L);
    }

    @Override
    public void onSetContentView() {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.AllConsumeListActivity.changeQuickRedirect;
        // When a patch is registered for this method id, the call is dispatched to it and the
        // layout is not set here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1177287)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1177287);
        } else {
            setContentView(com.meituan.android.paladin.a.d(com.sankuai.meituan.merchant.R.layout.activity_all_consumelist));
        }
    }
}
