/*
 * Builds two shared CouponVerifyApiService clients from the ApiClient singleton when the class
 * loads, each bound to its own base URL, and hands them out through static getters.
 */
package com.sankuai.merchant.voucher.api;

import com.sankuai.merchant.platform.net.api.ApiClient;

public class VerifyApiHolder {
    public final static CouponVerifyApiService verifyApi = ApiClient.getInstance().createService(CouponVerifyApiService.class, CouponVerifyApiService.VERIFY_BASE_URL);
    public final static CouponVerifyApiService ecomApi = ApiClient.getInstance().createService(CouponVerifyApiService.class, CouponVerifyApiService.VERIFY_ECOM_BASE_URL);

    public static CouponVerifyApiService getVerifyApi() {
        return verifyApi;
    }

    public static CouponVerifyApiService getEcomApi() {
        return ecomApi;
    }
}
