/*
 * Presents SMS-code login in the ordinary login mode. initLoginInfo must run first: it stores the
 * MobileLoginInfo and rebuilds mobileMap. generateRequest then passes that map to loginWithMobile,
 * using the injected EPassportApi or, when none was injected, the shared PassportApiClient.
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

public class V2LoginMobilePresenter extends AbsMobilePresenter {
    /** Set by the account component's injector; until then the shared PassportApiClient is used. */
    @Inject
    public EPassportApi mEPassportApi;

    public V2LoginMobilePresenter(RequestCallback<BizApiResponse<User>> callback) {
        super(callback);
    }

    @Override
    public boolean isNeedWeakPassWord() {
        return true;
    }

    @Override
    public void initLoginInfo(@NonNull MobileLoginInfo loginInfo) {
        if (null == loginInfo) {
            return;
        }

        this.loginInfo = loginInfo;
        // Cleared before filling so an isWaiMaiLogin key left by an earlier call does not carry
        // over. Mobile and sms code must be non-null since toString is called on them, while the
        // concatenations below render a null as text instead of throwing.
        mobileMap.clear();
        mobileMap.put("mobile", loginInfo.getMobile().toString());
        mobileMap.put("sms_code", loginInfo.getSmsCode().toString());
        mobileMap.put("intercode", loginInfo.getInterCode() + "");
        mobileMap.put("part_type", loginInfo.getPartType() + "");
        mobileMap.put("dynamic_bg_source", "");
        if(loginInfo.isWaiMaiLogin()){
            mobileMap.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
    }

    @Override
    public Observable<BizApiResponse<User>> generateRequest() {
        // The field is read on every call, so an injection made after construction is used from
        // the next request on.
        return (mEPassportApi != null ? mEPassportApi : PassportApiClient.getInstance()).loginWithMobile(mobileMap);
    }
}
