/*
 * Debug login screen driven by a layout: an account-id field, a login button and two radio groups.
 * One group sets useServiceAuth (service or upm authentication). The other sets ssoEnabled. On
 * login, the id saved in DebugStorage is read only when SSO is on, and it is passed with the typed
 * account id and the auth flag to SecretSsoPresenter.login. The presenter reports through the
 * SecretSsoView callbacks. A token success is saved, and the screen closes after two seconds
 * unless DebugPluginManager intercepts. Failures and errors are tracked with different result
 * codes. Activity results are forwarded to a tagged fragment when one exists.
 */
package com.meituan.epassport.debug.secret;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.track.TrackAnalytics;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.debug.plugins.DebugPluginManager;
import com.meituan.epassport.debug.storage.DebugStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

public class EpassportSecretLoginActivity extends AppCompatActivity implements SecretSsoView {
    static {
        b.a("");
    }

    public EditText inputField;
    public SecretSsoPresenter loginHelper;
    /**
     * Chosen by the authentication radio group: true for service authentication, false for upm.
     */
    public boolean useServiceAuth;
    /**
     * Chosen by the SSO radio group. It decides whether a stored id is sent with the login.
     */
    public boolean ssoEnabled;

    /**
     * Sets the defaults to upm authentication with SSO on until a radio selection changes them. If
     * the constructor is patched away, both flags keep Java's default of false.
     */
    public EpassportSecretLoginActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1387665)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1387665);
            return;
        }
        useServiceAuth = false;
        ssoEnabled = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5375054)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5375054);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(b.a(R.layout.epassport_debug_secret_sso_login));
        // The presenter is built before bindViews, so the login button never meets a null helper.
        loginHelper = new SecretSsoPresenter(this);
        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4924000)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4924000);
            return;
        }
        inputField = (EditText) findViewById(R.id.et_bizacctid);
        findViewById(R.id.btn_login).setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 15618352)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 15618352);
                return;
            }
            submitLogin();
        });
        ((RadioGroup) findViewById(R.id.authentication_selector)).setOnCheckedChangeListener((radioGroup, i) -> {
            if (PatchProxy.isSupport(new Object[]{radioGroup, i}, this, changeQuickRedirect, 2486897)) {
                PatchProxy.accessDispatch(new Object[]{radioGroup, i}, this, changeQuickRedirect, 2486897);
                return;
            }
            // Checked ids other than the two auth buttons leave the flag unchanged.
            if (i == R.id.service_authentication) {
                // 选中sevice认证方式
                useServiceAuth = true;
            } else if (i == R.id.upm_authentication) {
                // 选中upm认证方式
                useServiceAuth = false;
            }
        });

        ((RadioGroup) findViewById(R.id.sso_selector)).setOnCheckedChangeListener((radioGroup, i) -> {
            if (PatchProxy.isSupport(new Object[]{radioGroup, i}, this, changeQuickRedirect, 10741061)) {
                PatchProxy.accessDispatch(new Object[]{radioGroup, i}, this, changeQuickRedirect, 10741061);
                return;
            }
            // Same pattern for SSO: only the off and on ids change the flag.
            if (i == R.id.off) {
                ssoEnabled = false;
            } else if (i == R.id.on) {
                ssoEnabled = true;
            }
        });
    }

    private void submitLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10814896)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10814896);
            return;
        }
        // The id stays empty when SSO is off, so the presenter always receives a non-null string.
        String id = "";
        if (ssoEnabled) {
            DebugStorage storage = DebugStorage.getInstance(EpassportSecretLoginActivity.this);
            id = storage.getString("");
        }
        // The account id is passed exactly as typed, with no empty check on this screen.
        String bizAcctId = inputField.getText().toString();
        loginHelper.login(bizAcctId, id, useServiceAuth);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 10669383)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 10669383);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // If a fragment with this tag is attached, the result is forwarded to it after the
        // activity's own handling.
        if (getSupportFragmentManager().findFragmentByTag("") != null) {
            getSupportFragmentManager().findFragmentByTag("").onActivityResult(requestCode, resultCode, data);
            return;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSsoFailure(Throwable throwable, String ssoid) {
        if (PatchProxy.isSupport(new Object[]{throwable, ssoid}, this, changeQuickRedirect, 1224665)) {
            PatchProxy.accessDispatch(new Object[]{throwable, ssoid}, this, changeQuickRedirect, 1224665);
            return;
        }
        // Failure is tracked with result 1. Because of the parameter order, the ssoid goes into
        // the accountId slot, and the throwable itself is not recorded.
        trackEvent(ssoid, "", 1, "");
        ToastUtils2.showToast(this, "");
    }

    @Override
    public void onSsoTokenSuccess(TokenBaseModel tokenModel, String ssoid) {
        if (PatchProxy.isSupport(new Object[]{tokenModel, ssoid}, this, changeQuickRedirect, 15250091)) {
            PatchProxy.accessDispatch(new Object[]{tokenModel, ssoid}, this, changeQuickRedirect, 15250091);
            return;
        }
        // Success is tracked with result 0, the account id from the token and the ssoid in its own
        // slot.
        trackEvent(tokenModel.getBizAcct().getId() + "", "", 0, ssoid);
        // As on the token screen, an intercepting plugin stops the save, the toast and the delayed
        // finish.
        boolean intercept = DebugPluginManager.getInstance().interceptLoginSuccess(this, tokenModel);
        if (!intercept) {
            TokenStore.saveToken(tokenModel);
            Toast.makeText(this, "登录成功,2s后关闭页面", Toast.LENGTH_LONG).show();
            // finish() runs 2000 ms later through the decor view, after the toast has shown.
            getWindow().getDecorView().postDelayed(() -> {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4865307)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4865307);
                    return;
                }
                EpassportSecretLoginActivity.this.finish();
            }, 2000);
        }
    }


    /**
     * Resolving an SSO id has no effect on this screen.
     */
    @Override
    public void onSsoIdResolved(String ssoid, String message) {
    }

    @Override
    public void onSsoError(Throwable throwable, String ssoid) {
        if (PatchProxy.isSupport(new Object[]{throwable, ssoid}, this, changeQuickRedirect, 2322698)) {
            PatchProxy.accessDispatch(new Object[]{throwable, ssoid}, this, changeQuickRedirect, 2322698);
            return;
        }
        // Errors use result 2, so they can be told apart from onSsoFailure's result 1. The message
        // comes from getErrorMsg for a ServerException and from getMessage otherwise.
        boolean serverError = throwable instanceof ServerException;
        if (serverError) {
            trackEvent("", ((ServerException) throwable).getErrorMsg(), 2, ssoid);
        } else {
            trackEvent("", throwable.getMessage(), 2, ssoid);
        }

        // As on the token screen, only an un-intercepted ServerException produces a toast.
        boolean intercept = DebugPluginManager.getInstance().interceptError(this, throwable);
        if (!intercept && serverError) {
            ToastUtils2.showToast(EpassportSecretLoginActivity.this, ((ServerException) throwable).getErrorMsg());
        }
    }

    /**
     * Puts accountId, message, result and ssoid under the custom key and sends them as a
     * TrackAnalytics click event.
     */
    private void trackEvent(String accountId, String msg, int result, String ssoId) {
        if (PatchProxy.isSupport(new Object[]{accountId, msg, result, ssoId}, this, changeQuickRedirect, 17166)) {
            PatchProxy.accessDispatch(new Object[]{accountId, msg, result, ssoId}, this, changeQuickRedirect, 17166);
            return;
        }
        HashMap<String, Object> bidParams = new HashMap<>();
        HashMap<String, Object> customParams = new HashMap<>();
        customParams.put("accountId", accountId);
        customParams.put("message", msg);
        customParams.put("result", result);
        customParams.put("ssoid", ssoId);
        bidParams.put("custom", customParams);
        TrackAnalytics.onClick("", "", "", bidParams);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1151545)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1151545);
            return;
        }
        super.onResume();

        TrackAnalytics.onPageView("", "");
    }

    @Override
    public void onDestroy() {
        // This method has no PatchProxy guard, so the presenter is always released after
        // super.onDestroy.
        super.onDestroy();
        loginHelper.onDestroy();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
