/*
 * Takes a successful network result and passes it to showHeadVideo on the HeadVideoBlock given at
 * construction, so that block renders whatever the request returned. The block reference is final,
 * which ties each callback to one block.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.HeadVideo;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

public final class HeadVideoDataCallback implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HeadVideoBlock headVideoBlock;

    public HeadVideoDataCallback(HeadVideoBlock headVideoBlock) {
        this.headVideoBlock = headVideoBlock;
    }

    @Override
    public void onSuccess(Object o) {
        // If Robust has a patch installed for this method, the call goes to the patch and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "a12ec900fe96feee6b88191d8334c4a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "a12ec900fe96feee6b88191d8334c4a6");
            return;
        }
        // The cast throws ClassCastException if the payload is not a HeadVideo, while a null
        // payload reaches showHeadVideo as null.
        headVideoBlock.showHeadVideo((HeadVideo) o);
    }
}
