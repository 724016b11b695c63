/*
 * Gathers the logged-in merchant's identity into a BizUserInfoResp for MSI callers, either
 * asynchronously or synchronously. buildUserInfo puts the session and login tokens in fixed fields
 * and places device, user and saved-POI ids in an extra map. For the "general" app key it takes
 * the masked mobile from the merchant account profile, and for other keys it takes it from the
 * user account's extras. When no user service exists, the asynchronous call reports an error and
 * the synchronous call returns an unfilled response.
 */
package com.sankuai.merchant.msi.api.impl;

import com.dianping.app.AppServices;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.bizaccount.IGetBizUserInfoApi;
import com.meituan.msi.api.bizaccount.model.BizUserInfoResp;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.user.UserManager;

import java.util.HashMap;

import unnamed.AppEnvironment2;
import unnamed.MerchantAccount;
import unnamed.MsiCallback;
import unnamed.PoiStorage;
import unnamed.UserAccount;

public class GetBizUserInfoExtendImpl implements IGetBizUserInfoApi {
    static {
        Paladin.record(-8022056141665885835L);
    }

    /**
     * With a null user service this returns a new response with no fields assigned, including
     * extra.
     */
    private BizUserInfoResp buildUserInfo() {
        BizUserInfoResp bizUserInfoResp = new BizUserInfoResp();
        UserAccount userAccount = AppEnvironment2.getUserService();
        if (userAccount != null) {
            // userName is filled with the session token, and userId and userIdStr below both carry
            // the session id.
            bizUserInfoResp.userName = AppShellGlobal.getSessionToken();
            // Starts empty, so it stays "" when neither branch below assigns it.
            bizUserInfoResp.maskMobile = "";
            bizUserInfoResp.bizLoginToken = AppShellGlobal.getLoginToken();
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("uuid", AppShellGlobal.getUuid());
            extra.put("dpid", AppShellGlobal.getDeviceId());
            extra.put("unionId", AppShellGlobal.getUnionId());
            extra.put("userId", AppShellGlobal.getSessionId());
            extra.put("loginUserName", UserManager.getInstance().getLogin());
            extra.put("userIdStr", AppShellGlobal.getSessionId());
            PoiList.CityPoiList.Poi poi = PoiStorage.getInstance().getSavedPoi();
            if (poi != null) {
                // A saved id of 0 is sent as "" and any other id as its decimal text, for example
                // 123 becomes "123". Without a saved POI, neither poiId nor poiName is put.
                extra.put("poiId", poi.getPoiId() != 0L ? String.valueOf(poi.getPoiId()) : "");
                extra.put("poiName", poi.getPoiName());
            }
            if ("general".equals(AppShellGlobal.getAppKey())) {
                //加判断拦截NPE
                MerchantAccount merchantAccount = AppServices.getInstance().getAccount();
                // If the account is null, maskMobile stays "" and InterCode, userType and
                // customerId are left out.
                if (merchantAccount != null) {
                    bizUserInfoResp.maskMobile = merchantAccount.profile().getString("PhoneNo");
                    extra.put("InterCode", AppServices.getInstance().getAccount().getInterCode());
                    extra.put("userType", merchantAccount.getUserType());
                    extra.put("customerId", merchantAccount.getCustomerId());
                }
            } else {
                // When the extras are null, maskMobile keeps its empty default.
                if (userAccount.getExtras() != null) {
                    bizUserInfoResp.maskMobile = userAccount.getExtras().getString("phone");
                }
            }
            extra.put("pushtoken", AppEnvironment2.getAppSignature());
            bizUserInfoResp.extra = extra;
        }
        return bizUserInfoResp;
    }

    @Override
    public void getBizUserInfo(MsiCallback callback) {
        UserAccount userAccount = AppEnvironment2.getUserService();
        // This presence check alone decides between success and error 10001; the response content
        // is not checked.
        if (userAccount != null) {
            callback.onSuccess(buildUserInfo());
        } else {
            callback.onError("merchant getBizUserInfo NPE", ApiErrorInfo.fromCode(10001));
        }
    }

    @Override
    public BizUserInfoResp getBizUserInfoSync(MsiCallback callback) {
        // Ignores the callback and never reports an error; with no user service it returns the
        // unfilled response.
        return buildUserInfo();
    }
}
