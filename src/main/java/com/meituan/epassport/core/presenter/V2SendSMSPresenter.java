/*
 * Requests an SMS login code in the ordinary login mode. initInfo stores the RetrieveInfo and
 * rebuilds retrieveCodeMap with the mobile, part type and intercode, an empty dynamic_bg_source
 * and, only for a WaiMai login, the isWaiMaiLogin marker. fetchData sends the params map it is
 * handed to sendMobileLoginSmsV2.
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

public class V2SendSMSPresenter extends AbsSendSMSPresenter<SendSmsResult, RetrieveInfo> {
    /** Set by the account component's injector; until then the shared PassportApiClient is used. */
    @Inject
    public EPassportApi mEPassportApi;

    public V2SendSMSPresenter(RequestCallback<SendSmsResult> callback, int smsCodeType) {
        super(callback, smsCodeType);
    }

    @Override
    public void initInfo(RetrieveInfo retrieveInfo) {
        if (retrieveInfo == null) {
            return;
        }

        // Clearing first keeps an isWaiMaiLogin entry from a previous call out of the next
        // request.
        retrieveCodeMap.clear();
        info = retrieveInfo;
        retrieveCodeMap.put("mobile", retrieveInfo.getMobile());
        retrieveCodeMap.put("part_type", retrieveInfo.getPartType() + "");
        retrieveCodeMap.put("intercode", retrieveInfo.getIntercode() + "");
        retrieveCodeMap.put("dynamic_bg_source", "");
        if(retrieveInfo.isWaiMaiLogin()){
            retrieveCodeMap.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
    }

    @Override
    public Observable<BizApiResponse<SendSmsResult>> fetchData(Map<String, String> params) {
        // Sends the map passed in rather than reading retrieveCodeMap itself; the injected
        // EPassportApi is used when present, otherwise the shared PassportApiClient.
        return (mEPassportApi != null ? mEPassportApi : PassportApiClient.getInstance()).sendMobileLoginSmsV2(params);
    }
}
