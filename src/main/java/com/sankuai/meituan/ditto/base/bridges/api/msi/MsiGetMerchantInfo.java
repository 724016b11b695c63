/*
 * Exposes one MSI method, dttGetMerchantInfo, which takes no request body, declares a
 * GetMerchantInfoResponse reply and delegates to a MerchantInfoBridge.
 */
package com.sankuai.meituan.ditto.base.bridges.api.msi;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.bridges.impl.merchantinfo.GetMerchantInfoResponse;

import unnamed.MerchantInfoBridge;
import unnamed.MsiContext2;

public class MsiGetMerchantInfo implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MerchantInfoBridge merchantInfoImpl;

    static {
        a.c(2644750762874342360L);
    }

    @MsiApiMethod(name = "dttGetMerchantInfo", response = GetMerchantInfoResponse.class, scope = "mtkdb")
    public void getMerchantInfo(MsiContext2 msiContext){
        Object[] args = {msiContext};
        // When a patch is registered for this id, the patch answers the call instead of the code
        // below.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13395139)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13395139);
            return;
        }
        if(merchantInfoImpl == null){
            merchantInfoImpl = new MerchantInfoBridge();
        }
        // No request type is declared, so null goes in as the first argument and only the context
        // is passed through.
        merchantInfoImpl.handleCall(null, msiContext);
    }

}
