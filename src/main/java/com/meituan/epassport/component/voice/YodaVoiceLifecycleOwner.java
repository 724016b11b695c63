package com.meituan.epassport.component.voice;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.core.presenter.AbsSendSMSPresenter;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.TickerInputText;
import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ToastUtils2;
import com.sankuai.meituan.merchant.R;

import java.util.Map;

import rx.Observable;

/**
 * The voice-code half of YodaVoiceFragment: the phone field's button asks the server to call the
 * number with a login code, the button counts down once the call is placed, and the request ends
 * with the fragment (paused: cancelled; destroyed: released).
 */
public class YodaVoiceLifecycleOwner implements RequestCallback<SendSmsResult> {

    private final YodaVoiceFragment fragment;
    private final CountdownButton countdownButton;
    private final TickerInputText phoneInput;
    private final AbsSendSMSPresenter<SendSmsResult, RetrieveInfo> voiceCodePresenter;

    public YodaVoiceLifecycleOwner(YodaVoiceFragment fragment, View view) {
        this.fragment = fragment;
        this.countdownButton = (CountdownButton) view.findViewById(R.id.button_getCode);
        this.phoneInput = (TickerInputText) view.findViewById(R.id.container_phone);
        this.voiceCodePresenter = new AbsSendSMSPresenter<SendSmsResult, RetrieveInfo>(this, 2) {
            @Override
            public Observable<BizApiResponse<SendSmsResult>> fetchData(Map<String, String> params) {
                return PassportApiClient.getInstance().mobileVoiceVerify(params);
            }

            @Override
            public void initInfo(RetrieveInfo retrieveInfo) {
                if (retrieveInfo == null) {
                    return;
                }
                retrieveCodeMap.clear();
                info = retrieveInfo;
                retrieveCodeMap.put("mobile", retrieveInfo.getMobile());
                retrieveCodeMap.put("part_type", retrieveInfo.getPartType() + "");
                retrieveCodeMap.put("intercode", retrieveInfo.getIntercode() + "");
            }
        };
        if (phoneInput != null) {
            phoneInput.setOnButtonClickListener(v -> sendVoiceCode());
        }
    }

    private void sendVoiceCode() {
        MobileLoginInfo mobile = fragment.produceMobile();
        RetrieveInfo info = new RetrieveInfo();
        info.setMobile(mobile.getMobile());
        info.setIntercode(mobile.getInterCode());
        info.setPartType(mobile.getPartType());
        voiceCodePresenter.execute(info);
    }

    public void onPause() {
        voiceCodePresenter.unSubscribe();
    }

    public void onDestroy() {
        voiceCodePresenter.onDestroy();
    }

    @Override
    public void showLoading() {
        fragment.showLoading();
    }

    @Override
    public void dismissLoading() {
        fragment.dismissLoading();
    }

    @Override
    public FragmentActivity getActivity() {
        return fragment.getActivity();
    }

    @Override
    public FragmentManager getOwnerFragmentManager() {
        return fragment.getOwnerFragmentManager();
    }

    @Override
    public int mode() {
        return fragment.mode();
    }

    @Override
    public void onPostSuccess(SendSmsResult result) {
        if (countdownButton != null) {
            countdownButton.startCountdown();
        }
    }

    @Override
    public void onPostFailure(EpassportException exception) {
        if (phoneInput != null) {
            phoneInput.resetCountdown();
        }
        if (fragment.getActivity() != null && exception != null) {
            ToastUtils2.show(fragment.getActivity(), exception.getMessage());
        }
    }
}
