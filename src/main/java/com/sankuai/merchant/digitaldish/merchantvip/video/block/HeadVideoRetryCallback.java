/*
 * Runs on a request's start event and calls clearDialog on the HeadVideoBlock given at
 * construction. The final reference ties this listener to that one block.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.StartListener;

public final class HeadVideoRetryCallback implements StartListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HeadVideoBlock headVideoBlock;

    public HeadVideoRetryCallback(HeadVideoBlock headVideoBlock) {
        this.headVideoBlock = headVideoBlock;
    }


    @Override
    public void onStart() {
        // If Robust has a patch for this method, it runs instead and the clearing below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d85ccecc254271f2f00b2f56d443c2ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d85ccecc254271f2f00b2f56d443c2ee");
            return;
        }
        // onStart receives no payload, so clearing the dialog does not depend on anything the
        // request returns.
        headVideoBlock.clearDialog();
    }
}
