/*
 * Success listener for an ID card identify request: it casts the payload to IDCardIdentify and
 * hands it to onIdentifyResult on SettleIDCardInfoBlock$1, unless PatchProxy redirects the call.
 */
package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.selfsettled.data.IDCardIdentify;

public final class IdCardIdentifyCallback implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleIDCardInfoBlock$1 outer;

    public IdCardIdentifyCallback(SettleIDCardInfoBlock$1 settleIDCardInfoBlock$1) {
        this.outer = settleIDCardInfoBlock$1;
    }

    @Override // com.sankuai.merchant.platform.net.listener.SuccessListener
    public void onSuccess(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When isSupport is true only accessDispatch runs, so onIdentifyResult never sees the
        // payload.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5740435c27f7bcc1643635dde1cf4eff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5740435c27f7bcc1643635dde1cf4eff");
        } else {
            // A payload of any other type throws ClassCastException here; null passes the cast
            // unchanged.
            this.outer.onIdentifyResult((IDCardIdentify) obj);
        }
    }
}
