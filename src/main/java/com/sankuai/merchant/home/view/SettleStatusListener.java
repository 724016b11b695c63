/*
 * Success callback bound to one SettleView at construction; each SettleStatusModel it receives is
 * passed unchanged to that view's setSettleStatus.
 */
package com.sankuai.merchant.home.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.model.SettleStatusModel;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

public final class SettleStatusListener implements SuccessListener<SettleStatusModel> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final SettleView settleView;

    public SettleStatusListener(final SettleView settleView) {
        this.settleView = settleView;
    }

    @Override
    public void onSuccess(final SettleStatusModel model) {
        // When a Robust patch takes this method, it gets the model and the view update below is
        // skipped.
        if(PatchProxy.isSupport(new Object[]{model},this,changeQuickRedirect,false,"86fc3c84997f76226c4e4b6b4a81f1fe",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{model},this,changeQuickRedirect,false,"86fc3c84997f76226c4e4b6b4a81f1fe");
            return;
        }
        settleView.setSettleStatus(model);
    }
}
