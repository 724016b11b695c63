/*
 * Requests an SMS login code in verification mode. initInfo stores the RetrieveInfo and rebuilds
 * retrieveCodeMap with the mobile and intercode, a fixed part_type 0 and dynamic_bg_source 3, plus
 * the isWaiMaiLogin marker only for a WaiMai login. fetchData sends the map it is handed to
 * sendMobileLoginSmsV2.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.network.model.BizApiResponse;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * V2 验证码登录获取短信模块
 */
public class V2VerificationSMSPresenter extends AbsSendSMSPresenter<SendSmsResult, RetrieveInfo> {
    /** Set by the account component's injector; until then the shared PassportApiClient is used. */
    @Inject
    public EPassportApi mEPassportApi;

    public V2VerificationSMSPresenter(RequestCallback<SendSmsResult> callback, int smsCodeType) {
        super(callback, smsCodeType);
    }

    @Override
    public void initInfo(RetrieveInfo retrieveInfo) {
        if (retrieveInfo == null) {
            return;
        }

        // Clearing before filling keeps a marker from an earlier WaiMai request out of this one.
        retrieveCodeMap.clear();
        info = retrieveInfo;
        retrieveCodeMap.put("mobile", retrieveInfo.getMobile());
        retrieveCodeMap.put("intercode", retrieveInfo.getIntercode() + "");
        retrieveCodeMap.put("part_type", "0");
        retrieveCodeMap.put("dynamic_bg_source", "3");
        if (retrieveInfo.isWaiMaiLogin()) {
            retrieveCodeMap.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
    }

    @Override
    public Observable<BizApiResponse<SendSmsResult>> fetchData(Map<String, String> param) {
        // Uses the injected EPassportApi when set, else the shared PassportApiClient; the param
        // map comes from the caller, not from retrieveCodeMap directly.
        return (mEPassportApi != null ? mEPassportApi : PassportApiClient.getInstance()).sendMobileLoginSmsV2(param);
    }
}
