package com.meituan.epassport.libcore.modules.loginbywx;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.networkv2.retrofit.NewApiClient;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.thirdparty.wxapi.WXLoginReceiver;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import unnamed.ActivityUtils5;
import unnamed.LocalBroadcastHelper;
import unnamed.ResultCallback6;
import unnamed.ToastUtils;
import unnamed.WeixinAppIdUtils;

/**
 * WeChat login of the login screen: asks the WeChat app for an authorization code (or, for the scan
 * login types, opens the scan page), then logs in with the code. A WeChat account with no merchant
 * account yet (server code 1201) is kept for binding: the next account or phone login sends its
 * openId and bind token.
 */
public class WxLoginPresenter {

    private static final int NEED_BIND = 1201;

    private final WxLoginView view;
    private final int loginType;
    private final IWXAPI wxApi;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Uri scanUri;
    private WXLoginReceiver receiver;
    private String wxCode;
    private String openId;
    private String bindToken;

    public WxLoginPresenter(WxLoginView view, int loginType, Uri scanUri) {
        this.view = view;
        this.loginType = loginType;
        this.scanUri = scanUri;
        this.wxApi = WXAPIFactory.createWXAPI(view.getFragmentActivity(),
                WeixinAppIdUtils.getWeixinAppId(view.getFragmentActivity().getApplicationContext()), false);
    }

    public String getOpenId() {
        return openId;
    }

    public String getBindToken() {
        return bindToken;
    }

    public void onResume() {
        registerWxReceiver();
    }

    public void startWxLogin() {
        if (ActivityUtils5.isInvalid(view.getFragmentActivity())) {
            return;
        }
        registerWxReceiver();
        // Type 2 always logs in by scanning; without WeChat every type falls back to the scan page.
        if (wxApi.isWXAppInstalled() && loginType != 2) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "epassport";
            wxApi.sendReq(req);
        } else {
            launchWxScan();
        }
    }

    private void launchWxScan() {
        if (loginType != 2 && loginType != 3) {
            ToastUtils.showTextSafely(view.getFragmentActivity(), "请先安装微信");
            view.onWXGetTokenFailed();
            return;
        }
        if (scanUri == null) {
            scanUri = new Uri.Builder().scheme("epassport").authority("login.example").path("/wx_scan").build();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, scanUri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        view.getFragmentActivity().startActivity(intent);
    }

    private void registerWxReceiver() {
        if (receiver != null || ActivityUtils5.isInvalid(view.getFragmentActivity())) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixinlogin");
        receiver = new WXLoginReceiver();
        receiver.setCallback(new ResultCallback6() {
            @Override
            public void onResult(String code) {
                wxCode = code;
                loginByWx(code);
            }

            @Override
            public void onFinish() {
                view.onWXGetTokenFailed();
            }
        });
        try {
            LocalBroadcastHelper.getInstance(view.getFragmentActivity()).registerReceiver(receiver, filter);
        } catch (Exception e) {
            receiver = null;
        }
    }

    private void unregisterWxReceiver() {
        if (receiver != null && view.getFragmentActivity() != null) {
            LocalBroadcastHelper.getInstance(view.getFragmentActivity()).unregisterReceiver(receiver);
        }
        receiver = null;
    }

    private void loginByWx(String code) {
        if (TextUtils.isEmpty(code) || ActivityUtils5.isInvalid(view.getFragmentActivity())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("appid", WeixinAppIdUtils.getWeixinAppId(view.getFragmentActivity()));
        params.put("thirdCategory", String.valueOf(loginType));
        view.showLoading();
        subscriptions.add(NewApiClient.getInstance().loginByWX(params)
                .compose(NewApiClient.<TokenBaseModel>unwrap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    view.hideLoading();
                    view.onWXLoginSuccess(token);
                }, throwable -> {
                    view.hideLoading();
                    if (throwable instanceof ServerException && ((ServerException) throwable).code == NEED_BIND) {
                        openId = wxCode;
                        bindToken = ((ServerException) throwable).getTicket();
                        view.onWXLoginNeedBind(openId, bindToken, false);
                        return;
                    }
                    view.onWXLoginFail(throwable);
                }));
    }

    public void onPause() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onDestroy() {
        subscriptions.clear();
        unregisterWxReceiver();
    }
}
