package com.meituan.epassport.thirdparty;

import android.net.Uri;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import unnamed.ThirdPartyApiService;

import java.util.Map;

import rx.Observable;

import unnamed.AccountApi;
import unnamed.FileOperations;
import unnamed.LoginResultListener;
import unnamed.NationLoginPresenter;
import unnamed.NationLoginPresenter2;
import unnamed.WXLoginPresenter;
import unnamed.WxLoginView;

/**
 * The third-party login module's entry: WeChat and nation-auth login presenters, and the binding
 * requests of the third-party API.
 */
public final class a implements AccountApi {

    private static final a INSTANCE = new a();

    private a() {
    }

    public static AccountApi a() {
        return INSTANCE;
    }

    @Override
    public FileOperations createHandler(WxLoginView view, int loginType, Uri scanUri) {
        return new WXLoginPresenter(view, loginType, scanUri);
    }

    @Override
    public NationLoginPresenter createPresenter(LoginResultListener listener) {
        return new NationLoginPresenter2(listener);
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> bindWX(Map<String, String> params) {
        return ThirdPartyApiService.getInstance().bindWX(params);
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> loginBindNationAuth(Map<String, String> params) {
        return ThirdPartyApiService.getInstance().loginBindNationAuth(params);
    }
}
