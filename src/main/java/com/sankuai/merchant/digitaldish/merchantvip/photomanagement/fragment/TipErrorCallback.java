/*
 * Network error listener that reports a failed request to the PhotoManagerFragment given at
 * construction, by calling its no-argument _lambda$requestTip$58$PhotoManagerFragment. onError
 * receives no error details, so the fragment learns only that the request failed. When PatchProxy
 * reports a patch for this call, the fragment is skipped.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.ErrorListener;

public final class TipErrorCallback implements ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PhotoManagerFragment fragment;

    public TipErrorCallback(PhotoManagerFragment photoManagerFragment) {
        this.fragment = photoManagerFragment;
    }

    @Override
    public void onError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2ec0944c37f1e83a7fd800e474a3f4f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2ec0944c37f1e83a7fd800e474a3f4f7");
        } else {
            this.fragment._lambda$requestTip$58$PhotoManagerFragment();
        }
    }
}
