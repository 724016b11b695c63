/*
 * Exchanges a stored ticket value (tgc) for an ssoid and reports the result to all callbacks
 * registered with SsoIdCallbackManager. onCreate restores the tgc from encrypted preferences when
 * LoginInfo holds none, then asks the presenter to authenticate. The presenter answers through the
 * LoginView3 methods, or a login result arrives later through launch and onNewIntent. Success and
 * failure paths notify the callbacks, reset the running flag, clear the list and finish the
 * activity, and onDestroy resets the manager again.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.ssologin.SsoIdCallback;
import com.meituan.ssologin.SsoIdCallbackManager;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.LoginInfo;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import unnamed.SsoLoginPresenter2;
import unnamed.EncryptedStore;
import unnamed.Logger7;
import unnamed.SsoLoginPreferences;
import unnamed.LoginView3;
import com.sankuai.meituan.merchant.R;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 使用 tgc 换取 ssoid
 */
public class RenewalSsoActivity extends AppCompatActivity implements LoginView3 {

    static {
        Paladin.trace("1401188e9a62b7a89de523d62066959b");
    }

    /**
     * Read from the key_client_id extra; when it is absent no request is made, so nothing here
     * finishes the activity until a new intent arrives.
     */
    private String clientId;
    /**
     * Encrypts the tgc before it is written to preferences and decrypts it when it is restored.
     */
    private EncryptedStore helper;

    private SsoLoginPresenter2 presenter;


    private android.view.View loadingView;

    /**
     * Set once the auth-factor screen has been started, so that the next onResume treats coming
     * back here as the user backing out.
     */
    private boolean authShown;

    /**
     * When false the loading view is hidden; it defaults to true when the extra is missing.
     */
    private boolean showUi = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Paladin.trace(R.layout.activity_authorization));
        this.overridePendingTransition(R.anim.open_alpha_dialog,R.anim.close_alpha_dialog);
        Logger7.log(this, "打开ssoid续期页面");
        loadingView=findViewById(R.id.loading_content);
        clientId = getIntent().getStringExtra("key_client_id");
        showUi=getIntent().getBooleanExtra("key_show_ui",true);
        if(!showUi){
            loadingView.setVisibility(android.view.View.GONE);
        }
        helper = new EncryptedStore();
        presenter = new SsoLoginPresenter2(this);
        if (clientId != null) {
            // The in-memory tgc wins; only when it is empty is the encrypted key_tgc copy
            // decrypted and cached in LoginInfo, otherwise the presenter gets whatever LoginInfo
            // holds.
            if (TextUtils.isEmpty(LoginInfo.getInstance().getTgc())) {
                String tgcEncode = SsoLoginPreferences.getInstance().getString("key_tgc", "");
                // Logs only whether a stored value exists, masking it as ***.
                Logger7.log(this, "tgclogin tgcEncode=" + (TextUtils.isEmpty(tgcEncode) ? "" : "***"));
                if (!TextUtils.isEmpty(tgcEncode)) {
                    LoginInfo.getInstance().setTgc(helper.decrypt(tgcEncode));
                }
            }
            presenter.authByTgc(this, clientId,LoginInfo.getInstance().getTgc());
        }
    }

    /**
     * @param activity    host activity
     * @param loginResult 登录信息结果 (JSON)
     */
    public static void launch(final Activity activity, final String loginResult) {
        // CLEAR_TOP together with SINGLE_TOP reuses an instance already on top, so its
        // login_result extra reaches onNewIntent rather than a fresh onCreate.
        Intent intent = new Intent(activity, RenewalSsoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("login_result", loginResult);
        activity.startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String loginResult = intent.getStringExtra("login_result");
        Logger7.log(this, "走了new intent中的 登录成功");
        if (TextUtils.isEmpty(loginResult)) {
            onTgcLoginFailed(-1, "登录信息为空");
            return;
        }

        try {
            // A malformed JSON string is only printed: no callback fires and the activity stays
            // open.
            JSONObject response = new JSONObject(loginResult);
            String ssoId = response.optString("ssoid");
            String tgc = response.optString("tgc");
            int tgcCookieExpireTime = response.optInt("tgcCookieExpireTime");
            String tgcCookieName = response.optString("tgcCookieName");
            String account = response.optString("account");
            // The tgc is stored encrypted before the callbacks run; an empty encryption result
            // leaves the stored value unchanged.
            String tgcEncode = helper.encrypt(tgc);
            if (!TextUtils.isEmpty(tgcEncode)) {
                SsoLoginPreferences.getInstance().putString3("key_tgc", tgcEncode);
            }
            if (!TextUtils.isEmpty(ssoId)) {
                // Callbacks run before the manager is reset, so each one registered at this moment
                // receives the ssoid once.
                for (SsoIdCallback callback : SsoIdCallbackManager.INSTANCE.getCallbacks()) {
                callback.onSuccess(ssoId);
            }
            SsoIdCallbackManager.INSTANCE.setRunning(false);
            SsoIdCallbackManager.INSTANCE.clearCallbacks();
                finishDelayed();
            } else {
                onTgcLoginFailed(-1, "登录信息为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTgcLoginSuccess(TgcLoginResponse response) {
        // A missing response or data object returns without notifying callbacks or finishing.
        if (response == null || response.getData() == null) {
            return;
        }
        String tgcEncode = helper.encrypt(response.getData().getTgc());
        if (!TextUtils.isEmpty(tgcEncode)) {
            SsoLoginPreferences.getInstance().putString3("key_tgc", tgcEncode);
        }

        // An empty ssoid is reported as a failure with code -1, the same as in onNewIntent.
        if (!TextUtils.isEmpty(response.getData().getSsoid())) {
            Logger7.log(this, "getSsoIdSuccess");
            for (SsoIdCallback callback : SsoIdCallbackManager.INSTANCE.getCallbacks()) {
            callback.onSuccess(response.getData().getSsoid());
        }
        SsoIdCallbackManager.INSTANCE.setRunning(false);
        SsoIdCallbackManager.INSTANCE.clearCallbacks();
            finishDelayed();
        } else {
            onTgcLoginFailed(-1, "登录信息为空");
        }
    }

    @Override
    public void onAuthFactorsRequired(int code, String message, String account, List<String> authTypes, String info, String hint, List<AuthFactor> authFactors) {
        // The casts require the presenter to pass ArrayList instances; any other List type throws
        // ClassCastException.
        AuthActivity.startAuthActivity(this, account, (ArrayList<String>) authTypes, info, hint, (ArrayList<AuthFactor>) authFactors);
        Logger7.log(this, "onLoginAuth" + message);
        authShown = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (authShown) {
            Logger7.log(this, "用户主动返回");
            onTgcLoginFailed(-1, "登录信息为空");
        }
    }


    @Override
    public void showError(String error) {
        // Presenter errors are reported as failures with code -1.
        onTgcLoginFailed(-1, error);
    }

    @Override
    public void onTgcLoginFailed(int code, String error) {
        // Also reached from showError, from onResume after the auth screen, and for empty results;
        // it notifies, resets the manager, then finishes.
        Logger7.log(this, "getSsoIdFailed" + error);
        for (SsoIdCallback callback : SsoIdCallbackManager.INSTANCE.getCallbacks()) {
            callback.onFailure(code, error);
        }
        SsoIdCallbackManager.INSTANCE.setRunning(false);
        SsoIdCallbackManager.INSTANCE.clearCallbacks();
        finishDelayed();
    }


    @Override
    public void onDestroy() {
        presenter.detachView();
        // Resetting here covers an activity destroyed in the middle of a request, so no callbacks
        // stay registered.
        SsoIdCallbackManager.INSTANCE.setRunning(false);
        SsoIdCallbackManager.INSTANCE.clearCallbacks();
        super.onDestroy();

    }

    private void finishDelayed() {
        // A zero-delay Observable.timer runs finish after the current callback returns, on
        // RxJava's default computation scheduler.
        Observable.timer(0L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                finish();
                // Uses the same fade pair as the opening transition.
                overridePendingTransition(R.anim.open_alpha_dialog,R.anim.close_alpha_dialog);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }



    /**
     * Progress, message and degradation signals do nothing; the loading view keeps the visibility
     * set in onCreate.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    public void showMessage(String msg) {
    }


    @Override
    public void needDegraded() {

    }

}
