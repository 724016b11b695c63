/*
 * Tap handler bound to one SettleView at construction; every click hands the tapped View to that
 * view's openJumpUrl, which decides where to go.
 */
package com.sankuai.merchant.home.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SettleViewJumpClickListener implements View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;

    private final SettleView settleView;

    public SettleViewJumpClickListener(final SettleView settleView) {
        this.settleView = settleView;
    }

    @Override
    public void onClick(final View v) {
        // A Robust patch, when present, receives the view and the call below is skipped.
        if(PatchProxy.isSupport(new Object[]{v},this,changeQuickRedirect,false,"3ca91243c060292fc68c5e5b11a4401a",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{v},this,changeQuickRedirect,false,"3ca91243c060292fc68c5e5b11a4401a");
            return;
        }
        settleView.openJumpUrl(v);
    }
}
