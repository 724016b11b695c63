/*
 * Request body for cancelConsumeByAcctV2: the wrapper's single request field carries the Params
 * that the converter serializes, and a new Params starts with platform already set, so callers
 * fill in only code, ua, uuid and longPoiId.
 */
package com.sankuai.merchant.voucher.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CancelConsumeReqBody {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2686049516888455193L);
    }

    public Params request;

    @Keep
    public static class Params {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String code;
        public String ua;
        public String uuid;
        public String platform;
        public long longPoiId;

        public Params() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Params.changeQuickRedirect;
            // If PatchProxy reports a redirect for this constructor, the dispatched code runs in
            // place of the default and platform stays null.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8008810)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8008810);
            } else {
                this.platform = "EAPP";
            }
        }
    }
}
