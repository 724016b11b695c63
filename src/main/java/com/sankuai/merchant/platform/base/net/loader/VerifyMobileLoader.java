package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.model.VerifyMobile;

import java.util.HashMap;
import java.util.Map;

/**
 * The SMS check of the account's contact before a deal action: with isVerify false it sends a
 * captcha, with isVerify true it checks the captcha typed.
 */
public class VerifyMobileLoader extends ApiResponseLoader<VerifyMobile> {

    private final String dealId;
    private final String verifySource;
    private final String captcha;
    private final boolean isVerify;

    public VerifyMobileLoader(Context context, String dealId, String verifySource, String captcha, boolean isVerify) {
        super(context);
        this.dealId = dealId;
        this.verifySource = verifySource;
        this.captcha = captcha;
        this.isVerify = isVerify;
    }

    @Override
    protected ApiResponse<VerifyMobile> load(MerchantApiService service) {
        Map<String, String> options = new HashMap<>(4);
        options.put("dealid", dealId);
        options.put("verify_source", verifySource);
        options.put("captcha", captcha);
        options.put("is_verify", isVerify ? "1" : "0");
        return of(ApiServiceFactory.execute(service.verifyMobile(options)), VerifyMobile.class);
    }
}
