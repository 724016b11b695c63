/*
 * Runs a WeChat account bind. It asks the WeChat app for authorization, receives the returned auth
 * code through a local broadcast receiver, and posts that code with the stored access token to the
 * bind API. The constructor creates the WeChat API and registers the receiver only if WeChat is
 * installed, and showCountdown stores accessToken and bgSource and then sends the auth request.
 * bindWeChat proceeds only while both authReceived and resumed are true. onPause clears both
 * flags, and onDestroy drops pending requests and the receiver.
 */
package unnamed;

import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.thirdparty.wxapi.WXLoginReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WeChatLoginPresenter implements NewPhoneView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1823239144372345728L);
    }

    /**
     * Holds each bind request so that onDestroy can unsubscribe it.
     */
    public CompositeSubscription subscriptions;
    public PageLoadView view;

    public IWXAPI wxApi;
    public WXLoginReceiver wxLoginReceiver;

    /**
     * accessToken and bgSource come from showCountdown; a bgSource of -1 means none and keeps it
     * out of the bind parameters.
     */
    public String accessToken;
    public int bgSource;
    public String authCode;
    /**
     * resumed follows onResume and onPause, and authReceived is set by the receiver; both must be
     * true before bindWeChat sends anything.
     */
    public boolean resumed;
    public boolean authReceived;

    public WeChatLoginPresenter(PageLoadView view) {
        super();
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 8274011)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 8274011);
            return;
        }
        subscriptions = new CompositeSubscription();
        bgSource = -1;
        resumed = false;
        authReceived = false;
        Objects.requireNonNull(view, "IEPassportLoginView is null");
        this.view = view;

        // 注册微信相关
        wxApi = WXAPIFactory.createWXAPI(this.view.getFragmentActivity(), WeixinAppIdUtils.getWeixinAppId(this.view.getFragmentActivity().getApplicationContext()), false);
        // Without WeChat installed, no receiver is registered and no auth code can arrive, so
        // loading is turned off instead.
        if (wxApi.isWXAppInstalled()) {
            registerWeChatReceiver();
        } else {
            this.view.setLoading(false);
        }
    }

    private void bindWeChat(String thirdCategory, String authCode) {
        if (PatchProxy.isSupport(new Object[]{thirdCategory, authCode}, this, changeQuickRedirect, 12470390)) {
            PatchProxy.accessDispatch(new Object[]{thirdCategory, authCode}, this, changeQuickRedirect, 12470390);
            return;
        }
        // Example: the user leaves for WeChat, and onPause clears both flags. The broadcast then
        // sets authReceived, but resumed is false, so this returns. onResume later sets resumed
        // and calls again, and the request goes out.
        if (!authReceived || !resumed) return;
        if (ActivityUtils5.isActivityInvalid(view.getFragmentActivity())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("code", authCode);
        params.put("appid", WeixinAppIdUtils.getWeixinAppId(view.getFragmentActivity()));
        params.put("thirdCategory", thirdCategory);
        if (bgSource != -1) {
            params.put("bgSource", String.valueOf(bgSource));
        }
        view.showLoading();
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the view methods are called.
        subscriptions.add(ThirdPartyApiService.getInstance().bindWX(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onBindSuccess(response), throwable -> onBindError(throwable)));
    }


    private void onBindSuccess(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 6662808)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 6662808);
            return;
        }
        // The response is not read; success only ends loading and shows the empty state.
        view.hideLoading();
        view.showEmpty();
    }

    private void onBindError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 6771625)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 6771625);
            return;
        }

        view.hideLoading();
        view.showError(throwable);
    }

    private void registerWeChatReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1113285)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1113285);
            return;
        }
        if (ActivityUtils5.isActivityInvalid(view.getFragmentActivity())) {
            return;
        }
        // The null check keeps a second call from registering another receiver.
        if (wxLoginReceiver == null && view != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("weixinlogin");
            wxLoginReceiver = new WXLoginReceiver();
            wxLoginReceiver.setCallback(new ResultCallback6() {
                @Override
                public void onResult(String authCode) {
                    authReceived = true;
                    WeChatLoginPresenter.this.authCode = authCode;
                    bindWeChat("WECHAT_MOBILE_APP", WeChatLoginPresenter.this.authCode);
                }
                @Override
                public void onFinish() {
                    if (view != null) {
                        view.hideLoading2();
                    }
                }
            });
            try {
                LocalBroadcastHelper.getManager(view.getFragmentActivity()).registerReceiver(wxLoginReceiver, intentFilter);
            } catch (Exception e) {
                wxLoginReceiver = null;
            }
        }
    }

    private void unregisterWeChatReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4850150)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4850150);
            return;
        }
        if (wxLoginReceiver != null && view != null && view.getFragmentActivity() != null) {
            LocalBroadcastHelper.getManager(view.getFragmentActivity()).unregisterReceiver(wxLoginReceiver);
        }
        // The field is cleared unconditionally, so a repeated call does nothing.
        wxLoginReceiver = null;
    }


    @Override
    public void showCountdown(@NonNull String accessToken, int bgSource) {
        if (PatchProxy.isSupport(new Object[]{accessToken, new Integer(bgSource)}, this, changeQuickRedirect, 824137)) {
            PatchProxy.accessDispatch(new Object[]{accessToken, new Integer(bgSource)}, this, changeQuickRedirect, 824137);
            return;
        }
        // The token and bgSource are stored before the activity check, so they are kept even when
        // no request is sent.
        this.accessToken = accessToken;
        this.bgSource = bgSource;

        if (ActivityUtils5.isActivityInvalid(this.view.getFragmentActivity())) {
            return;
        }

        if (!wxApi.isWXAppInstalled()) {
            if (view != null) {
                ToastUtils6.showTextSafely(view.getFragmentActivity(), "请先安装微信");
            }
        } else {
            // The auth result is not returned here; it arrives later through the receiver's
            // onResult.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "epassport";
            wxApi.sendReq(req);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4904214)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4904214);
            return;
        }
        // Clearing the subscriptions stops a pending bind from reaching the view after
        // destruction.
        subscriptions.clear();
        unregisterWeChatReceiver();
    }

    @Override
    public void onPause() {
        resumed = false;
        // Because authReceived is cleared here, a code received before the pause is not bound on
        // the next resume unless a new broadcast arrives.
        authReceived = false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2294643)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2294643);
            return;
        }
        resumed = true;
        bindWeChat("WECHAT_MOBILE_APP", authCode);
    }

    @Override
    public void showToast(@NonNull String toast) {
        if (PatchProxy.isSupport(new Object[]{toast}, this, changeQuickRedirect, 5937094)) {
            PatchProxy.accessDispatch(new Object[]{toast}, this, changeQuickRedirect, 5937094);
            return;
        }
        // Passes the text as the access token with bgSource -1, which sends the same auth request
        // as showCountdown and leaves bgSource out of later bind parameters.
        showCountdown(toast, -1);
    }
}
