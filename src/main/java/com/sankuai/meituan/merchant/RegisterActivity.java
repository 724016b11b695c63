/*
 * Registration screen that collects an account, a password, an 11-digit mobile number and a
 * captcha. getCaptcha checks the mobile number, starts a 60-second countdown on the captcha
 * button, records the request time and runs CaptchaLoader under id hashCode()+1. register checks
 * the fields in order and runs RegisterLoader under id hashCode() with this activity as the
 * callbacks, so onCreateLoader reads the field values that register stored. On success the account
 * is saved and MainActivity is started. captchaTime is written to preferences in onDestroy and
 * read back in onCreate, so the countdown carries over when the screen is reopened.
 */
package com.sankuai.meituan.merchant;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.data.AccountInfo;
import com.sankuai.meituan.merchant.data.Analytics;
import com.sankuai.merchant.user.data.Captcha;
import com.sankuai.meituan.merchant.model.Register;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.MTFormEditText;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.base.passport.ResetPwdActivity;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.CaptchaLoader;
import unnamed.RegisterLoader;
import unnamed.StringUtils;
import unnamed.UiUtils;

public class RegisterActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<ApiResponse<Register>> {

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
    Button mRegsiterBtn;

    /**
     * captchaTime is the wall-clock time in ms of the last captcha request, or 0 when none is
     * stored.
     */
    CaptchaCountDownTimer countDownTimer;
    long captchaTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        // Resume the captcha countdown if the last request was less than a minute ago
        captchaTime = mPreferences.getLong("mobile_captcha_time", 0);
        long timeConsumed = System.currentTimeMillis() - captchaTime;
        if (captchaTime > 0 && timeConsumed < 60000) {
            // Example: a request 25 s ago gives timeConsumed 25000, so the timer runs for 35000 ms
            // with 1 s ticks.
            countDownTimer = new CaptchaCountDownTimer(RegisterActivity.this, 60000 - timeConsumed, 1000L);
            countDownTimer.start();
            // The pixel unit matches getDimensionPixelSize.
            mCaptchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.verifymobile_captcha_retry_textSize));
            mCaptchaButton.setEnabled(false);
            // Integer division truncates, so 35400 ms left is shown as 35.
            mCaptchaButton.setText((60000 - timeConsumed) / 1000 + "秒后重新获取");
        }
        mCaptcha.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN triggers, so one Enter press submits once; the key is consumed
                // only in that case.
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
        // Saved on every destroy, so a new instance opened within 60 s resumes the countdown.
        UiUtils.apply(mPreferences.edit().putLong("mobile_captcha_time", captchaTime));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick(R.id.button_confirm)
    public void getCaptcha(View view) {
        // Stored in the shared field, which onCreateLoader below reads when building the request.
        mobile = mMobile.getText();
        if (StringUtils.isEmpty(mobile)) {
            MTToast.makeText(this, "手机号不能为空").show();
            mMobile.showError();
        } else if (mobile.length() != 11) {
            MTToast.makeText(this, "手机号不正确").show();
            mMobile.showError();
        } else {
            // The countdown and timestamp start when the request is sent, whatever the request's
            // result.
            countDownTimer = new CaptchaCountDownTimer(RegisterActivity.this, 60000, 1000L);
            countDownTimer.start();
            captchaTime = System.currentTimeMillis();
            // The +1 keeps this loader's id apart from the registration loader, which uses
            // hashCode().
            startLoader(hashCode() + 1, new LoaderManager.LoaderCallbacks<ApiResponse<Captcha>>() {

                @Override
                public Loader<ApiResponse<Captcha>> onCreateLoader(int id, Bundle args) {
                    // The dialog opens when the loader is created and closes in onLoadFinished.
                    showProgressDialog("正在获取验证码...");
                    return new CaptchaLoader(RegisterActivity.this).setCaptchaKey(mobile);
                }

                @Override
                public void onLoadFinished(Loader<ApiResponse<Captcha>> loader, ApiResponse<Captcha> data) {
                    hideProgressDialog();
                    // On failure the dialog closes and nothing else is shown here.
                    if (data.isSuccess()) {
                        MTToast.makeText(RegisterActivity.this, "发送成功").show();
                    }
                }

                @Override
                public void onLoaderReset(Loader<ApiResponse<Captcha>> loader) {
                    loader.reset();
                }
            });
        }
    }

    /**
     * Filled by register and read by onCreateLoader; getCaptcha also writes mobile.
     */
    String login;
    String password;
    String mobile;
    String captcha;

    @OnClick(R.id.btn_register)
    public void register(View view) {
        login = mLogin.getText();
        password = mPassword.getText();
        mobile = mMobile.getText();
        captcha = mCaptcha.getText();
        // Checks run in order, and the first failure shows its message and marks that field, so
        // later fields are not checked.
        if (StringUtils.isEmpty(login)) {
            MTToast.makeText(this, "登录账号不能为空").show();
            mLogin.showError();
        } else if (StringUtils.isEmpty(password)) {
            MTToast.makeText(this, "密码不能为空").show();
            mPassword.showError();
        } else if (StringUtils.isEmpty(mobile)) {
            MTToast.makeText(this, "手机号不能为空").show();
            mMobile.showError();
        } else if (mobile.length() != 11) {
            MTToast.makeText(this, "手机号不正确").show();
            mMobile.showError();
        } else if (StringUtils.isEmpty(captcha)) {
            MTToast.makeText(this, "验证码不能为空").show();
            mCaptcha.showError();
        } else {
            startLoader(hashCode(), this);
        }
    }

    @Override
    public Loader<ApiResponse<Register>> onCreateLoader(int id, Bundle args) {
        showProgressDialog("正在提交请求...");
        // Disabled while the request runs and re-enabled in onLoadFinished whatever the result.
        mRegsiterBtn.setEnabled(false);
        return new RegisterLoader(this).setParams(login, password, mobile, captcha);
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<Register>> loader, ApiResponse<Register> result) {
        // data is null on failure or on a success without data; either way the user stays on this
        // screen.
        Register data = result.isSuccess() ? result.getData() : null;
        hideProgressDialog();
        mRegsiterBtn.setEnabled(true);
        if (data != null) {
            AccountInfo.save(this, new AccountInfo(data.getBizacctid(), data.getBizlogintoken(), data.getLogin(), false, "", ""));
            startNewActivity(new Intent(RegisterActivity.this, MainActivity.class), true);
            Analytics.track(Analytics.REGISTER_COMPLETE);
        }
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<Register>> loader) {
        loader.reset();
    }

    /**
     * The dialog shows the help_mobile4show number, while the call button dials the separate
     * help_mobile resource.
     */
    public void call400(View v) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle("联系商服");
        builder.setMessage("商服电话：" + getString(R.string.help_mobile4show) + "\n工作时间：每天9:00-21:00");
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any exception from starting the call shows the dial-failure toast instead, and
                // the event is not tracked.
                try {
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.help_mobile)));
                    instance.startActivity(i);
                    Analytics.track(Analytics.LOGIN_CONTACT400);
                } catch (Exception e) {
                    MTToast.makeText(instance, instance.getString(R.string.more_dial_fail)).show();
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    public void forgetPwd(View view) {
        Intent intent = new Intent(this, ResetPwdActivity.class);
        startActivity(intent);
        Analytics.track(Analytics.LOGIN_RESETPWD);
    }
}
