/*
 * Network success callback that casts the response to PlayModelSucess and passes it to
 * onPlayModeSaved on the block given at construction.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PlayModelSucess;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

public final class PlayModelListener implements SuccessListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PoiHeadPicBaseBlock baseBlock;

    public PlayModelListener(PoiHeadPicBaseBlock baseBlock) {
        this.baseBlock = baseBlock;
    }

    @Override
    public void onSuccess(Object object) {

        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "91eff6a8f104d868beaf3fab2b54ec2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "91eff6a8f104d868beaf3fab2b54ec2c");
            return;
        }

        // The response must be a PlayModelSucess or null. Any other type throws ClassCastException
        // here, before onPlayModeSaved runs, while null passes through to the block unchanged.
        baseBlock.onPlayModeSaved((PlayModelSucess) object);
    }
}
