/*
 * Network success listener that hands the response to the PhotoManagerFragment it was built with,
 * by calling that fragment's _lambda$requestTip$57$PhotoManagerFragment. The untyped payload is
 * cast to TipData, so a payload of another type throws ClassCastException. When
 * PatchProxy.isSupport reports a patch for this call, PatchProxy.accessDispatch runs instead and
 * the fragment is not called.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.TipData;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

public final class TipDataCallback implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PhotoManagerFragment fragment;

    public TipDataCallback(PhotoManagerFragment photoManagerFragment) {
        this.fragment = photoManagerFragment;
    }

    @Override
    public void onSuccess(Object tipData) {
        Object[] objArr = {tipData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fb95cb877e2605773fd1583fd292bce9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fb95cb877e2605773fd1583fd292bce9");
        } else {
            this.fragment._lambda$requestTip$57$PhotoManagerFragment((TipData) tipData);
        }
    }
}
