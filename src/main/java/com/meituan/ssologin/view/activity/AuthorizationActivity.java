/*
 * Fetches an ssoid for a client and reports the result to every ReportCallback2 in ItemCache.
 * onCreate requests the ssoid with the stored TGC and queues a 10-second timeout message.
 * showError opens a web view for a given link with request code 1. onActivityResult turns that
 * page's returned code either into a new ssoid request with the returned TGC, which restarts the
 * timeout, or into a failure. Each terminal path disables and clears ItemCache, then closes the
 * page. onDestroy disables the cache and removes any pending timeout.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityTrace;
import unnamed.EncryptedStore;
import unnamed.ExtendedAuthCallback;
import unnamed.ItemCache;
import unnamed.LoginView3;
import unnamed.Logger7;
import unnamed.ReportCallback2;
import unnamed.SsoLoginPresenter2;
import unnamed.TgcManager;
import io.reactivex.functions.Consumer;

/**
 * 授权界面，拉取 ssoid 并把结果通知给授权回调
 */
public class AuthorizationActivity extends BaseActivity implements LoginView3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * clientId, platformType and requestApp come from intent extras in onCreate and are passed
     * unchanged to each getSsoId call.
     */
    public String clientId;
    public String platformType;
    public String requestApp;
    public SsoLoginPresenter2 presenter;
    public EncryptedStore stateTracker;

    public View loadingView;
    /**
     * Defaults to true. When the "key_show_ui" extra is false, the loading view is hidden.
     */
    public boolean showUi;

    // 拉取超时后按失败处理
    public Handler timeoutHandler;

    static {
        com.meituan.android.paladin.a.c(-5356322115678926875L);
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread. Any message it
     * handles fails the flow with "TIME OUT". Only what=0 is sent or removed here.
     */
    public AuthorizationActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6614344)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6614344);
            return;
        }
        showUi = true;
        timeoutHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                // For example, if no result arrives within 10000 ms of sending, callbacks get
                // onError(-1, "授权失败:TIME OUT") and the page closes.
                onTgcLoginFailed(-1, "TIME OUT");
                super.handleMessage(msg);
            }
        };
    }

    private void finishWithDelay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 628339)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 628339);
            return;
        }
        io.reactivex.Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long l) throws Exception {
                finish();
                overridePendingTransition(R.anim.open_alpha_dialog, R.anim.close_alpha_dialog);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger7.error(throwable);
            }
        });
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void needDegraded() {

    }

    @Override
    public void onAuthFactorsRequired(int code, String message, String traceId, List<String> subCodes, String newPassword, String title, List<AuthFactor> factors) {

    }

    @Override
    public void showError(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 5029991)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 5029991);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("imapp://www.app.example/NAWebview"));
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("link_url", url);
        try {
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Logger7.error(e);
        }
    }

    @Override
    public void onTgcLoginSuccess(TgcLoginResponse data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 10370643)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 10370643);
            return;
        }
        // A null response or body returns without notifying callbacks or closing the page. A
        // still-queued timeout message is then what ends the flow.
        if (data == null || data.getData() == null) {
            return;
        }
        // The TGC is saved before the ssoid check, so it persists even when the empty-ssoid branch
        // fails.
        TgcManager.getInstance().setTgc(data.getData().getTgc());
        if (!TextUtils.isEmpty(data.getData().getSsoid())) {
            // Each callback gets the ssoid and first login type once. The cache is then disabled
            // and emptied.
            for (ReportCallback2 callback : ItemCache.instance.getItems()) {
                callback.onEvent(data.getData().getSsoid(), data.getData().getFirstLoginType());
            }
            ItemCache.instance.setEnabled(false);
            ItemCache.instance.clearItems();
            finishWithDelay();
        } else {
            onTgcLoginFailed(-1, "登录信息为空");
        }
    }

    @Override
    public void onTgcLoginFailed(int code, String msg) {
        if (PatchProxy.isSupport(new Object[]{code, msg}, this, changeQuickRedirect, 4242307)) {
            PatchProxy.accessDispatch(new Object[]{code, msg}, this, changeQuickRedirect, 4242307);
            return;
        }
        // 清理并关闭所有的 callback
        for (ReportCallback2 callback : ItemCache.instance.getItems()) {
            // Prefixed like "授权失败:TIME OUT", so every failure message reaching callbacks starts
            // with the same text.
            callback.onError(code, "授权失败:" + msg);
        }
        ItemCache.instance.setEnabled(false);
        ItemCache.instance.clearItems();
        finishWithDelay();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 3284652)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 3284652);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code used by showError.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    onTgcLoginFailed(-1, "授权失败:数据为空");
                    ActivityTrace.end();
                    return;
                }
                // A missing "code" extra reads as -1 and lands in the default branch.
                int code = data.getIntExtra("code", -1);
                String tgc = data.getStringExtra("tgc");
                switch (code) {
                    case 200:
                        // OAuth登录成功,开始换票
                        presenter.getSsoId(this, clientId, platformType, requestApp, tgc, new HashMap<String, String>());
                        // A message already queued by onCreate is removed, so only the new
                        // deadline applies.
                        timeoutHandler.removeMessages(0);
                        // The new 10-second deadline covers the second getSsoId call. That call
                        // uses a fresh empty map, not the cookie info from onCreate.
                        timeoutHandler.sendEmptyMessageDelayed(0, 10000L);
                        // The returned TGC is stored after the request is issued, so the request
                        // uses the local value, not TgcManager.
                        TgcManager.getInstance().setTgc(tgc);
                        break;
                    // Callbacks that implement ExtendedAuthCallback get onOauthFailed, and the
                    // rest get onError, with the same code and message. The page then closes
                    // immediately instead of after the 500 ms delay. The pending timeout is left
                    // in place and is removed in onDestroy.
                    case 20103:
                        for (ReportCallback2 callback : ItemCache.instance.getItems()) {
                            if (callback instanceof ExtendedAuthCallback) {
                                ((ExtendedAuthCallback) callback).onOauthFailed(20103, "授权失败:从大象授权遇到未知错误");
                            } else {
                                callback.onError(20103, "授权失败:从大象授权遇到未知错误");
                            }
                        }
                        ItemCache.instance.setEnabled(false);
                        ItemCache.instance.clearItems();
                        finish();
                        break;
                    case 20100:
                        // 用户拒绝授权
                        onTgcLoginFailed(20100, "大象Oauth用户拒绝授权");
                        break;
                    case 20101:
                        // 获取用户信息失败
                        onTgcLoginFailed(20101, "未从大象Oauth获取到用户信息");
                        break;
                    // The result's own code is passed through, so callbacks see 504 rather than
                    // -1.
                    case 504:
                        onTgcLoginFailed(504, "授权超时，请重试");
                        break;
                    default:
                        onTgcLoginFailed(-1, "从大象授权遇到未知错误");
                        break;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onTgcLoginFailed(-1, "您已取消授权");
            } else {
                onTgcLoginFailed(-1, "授权失败");
            }
        }
        ActivityTrace.end();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8495690)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8495690);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_authorization));
        overridePendingTransition(R.anim.open_alpha_dialog, R.anim.close_alpha_dialog);
        Logger7.info(this, "打开了授权页面");
        loadingView = findViewById(R.id.loading_content);
        clientId = getIntent().getStringExtra("key_client_id");
        platformType = getIntent().getStringExtra("key_platform_type");
        requestApp = getIntent().getStringExtra("key_request_app");
        // A missing extra becomes an empty map, so getSsoId never receives null cookie info.
        HashMap<String, String> cookieInfo = (HashMap<String, String>) getIntent().getSerializableExtra("key_cookie_info");
        cookieInfo = cookieInfo != null ? cookieInfo : new HashMap<String, String>();
        showUi = getIntent().getBooleanExtra("key_show_ui", true);

        if (!showUi) {
            loadingView.setVisibility(View.GONE);
        }
        stateTracker = new EncryptedStore();
        presenter = new SsoLoginPresenter2(this);

        // Without a clientId, neither the ssoid request nor the timeout is started.
        if (clientId != null) {
            // 拉取ssoid
            presenter.getSsoId(AuthorizationActivity.this, clientId, platformType, requestApp, TgcManager.getInstance().getTgc(), cookieInfo);
            timeoutHandler.sendEmptyMessageDelayed(0, 10000L);
        }
        // The cache is enabled after the request is issued, and disabled again by every terminal
        // path and by onDestroy.
        ItemCache.instance.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 20208)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 20208);
            return;
        }
        ItemCache.instance.setEnabled(false);
        // Removing the queued timeout stops it from calling onTgcLoginFailed after the page is
        // gone.
        timeoutHandler.removeMessages(0);
        super.onDestroy();
    }
}
