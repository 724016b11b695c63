package com.sankuai.merchant.voucher.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.voucher.data.CouponVerifyResult;
import com.sankuai.merchant.voucher.data.NewFullDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * The calls of the verify screens (BaseVerifyActivity and its subclasses), each handed to the
 * service that serves it: the verify gateway for tickets and Wi-Fi data, the home service for the
 * token.
 */
public final class VoucherApiClient {
    private static final VoucherApiClient INSTANCE = new VoucherApiClient();

    private VoucherApiClient() {
    }

    public static VoucherApiClient getInstance() {
        return INSTANCE;
    }

    public Call<ApiResponse<NewFullDetail>> getCouponDetailV3(String ticket, long poiId, int inputMethod) {
        return VerifyApiHolder.getVerifyApi().getCouponDetailV3(ticket, poiId, inputMethod);
    }

    public Call<ApiResponse<CouponVerifyResult>> verifyCouponTicketV3(Map<String, String> params) {
        return VerifyApiHolder.getVerifyApi().verifyCouponTicketV3(new HashMap<String, Object>(params));
    }

    public Call<ApiResponse<String>> uploadWifiInfo(Map<String, String> params) {
        return VerifyApiHolder.getVerifyApi().uploadWifiInfo(params);
    }

    public Call<ApiResponse<String>> unbindTokenV2(String token) {
        return MainApi.getMenuService().unbindTokenV2(token);
    }
}
