/*
 * Provides the account verification screen, started through startAuthActivity, which packs the
 * user name, phone, area code and auth lists into extras that onCreate reads back. When the only
 * auth method is "factorList", onCreate hands the normalized factors to AuthListActivity and
 * finishes. Otherwise the action button acts on the single method: "smsCode" asks the presenter to
 * check the phone against the account, and "pwd" opens password auth. The presenter reports back
 * through LoginView2. showLoading opens an image-captcha fragment whose confirm repeats that
 * check, hideLoading opens the SMS code screen, and onError and onRedirect show toasts.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.view.fragment.ImgAuthCodeFragment;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

import unnamed.AuthPresenter;
import unnamed.DialogManager;
import unnamed.Logger7;
import unnamed.LoginView2;
import unnamed.SsoManager;

/**
 * 账号认证页面,根据认证方式分发到短信、密码或认证列表页面
 */
public class AuthActivity extends BaseActivity implements View.OnClickListener, LoginView2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onCreate with this activity as its view, so its results arrive through the
     * LoginView2 callbacks below.
     */
    public AuthPresenter smsPresenter;
    public String phone;
    public String interCode;
    public String uname;
    /**
     * Auth method codes from the intent; the action button only acts when this holds exactly one
     * entry.
     */
    public ArrayList<String> authList;
    public ArrayList<AuthFactor> factorList;
    /**
     * Passed to the feedback flow when the feedback button is tapped.
     */
    public DialogManager imgPresenter;

    static {
        a.c(-8145306603383031329L);
    }

    /**
     * The extra keys must match the ones onCreate reads; a mismatch leaves those fields null.
     */
    public static void startAuthActivity(Activity activity, String uName, ArrayList<String> authList, String phone, String interCode, ArrayList<AuthFactor> authFactors) {
        Object[] args = {activity, uName, authList, phone, interCode, authFactors};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10812636)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10812636);
            return;
        }
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra("intent_key_uname", uName);
        intent.putExtra("intent_key_auth_list", authList);
        intent.putExtra("intent_key_phone", phone);
        intent.putExtra("intent_key_inter_code", interCode);
        intent.putExtra("intent_key_factor_list", authFactors);
        activity.startActivity(intent);

    }


    /**
     * Rewrites long factor codes to the short forms in place, for example "AccountPwd" becomes
     * "pwd". Unknown codes are left as they are. A rewritten code never matches a later check, so
     * each factor changes at most once. The list must not be null; onCreate ensures that.
     */
    private void normalizeFactorCodes(ArrayList<AuthFactor> authFactors) {
        Object[] args = {authFactors};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5473257)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5473257);
            return;
        }
        for (AuthFactor af : authFactors) {
            if ("AccountPwd".equals(af.getCode())) {
                af.setCode("pwd");
            }
            if ("FaceRecognition".equals(af.getCode())) {
                af.setCode("face");
            }
            if ("SmsCode".equals(af.getCode())) {
                af.setCode("smsCode");
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onTokenReceived(String token) {

    }

    /**
     * Shows the message as a short toast; the numeric code is not used.
     */
    @Override
    public void onError(int code, String message) {
        Object[] args = {Integer.valueOf(code), message};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13331530)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13331530);
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onUserInfo(LoginResponse loinResultEntity) {

    }


    /**
     * Logs the check failure and shows the received uri text itself as a toast.
     */
    @Override
    public void onRedirect(String uri) {
        Object[] args = {uri};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5519630)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5519630);
            return;
        }
        Logger7.log(this, "checkedPhoneAndMisFailed 检查手机号和mis是否匹配失败" + uri);
        Toast.makeText(this, uri, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void needDegraded() {

    }

    @Override
    public void onStatusCode(String code, int lastLoginType) {

    }


    /**
     * Used as the "image captcha needed" signal. The fragment is keyed by uname, and confirming it
     * re-runs the same check.
     */
    @Override
    public void showLoading() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12664298)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12664298);
            return;
        }
        Logger7.log(this, "检查手机号和mis是否匹配 需要图形验证码");
        ImgAuthCodeFragment fragment = ImgAuthCodeFragment.newInstance(uname);
        fragment.setOnCustomDialogListener(new DialogManager.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Sends the phone as areaCode-phone; for example, "86" and "12345" become
                // "86-12345".
                smsPresenter.checkPhoneAndMis(interCode + "-" + phone, uname, Logger7.getDeviceInfo(AuthActivity.this), null);
            }

            @Override
            public void onCancel() {

            }
        });
        // commitAllowingStateLoss lets the fragment be added even after the activity state was
        // saved, but the fragment may then be lost on restore.
        getFragmentManager().beginTransaction().add(fragment, "ImgAuthCodeFragment").commitAllowingStateLoss();
    }

    @Override
    public void hideLoading() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5483703)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5483703);
            return;
        }
        // Used as the "check passed" signal: opens the SMS code screen with type 2 and keeps this
        // activity on the back stack.
        Logger7.log(this, "检查手机号和mis是否匹配成功");
        Intent intent = new Intent(this, SmsCaptchaCodeActivity.class);
        intent.putExtra(SmsCaptchaCodeActivity.KEY_PHONE, phone);
        intent.putExtra(SmsCaptchaCodeActivity.KEY_INTER_CODE, interCode);
        intent.putExtra(SmsCaptchaCodeActivity.KEY_UNAME, uname);
        intent.putExtra(SmsCaptchaCodeActivity.KEY_TYPE, 2);
        startActivity(intent);
    }


    @Override
    public void onLoginSuccess(LoginResponse loinResultEntity) {

    }


    @Override
    public void onClick(View v) {
        Object[] args = {v};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16428738)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16428738);
            return;
        }
        int i = v.getId();
        if (i == R.id.mFeedBackBtn) {
            Logger7.showFeedback(AuthActivity.this, imgPresenter);
        } else if (i == R.id.mActionBtn) {
            // An empty, null or multi-entry list does nothing here. Only a single known code leads
            // anywhere, and "face" does nothing.
            if (authList != null && authList.size() > 0) {
                if (authList.size() == 1) {
                    if ("smsCode".equals(authList.get(0))) {
                        smsPresenter.checkPhoneAndMis(interCode + "-" + phone, uname, Logger7.getDeviceInfo(AuthActivity.this), null);
                    } else if ("pwd".equals(authList.get(0))) {
                        // Uses the same type value 2 that hideLoading passes to the SMS screen.
                        JTLoginActivity.launchPwdAuth(this, 2, uname, phone);
                    } else if ("face".equals(authList.get(0))) {
                        // 人脸认证在此不做处理
                    }
                }
            }
        } else if (i == R.id.mBackBtn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4691654)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4691654);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.activity_auth));
        smsPresenter = new AuthPresenter(this);
        phone = getIntent().getStringExtra("intent_key_phone");
        interCode = getIntent().getStringExtra("intent_key_inter_code");
        uname = getIntent().getStringExtra("intent_key_uname");
        authList = getIntent().getStringArrayListExtra("intent_key_auth_list");
        // The cast is unchecked. A missing extra becomes an empty list, so normalizeFactorCodes
        // and AuthListActivity always receive a non-null list.
        factorList = (ArrayList<AuthFactor>) getIntent().getSerializableExtra("intent_key_factor_list");
        if (factorList == null) {
            factorList = new ArrayList<>();
        }
        // Factor codes are only normalized when authList has entries.
        if (authList != null && authList.size() > 0) {
            normalizeFactorCodes(factorList);
            if (authList.size() == 1) {
                if ("factorList".equals(authList.get(0))) {
                    AuthListActivity.start(this, uname, factorList, phone, interCode);
                    // finish only schedules the close, so the rest of onCreate still runs and sets
                    // up imgPresenter and the feedback button.
                    this.finish();
                }
            }
        }
        imgPresenter = new DialogManager(this);

        //如果宿主配置不允许反馈 将反馈图标隐藏
        if (SsoManager.getInstance().getConfig() != null && !SsoManager.getInstance().getConfig().isFeedbackEnabled()) {
            // When no config is set, the feedback button stays visible.
            findViewById(R.id.mFeedBackBtn).setVisibility(View.GONE);
        }
    }
}
