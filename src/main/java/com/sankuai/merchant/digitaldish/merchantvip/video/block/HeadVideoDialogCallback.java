/*
 * Takes a successful network result and passes it to setDialog on the HeadVideoBlock given at
 * construction, so the returned dialog data is stored on that block. The final reference ties each
 * callback to one block.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.HeadVideoDialog;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

public final class HeadVideoDialogCallback implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HeadVideoBlock headVideoBlock;

    public HeadVideoDialogCallback(HeadVideoBlock headVideoBlock) {
        this.headVideoBlock = headVideoBlock;
    }


    @Override
    public void onSuccess(Object o) {
        // If Robust has a patch for this method, the call goes there and the normal body is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "41640712889dd41e64666353b93e5508", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "41640712889dd41e64666353b93e5508");
            return;
        }
        // The cast throws ClassCastException if the payload is not a HeadVideoDialog, while null
        // goes through to setDialog unchanged.
        headVideoBlock.setDialog((HeadVideoDialog) o);
    }
}
