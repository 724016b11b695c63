/*
 * Presents SMS-code login in verification mode. initLoginInfo rebuilds mobileMap from a
 * MobileLoginInfo, copying the part type from the info and fixing dynamic_bg_source at 3.
 * generateRequest sends that map to loginWithMobile, and isNeedWeakPassWord returns false.
 */
package com.meituan.epassport.core.presenter;

import android.support.annotation.NonNull;

import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;

import javax.inject.Inject;

import rx.Observable;

/**
 * desc   : V2 验证码登录 presenter
 */
public class V2VerificationMobilePresenter extends AbsMobilePresenter {
    /** Set by the account component's injector; until then the shared PassportApiClient is used. */
    @Inject
    public EPassportApi mEPassportApi;

    public V2VerificationMobilePresenter(RequestCallback<BizApiResponse<User>> callback) {
        super(callback);
    }

    @Override
    public boolean isNeedWeakPassWord() {
        return false;
    }

    @Override
    public void initLoginInfo(@NonNull MobileLoginInfo loginInfo) {
        if (null == loginInfo) {
            return;
        }

        // Clearing first drops keys from a previous call, so an isWaiMaiLogin marker does not
        // carry into a later non-WaiMai request. Mobile and sms code must be non-null because
        // toString is called on them.
        mobileMap.clear();
        mobileMap.put("mobile", loginInfo.getMobile().toString());
        mobileMap.put("sms_code", loginInfo.getSmsCode().toString());
        mobileMap.put("intercode", loginInfo.getInterCode() + "");
        mobileMap.put("part_type", loginInfo.getPartType() + "");
        mobileMap.put("dynamic_bg_source", "3");
        if (loginInfo.isWaiMaiLogin()) {
            mobileMap.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
    }

    @Override
    public Observable<BizApiResponse<User>> generateRequest() {
        // Reads the injected field on each call, falling back to the shared PassportApiClient
        // while it is still null, and sends whatever mobileMap held after the last initLoginInfo.
        return (mEPassportApi != null ? mEPassportApi : PassportApiClient.getInstance()).loginWithMobile(mobileMap);
    }
}
