package com.meituan.ssologin.presenter;

import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.SendSmsCodeRequest;
import com.meituan.ssologin.entity.request.SmsLoginRequest;
import com.meituan.ssologin.entity.request.VerifySmsCaptchaRequest;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SendSmsCodeResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.retrofit.SsoApiService;
import com.meituan.ssologin.view.api.AuthFlowView;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;
import unnamed.BaseRepository;

/**
 * SMS code screen: sends the code, signs in with it, or only checks it (before a password
 * reset). Codes as in the other login presenters: 200 done, 20020/20024 an image captcha is
 * needed first, 20025/20026 failure with the server message, 20034 degrade.
 */
public class LoginPresenter2 extends BasePresenter {
    private final AuthFlowView view;
    /** The screen that opened the SMS step (0 = sign in, 1 to 4 = check only). */
    private final int from;
    private final SsoApiService api;

    public LoginPresenter2(AuthFlowView view, int from) {
        this.view = view;
        this.from = from;
        this.api = new BaseRepository().getLoginApi();
    }

    public void sendSmsCode(String mobile, String account, RiskRuleLoginContext context) {
        api.sendLoginSmsCode(new SendSmsCodeRequest(mobile, account, context))
                .compose(RxHelper.<SendSmsCodeResponse>singleModeThread(view))
                .subscribe(new KNetObserver<SendSmsCodeResponse>() {
                    @Override
                    public void onResult(SendSmsCodeResponse response) {
                        if (response.getCode() == 200) {
                            view.onReset();
                        } else if (response.getCode() == 20020 || response.getCode() == 20024) {
                            view.onSkip();
                        } else if (response.getCode() == 20025 || response.getCode() == 20026) {
                            view.onFailure(response.getMsg());
                            view.showErrorMessage(null);
                        } else if (response.getCode() == 20034) {
                            view.needDegraded();
                        } else {
                            view.showErrorMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showErrorMessage(message);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    public void smsLogin(String account, String mobile, String smsCode, RiskRuleLoginContext context) {
        api.smsLogin(new SmsLoginRequest(account, mobile, smsCode, context))
                .compose(RxHelper.<LoginResponse>singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onResult(LoginResponse response) {
                        if (response.getCode() == 200 && response.getData() != null) {
                            if ("auth".equals(response.getData().getType())) {
                                view.onAuthFactors(response.getData().getAuthWay() == null ? new ArrayList<String>() : new ArrayList<>(response.getData().getAuthWay()),
                                        response.getData().getFactorList() == null ? new ArrayList<>() : new ArrayList<>(response.getData().getFactorList()));
                            } else if ("lock".equals(response.getData().getType())) {
                                view.showMessage(response.getMsg());
                            } else {
                                view.onLoginSuccess(response);
                            }
                        } else if (response.getCode() == 20025 || response.getCode() == 20026) {
                            view.onSuccess(response.getMsg());
                        } else if (response.getCode() == 20034) {
                            view.needDegraded();
                        } else if (response.getCode() == 200242 && response.getData() != null) {
                            view.showTipTwo(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                        } else {
                            view.showTipThree(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showTipThree(message);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    public void verifyCaptcha(String account, String mobile, String smsCode, RiskRuleLoginContext context) {
        api.verifySmsCaptcha(new VerifySmsCaptchaRequest(account, mobile, smsCode, context))
                .compose(RxHelper.<LoginResponse>singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onResult(LoginResponse response) {
                        if (response.getCode() == 200) {
                            view.onVerify();
                        } else if (response.getCode() == 20020 || response.getCode() == 20024) {
                            view.onCancel();
                        } else if (response.getCode() == 20025 || response.getCode() == 20026) {
                            view.onSuccess(response.getMsg());
                        } else if (response.getCode() == 20034) {
                            view.needDegraded();
                        } else {
                            view.showTipOne(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.onFailure(message);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        disposables.add(d);
                    }
                });
    }
}
