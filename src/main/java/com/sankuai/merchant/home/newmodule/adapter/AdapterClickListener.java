/*
 * Forwards a click on any view to the MenuAdapter given at construction, passing the clicked view
 * to its dismissDialog method.
 */
package com.sankuai.merchant.home.newmodule.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * AdapterClickListener 将点击事件转发给 MenuAdapter.
 */

public final class AdapterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives every click; final and set once, so one listener always targets the same adapter.
     */
    private final MenuAdapter handler;

    public AdapterClickListener(MenuAdapter adapter) {
        this.handler = adapter;
    }

    @Override
    public void onClick(View v) {
        // If a Robust redirect is registered in changeQuickRedirect, the call goes to it and the
        // forwarding below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9742cfce225326865771a78f616bb856", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9742cfce225326865771a78f616bb856");
            return;
        }
        handler.dismissDialog(v);
    }
}
