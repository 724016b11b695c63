/*
 * Runs a login screen and reports its outcome to every ReportCallback2 held in PendingQueue.
 * onCreate launches the SSO login activity with request code 1001 and sets the queue flag to true.
 * A successful result makes the presenter authenticate with the stored TGC. Results are handled by
 * onTgcLoginSuccess or onTgcLoginFailed. Both paths notify each queued callback, set the flag to
 * false, clear the queue and close the page after a 500 ms delay.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.sankuai.meituan.merchant.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityTrace;
import unnamed.EncryptedStore;
import unnamed.LoginView3;
import unnamed.Logger7;
import unnamed.PendingQueue;
import unnamed.ReportCallback2;
import unnamed.SsoLoginPresenter2;
import unnamed.SsoManager;
import unnamed.TgcManager;
import io.reactivex.functions.Consumer;

/**
 * 登录授权界面，登录结束后通知所有回调并延时关闭
 */
public class AuthLoginActivity extends BaseActivity implements LoginView3 {
    /**
     * Passed to each PatchProxy check. When it reports support for a method id, that method
     * forwards its arguments to accessDispatch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from the "key_client_id" extra in onCreate. A null value turns an OK login result into
     * a failure.
     */
    public String clientId;

    public SsoLoginPresenter2 presenter;
    public EncryptedStore stateTracker;

    public View loadingView;

    static {
        com.meituan.android.paladin.a.c(4867418635424139822L);
    }

    /**
     * Closes the page 500 ms later on an RxJava timer, using the same alpha animations as on open.
     * A timer error is only logged, and the page then stays open.
     */
    private void finishWithDelay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15629357)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15629357);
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
    public void onTgcLoginSuccess(TgcLoginResponse data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 6329900)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 6329900);
            return;
        }
        // A null response or body goes through the failure path, so callbacks get onError and
        // the page closes.
        if (data == null || data.getData() == null) {
            onTgcLoginFailed(-1, "登录信息为空");
            return;
        }
        // The TGC is stored before the ssoid check, so it stays in TgcManager even when the
        // empty-ssoid branch reports failure.
        TgcManager.getInstance().setTgc(data.getData().getTgc());
        if (!TextUtils.isEmpty(data.getData().getSsoid())) {
            // Each queued callback receives the ssoid and first login type. Setting the flag to
            // false and then clearing the queue ensures these callbacks fire only once.
            for (ReportCallback2 callback : PendingQueue.instance.getItems()) {
                callback.onEvent(data.getData().getSsoid(), data.getData().getFirstLoginType());
            }
            PendingQueue.instance.setFlag(false);
            PendingQueue.instance.clearItems();
            finishWithDelay();
        } else {
            onTgcLoginFailed(-1, "登录信息为空");
        }
    }

    @Override
    public void onTgcLoginFailed(int code, String msg) {
        if (PatchProxy.isSupport(new Object[]{code, msg}, this, changeQuickRedirect, 7539751)) {
            PatchProxy.accessDispatch(new Object[]{code, msg}, this, changeQuickRedirect, 7539751);
            return;
        }
        // 清理并关闭所有的 callback
        for (ReportCallback2 callback : PendingQueue.instance.getItems()) {
            // The message gets a prefix, so "您已取消授权" reaches callbacks as "授权失败:您已取消授权".
            callback.onError(code, "授权失败:" + msg);
        }
        PendingQueue.instance.setFlag(false);
        PendingQueue.instance.clearItems();
        finishWithDelay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 8716352)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 8716352);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code passed to startLoginActivity in onCreate, so results from other
        // requests are ignored.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned intent is only null-checked. The TGC used comes from TgcManager,
                // not from the intent.
                if (data != null && clientId != null) {
                    presenter.authByTgc(this, clientId, TgcManager.getInstance().getTgc());
                    ActivityTrace.end();
                    return;
                } else {
                    onTgcLoginFailed(-1, "从大象授权遇到未知错误");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onTgcLoginFailed(-1, "您已取消授权");
            } else {
                onTgcLoginFailed(-1, "授权失败");
            }
        }
        ActivityTrace.end();
    }

    /**
     * This screen shows no progress, error or degraded UI, so these view callbacks do nothing.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void needDegraded() {

    }

    @Override
    public void onAuthFactorsRequired(int code, String message, String traceId, List<String> subCodes, String newPassword, String title, List<AuthFactor> factors) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14764161)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14764161);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_authorization));
        overridePendingTransition(R.anim.open_alpha_dialog, R.anim.close_alpha_dialog);
        Logger7.info(this, "打开了授权页面");
        loadingView = findViewById(R.id.loading_content);
        clientId = getIntent().getStringExtra("key_client_id");
        stateTracker = new EncryptedStore();
        presenter = new SsoLoginPresenter2(this);
        // 打开登录页面
        SsoManager.getInstance().startLoginActivity(AuthLoginActivity.this, "", "", 1001);
        // Set after the login page is launched. Both outcome methods set it back to false.
        PendingQueue.instance.setFlag(true);
    }
}
