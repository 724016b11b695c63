/*
 * Runs a single sign-on login inside a dialog fragment. onCreate builds an SsoManager client from
 * the host and app id in ParamsManager and the current environment, then at once starts its login
 * activity with SSO_REQUEST_CODE. When a matching OK result returns, onActivityResult reads the
 * ssoid from the JSON under "login_result" and reports it, or a parse failure, to the listener set
 * through setSSOLoginCallback, then the fragment dismisses itself.
 */
package com.meituan.epassport.base.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.HostType;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityTrace;
import unnamed.RenderConfig;
import com.meituan.epassport.base.RequiredParams;
import unnamed.SsoManager;
import unnamed.StatusListener3;

/**
 * 单点登录fragment
 */
public class SSOFragment extends SimpleDialogFragment {
    static {
        com.meituan.android.paladin.a.c(2410781722524467210L);
    }

    /**
     * Passed to the login activity; onActivityResult acts only on results carrying this code.
     */
    public static final int SSO_REQUEST_CODE = 10000;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May stay null, in which case a login result is dropped but the fragment still dismisses.
     */
    public StatusListener3 callback;

    /**
     * Built in initSSO and used by startSSOLogin, so it is null until onCreate has run.
     */
    public SsoManager ssoLoginAgent;

    private void initSSO() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2711709)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2711709);
            return;
        }
        RenderConfig.setMaxLines(1);
        RequiredParams epassport = ParamsManager.INSTANCE.getRequiredParams();
        ssoLoginAgent = new SsoManager.ClientBuilder().setShowTitleBar(false)
                .setHost(epassport.getHost())
                .setClientId("fe.epassport")
                .setHostAppId2(epassport.getAppId())
                .setHostType(EPassportEnv.INSTANCE.getEnvType() != 4 ? HostType.TEST : HostType.PROD)
                .build(getContext());
    }


    @Override
    public int mode() {
        return 0;
    }

    @Override
    public void onPostFailure(EpassportException e) {
    }

    @Override
    public void onPostSuccess(Object o) {
    }


    /**
     * 设置单点登录结果回调
     *
     * @param callback 回调
     */
    public void setSSOLoginCallback(StatusListener3 callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tracing is ended on both exits, including the patched early return.
        ActivityTrace.start();
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 8293301)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 8293301);
            ActivityTrace.end();
            return;
        }
        // Cancelled results or other request codes skip parsing and the callback but still reach
        // the dismiss below.
        if (requestCode == SSO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String ssoId = "";
            boolean success = false;
            try {
                String responseResult = data.getStringExtra("login_result");
                JSONObject responseJson = new JSONObject(responseResult);
                // getString throws JSONException when ssoid is absent, as does malformed JSON, so
                // success stays false and ssoId stays empty.
                ssoId = responseJson.getString("ssoid");
                success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                // Success hands the ssoid to onResult; a parse failure calls onFinish instead,
                // with no id.
                if (success) {
                    callback.onResult(ssoId);
                } else {
                    callback.onFinish();
                }
            }
        }
        dismissAllowingStateLoss();
        ActivityTrace.end();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10714340)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10714340);
            return;
        }
        super.onCreate(savedInstanceState);
        // Order matters: startSSOLogin uses ssoLoginAgent, which initSSO creates.
        initSSO();
        startSSOLogin();
    }

    private void startSSOLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14843172)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14843172);
            return;
        }
        ssoLoginAgent.startLoginActivity(getActivity(), null, null, SSO_REQUEST_CODE);
    }
}
