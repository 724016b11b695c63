/*
 * Forwards a request's success payload to the SettleStatusView given at construction, casting it
 * to SettleStatus before calling setSettleStatusView.
 */
package com.sankuai.merchant.selfsettled.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.selfsettled.data.SettleStatus;

public final class SettleStatusListener implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleStatusView settleStatusView;

    public SettleStatusListener(SettleStatusView settleStatusView) {
        this.settleStatusView = settleStatusView;
    }

    @Override
    public void onSuccess(Object data) {
        // When PatchProxy.isSupport reports a redirect via changeQuickRedirect, accessDispatch
        // handles the call and the view is not updated.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "88677934e187f9449929830d3bc94ebc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "88677934e187f9449929830d3bc94ebc");
            return;
        }
        // A non-SettleStatus payload throws ClassCastException here; null passes through
        // unchanged.
        settleStatusView.setSettleStatusView((SettleStatus) data);
    }
}
