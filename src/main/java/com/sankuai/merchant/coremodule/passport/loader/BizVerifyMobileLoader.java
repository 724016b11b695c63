/*
 * Sends a mobile-verification request for a deal from a background loader. The constructor stores
 * the deal id, verification source, captcha and verify flag in final fields. verifyMobile2 turns
 * them into a form map for the merchant API's verifyMobile call and returns its ApiResponse of
 * VerifyMobile.
 */
package com.sankuai.merchant.coremodule.passport.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.api.MerchantApiFactory;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.passport.data.VerifyMobile;

import java.util.HashMap;
import java.util.Map;

public class BizVerifyMobileLoader extends BizAsyncTaskLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String dealId;
    private final String verifySource;
    private final String captcha;
    private final boolean isVerify;

    @Override
    public Object loadInBackground() {
        return verifyMobile2();
    }

    public BizVerifyMobileLoader(Context context, String dealId, String verifySource, String captcha, boolean isVerify) {
        super(context);
        this.dealId = dealId;
        this.verifySource = verifySource;
        this.captcha = captcha;
        this.isVerify = isVerify;
    }

    public ApiResponse<VerifyMobile> verifyMobile2() {
        // When a Robust patch is installed for this method, PatchProxy runs it instead and its
        // result is returned.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16186)){
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16186);
        }
        // The map ends up holding four entries; the initial capacity only sizes the first
        // allocation and does not limit the keys.
        Map<String, String> map = new HashMap<>(3);
        map.put("dealid", dealId);
        map.put("verify_source", verifySource);
        map.put("captcha", captcha);
        // The flag is encoded as "1" for true and "0" for false.
        map.put("is_verify", isVerify ? "1" : "0");
        return ApiResponseHelper.execute(MerchantApiFactory.getApi().verifyMobile(map));
    }
}
