package com.meituan.epassport.component.voice;

import android.support.annotation.NonNull;

import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.core.presenter.AbsMobilePresenter;
import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;

import rx.Observable;

/**
 * Mobile login with a code delivered by voice call: the same flow as the SMS mobile login
 * (weak-password and sensitive-field checks included), sent to the voice login endpoint.
 */
public class VoiceLoginPresenter extends AbsMobilePresenter {

    public VoiceLoginPresenter(RequestCallback<BizApiResponse<User>> owner) {
        super(owner);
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
        mobileMap.clear();
        mobileMap.put("mobile", loginInfo.getMobile());
        mobileMap.put("sms_code", loginInfo.getSmsCode());
        mobileMap.put("intercode", loginInfo.getInterCode() + "");
        mobileMap.put("part_type", loginInfo.getPartType() + "");
        if (loginInfo.isWaiMaiLogin()) {
            mobileMap.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
    }

    @Override
    public Observable<BizApiResponse<User>> generateRequest() {
        return PassportApiClient.getInstance().mobileLoginViaVoice(mobileMap);
    }
}
