/*
 * Builds presenters for the Wx login, national certificate and mini program flows, each from its
 * view, and returns Rx observables of EPassportApiResponse wrapping NormalResponse for bind and
 * unbind requests that take a string property map.
 */
package com.meituan.epassport.base.thirdparty;

import android.net.Uri;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.thirdparty.loginbywx.LoginByWxPresenter;
import com.meituan.epassport.base.thirdparty.loginbywx.LoginByWxView;
import com.meituan.epassport.base.thirdparty.miniprogram.MiniProgramPresenter;
import com.meituan.epassport.base.thirdparty.miniprogram.MiniProgramView;
import com.meituan.epassport.base.thirdparty.nationcertificate.NationCertificatePresenter;
import com.meituan.epassport.base.thirdparty.nationcertificate.NationCertificateView;

import java.util.Map;

import rx.Observable;

public interface ThirdPartyApiFactory {

    /**
     * 创建微信登录
     */
    LoginByWxPresenter createWxLogin(LoginByWxView vm, int requestCode, Uri requestUri);

    /**
     * 创建国家证书认证
     */
    NationCertificatePresenter createNationCertificate(NationCertificateView vm);


    /**
     * Takes only the view, as the certificate factory does, while the Wx login factory also needs
     * a request code and a request Uri.
     */
    MiniProgramPresenter createMiniProgram(MiniProgramView vm);
    
    /**
     * 绑定
     */
    Observable<EPassportApiResponse<NormalResponse>> requestBind(Map<String, String> properties);

    /**
     * 解绑
     */
    Observable<EPassportApiResponse<NormalResponse>> requestUnbind(Map<String, String> properties);
}
