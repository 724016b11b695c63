/*
 * Sends the SMS, voice-code, assisted and trusted-device login requests for one screen, then turns
 * each server reply into a call on the view. Each public method builds a request object, sends it
 * through authApi or repository, composes it with RxHelper.singleModeThread and subscribes a
 * KNetObserver. In that observer, onStart may add the Disposable to subscription, onResult
 * branches on the reply code and onFailure hands the error text to the view. Most flows pass an
 * event name, the reply code and a start time to ReportHelper3.a, with the fixed code 3 for
 * transport failures. The loginType chosen at construction decides which backend path sendSmsCode
 * and verifySmsCode take. checkAssisted must cache a code-200 reply before loginAssisted can read
 * it.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.os.SystemClock;

import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.LoginUserVO;
import com.meituan.ssologin.entity.request.NativeCommonSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileSmsCodeLoginRequestDTO;
import com.meituan.ssologin.entity.request.NativeTrustedDeviceDTO;
import com.meituan.ssologin.entity.request.SendIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.SendSmsCodeRequest;
import com.meituan.ssologin.entity.request.SmsLoginRequest;
import com.meituan.ssologin.entity.request.VerifyIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.VerifySmsCaptchaRequest;
import com.meituan.ssologin.entity.response.AssociateAssistedRequestCodeResponseVO;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SendSmsCodeResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;

public class LoginPresenter2 extends PresenterHolder2 {
    /**
     * authApi carries only the assisted check (authApi.m) and the assisted login (authApi.w).
     * Every SMS and voice request in this class goes through repository instead.
     */
    public LoginApi authApi;
    public LoginView4 view;
    public LoginRepository repository;
    /**
     * Selects the request path in sendSmsCode and verifySmsCode. Values 1 and 3 use the IAM
     * requests and 4 uses the trusted-device requests. Any other value, for example 2, falls
     * through to the default login requests.
     */
    public int loginType;
    
    /**
     * Only checkAssisted writes this field, and only when a reply has code 200. It stays null
     * until then. A later non-200 reply or a transport failure leaves an earlier cached value
     * unchanged.
     */
    public AssociateAssistedRequestCodeResponseVO assistedResponse;

    static {
        // Runs once when the class is first loaded, before any instance is built.
        com.meituan.android.paladin.a.c(-5798348250821887621L);
    }

    /**
     * Each presenter gets its own new LoginSmsApiImpl and LoginApi. The view passed here receives
     * every callback for the life of the presenter.
     */
    public LoginPresenter2(LoginView4 view, int loginType) {
        this.loginType = loginType;
        this.view = view;
        repository = new LoginSmsApiImpl();
        authApi = new LoginApi();
    }

    /**
     * The null checks short-circuit, so this can be called before checkAssisted has answered.
     * Example: a cached reply whose data status is 1 gives true. Status 0, missing data or no
     * cached reply gives false.
     */
    public boolean isAssisted() {
        return assistedResponse != null && assistedResponse.getData() != null && assistedResponse.getData().getStatus() == 1;
    }

    public void checkAssisted(String account, boolean isOldAidlAccount) {
        // Taken once before branching. Both branches pass this same start time to ReportHelper3.a.
        long startTime = SystemClock.uptimeMillis();
        // Both branches call the same authApi.m endpoint. The old-account branch composes
        // singleModeThread() without the view. The other branch passes the view to
        // singleModeThread and tells the view the outcome through view.d or view.m.
        if (isOldAidlAccount) {
            // Only caches the result; the view gets no callbacks here
            authApi.m(account).compose(RxHelper.singleModeThread())
                    .subscribe(new KNetObserver<AssociateAssistedRequestCodeResponseVO>() {
                        @Override
                        public void onStart(Disposable d) {
                            subscription.add(d);
                        }

                        @Override
                        public void onResult(AssociateAssistedRequestCodeResponseVO response) {
                            // The raw reply code goes to the report whether or not it is 200. Only
                            // code 200 updates the cache.
                            ReportHelper3.a("sso_check_sociate_assisted", response.getCode(), startTime);
                            if (response.getCode() == 200) {
                                assistedResponse = response;
                            } else {
                                Logger7.u("AuthListPresenter", "checkAssisted code=" + response.getCode());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // A transport failure is reported with the fixed code 3 and is
                            // otherwise ignored in this branch. assistedResponse keeps whatever it
                            // held before.
                            ReportHelper3.a("sso_check_sociate_assisted", 3, startTime);
                        }
                    });
        } else {
            authApi.m(account).compose(RxHelper.singleModeThread(view))
                    .subscribe(new KNetObserver<AssociateAssistedRequestCodeResponseVO>() {
                        @Override
                        public void onStart(Disposable d) {
                            subscription.add(d);
                        }

                        @Override
                        public void onResult(AssociateAssistedRequestCodeResponseVO response) {
                            ReportHelper3.a("sso_check_sociate_assisted", response.getCode(), startTime);
                            if (response.getCode() == 200) {
                                // The reply is cached before view.d receives the URL, so
                                // isAssisted already returns true if the view reacts to that call.
                                assistedResponse = response;
                                view.d(response.getData().getUrl());
                            } else {
                                // On any non-200 code the server's code and message go to view.m
                                // unchanged, and the cache is not touched.
                                view.m(response.getCode(), response.getMsg());
                                Logger7.u("AuthListPresenter", "checkAssisted code=" + response.getCode());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            ReportHelper3.a("sso_check_sociate_assisted", 3, startTime);
                            // With no server reply there is no code to forward, so view.m gets -1
                            // and a fixed message.
                            view.m(-1, "网络异常");
                        }
                    });
        }
    }

    /**
     * Precondition: assistedResponse must hold a reply with data, as stored by a code-200
     * checkAssisted. Otherwise building the LoginUserVO dereferences null and throws before any
     * request is sent. Check isAssisted first when that is not certain.
     */
    public void loginAssisted(String account, RiskRuleLoginContext loginContext) {
        Logger7.u(this, "loginAssisted account=" + account);
        LoginUserVO dto = new LoginUserVO(loginContext, account, assistedResponse.getData().getTicket());
        // The auth style, client id and TGC from AppConfig7.instance replace the DTO's own values
        // only when isValid() holds. Otherwise the DTO is sent as the constructor built it.
        if (AppConfig7.instance.isValid()) {
            dto.setAuthStyle(AppConfig7.instance.authStyle);
            dto.setClientId(AppConfig7.instance.getClientId());
            dto.setTgc(AppConfig7.instance.tgc);
        }
        long startTime = SystemClock.uptimeMillis();
        authApi.w(dto).compose(RxHelper.singleModeThread(view)).subscribe(new KNetObserver<LoginResponse>() {
            @Override
            public void onStart(Disposable d) {
                subscription.add(d);
            }

            @Override
            public void onResult(LoginResponse response) {
                ReportHelper3.a("sso_auth_associate_assisted", response.getCode(), startTime);
                Logger7.u(this, "loginAssisted code=" + response.getCode());
                if (response.getCode() == 200) {
                    view.c(response);
                } else if (response.getCode() == 200242) {
                    view.a(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                } else {
                    view.m(response.getCode(), response.getMsg());
                    Logger7.u("AuthListPresenter", "checkYodaCode =" + response.getCode());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ReportHelper3.a("sso_auth_associate_assisted", 3, startTime);
                view.m(-1, "网络异常");
            }
        });
    }


    /**
     * Exactly one of three requests is sent per call, chosen by loginType: 1 or 3 takes the IAM
     * request, 4 the common request, and anything else the default request. Example: loginType 3
     * builds a SendIamSmsCaptchaRequest and returns without reaching the other two paths.
     */
    public void sendSmsCode(final Context context, final String mobile, final String captcha, final RiskRuleLoginContext loginContext) {
        if (loginType == 1 || loginType == 3) {
            // The IAM request also carries the device id from the AppInfo singleton and the value
            // Logger7.p derives from the context.
            final SendIamSmsCaptchaRequest request = new SendIamSmsCaptchaRequest(mobile, captcha, AppInfo.getInstance().getDeviceId(), Logger7.p(context));
            final long st = SystemClock.uptimeMillis();
            repository.e(request)
                    .compose(RxHelper.singleModeThread(view))
                    .subscribe(new KNetObserver<IamBaseResponse>() {
                        @Override
                        public void onStart(Disposable d) {
                            subscription.add(d);
                        }

                        @Override
                        public void onResult(IamBaseResponse response) {
                            ReportHelper3.a("sso_login_send_iam_smscode", response.getStatus(), st);
                            // IAM replies put success in getStatus and the failure code in a
                            // separate error object. So on any non-200 status the branch reads
                            // getError().getCode() rather than a top-level code.
                            if (response.getStatus() == 200) {
                                view.J0(false);
                            } else {
                                // Example: status 400 with error code 300002 calls view.F with the
                                // error message and then view.E0 with null. An unlisted error code
                                // passes its message to view.E0.
                                if (response.getError().getCode() == 300001) {
                                    view.t0();
                                } else if (response.getError().getCode() == 300002) {
                                    view.F(response.getError().getMessage());
                                    view.E0(null);
                                } else if (response.getError().getCode() == 20034) {
                                    // Code 20034 leads to view.needDegraded in every branch of
                                    // sendSmsCode.
                                    view.needDegraded();
                                } else {
                                    view.E0(response.getError().getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            ReportHelper3.a("sso_login_send_iam_smscode", 3, st);
                            view.E0(errorMsg);
                        }
                    });
            // Returning here keeps the loginType 4 and default requests from also being sent.
            return;
        }

        if (loginType == 4) {
            // The request always carries the fixed scene string "trustdevice" together with the
            // caller's mobile, captcha and loginContext.
            NativeCommonSmsCodeRequestDTO codeRequestDTO = new NativeCommonSmsCodeRequestDTO(mobile, captcha, "trustdevice", loginContext);

            final long st = SystemClock.uptimeMillis();
            repository.sendCommonSmsCode(codeRequestDTO)
                    .compose(RxHelper.singleModeThread(view))
                    .subscribe(new KNetObserver<SendSmsCodeResponse>() {
                        @Override
                        public void onStart(Disposable d) {
                            subscription.add(d);
                        }

                        @Override
                        public void onResult(SendSmsCodeResponse response) {
                            ReportHelper3.a("sso_login_send_smscode", response.getCode(), st);
                            if (response.getCode() == 200) {
                                view.J0(false);
                            } else {
                                // In this branch two reply codes map to each outcome: 20020 or
                                // 20024 to view.t0, and 20025 or 20026 to view.F then
                                // view.E0(null). The IAM branch uses one error code per outcome.
                                if (response.getCode() == 20020 || response.getCode() == 20024) {
                                    view.t0();
                                } else if (response.getCode() == 20025 || response.getCode() == 20026) {
                                    view.F(response.getMsg());
                                    view.E0(null);
                                } else if (response.getCode() == 20034) {
                                    view.needDegraded();
                                } else {
                                    view.E0(response.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            ReportHelper3.a("sso_login_send_smscode", 3, st);
                            view.E0(errorMsg);
                        }
                    });
            // Returning here keeps the default request from being sent as well.
            return;
        }
        // This default path runs for any loginType other than 1, 3 or 4. Unlike the two branches
        // above, it passes nothing to ReportHelper3.a, though its code mapping matches the
        // loginType 4 branch.
        SendSmsCodeRequest codeRequestDTO = new SendSmsCodeRequest(mobile, captcha, loginContext);
        repository.sendLoginSmsCode(codeRequestDTO)
                .compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<SendSmsCodeResponse>() {
                    @Override
                    public void onStart(Disposable d) {
                        subscription.add(d);
                    }

                    @Override
                    public void onResult(SendSmsCodeResponse response) {
                        if (response.getCode() == 200) {
                            view.J0(false);
                        } else {
                            if (response.getCode() == 20020 || response.getCode() == 20024) {
                                view.t0();
                            } else if (response.getCode() == 20025 || response.getCode() == 20026) {
                                view.F(response.getMsg());
                                view.E0(null);
                            } else if (response.getCode() == 20034) {
                                view.needDegraded();
                            } else {
                                view.E0(response.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        view.E0(errorMsg);
                    }
                });
    }

    /**
     * Sends the code for a chosen account to the given mobile through repository.d. It handles the
     * same reply codes as sendSmsCode plus 121060.
     */
    public void sendCaptchaByMobile(final String account, final String mobile, RiskRuleLoginContext loginContext) {
        long startTime = SystemClock.uptimeMillis();
        repository.d(account, mobile, loginContext).compose(RxHelper.singleModeThread(view)).subscribe(new KNetObserver<SendSmsCodeResponse>() {
            // This onStart does not add the Disposable to subscription, unlike the sendSmsCode
            // observers.
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onResult(SendSmsCodeResponse response) {
                ReportHelper3.a("sso_select_send_smscode", response.getCode(), startTime);
                // Every reply's code and message go to Logger7.u before dispatch, including
                // successes.
                Logger7.u(this, "sendCaptchaByMobile code : " + response.getCode() +
                        ", msg : " + response.getMsg());
                if (response.getCode() == 200) {
                    view.J0(false);
                } else {
                    if (response.getCode() == 20020 || response.getCode() == 20024) {
                        view.t0();
                    } else if (response.getCode() == 20025 || response.getCode() == 20026) {
                        view.F(response.getMsg());
                        view.E0(null);
                    } else if (response.getCode() == 20034) {
                        view.needDegraded();
                    } else if (response.getCode() == 121060) {
                        try {
                            if (response.getData() != null) {
                                view.p0(response.getData().getRequestCode(), response.getMsg());
                            } else {
                                view.E0(response.getMsg());
                            }
                        } catch (Exception e) {
                            Logger7.j(e);
                            view.E0(response.getMsg());
                        }
                    } else {
                        view.E0(response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ReportHelper3.a("sso_select_send_smscode", 3, startTime);
                view.E0(errorMsg);
            }
        });
    }

    /**
     * Voice variant of sendCaptchaByMobile. The type and envData arguments pass through to
     * repository.h unchanged, and the reply mapping is the same apart from the flag given to
     * view.J0.
     */
    public void sendCaptchaByVoice(final String account, final String mobile, final int type, String envData, RiskRuleLoginContext loginContext) {
        long startTime = SystemClock.uptimeMillis();
        repository.h(account, mobile, type, envData, loginContext).compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<SendSmsCodeResponse>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onResult(SendSmsCodeResponse response) {
                        ReportHelper3.a("sso_send_voice_code", response.getCode(), startTime);
                        Logger7.u(this, "sendCaptchaByVoice code : " + response.getCode() +
                                ", msg : " + response.getMsg());
                        if (response.getCode() == 200) {
                            // view.J0 gets true here, where every SMS-sending flow passes false.
                            // This argument is all that tells the view which kind of code went
                            // out.
                            view.J0(true);
                        } else {
                            if (response.getCode() == 20020 || response.getCode() == 20024) {
                                view.t0();
                            } else if (response.getCode() == 20025 || response.getCode() == 20026) {
                                view.F(response.getMsg());
                                view.E0(null);
                            } else if (response.getCode() == 20034) {
                                view.needDegraded();
                            } else if (response.getCode() == 121060) {
                                // Same 121060 fallback as sendCaptchaByMobile: view.p0 with the
                                // request code when data is present, otherwise view.E0 with the
                                // message. Exceptions are passed to Logger7.j first.
                                try {
                                    if (response.getData() != null) {
                                        view.p0(response.getData().getRequestCode(), response.getMsg());
                                    } else {
                                        view.E0(response.getMsg());
                                    }
                                } catch (Exception e) {
                                    Logger7.j(e);
                                    view.E0(response.getMsg());
                                }
                            } else {
                                view.E0(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ReportHelper3.a("sso_send_voice_code", 3, startTime);
                        view.E0(errorMsg);
                    }
                });
    }

    /**
     * Logs in with a mobile and its SMS code through repository.smsLogin. On code 200 the reply's
     * data type, not the code, decides what the view receives.
     */
    public void smsLogin(final String channel, final String mobile, final String captcha, final boolean isTrustDevice, RiskRuleLoginContext loginContext) {
        SmsLoginRequest request = new SmsLoginRequest(channel, mobile, captcha, isTrustDevice, loginContext);
        final long st = SystemClock.uptimeMillis();
        repository.smsLogin(request).compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onStart(Disposable d) {
                        subscription.add(d);
                    }

                    @Override
                    public void onResult(LoginResponse response) {
                        ReportHelper3.a("sso_login_sms_code", response.getCode(), st);
                        if (response.getCode() == 200) {
                            // Data type "pass" passes the reply to view.c. "auth" passes the auth
                            // way and factor list to view.n. "lock" passes the message to view.B1.
                            // Any other type calls nothing on the view.
                            if ("pass".equals(response.getData().getType())) {
                                view.c(response);
                            } else if ("auth".equals(response.getData().getType())) {
                                view.n(response.getData().getAuthWay(), response.getData().getFactorList());
                            } else if ("lock".equals(response.getData().getType())) {
                                view.B1(response.getMsg());
                            }
                        } else if (response.getCode() == 20020 || response.getCode() == 20024) {
                            view.k();
                        } else if (response.getCode() == 20025 || response.getCode() == 20026) {
                            view.F(response.getMsg());
                        } else if (response.getCode() == 20022 || response.getCode() == 20003) {
                            view.j(response.getMsg());
                        } else if (response.getCode() == 20034) {
                            view.needDegraded();
                        } else if (response.getCode() == 200242) {
                            view.a(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                        } else {
                            view.g(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ReportHelper3.a("sso_login_sms_code", 3, st);
                        // A transport failure ends in view.g, the same call that unlisted server
                        // codes reach, after code 3 is reported.
                        view.g(errorMsg);
                    }
                });
    }

    public void smsSelectAccountLogin(final String channel, final String mobile, final String captcha, final boolean isTrustDevice, RiskRuleLoginContext loginContext) {
        // The client id comes from SsoManager's config at call time, not from AppConfig7. No
        // AppConfig7 override is applied on this path.
        NativeMobileSmsCodeLoginRequestDTO request = new NativeMobileSmsCodeLoginRequestDTO(channel, mobile, SsoManager.getInstance().getConfig().getClientId(), captcha, isTrustDevice, loginContext);
        final long st = SystemClock.uptimeMillis();
        repository.f(request).compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {
                    // As in the captcha senders, the Disposable is not added to subscription here.
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onResult(LoginResponse response) {
                        ReportHelper3.a("sso_select_login_sms_code", response.getCode(), st);
                        Logger7.u(this, "smsSelectAccountLogin code : " + response.getCode() +
                                ", msg : " + response.getMsg());
                        if (response.getCode() == 200) {
                            if ("pass".equals(response.getData().getType())) {
                                view.c(response);
                            } else if ("auth".equals(response.getData().getType())) {
                                // "auth" passes the whole reply to view.t, not the auth way and
                                // factor list as smsLogin does. The extra "moreAccount" type sends
                                // the reply to view.T.
                                view.t(response);
                            } else if ("lock".equals(response.getData().getType())) {
                                view.B1(response.getMsg());
                            } else if ("moreAccount".equals(response.getData().getType())) {
                                view.T(response);
                            }
                        } else if (response.getCode() == 20020 || response.getCode() == 20024) {
                            view.k();
                        } else if (response.getCode() == 20025 || response.getCode() == 20026) {
                            view.F(response.getMsg());
                        } else if (response.getCode() == 20022 || response.getCode() == 20003) {
                            view.j(response.getMsg());
                        } else if (response.getCode() == 20034) {
                            view.needDegraded();
                        } else if (response.getCode() == 200242) {
                            view.a(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                        } else {
                            view.g(response.getMsg());
                        }
                    }

                    // On transport failure this flow reports, logs and passes the error to the
                    // view, like the other login methods.
                    @Override
                    public void onFailure(String errorMsg) {
                        ReportHelper3.a("sso_select_login_sms_code", 3, st);
                        Logger7.u(this, "smsSelectAccountLogin onFailure error : " + errorMsg);
                        view.g(errorMsg);
                    }
                });
    }

    /**
     * Verifies an SMS code and routes by loginType the same way as sendSmsCode: 1 or 3 takes the
     * IAM path, 4 the trusted-device path, and anything else the default login path. st is taken
     * once before branching and used by whichever branch runs.
     */
    public void verifySmsCode(final Context context, boolean isTrustDevice, final String channel, final String mobile, final String selectedSmsCode, RiskRuleLoginContext loginContext) {
        final long st = SystemClock.uptimeMillis();
        if (loginType == 1 || loginType == 3) {
            // The IAM verify request carries the channel, the code, the device id and the
            // Logger7.p value. mobile, isTrustDevice and loginContext are not passed on this path.
            VerifyIamSmsCaptchaRequest request = new VerifyIamSmsCaptchaRequest(channel, selectedSmsCode, AppInfo.getInstance().getDeviceId(), Logger7.p(context));
            repository.verifyIamSmsCaptcha(request)
                    .compose(RxHelper.singleModeThread(view))
                    .subscribe(new KNetObserver<IamBaseResponse>() {
                        @Override
                        public void onStart(Disposable d) {
                            subscription.add(d);
                        }

                        @Override
                        public void onResult(IamBaseResponse response) {
                            ReportHelper3.a("sso_login_verify_iam_smscode", response.getStatus(), st);
                            // A successful status calls view.B0, which takes no reply data. Unlike
                            // the other two branches, this one has no pass, auth or lock types.
                            if (response.getStatus() == 200) {
                                view.B0();
                            } else {
                                // Example: error code 300003 passes the message to view.B1. Any
                                // unlisted error code goes to view.G0, and so does a transport
                                // failure's text.
                                if (response.getError().getCode() == 300001) {
                                    view.k();
                                } else if (response.getError().getCode() == 300002) {
                                    view.F(response.getError().getMessage());
                                } else if (response.getError().getCode() == 300003) {
                                    view.B1(response.getError().getMessage());
                                } else if (response.getError().getCode() == 20034) {
                                    view.needDegraded();
                                } else {
                                    view.G0(response.getError().getMessage());
                                }

                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            ReportHelper3.a("sso_login_verify_iam_smscode", 3, st);
                            view.G0(errorMsg);
                        }
                    });
            // Returning here keeps the loginType 4 and default requests from also being sent.
            return;
        }

        if (loginType == 4) {
            // The trusted-device request takes no isTrustDevice flag; only the channel, mobile,
            // code and loginContext are sent.
            NativeTrustedDeviceDTO request = new NativeTrustedDeviceDTO(channel, mobile, selectedSmsCode, loginContext);
            repository.a(request)
                    .compose(RxHelper.singleModeThread(view))
                    .subscribe(new KNetObserver<LoginResponse>() {
                        @Override
                        public void onStart(Disposable d) {
                            subscription.add(d);
                        }

                        @Override
                        public void onResult(LoginResponse response) {
                            ReportHelper3.a("sso_trust_device_auth_smscode", response.getCode(), st);
                            if (response.getCode() == 200) {
                                if ("pass".equals(response.getData().getType())) {
                                    view.c(response);
                                } else if ("auth".equals(response.getData().getType())) {
                                    view.n(response.getData().getAuthWay(), response.getData().getFactorList());
                                } else if ("lock".equals(response.getData().getType())) {
                                    view.B1(response.getMsg());
                                }
                            } else if (response.getCode() == 20020 || response.getCode() == 20024) {
                                view.k();
                            } else if (response.getCode() == 20025 || response.getCode() == 20026) {
                                view.F(response.getMsg());
                            } else if (response.getCode() == 20034) {
                                view.needDegraded();
                            } else if (response.getCode() == 200242) {
                                view.a(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                            } else {
                                view.g(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            ReportHelper3.a("sso_trust_device_auth_smscode", 3, st);
                            view.g(errorMsg);
                        }
                    });
        } else {
            // Default path for any loginType other than 1, 3 or 4. Only this verify path carries
            // the isTrustDevice flag.
            VerifySmsCaptchaRequest request = new VerifySmsCaptchaRequest(channel, mobile, selectedSmsCode, isTrustDevice, loginContext);
            // When AppConfig7.instance.isValid() holds, its auth style, client id and TGC are copied
            // into the request. These overrides are applied before the request is sent.
            if (AppConfig7.instance.isValid()) {
                request.setAuthStyle(AppConfig7.instance.authStyle);
                request.setClientId(AppConfig7.instance.getClientId());
                request.setTgc(AppConfig7.instance.tgc);
            }
            // repository.c receives the request after any AppConfig7 overrides. Its reply mapping
            // matches the trusted-device branch: no 20022/20003 case, and unlisted codes go to
            // view.g.
            repository.c(request)
                    .compose(RxHelper.singleModeThread(view))
                    .subscribe(new KNetObserver<LoginResponse>() {
                        @Override
                        public void onStart(Disposable d) {
                            subscription.add(d);
                        }

                        @Override
                        public void onResult(LoginResponse response) {
                            ReportHelper3.a("sso_login_verify_sms_code", response.getCode(), st);
                            if (response.getCode() == 200) {
                                if ("pass".equals(response.getData().getType())) {
                                    view.c(response);
                                } else if ("auth".equals(response.getData().getType())) {
                                    view.n(response.getData().getAuthWay(), response.getData().getFactorList());
                                } else if ("lock".equals(response.getData().getType())) {
                                    view.B1(response.getMsg());
                                }
                            } else if (response.getCode() == 20020 || response.getCode() == 20024) {
                                view.k();
                            } else if (response.getCode() == 20025 || response.getCode() == 20026) {
                                view.F(response.getMsg());
                            } else if (response.getCode() == 20034) {
                                view.needDegraded();
                            } else if (response.getCode() == 200242) {
                                view.a(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                            } else {
                                view.g(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            ReportHelper3.a("sso_login_verify_sms_code", 3, st);
                            // Code 3 is reported before the error text goes to view.g, the same
                            // order as every other failure handler in this class.
                            view.g(errorMsg);
                        }
                    });
        }

    }

}
