/*
 * Forwards each click, with the clicked view, to onPlayModeClick of the block given at
 * construction, so that block logic can be set directly as a view's click listener.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BaseBlockClickListener implements View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PoiHeadPicBaseBlock baseBlock;

    public BaseBlockClickListener(PoiHeadPicBaseBlock baseBlock) {
        this.baseBlock = baseBlock;
    }

    @Override
    public void onClick(View view) {

        // When a patch is registered through changeQuickRedirect, the patched body runs instead,
        // and the forwarding below is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dfd7cbee08d5dd49a9dc37069f793e6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dfd7cbee08d5dd49a9dc37069f793e6e");
            return;
        }

        baseBlock.onPlayModeClick(view);
    }
}
