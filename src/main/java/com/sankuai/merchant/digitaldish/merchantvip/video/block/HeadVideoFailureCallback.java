/*
 * Runs on a request's start event and calls hideView on the HeadVideoBlock given at construction.
 * The final field ties one listener to one block.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.StartListener;

public final class HeadVideoFailureCallback implements StartListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HeadVideoBlock headVideoBlock;

    public HeadVideoFailureCallback(HeadVideoBlock headVideoBlock) {
        this.headVideoBlock = headVideoBlock;
    }


    @Override
    public void onStart() {
        // If Robust has a patch installed for this method, it runs instead and the hide below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c7e4243334a9a6fbcb2017409f0e55f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c7e4243334a9a6fbcb2017409f0e55f9");
            return;
        }
        // Nothing from the response is available at this point, so the hide happens without
        // depending on any result.
        headVideoBlock.hideView();
    }
}
