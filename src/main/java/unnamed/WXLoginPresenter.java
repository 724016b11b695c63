/*
 * Drives WeChat login for a view. reset() either asks the installed WeChat app for an auth code
 * or, when the app is missing or loginType is 2, shows a toast or opens a scan URI. A local
 * broadcast receiver registered in the constructor receives the code, keeps it in wxCode and tells
 * the view; setPair then sends a code with the app id to the login API. Errors from that call go
 * first through a verification helper, then through an SSO helper, and either can retry loginByWx;
 * the final result reaches the view on the main thread.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.TokenResponseProcessor;
import com.meituan.epassport.thirdparty.wxapi.WXLoginReceiver;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WXLoginPresenter implements FileOperations {

    static {
        com.meituan.android.paladin.a.c(-6533002300051406416L);
    }

    /**
     * clear() unsubscribes pending login calls but leaves the container usable for later adds.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    public WXLoginReceiver receiver;
    public WxLoginView view;
    public IWXAPI wxApi;
    /**
     * 1 and 3 request a code when WeChat is installed, 2 always goes to the scan flow; without
     * WeChat, 2 and 3 open the scan URI and 1 shows a toast.
     */
    public int loginType;
    /**
     * Set by the broadcast receiver; stays null until a code arrives.
     */
    public String wxCode;
    public Uri scanUri;

    public WXLoginPresenter(WxLoginView view) {
        this(view, 1, null);
    }

    public WXLoginPresenter(final WxLoginView view, int loginType, Uri scanUri) {
        // A null view throws NullPointerException here, before any WeChat setup.
        Objects.requireNonNull(view, "IEPassportLoginView is null");
        this.view = view;
        this.wxApi = WXAPIFactory.createWXAPI(view.getFragmentActivity(),
                WeixinAppIdUtils.getWeixinAppId(view.getFragmentActivity().getApplicationContext()), false);
        registerWxReceiver();
        this.loginType = loginType;
        // A null scanUri leaves the field null so launchWxScan builds its default URI on first
        // use.
        if (scanUri != null) {
            this.scanUri = scanUri;
        }
    }

    @Override
    public void reset() {
        // Nothing happens while the hosting activity is invalid.
        if (ActivityUtils5.isInvalid(view.getFragmentActivity())) {
            return;
        }

        if (wxApi.isWXAppInstalled()) {
            dispatchWxLogin();
        } else {
            if (view != null) {
                launchWxScan();
            }
        }
    }

    private void dispatchWxLogin() {
        switch (loginType) {
            case 1:
                requestWxCode();
                break;
            case 2:
                launchWxScan();
                break;
            case 3:
                requestWxCode();
                break;
            default:
                requestWxCode();
                break;
        }
    }

    @Override
    public void setPair(String oldCookie, String code) {
        // A null or empty code is ignored; oldCookie is sent as the thirdCategory parameter.
        if (TextUtils.isEmpty(code)) {
            return;
        }

        if (ActivityUtils5.isInvalid(view.getFragmentActivity())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("appid", WeixinAppIdUtils.getWeixinAppId(view.getFragmentActivity()));
        params.put("thirdCategory", oldCookie);
        loginByWx(params);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
        unregisterWxReceiver();
    }

    /**
     * Hides loading and hands the error to the verification helper, which is given a retry that
     * reruns loginByWx with the same parameters and adds a new subscription.
     */
    private Observable<EPassportApiResponse<TokenBaseModel>> recoverLogin(Map<String, String> params, Throwable throwable) {
        view.hideLoading();
        return YodaVerifyHelper.<TokenBaseModel>handleVerifyError(
                this.view.getFragmentActivity(), throwable, params, ems -> loginByWx(ems));
    }

    private Observable<EPassportApiResponse<TokenBaseModel>> recoverLoginFallback(Map<String, String> params, Throwable throwable) {
        view.hideLoading();
        return SsoLoginHelper2.<TokenBaseModel>handleSsoError(view.getFragmentActivity(), throwable, params,
                ems -> loginByWx(ems));
    }

    private void onLoginResponse(EPassportApiResponse<TokenBaseModel> response) {
        EPassportLogger.logInfo("EPassportWXLoginPresenter", "wxLogin success");
        view.hideLoading();
        com.meituan.epassport.base.datastore.a.D(response.getData());
        view.onWXLoginSuccess(com.meituan.epassport.base.datastore.a.u());
    }

    private void onLoginFailure(Throwable throwable) {
        view.hideLoading();
        if (throwable instanceof ServerException) {
            ServerException err = (ServerException) throwable;
            // Server code 1201 additionally triggers the bind callback with the last stored code;
            // onWXLoginFail is still called afterwards.
            if (err.code == 1201) {
                view.onWXLoginNeedBind(wxCode, true);
            }
        }
        if (view != null) {
            this.view.onWXLoginFail(throwable);
        }
    }

    private void registerWxReceiver() {
        if (ActivityUtils5.isInvalid(view.getFragmentActivity())) {
            return;
        }
        // Only one receiver is ever registered; if registration throws, receiver is reset to null
        // so unregistering later skips it.
        if(receiver == null && view != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("weixinlogin");

            receiver = new WXLoginReceiver();
            receiver.setCallback(new ResultCallback6() {
                @Override
                public void onResult(String data) {
                    // The code is stored before the view is notified, so getName() and the bind
                    // callback can use it.
                    wxCode = data;
                    if (view != null) {
                            view.onWXCodeSuccess(data);
                    }
                }

                @Override
                public void onFinish() {
                    if (view != null) {
                           view.onWXCodeFail();
                    }
                }
            });

            try {
                LocalBroadcastHelper.getInstance(view.getFragmentActivity())
                        .registerReceiver(receiver, filter);
            } catch (Exception e) {
                receiver = null;
            }
        }
    }

    private void requestWxCode() {
        EPassportLogger.logInfo("EPassportWXLoginPresenter", "request wx code");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "epassport";
        wxApi.sendReq(req);
    }

    private void launchWxScan() {
        switch (loginType) {
            case 1:
                ToastUtils.showTextSafely(view.getFragmentActivity(), "请先安装微信");
                break;
            case 2:
            case 3:
                // The default scan URI is built once and reused on later calls.
                if (scanUri == null) {
                    scanUri = new Uri.Builder()
                            .scheme("epassport")
                            .authority("login.example")
                            .path("/wx_scan")
                            .build();
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(scanUri);
                view.getFragmentActivity().startActivity(intent);
                break;
            default:
                ToastUtils.showTextSafely(view.getFragmentActivity(), "请先安装微信");
                break;
        }
    }

    private void unregisterWxReceiver() {
        // The receiver is cleared even when the activity is gone and no unregister call could be
        // made.
        if (receiver != null) {
            if (view != null && view.getFragmentActivity() != null) {
                LocalBroadcastHelper.getInstance(view.getFragmentActivity())
                        .unregisterReceiver(receiver);
                EPassportLogger.logInfo("EPassportWXLoginPresenter", "unregister receiver!");
            }
        }
        receiver = null;
    }

    private void loginByWx(Map<String, String> params) {
        EPassportLogger.logInfo("EPassportWXLoginPresenter", "wxLogin");
        view.showLoading();
        // Network work runs on the io scheduler and results on the main thread; since both
        // onErrorResumeNext steps come after observeOn, recovery runs on the main thread. An error
        // from the first recovery's observable falls through to the SSO recovery, and only what
        // that one emits reaches onLoginFailure.
        subscriptions.add(ThirdPartyApiService.getInstance()
                .loginByWX(params)
                .compose(LoginResultHelper.<TokenBaseModel>responseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenResponseProcessor.<TokenBaseModel>tokenMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> recoverLogin(params, throwable))
                .onErrorResumeNext(throwable -> recoverLoginFallback(params, throwable))
                .subscribe(
                        response -> onLoginResponse(response),
                        throwable -> onLoginFailure(throwable)));
    }

    @Override
    public String getName() {
        return wxCode;
    }
}
