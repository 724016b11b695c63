/*
 * Drives a sign-up screen: the user requests an SMS code for an 11-character phone number, then
 * submits login name, password, phone and code. Button clicks and the Enter key on the code field
 * route through onClick or the key listener to getCaptcha or register. Those methods validate the
 * input into fields and start a loader whose callbacks read the same fields to build the request.
 * A one-minute cooldown on the code button is kept by CaptchaCountDownTimer and survives restarts
 * through the send time stored in preferences under mobile_captcha_time. A successful registration
 * saves the returned session, opens the main screen and closes this one.
 */
package com.sankuai.merchant.platform.base.passport;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.meituan.android.common.statistics.StatisticsAction;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.analyse.AnalyseEvent;
import com.sankuai.merchant.platform.base.analyse.Analytics;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.MTFormEditText;
import com.sankuai.merchant.platform.base.component.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.CaptchaLoader;
import com.sankuai.merchant.platform.base.net.loader.RegisterLoader;
import com.sankuai.merchant.platform.base.net.model.Captcha;
import com.sankuai.merchant.platform.base.net.model.Register;

import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private MTFormEditText loginInput;
    private MTFormEditText passwordInput;
    private MTFormEditText mobileInput;
    private MTFormEditText captchaInput;
    private Button captchaButton;
    private Button registerButton;
    private ImageView helpView;

    private CaptchaCountDownTimer countDownTimer;
    /**
     * Wall-clock time in ms when the last code was sent, or 0 once the cooldown has ended; written
     * to preferences in onDestroy and read back in onCreate.
     */
    private long lastCaptchaTime;

    /**
     * Snapshot of the inputs taken by getCaptcha and register; the loader callbacks read these
     * fields, so they must be set before startLoader is called.
     */
    private String loginName;
    private String password;
    private String mobile;
    private String captcha;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_register);
        bindViews();

        // Resume an unfinished cooldown: if the code was sent 20,000 ms ago, time is 20000, the
        // timer runs for the remaining 40000 ms and the label starts at 40. A stored 0, or 60 s or
        // more elapsed, leaves the button enabled.
        lastCaptchaTime = mPreferences.getLong("mobile_captcha_time", 0);
        long time = System.currentTimeMillis() - lastCaptchaTime;
        if (lastCaptchaTime > 0 && time < 60 * 1000) {
            countDownTimer = new CaptchaCountDownTimer(60 * 1000 - time, 1000);
            countDownTimer.start();
            // Apply the disabled look right away instead of waiting for the first onTick.
            captchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
            captchaButton.setEnabled(false);
            captchaButton.setText(String.format("%s秒后重新获取", String.valueOf((60 * 1000 - time) / 1000)));
        }
        // Enter pressed down on the code field submits the form and consumes the key; any other
        // key returns false so the field handles it as usual.
        captchaInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean registerable = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    register(v);
                    registerable = true;
                }
                return registerable;
            }
        });
    }

    private void bindViews() {
        loginInput = (MTFormEditText) findViewById(R.id.login);
        passwordInput = (MTFormEditText) findViewById(R.id.password);
        mobileInput = (MTFormEditText) findViewById(R.id.mobile);
        captchaButton = (Button) findViewById(R.id.button_confirm);
        captchaInput = (MTFormEditText) findViewById(R.id.captcha);
        registerButton = (Button) findViewById(R.id.btn_register);
        helpView = (ImageView) findViewById(R.id.help);

        captchaButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        helpView.setOnClickListener(this);
    }

    @Override
    public String getPageTrack() {
        return "registerpage";
    }

    @Override
    protected void onDestroy() {
        // Persist the send time so a reopened screen can resume the cooldown; onFinish sets it to
        // 0, which onCreate treats as no cooldown. Cancelling stops further ticks from touching
        // the button after the activity is gone.
        editor.putLong("mobile_captcha_time", lastCaptchaTime).apply();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void getCaptcha(View view) {
        // Only emptiness and a length of exactly 11 characters are checked for the phone number.
        mobile = mobileInput.getText();
        //校验手机号
        if (StringUtils.isEmpty(mobile)) {
            MTToast.makeWithoutIcon(this, "手机号不能为空").show();
            mobileInput.showKeyboard();
            return;
        } else if (mobile.length() != 11) {
            MTToast.makeWithoutIcon(this, "手机号不正确").show();
            mobileInput.showKeyboard();
            return;
        } else {
            // 校验已通过，启动计时器，并发送验证码请求
            countDownTimer = new CaptchaCountDownTimer(60 * 1000, 1000);
            countDownTimer.start();

            lastCaptchaTime = System.currentTimeMillis();
            startLoader(captchaLoaderCallbacks);
        }
    }

    /**
     * Validates in order login, password, phone, code, stopping at the first failure with a toast
     * and the keyboard on that field; only when all pass does it start the registration loader,
     * which reads the four fields captured here.
     */
    public void register(View view) {
        loginName = loginInput.getText();
        password = passwordInput.getText();
        mobile = mobileInput.getText();
        captcha = captchaInput.getText();
        //校验各个输入框
        if (StringUtils.isEmpty(loginName)) {
            MTToast.makeWithoutIcon(this, "登录账号不能为空").show();
            loginInput.showKeyboard();
            return;
        }
        if (StringUtils.isEmpty(password)) {
            MTToast.makeWithoutIcon(this, "密码不能为空").show();
            passwordInput.showKeyboard();
            return;
        }
        if (StringUtils.isEmpty(mobile)) {
            MTToast.makeWithoutIcon(this, "手机号不能为空").show();
            mobileInput.showKeyboard();
            return;
        } else if (mobile.length() != 11) {
            MTToast.makeWithoutIcon(this, "手机号不正确").show();
            mobileInput.showKeyboard();
            return;
        }
        if (StringUtils.isEmpty(captcha)) {
            MTToast.makeWithoutIcon(this, "验证码不能为空").show();
            captchaInput.showKeyboard();
            return;
        }
        //校验通过，发送请求
        startLoader(registerLoaderCallbacks);
    }

    public void help(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needLogin", false);
        // Opens the help page through IntentRouter with needLogin set to false in the extras.
        IntentRouter.openUrl(instance, Uri.parse("http://help.example/pub/app/post/91"), bundle);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_confirm) {
            getCaptcha(view);
        } else if (view.getId() == R.id.btn_register) {
            register(view);
        } else if (view.getId() == R.id.help) {
            help(view);
        }
    }

    /**
     * Inner non-static class, so it updates captchaButton and lastCaptchaTime of the enclosing
     * activity directly.
     */
    class CaptchaCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Countdown done: restore the larger text, re-enable the button and clear the send
            // time so onDestroy stores 0.
            captchaButton.setText("重新获取");
            captchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
            captchaButton.setEnabled(true);
            lastCaptchaTime = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            captchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
            captchaButton.setEnabled(false);
            // Seconds are truncated by integer division: 59,999 ms left shows 59.
            captchaButton.setText(String.format("%s秒后重新获取", String.valueOf(millisUntilFinished / 1000)));
        }
    }

    LoaderCallbacks<ApiResponse<Register>> registerLoaderCallbacks = new LoaderCallbacks<ApiResponse<Register>>() {
        @Override
        public Loader<ApiResponse<Register>> onCreateLoader(int id, Bundle args) {
            // The register button stays disabled while the request runs, blocking a second submit
            // until onLoadFinished re-enables it.
            showProgressDialog("正在提交请求...");
            registerButton.setEnabled(false);
            // Builds the request from the four fields set by register, plus the shared
            // preferences.
            return new RegisterLoader(instance).create(loginName, password, mobile, captcha, mPreferences);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<Register>> loader, ApiResponse<Register> data) {
            // Destroys the loader registered under this callbacks object's hash code before the
            // result is handled.
            getSupportLoaderManager().destroyLoader(registerLoaderCallbacks.hashCode());
            hideProgressDialog();
            registerButton.setEnabled(true);
            if (data.isSuccess()) {
                Register register = data.getData();
                // On success the returned account id, token and login name become the saved
                // session; the remaining LoginSession arguments are fixed false and empty-string
                // values.
                LoginSession loginSession = new LoginSession(register.getBizacctid(),
                        register.getBizlogintoken(), register.getLogin(), false, "", "", false);
                userCenter.saveLogin(instance, loginSession);
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_register", true);
                IntentRouter.openMain(instance, bundle);
                finish();
                //防止虚拟键盘未隐藏
                loginInput.hideKeyboard();
                AnalyseEvent.track(AnalyseEvent.REGISTER_COMPLETE);
            } else {
                MTToast.makeFailure(instance, data.getErrorMsg("注册失败")).show();
            }
            // Logged for both outcomes: isSuccess is 1 on success and 0 on failure, recorded as
            // the clickRegbutton click under this page's track name.
            Map<String, Object> map = new ArrayMap<String, Object>();
            map.put("isSuccess", data.isSuccess() ? 1 : 0);
            Analytics.log(StatisticsAction.click(), null, getPageTrack(), map, "clickRegbutton", null);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<Register>> loader) {
            loader.stopLoading();
        }
    };

    LoaderCallbacks<ApiResponse<Captcha>> captchaLoaderCallbacks = new LoaderCallbacks<ApiResponse<Captcha>>() {
        @Override
        public Loader<ApiResponse<Captcha>> onCreateLoader(final int id, final Bundle args) {
            // No button is disabled here; the code button is held disabled by the cooldown timer
            // that getCaptcha starts.
            showProgressDialog("正在获取验证码...");
            return new CaptchaLoader(instance).create(mobile);
        }

        @Override
        public void onLoadFinished(final Loader<ApiResponse<Captcha>> loader, final ApiResponse<Captcha> data) {
            hideProgressDialog();
            getSupportLoaderManager().destroyLoader(captchaLoaderCallbacks.hashCode());
            if (data.isSuccess()) {
            	MTToast.makeWithoutIcon(RegisterActivity.this, "发送成功").show();
            } else {
                // Failures show the response's error message, or 发送失败 when it has none, as a long
                // system Toast rather than an MTToast.
                Toast.makeText(instance, data.getErrorMsg("发送失败"), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onLoaderReset(final Loader<ApiResponse<Captcha>> response) {
            response.stopLoading();
        }
    };
}
