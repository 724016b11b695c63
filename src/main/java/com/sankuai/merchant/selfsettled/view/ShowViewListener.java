/*
 * Relays a request's start callback to the SettleStatusView given at construction by calling its
 * showView method.
 */
package com.sankuai.merchant.selfsettled.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.StartListener;

public final class ShowViewListener implements StartListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleStatusView settleStatusView;

    public ShowViewListener(SettleStatusView settleStatusView) {
        this.settleStatusView = settleStatusView;
    }

    @Override
    public void onStart() {
        // An empty argument array goes to PatchProxy; if isSupport reports a redirect,
        // accessDispatch runs instead and showView is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3589bfbf376c2e6403c73de23ac4859e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3589bfbf376c2e6403c73de23ac4859e");
            return;
        }
        settleStatusView.showView();
    }
}
