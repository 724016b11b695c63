/*
 * Tap handler bound to one SettleView at construction; every click passes the tapped View to that
 * view's onContainerClick, so the settle view decides what a container tap does.
 */
package com.sankuai.merchant.home.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SettleViewContainerClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final SettleView settleView;

    public SettleViewContainerClickListener(final SettleView settleView) {
        this.settleView = settleView;
    }

    @Override
    public void onClick(final View v) {
        // A Robust patch, when present, receives the view and the call below is skipped.
        if(PatchProxy.isSupport(new Object[]{v},this,changeQuickRedirect,false,"8c0b96f228fc0c7306dda7ba2ea9bc22",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{v},this,changeQuickRedirect,false,"8c0b96f228fc0c7306dda7ba2ea9bc22");
            return;
        }
        settleView.onContainerClick(v);
    }
}
