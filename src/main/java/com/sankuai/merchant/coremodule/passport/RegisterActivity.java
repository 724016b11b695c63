/*
 * Drives a registration screen: the user asks the server for a captcha for an 11-character mobile
 * number, then submits login, password, mobile and captcha. A 60-second countdown, run by the
 * inner CaptchaTimer, locks the captcha button. Its start time is written to preferences in
 * onDestroy so that onCreate can resume the countdown when the screen is opened again. Captcha
 * requests go through RequestBuilder to onCaptchaSuccess or onCaptchaError, while registration
 * runs through the loader in registerCallbacks, which reads the fields register() copied first. On
 * success the account is stored, home opens and this activity finishes; a mobile number already in
 * use offers a jump to login instead.
 */
package com.sankuai.merchant.coremodule.passport;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.utils.UserUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.request.RequestBuilder;
import com.sankuai.merchant.coremodule.passport.api.PassportApiFactory;
import com.sankuai.merchant.coremodule.passport.data.Captcha;
import com.sankuai.merchant.coremodule.passport.data.Register;
import com.sankuai.merchant.coremodule.passport.loader.BizRegisterLoader;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.coremodule.ui.widget.MTFormEditText;
import com.sankuai.merchant.coremodule.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preferences key holding the wall-clock millis at which the last captcha countdown began.
     */
    private static final String PREF_KEY = "mobile_captcha_time";
    /**
     * Length of the captcha countdown, 60,000 ms, so the button stays locked for 60 seconds after
     * each request.
     */
    private static final long RETRY_TIME = 60 * 1000;

    /**
     * When non-null, each guarded method forwards its call to PatchProxy (if PatchProxy.isSupport
     * accepts it) and skips its own body; most methods here start with this guard, each with its
     * own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    MTFormEditText mLogin;
    private MTFormEditText mPassword;
    private MTFormEditText mMobile;
    private MTFormEditText mCaptcha;
    Button mCaptchaButton;
    Button mRegisterBtn;

    /**
     * Copies of the form text made by register() (mobile also by getCaptcha); onCreateLoader reads
     * them, so they must be set before the loader starts.
     */
    String login;
    String password;
    String mobile;
    String captcha;

    /**
     * Start millis of the running countdown, or 0 once it has finished or if none ran; onDestroy
     * saves it under PREF_KEY.
     */
    long timeStart;

    /**
     * Latest countdown; replaced on each captcha request and cancelled in onDestroy.
     */
    private CaptchaTimer captchaTimer;

    private CustomServiceView mServiceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16135)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16135);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_register);
        findView();
        // 恢复上次未结束的验证码倒计时
        timeStart = mPreferences.getLong(PREF_KEY, 0);
        long now = System.currentTimeMillis();
        long diff = now - timeStart;
        // Resume only if a start time was saved and less than 60 s have passed. Example: saved
        // 20,000 ms ago gives diff 20,000, so a 40,000 ms timer starts and the button is set to
        // show 40 straight away.
        if (timeStart > 0 && diff < RETRY_TIME) {
            captchaTimer = new CaptchaTimer(RETRY_TIME - diff, 1000);
            captchaTimer.start();
            // Apply the same small text size, disabled state and text that onTick sets, so a
            // resumed countdown looks like a running one.
            mCaptchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
            mCaptchaButton.setEnabled(false);
            mCaptchaButton.setText(String.format(getString(R.string.biz_register_reget_mv_time), String.valueOf((RETRY_TIME - diff) / 1000)));
        }

        // Enter on the captcha field submits the form. Only ACTION_DOWN triggers it, so one press
        // submits once, and returning true consumes the key.
        mCaptcha.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 16197)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 16197);
                }
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    register(v);
                    return true;
                }
                return false;
            }
        });
    }

    private void findView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16136)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16136);
            return;
        }
        // Binds the form widgets and routes both buttons to onClick; onCreate needs this done
        // before it touches mCaptchaButton.
        mLogin = (MTFormEditText) findViewById(R.id.login);
        mPassword = (MTFormEditText) findViewById(R.id.password);
        mMobile = (MTFormEditText) findViewById(R.id.mobile);
        mCaptchaButton = (Button) findViewById(R.id.button_confirm);
        mCaptcha = (MTFormEditText) findViewById(R.id.captcha);
        mRegisterBtn = (Button) findViewById(R.id.btn_register);
        mServiceView = (CustomServiceView) findViewById(R.id.custom_service);
        mServiceView.setServiceUrl("https://service.example/csCenter/index/shop/enter");
        mCaptchaButton.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
    }

    /**
     * Page name used as the analytics page id when a registration attempt is reported.
     */
    public String getPageTrack() {
        return "registerpage";
    }

    @Override
    protected void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16137)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16137);
            return;
        }
        // Persist the countdown start so the next onCreate can resume it; after onFinish this is
        // 0, so nothing is resumed.
        editor.putLong(PREF_KEY, timeStart).apply();
        // Stop the timer so its ticks no longer update the button of a destroyed activity.
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        super.onDestroy();
    }

    public void getCaptcha(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16138)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 16138);
            return;
        }
        // Validate before anything starts: an empty number or one whose length is not 11 shows a
        // toast, marks the field and sends no request. Only the length is checked, not the
        // characters.
        mobile = mMobile.getText();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.show(this, R.string.biz_register_mobile_num_null);
            mMobile.markError();
            return;
        }

        if (mobile.length() != 11) {
            ToastUtils.show(this, R.string.biz_register_mobile_num_error);
            mMobile.markError();
            return;
        }

        // The countdown starts before the request is sent, and handleError does not stop it, so
        // the button stays locked for the full 60 s even when the request fails.
        captchaTimer = new CaptchaTimer(RETRY_TIME, 1000);
        captchaTimer.start();
        // Recorded for onDestroy, which persists it so a reopened screen can resume this
        // countdown.
        timeStart = System.currentTimeMillis();
        showProgressDialog(getString(R.string.biz_register_getting_msg_num));
        // The reply comes back through onCaptchaSuccess or onCaptchaError, and both paths close
        // the progress dialog shown above.
        new RequestBuilder<Captcha>(this)
                .setCall(PassportApiFactory.getService()
                        .fetchCaptcha(mobile))
                .onSuccess(data -> onCaptchaSuccess(data))
                .onError(error -> onCaptchaError(error))
                .execute();
    }

    /**
     * Success callback for the captcha request; casts the untyped payload to Captcha and passes it
     * to handleSuccess.
     */
    final void onCaptchaSuccess(Object data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 16145)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 16145);
            return;
        }
        handleSuccess((Captcha) data);
    }

    final void onCaptchaError(ApiResponse.Error error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 16144)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 16144);
            return;
        }
        handleError(error);
    }

    private void handleSuccess(Captcha responseData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{responseData}, this, changeQuickRedirect, false, 16139)) {
            PatchProxy.accessDispatchVoid(new Object[]{responseData}, this, changeQuickRedirect, false, 16139);
            return;
        }
        // The Captcha contents are not read; success only closes the progress dialog and shows the
        // sent message.
        hideProgressDialog();
        ToastUtils.show(this, this.getString(R.string.biz_register_send_num_success));
    }

    private void handleError(ApiResponse.Error error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 16140)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 16140);
            return;
        }
        hideProgressDialog();
        String msg;
        // A null error gets the generic failure text. Code 17 opens the dialog offering login
        // instead of a toast. Any other error shows the server message, falling back to the
        // generic text when that message is empty.
        if (error == null) {
            msg = this.getString(R.string.biz_register_send_num_fail);
        } else if (17 == error.getCode()) {
            // 手机号已被使用
            showDialog(getString(R.string.biz_register_mobile_used));
            return;
        } else {
            msg = !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : this.getString(R.string.biz_register_send_num_fail);
        }
        ToastUtils.show(this.instance, msg, true);
    }

    /**
     * Callbacks for the registration loader that register() starts once every field passes
     * validation.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<Register>> registerCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<Register>>() {

        @Override
        public Loader<ApiResponse<Register>> onCreateLoader(int id, Bundle args) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 16194)) {
                return (Loader<ApiResponse<Register>>) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 16194);
            }
            // Disabling the button while the request runs blocks a second submission;
            // onLoadFinished enables it again.
            showProgressDialog(RegisterActivity.this.getString(R.string.biz_register_posting_data));
            mRegisterBtn.setEnabled(false);
            // Builds the request from the fields register() has just filled in, along with the
            // shared preferences.
            return new BizRegisterLoader(instance).setParams(login, password, mobile, captcha, mPreferences);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<Register>> loader, ApiResponse<Register> data) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, 16195)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader, data}, this, changeQuickRedirect, false, 16195);
                return;
            }
            // The id here is registerCallbacks.hashCode(), so it must match the id startLoader
            // gives the loader for this cleanup to take effect.
            getSupportLoaderManager().destroyLoader(registerCallbacks.hashCode());
            hideProgressDialog();
            mRegisterBtn.setEnabled(true);
            if (data.isSuccess()) {
                Register register = data.getData();
                // The account takes the returned id, token and login; the remaining constructor
                // arguments are fixed values.
                BizAccount account = new BizAccount(register.getBizacctid(), register.getBizlogintoken(),
                        register.getLogin(), true, "", "", false, "", "");

                // bizacctid arrives as a string; if it does not parse as an int the User is not
                // saved, but the account below is still stored and home still opens.
                try {
                    User user = new User(Integer.parseInt(register.getBizacctid()), 0, "", register.getBizlogintoken(),
                            register.getLogin(), 1);
                    UserUtils.saveUser(instance, user);
                } catch (NumberFormatException e) {
                }
                // Store the account, open home and finish this screen so it is not left behind the
                // home screen.
                userCenter.saveAccount(instance, account);
                IntentHelper.startHome(instance);
                RegisterActivity.this.finish();
                mLogin.reset();
                // This completion event is sent only on success, in addition to the per-attempt
                // event below.
                AnalyticsTracker.trackEvent(
                        "register_complete",
                        "register_complete",
                        null,
                        "register_complete",
                        null);
            } else {
                // Shows the response's error text, passing the generic registration failure string
                // to getErrorMsg.
                MTToast.create(instance, data.getErrorMsg(getString(R.string.biz_register_fail))).show();
            }
            // Every finished attempt, successful or not, is reported under the page id with
            // isSuccess set to 1 or 0.
            Map<String, Object> map = new ArrayMap<String, Object>();
            map.put("isSuccess", data.isSuccess() ? 1 : 0);
            AnalyticsTracker.trackEvent(
                    null,
                    getPageTrack(),
                    map,
                    "clickRegbutton",
                    null);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<Register>> loader) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, 16196)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader}, this, changeQuickRedirect, false, 16196);
                return;
            }
            loader.stopLoading();
        }
    };

    public void register(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16141)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 16141);
            return;
        }
        // All four fields are copied before any check so the loader sees the latest input. Checks
        // run in form order and stop at the first failure, which gets a toast and a marked field.
        login = mLogin.getText();
        password = mPassword.getText();
        mobile = mMobile.getText();
        captcha = mCaptcha.getText();
        if (StringUtils.isEmpty(login)) {
            ToastUtils.show(this, R.string.biz_register_account_null);
            mLogin.markError();
            return;
        }

        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(this, R.string.biz_register_psw_null);
            mPassword.markError();
            return;
        }

        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.show(this, R.string.biz_register_mobile_num_null);
            mMobile.markError();
            return;
        }

        // Same 11-character length rule as getCaptcha.
        if (mobile.length() != 11) {
            ToastUtils.show(this, R.string.biz_register_mobile_num_error);
            mMobile.markError();
            return;
        }

        // The captcha is only checked for presence; it is not compared with anything here.
        if (StringUtils.isEmpty(captcha)) {
            ToastUtils.show(this, R.string.biz_register_vm_null);
            mCaptcha.markError();
            return;
        }

        // Hands registerCallbacks to startLoader; its onCreateLoader then shows progress and
        // builds the request.
        startLoader(registerCallbacks);
    }

    /**
     * 获取验证码/注册按钮挂上的响应
     */
    @Override
    public void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16142)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 16142);
            return;
        }
        // Dispatch by view id: button_confirm asks for a captcha, btn_register submits, and any
        // other id is ignored.
        if (view.getId() == R.id.button_confirm) {
            getCaptcha(view);
        } else if (view.getId() == R.id.btn_register) {
            register(view);
        }
    }

    /**
     * 手机号已被使用时弹出的对话框
     */
    private void showDialog(String msg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 16143)) {
            PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 16143);
            return;
        }
        // Reached only from handleError for error code 17. The positive button opens login and
        // finishes this activity; the negative one just closes the dialog.
        MTAlertDialog.Builder dialog = new MTAlertDialog.Builder(this);
        dialog.setTitle(R.string.biz_dialog_title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(getString(R.string.biz_register_to_login), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 16193)) {
                    PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 16193);
                } else {
                    IntentHelper.startLogin(RegisterActivity.this);
                    RegisterActivity.this.finish();
                }
            }
        });
        dialog.setNegativeButton(getString(R.string.biz_dialog_cancel), null);
        dialog.show(false);
    }

    /**
     * Countdown for the captcha button: each tick shows the remaining whole seconds with the
     * button disabled, and the finish restores the button and clears timeStart.
     */
    class CaptchaTimer extends CountDownTimer {

        public CaptchaTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16191)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16191);
            } else {
                // Re-enable the button at the larger text size and clear timeStart so onDestroy
                // saves 0 and no countdown is resumed later.
                mCaptchaButton.setText(RegisterActivity.this.getString(R.string.biz_register_reget_mv));
                mCaptchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
                mCaptchaButton.setEnabled(true);
                timeStart = 0;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 16192)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 16192);
            } else {
                mCaptchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                mCaptchaButton.setEnabled(false);
                // Integer division truncates the remaining time: 59,400 ms left shows 59, and
                // anything under 1,000 ms shows 0.
                mCaptchaButton.setText(String.format(getString(R.string.biz_register_reget_mv_time), String.valueOf(millisUntilFinished / 1000)));
            }
        }
    }
}
