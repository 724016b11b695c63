/*
 * Sends single-sign-on token requests through SsoLoginApi and turns each reply into a call on a
 * LoginView3 held only weakly. getSsoId, also reached through getSsoIdQuick, exchanges the token
 * for a login result, while authByTgc can instead ask the view for extra verification factors.
 * Each request records a count and duration through ReportHelper3 and adds its Disposable to the
 * inherited subscription container. After detachView, or once the view has been collected, replies
 * are dropped.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class SsoLoginPresenter2 extends PresenterHolder2 {
    /**
     * Weak, so a pending request does not keep the view alive. detachView sets the field to null,
     * so every callback checks both a null reference and a cleared referent.
     */
    public WeakReference<LoginView3> viewRef;
    public SsoLoginApi apiService;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4227927191694679164L);
    }

    public SsoLoginPresenter2(LoginView3 view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13988399)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13988399);
            return;
        }

        viewRef = new WeakReference<LoginView3>(view);
        // A single SsoLoginApi instance, created once per presenter, serves both request types.
        apiService = new SsoLoginApi();
    }

    public void detachView() {
        viewRef = null;
    }

    public void getSsoIdQuick(Context context, String userName, String tgc) {

        Object[] objArr = {context, userName, tgc};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9353492)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9353492);
            return;
        }

        // The token goes into the ssoId slot, with empty platform and joinPark and an empty map,
        // so u, uu and al are all sent as null.
        getSsoId(context, userName, "", "", tgc, new HashMap<>());
    }

    /**
     * 用tgc请求ssoid，结果回调给视图。
     *
     * @param context  上下文
     * @param userName 用户名
     * @param params   u、uu、al 附加参数
     */
    public void getSsoId(Context context, String userName, String platform, String joinPark, String ssoId, HashMap<String, String> params) {

        Object[] objArr = {context, userName, platform, joinPark, ssoId, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10245350)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10245350);
            return;
        }

        // Device info includes platform and joinPark here, unlike authByTgc, which calls
        // Logger7.getDeviceInfo with only the context.
        TgcLoginRequest loginRequest = new TgcLoginRequest(userName, ssoId, Logger7.buildDeviceInfo(context, platform, joinPark));

        Logger7.logInfo(this, "getSsoId start tgc empty=" + TextUtils.isEmpty(ssoId));

        // A null map is replaced so the params.get calls below cannot fail; missing keys simply
        // give null arguments.
        if (params == null) {
            params = new HashMap<String, String>();
        }

        // Uptime is used as the start time, so a change to the wall clock during the request
        // cannot distort the duration reported by each reportCount call below.
        final long startTime = SystemClock.uptimeMillis();

        apiService.loginWithTgcParams(loginRequest, params.get("u"), params.get("uu"), params.get("al"))
                .compose(RxHelper.<TgcLoginResponse>singleModeThread())
                .subscribe(new KNetObserver<TgcLoginResponse>() {
                    @Override
                    public void onResult(TgcLoginResponse tgcResponse) {

                        try {
                            Logger7.logInfo(this, "getSsoId onResult code=" + tgcResponse.getCode());
                            // The metric is recorded before the view checks, so it is kept even if
                            // the view has detached. The server code is reported as it is.
                            ReportHelper3.reportCount("sso_get_ssoid", tgcResponse.getCode(), startTime);
                            if (viewRef == null) {
                                return;
                            }
                            LoginView3 view = viewRef.get();
                            if (view == null) {
                                return;
                            }
                            // 200 means success; 302 passes the redirect URL to showError; any
                            // other code goes to onTgcLoginFailed with the server's code and
                            // message.
                            if (tgcResponse.getCode() == 200) {
                                view.onTgcLoginSuccess(tgcResponse);
                            } else if (tgcResponse.getCode() == 302) {
                                view.showError(tgcResponse.getData().getRedirectUrl());
                            } else {
                                view.onTgcLoginFailed(tgcResponse.getCode(), tgcResponse.getMsg());
                            }

                        } catch (Exception e) {
                            // A local exception, such as null data on a 302 reply, is reported as
                            // code 2 and logged, but the view is not notified.
                            ReportHelper3.reportCount("sso_get_ssoid", 2, startTime);
                            Logger7.logException(e);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A transport failure is reported as code 3, and the view receives -1 with
                        // the failure message.
                        ReportHelper3.reportCount("sso_get_ssoid", 3, startTime);
                        Logger7.logInfo(this, "降级到新版大象登录流程" + msg);
                        if (viewRef == null) {
                            return;
                        }
                        LoginView3 view = viewRef.get();
                        if (view == null) {
                            return;
                        }
                        view.onTgcLoginFailed(-1, msg);
                    }

                    @Override
                    public void onStart(Disposable subscription) {
                        // Gathers this request's Disposable in the container inherited from
                        // PresenterHolder2, together with the presenter's other requests.
                        SsoLoginPresenter2.this.subscription.add(subscription);
                    }

                });
    }

    /**
     * 用tgc鉴权，需要验证时回调验证方式，否则回调登录结果。
     *
     * @param context  上下文
     * @param username 用户名
     * @param tgc      tgc
     */
    public void authByTgc(Context context, String username, final String tgc) {
        Object[] objArr = {context, username, tgc};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4696702)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4696702);
            return;
        }
        TgcLoginRequest loginRequest = new TgcLoginRequest(username, tgc, Logger7.getDeviceInfo(context));

        final long startTime = SystemClock.uptimeMillis();
        Logger7.logInfo(this, "getSsioIdAuth tgc empty=" + TextUtils.isEmpty(tgc));
        apiService.loginWithTgcAuth(loginRequest)
                .compose(RxHelper.<TgcLoginResponse>singleModeThread())
                .subscribe(new KNetObserver<TgcLoginResponse>() {
                    @Override
                    public void onResult(TgcLoginResponse response) {
                        Logger7.logInfo(this, "getSsioIdAuth onResult");
                        // Unlike getSsoId, the view is checked before reporting, so a reply that
                        // arrives after detach records no metric.
                        if (viewRef == null) {
                            return;
                        }
                        LoginView3 view = viewRef.get();
                        if (view == null) {
                            return;
                        }
                        try {
                            ReportHelper3.reportCount("sso_get_ssoid_auth", response.getCode(), startTime);
                            if (response.getCode() == 200) {

                                // A 200 reply of type "auth" means more verification is needed;
                                // any other 200 reply is treated as a completed login.
                                if ("auth".equals(response.getData().getType())) {
                                    List<String> authWays = response.getData().getAuthWay();
                                    String encryptId = response.getData().getMobile();
                                    String interCode = response.getData().getInterCode();
                                    // Null mobile or inter code values become empty strings, so
                                    // onAuthFactorsRequired always receives non-null strings.
                                    encryptId = encryptId == null ? "" : encryptId;
                                    interCode = interCode == null ? "" : interCode;

                                    // The username, token and auth style are saved on the shared
                                    // AppConfig7 instance before the view callback, so the
                                    // follow-up verification step can read them from there.
                                    AppConfig7.instance.userName = username;
                                    AppConfig7.instance.tgc = tgc;

                                    AppConfig7.instance.authStyle = response.getData().getAuthStyle();

                                    Logger7.logInfo(this, "getSsioIdAuth onLoginAuth");
                                    view.onAuthFactorsRequired(response.getCode(), response.getMsg(), response.getData().getAccount(), authWays, encryptId, interCode, response.getData().getFactorList());
                                } else {
                                    Logger7.logInfo(this, "getSsioIdAuth getSsoIdSuccess");
                                    view.onTgcLoginSuccess(response);
                                }

                            } else if (response.getCode() == 20102) {
                                // Code 20102 gets a fixed message saying the token has expired in
                                // place of the server text; the code itself is passed through.
                                view.onTgcLoginFailed(response.getCode(), "tgc已过期，请重新登录");
                            } else {
                                view.onTgcLoginFailed(response.getCode(), response.getMsg());
                            }
                        } catch (Exception e) {
                            ReportHelper3.reportCount("sso_get_ssoid_auth", 2, startTime);
                            // Any exception while handling the reply gives the view -3 and fixed
                            // text, and is reported as code 2.
                            view.onTgcLoginFailed(-3, "未知错误");
                            Logger7.logException(e);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // As in getSsoId, a transport failure is reported as code 3 and becomes -1
                        // for the view.
                        ReportHelper3.reportCount("sso_get_ssoid_auth", 3, startTime);
                        Logger7.logInfo(this, "降级到新版大象登录流程" + msg);
                        if (viewRef == null) {
                            return;
                        }
                        LoginView3 view = viewRef.get();
                        if (view == null) {
                            return;
                        }
                        view.onTgcLoginFailed(-1, msg);
                    }

                    @Override
                    public void onStart(Disposable subscription) {
                        SsoLoginPresenter2.this.subscription.add(subscription);
                    }
                });
    }

}
