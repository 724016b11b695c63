/*
 * Shows a merchant sign-up form with login, password, mobile number and captcha. getCaptcha and
 * register check the input, copy it into shared text fields and start a loader. Each callback's
 * onCreateLoader reads those fields to build the request, and its result handler hides the
 * progress dialog, removes the loader and reports the outcome. A 60-second lock on the captcha
 * button survives the activity being recreated, because the start time is saved in preferences on
 * destroy and read back in onCreate. A successful registration stores the new account and moves on
 * to SettleStatusActivity.
 */
package com.sankuai.meituan.merchant.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.bussettle.SettleStatusActivity;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.merchant.user.data.Captcha;
import com.sankuai.meituan.merchant.model.Register;
import com.sankuai.meituan.merchant.more.WebviewActivity;
import com.sankuai.meituan.merchant.mylib.MTFormEditText;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.CaptchaLoader;
import unnamed.RegisterLoader;
import unnamed.StringUtils;
import unnamed.UiUtil;

public class RegisterActivity extends BaseActivity {
    @InjectView(R.id.login)
    MTFormEditText mLogin;
    @InjectView(R.id.password)
    MTFormEditText mPassword;
    @InjectView(R.id.mobile)
    MTFormEditText mMobile;
    @InjectView(R.id.captcha)
    MTFormEditText mCaptcha;
    @InjectView(R.id.button_confirm)
    Button mCaptchaButton;
    @InjectView(R.id.btn_register)
    Button mRegisterBtn;

    /**
     * Time in ms when the current captcha countdown began, where 0 means none is running.
     * CaptchaCountDownTimer resets it on finish, and onDestroy persists it.
     */
    long captchaTime;
    private CaptchaCountDownTimer captchaTimer;

    /**
     * Filled by the click handlers just before a loader starts and read by onCreateLoader, so they
     * must be set first.
     */
    String loginText, passwordText, mobileText, captchaText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        captchaTime = mPreferences.getLong("mobile_captcha_time", 0);
        long elapseTime = System.currentTimeMillis() - captchaTime;
        // resume a captcha countdown that is still running
        if (captchaTime > 0 && elapseTime < 60000) {
            // The timer runs only for what is left of the minute: a captcha requested 20,000 ms
            // ago gives a 40,000 ms timer and an initial text of 40 seconds.
            captchaTimer = new CaptchaCountDownTimer(this, 60000 - elapseTime, 1000);
            captchaTimer.start();
            mCaptchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.verifymobile_captcha_retry_textSize));
            mCaptchaButton.setEnabled(false);
            mCaptchaButton.setText(String.format("%s秒后重新获取", String.valueOf((60000 - elapseTime) / 1000)));
        }
        mCaptcha.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key down submits the form and consumes the event; the matching key up
                // and all other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    register(v);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saved even when it is 0, which clears a finished countdown so the next onCreate does not
        // resume it.
        UiUtil.commitEditor(mPreferences.edit().putLong("mobile_captcha_time", captchaTime));
        if (captchaTimer != null) {
            // Cancelling stops ticks that would otherwise keep writing into this destroyed
            // activity's button.
            captchaTimer.cancel();
        }
    }

    @OnClick(R.id.button_confirm)
    public void getCaptcha(View view) {
        mobileText = mMobile.getText();
        if (StringUtils.isEmpty(mobileText)) {
            MTToast.makeText(this, "手机号不能为空").show();
            mMobile.showError();
            return;
        }
        // Only the length is checked, so any 11-character text passes.
        if (mobileText.length() != 11) {
            MTToast.makeText(this, "手机号不正确").show();
            mMobile.showError();
            return;
        }

        // The countdown and its start time are set before the request, so the button stays locked
        // even if sending fails.
        captchaTimer = new CaptchaCountDownTimer(this, 60000, 1000);
        captchaTimer.start();
        captchaTime = System.currentTimeMillis();

        startLoader(captchaCallback);
    }

    LoaderManager.LoaderCallbacks<ApiResponse<Captcha>> captchaCallback = new LoaderManager.LoaderCallbacks<ApiResponse<Captcha>>() {

        @Override
        public void onLoadFinished(android.support.v4.content.Loader<ApiResponse<Captcha>> loader,
                ApiResponse<Captcha> result) {
            handleCaptchaResult(loader, result);
        }

        @Override
        public Loader<ApiResponse<Captcha>> onCreateLoader(int id, Bundle args) {
            showProgressDialog("正在获取验证码...");
            // Reads the mobileText that getCaptcha set.
            return new CaptchaLoader(instance).setCaptchaKey(mobileText);
        }

        public void handleCaptchaResult(Loader<ApiResponse<Captcha>> loader, ApiResponse<Captcha> result) {
            hideProgressDialog();
            // Removes the loader registered under this callback's hash code once its result is
            // handled.
            getSupportLoaderManager().destroyLoader(captchaCallback.hashCode());
            if (result.isSuccess()) {
                MTToast.makeText(RegisterActivity.this, "发送成功").show();
            } else {
                // getErrorMsg is given 发送失败 as its default text.
                Toast.makeText(instance, result.getErrorMsg("发送失败"), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<Captcha>> loader) {
            loader.stopLoading();
        }
    };

    @OnClick(R.id.btn_register)
    public void register(View view) {
        loginText = mLogin.getText();
        passwordText = mPassword.getText();
        mobileText = mMobile.getText();
        captchaText = mCaptcha.getText();

        // Checks run in form order and stop at the first failure, which shows a toast and marks
        // that field.
        if (StringUtils.isEmpty(loginText)) {
            MTToast.makeText(RegisterActivity.this, "登录账号不能为空").show();
            mLogin.showError();
            return;
        }

        if (StringUtils.isEmpty(passwordText)) {
            MTToast.makeText(RegisterActivity.this, "密码不能为空").show();
            mPassword.showError();
            return;
        }

        if (StringUtils.isEmpty(mobileText)) {
            MTToast.makeText(RegisterActivity.this, "手机号不能为空").show();
            mMobile.showError();
            return;
        }

        if (mobileText.length() != 11) {
            MTToast.makeText(RegisterActivity.this, "手机号不正确").show();
            mMobile.showError();
            return;
        }

        if (StringUtils.isEmpty(captchaText)) {
            MTToast.makeText(RegisterActivity.this, "验证码不能为空").show();
            mCaptcha.showError();
            return;
        }

        startLoader(registerCallback);
    }

    LoaderManager.LoaderCallbacks<ApiResponse<Register>> registerCallback = new LoaderManager.LoaderCallbacks<ApiResponse<Register>>() {

        @Override
        public void onLoadFinished(android.support.v4.content.Loader<ApiResponse<Register>> loader,
                ApiResponse<Register> result) {
            handleRegisterResult(loader, result);
        }

        @Override
        public Loader<ApiResponse<Register>> onCreateLoader(int id, Bundle args) {
            showProgressDialog("正在提交请求...");
            // The button stays disabled until handleRegisterResult re-enables it, which blocks a
            // second submission while one is in flight.
            mRegisterBtn.setEnabled(false);
            return new RegisterLoader(instance).setParams(loginText, passwordText, mobileText, captchaText);
        }

        public void handleRegisterResult(Loader<ApiResponse<Register>> loader, ApiResponse<Register> resp) {
            getSupportLoaderManager().destroyLoader(registerCallback.hashCode());
            hideProgressDialog();
            mRegisterBtn.setEnabled(true);
            if (resp.isSuccess()) {
                Register data = resp.getData();
                // The new account is stored as non-master, with empty strings for the two
                // remaining fields.
                BizAccData bizAccData = new BizAccData(data.getBizacctid(), data.getBizlogintoken(),
                        data.getLogin(), false, "", "");
                BizAccStore.saveAccount(instance, bizAccData);

                final Intent intent = new Intent(instance, SettleStatusActivity.class);
                // On Honeycomb and later, CLEAR_TASK empties the task so back does not return to
                // the form; older versions lack that flag and get only NEW_TASK.
                intent.setFlags(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK :
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                // Tells SettleStatusActivity that it was reached from sign-up.
                intent.putExtra("from_register", true);
                startNewActivity(intent, true);

                AnalyticsEvent.logEvent(AnalyticsEvent.REGISTER_COMPLETE);
                mLogin.onSubmitSuccess();
            } else {
                MTToast.makeErrorText(instance, resp.getErrorMsg("注册失败")).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<Register>> loader) {
            loader.stopLoading();
        }
    };

    @OnClick(R.id.help)
    public void help(View view) {
        Intent intent = new Intent(instance, WebviewActivity.class);
        // Opens the help page in the in-app web view.
        intent.putExtra("url", "http://link.shop.example/pub/app/post/91");
        startActivity(intent);
    }
}
