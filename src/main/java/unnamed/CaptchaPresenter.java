/*
 * Drives an image-captcha screen by fetching a captcha and checking the user's answer against one
 * of two backends, chosen by the `from` value given to the constructor. requestCaptcha and
 * verifyCaptcha only route; the four private and public workers build the request, send it through
 * `api` with RxHelper.singleModeThread, and put each request's Disposable into the inherited
 * `subscription`. Each worker reports the reply code and its start time to ReportHelper3, then
 * calls one method on `view`. A 200 means success and 20034 calls needDegraded. Any other code
 * shows a failure message. A transport failure is reported with code 3 and shows a fixed message.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.CaptchaRequest;
import com.meituan.ssologin.entity.request.VerifyIamImgCaptchaRequest;
import com.meituan.ssologin.entity.response.CheckCaptchaResponse;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.IamImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginImgCaptchaResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.view.fragment.ImgAuthCodeFragment;

/**
 * 图形验证码逻辑控制层
 */
public class CaptchaPresenter extends PresenterHolder2 {
/**
 * Every method checks this static first; when PatchProxy.isSupport returns true for the method's
 * id, the call goes to accessDispatch and the normal body is skipped.
 */
public static ChangeQuickRedirect changeQuickRedirect;
static {
com.meituan.android.paladin.a.c(7579967710018457312L);
}
public CaptchaApi api;

public CaptchaView view;

/**
 * Compared with ImgAuthCodeFragment.FROM_SSO_LOGIN on every request; that value selects the login
 * endpoints and any other value selects the IAM endpoints.
 */
public int from;

public CaptchaPresenter(CaptchaView view, int from) {
    Object[] args = new Object[]{view, Integer.valueOf(from)};
    ChangeQuickRedirect changeQuickRedirect = CaptchaPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7124082)) {
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7124082);
        return;
    }
    this.view = view;
    this.from = from;
    // The repository is created here for the presenter's whole life, so each request made by this
    // presenter goes through this one instance.
    this.api = new CaptchaRepository();
}


/**
 * 加载IAM图形验证码
 *
 * @param deviceId
 */
private void loadIamImgCaptcha(String deviceId) {
    Object[] args = new Object[]{deviceId};
    ChangeQuickRedirect changeQuickRedirect = CaptchaPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14268873)) {
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14268873);
        return;
    }

    // Taken before subscribing, so the time reported with the result covers the whole round trip;
    // uptimeMillis is not moved by wall-clock changes.
    long startTime = SystemClock.uptimeMillis();
    api.getIamImgCaptcha(deviceId)
            .compose(RxHelper.singleModeThread())
            .subscribe(new KNetObserver<IamImgCaptchaResponse>() {
                @Override
                public void onStart(Disposable disposable) {
                    // Registering the Disposable in the inherited container ties the in-flight
                    // request to the presenter, so it can be disposed with it.
                    subscription.add(disposable);
                }

                @Override
                public void onResult(IamImgCaptchaResponse response) {
                    // Reported before branching, so every server reply is counted under its own
                    // status, errors included.
                    ReportHelper3.reportCount("sso_get_pass_captcha", response.getStatus(), startTime);
                    if (response.getStatus() == 200) {
                        view.onGetCaptchaSuccess(response.getData().getCaptcha());
                    } else {
                        // On the IAM path the error code lives in getError(), which is read
                        // without a null check, so a non-200 reply must carry an error object.
                        if (response.getError().getCode() == 20034) {
                            view.needDegraded();
                        } else {
                            view.onGetCaptchaFailed("\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        }
                    }

                }

                @Override
                public void onFailure(String msg) {
                    // A transport failure is recorded with code 3 in place of a server status,
                    // keeping the same metric name and start time.
                    ReportHelper3.reportCount("sso_get_pass_captcha", 3, startTime);
                    view.onGetCaptchaFailed("\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                }
            });
}
/**
 * 加载登录图形验证码
 *
 * @param context
 */
private void loadLoginImgCaptcha(RiskRuleLoginContext context) {
    Object[] args = new Object[]{context};
    ChangeQuickRedirect changeQuickRedirect = CaptchaPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3304255)) {
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3304255);
        return;
    }

    // The login variant wraps the risk context into a CaptchaRequest; here one getCode() value
    // serves as both the status and the error code.
    CaptchaRequest captchaRequest = new CaptchaRequest(context);
    long startTime = SystemClock.uptimeMillis();
    api.getLoginImgCaptcha(captchaRequest)
            .compose(RxHelper.singleModeThread())
            .subscribe(new KNetObserver<LoginImgCaptchaResponse>() {
                @Override
                public void onStart(Disposable disposable) {
                    subscription.add(disposable);
                }

                @Override
                public void onResult(LoginImgCaptchaResponse response) {
                    ReportHelper3.reportCount("sso_get_captcha", response.getCode(), startTime);
                    if (response.getCode() == 200) {
                        view.onGetCaptchaSuccess(response.getData().getCaptcha());
                    } else {
                        // For example, code 20034 calls needDegraded, while a code such as 500
                        // shows the fixed failure message.
                        if (response.getCode() == 20034) {
                            view.needDegraded();
                        } else {
                            view.onGetCaptchaFailed("\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ReportHelper3.reportCount("sso_get_captcha", 3, startTime);
                    view.onGetCaptchaFailed("\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                }
            });
}

/**
 * For SSO login the risk context is sent; on the IAM path the context is ignored and the device id
 * from the AppInfo singleton is sent instead.
 */
public void requestCaptcha(RiskRuleLoginContext context) {
    Object[] args = new Object[]{context};
    ChangeQuickRedirect changeQuickRedirect = CaptchaPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16274424)) {
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16274424);
        return;
    }

    if (from == ImgAuthCodeFragment.FROM_SSO_LOGIN) {
        loadLoginImgCaptcha(context);
    } else {
        loadIamImgCaptcha(AppInfo.getInstance().getDeviceId());
    }
}

/**
 * Uses the same routing as requestCaptcha; mobileOrMail is used only on the login path, and
 * Context is used only on the IAM path.
 */
public void verifyCaptcha(Context context, String mobileOrMail, String captchaCode, String captchaId) {
    Object[] args = new Object[]{context, mobileOrMail, captchaCode, captchaId};
    ChangeQuickRedirect changeQuickRedirect = CaptchaPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8540451)) {
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8540451);
        return;
    }

    if (from == ImgAuthCodeFragment.FROM_SSO_LOGIN) {
        checkLoginCaptcha(mobileOrMail, captchaCode, captchaId);
    } else {
        verifyIamCaptcha(context, captchaCode, captchaId);
    }
}


/**
 * 校验IAM验证码
 *
 * @param context
 * @param captchaCode
 * @param captchaId
 */
public void verifyIamCaptcha(Context context, String captchaCode, String captchaId) {
    Object[] args = new Object[]{context, captchaCode, captchaId};
    ChangeQuickRedirect changeQuickRedirect = CaptchaPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1830515)) {
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1830515);
        return;
    }

    // Client information is derived from the Context and sent with the code and id.
    VerifyIamImgCaptchaRequest request = new VerifyIamImgCaptchaRequest(captchaCode,
            captchaId, Logger7.getClientInfo(context));
    long startTime = SystemClock.uptimeMillis();
    api.verifyIamImgCaptcha(request)
            .compose(RxHelper.singleModeThread(view))
            .subscribe(new KNetObserver<IamBaseResponse>() {
                @Override
                public void onStart(Disposable disposable) {
                    subscription.add(disposable);
                }

                @Override
                public void onResult(IamBaseResponse response) {
                    ReportHelper3.reportCount("sso_verify_pass_captcha", response.getStatus(), startTime);
                    if (response.getStatus() == 200) {
                        view.onVerifyCaptchaSuccess();
                    } else {
                        if (response.getError().getCode() == 20034) {
                            view.needDegraded();
                        } else {
                            // The server's own error message is shown on a non-200 reply; a fixed
                            // message is used only when the request itself fails.
                            view.onVerifyCaptchaFailed(response.getError().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ReportHelper3.reportCount("sso_verify_pass_captcha", 3, startTime);
                    view.onVerifyCaptchaFailed("\u9a8c\u8bc1\u7801\u6821\u9a8c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                }
            });
}

/**
 * 校验登录验证码
 *
 * @param mobileOrEmail
 * @param captchaCode
 * @param captchaId
 */
public void checkLoginCaptcha(String mobileOrEmail, String captchaCode, String captchaId) {
    Object[] args = new Object[]{mobileOrEmail, captchaCode, captchaId};
    ChangeQuickRedirect changeQuickRedirect = CaptchaPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11007893)) {
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11007893);
        return;
    }

    long startTime = SystemClock.uptimeMillis();
    api.checkCaptcha2(mobileOrEmail, captchaCode, captchaId)
            .compose(RxHelper.singleModeThread(view))
            .subscribe(new KNetObserver<CheckCaptchaResponse>() {
                @Override
                public void onStart(Disposable disposable) {
                    subscription.add(disposable);
                }

                @Override
                public void onResult(CheckCaptchaResponse response) {
                    ReportHelper3.reportCount("sso_login_check_captcha", response.getCode(), startTime);
                    // The checks run in order: 200 is success, 1000 shows a fixed message and
                    // ignores the server text, 121019 calls onCaptchaInvalid with the server text,
                    // and 20034 degrades. Any other code shows the server text; for example, code
                    // 121019 with msg "x" calls onCaptchaInvalid("x").
                    if (response.getCode() == 200) {
                        view.onVerifyCaptchaSuccess();
                    } else {
                        if (response.getCode() == 1000) {
                            view.onVerifyCaptchaFailed("\u9a8c\u8bc1\u7801\u6821\u9a8c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        } else if(response.getCode() == 121019){
                            view.onCaptchaInvalid(response.getMsg());
                        } else {
                            if (response.getCode() == 20034){
                                view.needDegraded();
                            } else {
                                view.onVerifyCaptchaFailed(response.getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ReportHelper3.reportCount("sso_login_check_captcha", 3, startTime);
                    view.onVerifyCaptchaFailed("\u9a8c\u8bc1\u7801\u6821\u9a8c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                }
            });
}

}
