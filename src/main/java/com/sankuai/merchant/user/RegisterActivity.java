/*
 * Runs a registration screen where the user enters a login, password, 11-character mobile number
 * and SMS code. getCaptcha checks the mobile, starts a 60-second CaptchaTimer that locks the code
 * button, and sends the request, which is answered by handleSuccess or handleError. register
 * checks every field into shared instance fields, then starts a loader whose callbacks submit
 * them, save the account and open the home screen. The countdown start is saved to preferences on
 * destroy and read back in onCreate, so a reopened screen keeps the lock. Most methods run
 * PatchProxy.accessDispatch instead of their own body when PatchProxy.isSupport returns true.
 */
package com.sankuai.merchant.user;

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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.NumberUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.coremodule.ui.widget.MTFormEditText;
import com.sankuai.merchant.coremodule.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.user.api.RegisterApi;
import com.sankuai.merchant.user.data.Captcha;
import com.sankuai.merchant.user.data.Register;
import com.sankuai.merchant.user.loader.BizRegisterLoader;

import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private CustomServiceView mServiceView;

    /**
     * Preferences key for timeStart. onDestroy writes it and onCreate reads it.
     */
    private static final String PREF_KEY = "mobile_captcha_time";

    MTFormEditText mLogin;

    private MTFormEditText mPassword;

    private MTFormEditText mMobile;

    /**
     * Disabled and relabelled with the remaining seconds while a countdown runs.
     * CaptchaTimer.onFinish enables it again.
     */
    Button mCaptchaButton;

    private MTFormEditText mCaptcha;

    Button mRegisterBtn;

    /**
     * login, password, mobile and captcha are filled by register(), and mobile also by getCaptcha.
     * onCreateLoader reads them later, so they must be set before startLoader is called.
     */
    String login;

    String password;

    String mobile;

    String captcha;

    private CaptchaTimer captchaTimer;

    /**
     * Epoch milliseconds when the last code request started, or 0 when no countdown is active.
     * CaptchaTimer.onFinish resets it to 0.
     */
    long timeStart;

    /**
     * Lock period for the code button: 60 × 1000 = 60,000 ms.
     */
    private static final long RETRY_TIME = 60 * 1000;

    /**
     * Key passed with each statistics call on this screen and to the service view.
     */
    String pageInfoKey = com.meituan.android.common.statistics.utils.a.a((Object) this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                11543, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    11543, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_biz_register);
        // Must run before the countdown restore below, because that restore uses mCaptchaButton.
        findView();
        //恢复上次未结束的验证码倒计时
        timeStart = mPreferences.getLong(PREF_KEY, 0);
        long currentTimeLong = System.currentTimeMillis() - timeStart;
        // Example: a timeStart saved 20,000 ms ago gives currentTimeLong 20,000, so the timer runs
        // for 40,000 ms and the button shows 40. A stored 0, or an elapsed time of 60,000 ms or
        // more, skips the restore.
        if (timeStart > 0 && currentTimeLong < RETRY_TIME) {
            captchaTimer = new CaptchaTimer(RETRY_TIME - currentTimeLong, 1000);
            captchaTimer.start();
            // Does the same as onTick, so the button is locked and labelled as soon as the screen
            // is built.
            mCaptchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
            mCaptchaButton.setEnabled(false);
            mCaptchaButton.setText(String.format(getString(R.string.user_biz_register_reget_mv_time),
                    String.valueOf((RETRY_TIME - currentTimeLong) / 1000)));
        }
        // Pressing Enter in the code field submits the form. Only ACTION_DOWN is handled, so one
        // key press submits once. Other keys return false and fall through to default handling.
        mCaptcha.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, 11584,
                        new Class[]{View.class, int.class, KeyEvent.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, 11584,
                            new Class[]{View.class, int.class, KeyEvent.class}, Boolean.TYPE);
                }
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    register(view);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Binds the form widgets and sends both button clicks to onClick. Anything that touches the
     * widget fields must run after this.
     */
    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11544,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11544, new Class[0],
                    Void.TYPE);
            return;
        }
        mLogin = (MTFormEditText) findViewById(R.id.login);
        mPassword = (MTFormEditText) findViewById(R.id.password);
        mMobile = (MTFormEditText) findViewById(R.id.mobile);
        mCaptchaButton = (Button) findViewById(R.id.button_confirm);
        mCaptcha = (MTFormEditText) findViewById(R.id.captcha);
        mRegisterBtn = (Button) findViewById(R.id.btn_register);
        mServiceView = (CustomServiceView) findViewById(R.id.custom_service);
        mServiceView.setServiceUrl("https://support.example/help/register");
        mServiceView.setMgeInfo(true, "merchant", pageInfoKey, "b_8rwhgse9", "c_khdxj3iw", null);
        mCaptchaButton.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
    }

    /**
     * Page name used as the label of the register result event in onLoadFinished.
     */
    public String getPageTrack() {
        return "registerpage";
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11545,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11545, new Class[0],
                    Void.TYPE);
            return;
        }
        // Stores the countdown start so a recreated screen can resume the lock. If the countdown
        // already finished, timeStart is 0, which onCreate treats as no countdown.
        editor.putLong(PREF_KEY, timeStart).apply();
        // Cancelled so that no tick touches the button after the activity is destroyed.
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Checks the mobile, starts the lock, then requests a code. If a check fails, it shows a
     * toast, focuses the field and returns without starting the timer.
     */
    public void getCaptcha(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11546,
                new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11546,
                    new Class[]{View.class}, Void.TYPE);
            return;
        }
        mobile = mMobile.getText();
        if (NumberUtil.isEmpty(mobile)) {
            ToastUtils.show(this, R.string.user_biz_register_mobile_num_null);
            mMobile.requestInputFocus();
            return;
        }
        // Only the length is checked here: exactly 11 characters, so a 10-character entry is
        // rejected.
        if (mobile.length() != 11) {
            ToastUtils.show(this, R.string.user_biz_register_mobile_num_error);
            mMobile.requestInputFocus();
            return;
        }
        // The timer and timeStart are set before the request is sent, so the button stays locked
        // for the full 60 s whatever the request returns.
        captchaTimer = new CaptchaTimer(RETRY_TIME, 1000);
        captchaTimer.start();
        timeStart = System.currentTimeMillis();
        showProgressDialog(getString(R.string.user_biz_register_getting_msg_num));

        // MerchantRequest passes the result to onFetchCaptchaSuccess or onFetchCaptchaError. Both
        // paths hide the progress dialog shown above.
        new MerchantRequest<Captcha>(this).request(RegisterApi.getService().fetchCaptcha(mobile))
                .onSuccess(this::onFetchCaptchaSuccess).onError(this::onFetchCaptchaError).send();

    }

    /**
     * Receives the response as an Object and casts it to Captcha. handleSuccess reads no field of
     * it and only shows a success toast.
     */
    final void onFetchCaptchaSuccess(java.lang.Object data){
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false,11554, new Class[]{Object.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false,11554, new Class[]{Object.class}, Void.TYPE);
        } else {
            handleSuccess((Captcha) data);
        }
    }

    final void onFetchCaptchaError(com.sankuai.merchant.coremodule.net.base.ApiResponse.Error error){
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false,11553, new Class[]{ApiResponse.Error.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false,
                    11553, new Class[]{ApiResponse.Error.class}, Void.TYPE);
        } else {
            handleError(error);
        }
    }
    private void handleSuccess(Captcha captcha) {
        if (PatchProxy.isSupport(new Object[]{captcha}, this, changeQuickRedirect, false,
                11547, new Class[]{Captcha.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captcha}, this, changeQuickRedirect, false,
                    11547, new Class[]{Captcha.class}, Void.TYPE);
            return;
        }
        hideProgressDialog();
        ToastUtils.show(this, getString(R.string.user_biz_register_send_num_success));
    }

    /**
     * Chooses the feedback for a failed code request. A null error gives the generic failure
     * toast. Code 17 opens a dialog offering login and skips the toast. Any other code shows the
     * server message, or the generic text if that message is empty.
     */
    private void handleError(ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false,
                11548, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false,
                    11548, new Class[]{ApiResponse.Error.class}, Void.TYPE);
            return;
        }
        hideProgressDialog();
        String message;
        if (error == null) {
            message = getString(R.string.user_biz_register_send_num_fail);
        } else if (error.getCode() == 17) {
            showDialog(getString(R.string.user_biz_register_mobile_used));
            return;
        } else {
            message = (!TextUtils.isEmpty(error.getMessage())) ? error.getMessage() :
                    getString(R.string.user_biz_register_send_num_fail);
        }
        ToastUtils.show(instance, message, true);
    }

    /**
     * Reads all four inputs into the shared fields, then checks them in order: login, password,
     * mobile, code. It stops at the first failure with a toast and focus on that field, and starts
     * the loader only when every check passes.
     */
    public void register(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                11549, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                    11549, new Class[]{View.class}, Void.TYPE);
            return;
        }
        login = mLogin.getText();
        password = mPassword.getText();
        mobile = mMobile.getText();
        captcha = mCaptcha.getText();
        if (NumberUtil.isEmpty(login)) {
            ToastUtils.show(this, R.string.user_biz_register_account_null);
            mLogin.requestInputFocus();
            return;
        }
        if (NumberUtil.isEmpty(password)) {
            ToastUtils.show(this, R.string.user_biz_register_psw_null);
            mPassword.requestInputFocus();
            return;
        }
        if (NumberUtil.isEmpty(mobile)) {
            ToastUtils.show(this, R.string.user_biz_register_mobile_num_null);
            mMobile.requestInputFocus();
            return;
        }
        // Same 11-character rule as getCaptcha. The code field after it is checked only for being
        // empty.
        if (mobile.length() != 11) {
            ToastUtils.show(this, R.string.user_biz_register_mobile_num_error);
            mMobile.requestInputFocus();
            return;
        }
        if (NumberUtil.isEmpty(captcha)) {
            ToastUtils.show(this, R.string.user_biz_register_vm_null);
            mCaptcha.requestInputFocus();
            return;
        }
        // onCreateLoader reads the fields assigned above, so they must be set before this call.
        startLoader(registerCallbacks);
    }

    /**
     * Dispatches by view id. The code button calls getCaptcha and the register button calls
     * register, each after a statistics call tagged with its own id. Other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11550, new Class[]{View.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11550,
                    new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (v.getId() == R.id.button_confirm) {
            com.meituan.android.common.statistics.a
                    .a("merchant")
                    .b(pageInfoKey, "b_6cnnp1ox", null, "c_khdxj3iw");
            getCaptcha(v);
        } else if (v.getId() == R.id.btn_register) {
            com.meituan.android.common.statistics.a
                    .a("merchant")
                    .b(pageInfoKey, "b_455jvu9a", null, "c_khdxj3iw");
            register(v);
        }
    }

    /**
     * Loader callbacks that submit the registration. onCreateLoader locks the register button and
     * onLoadFinished unlocks it and handles the result.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<Register>> registerCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<Register>>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Loader<ApiResponse<Register>> onCreateLoader(int id, Bundle args) {
            if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false,
                    11514, new Class[]{int.class, Bundle.class}, Loader.class)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false,
                        11514, new Class[]{int.class, Bundle.class}, Loader.class);
            }
            showProgressDialog(getString(R.string.user_biz_register_posting_data));
            // The register button stays disabled until onLoadFinished enables it again.
            mRegisterBtn.setEnabled(false);
            // The loader gets the values captured by register() plus the preferences.
            return new BizRegisterLoader(instance).setRegisterParams(login, password,
                    mobile, captcha, mPreferences);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<Register>> loader, ApiResponse<Register> registerApiResponse) {
            if (PatchProxy.isSupport(new Object[]{loader, registerApiResponse}, this, changeQuickRedirect, false,
                    11515, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, registerApiResponse}, this, changeQuickRedirect, false,
                        11515, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                return;
            }
            // Destroys the loader whose id is registerCallbacks.hashCode(), then hides the dialog
            // and unlocks the button, whatever the outcome.
            getSupportLoaderManager().destroyLoader(registerCallbacks.hashCode());
            hideProgressDialog();
            mRegisterBtn.setEnabled(true);
            if (registerApiResponse.isSuccess()) {
                Register register = registerApiResponse.getData();
                // The account is built from the response's bizacctid, token and login. The other
                // arguments are fixed values.
                BizAccount bizAccount = new BizAccount(register.getBizacctid(), register.getBizlogintoken(),
                        register.getLogin(), true, "", "", false, "", "");
                //用户 id 与 bizacctid 一致
                try {
                    // bizacctid is parsed as the User id, so "12345" gives 12345. A non-numeric or
                    // out-of-int-range id throws NumberFormatException, which is ignored: only
                    // this User step is skipped, and the BizAccount is still saved.
                    User user = new User(Integer.parseInt(register.getBizacctid()), 0, "", register.getBizlogintoken(),
                            register.getLogin(), 1);
                    com.meituan.epassport.utils.b.a(instance, user);
                } catch (NumberFormatException ignored) {
                }

                // The account is saved before the home screen opens. finish() then closes this
                // screen.
                AccountManager.getInstance().saveAccount(instance, bizAccount);

                IntentLauncher.startHomeActivity(instance);
                finish();
                mLogin.hideSoftInput();
                AnalyticsTracker.trackEvent("register_complete", "register_complete", null, "register_complete", null);
            } else {
                // On failure the user stays on the form, and the entered values are kept.
                MTToast.makeError(instance, registerApiResponse.getErrorMsg(getString(R.string.user_biz_register_fail))).show();
            }

            // The result event is sent for both outcomes, with isSuccess set to 1 on success and 0
            // otherwise.
            Map<String, Object> valLab = new ArrayMap<>();
            valLab.put("isSuccess", registerApiResponse.isSuccess() ? 1 : 0);
            AnalyticsTracker.trackEvent(null, getPageTrack(), valLab, "clickRegbutton", null);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<Register>> loader) {
            if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false,
                    11516, new Class[]{Loader.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false,
                        11516, new Class[]{Loader.class}, Void.TYPE);
            } else {
                loader.stopLoading();
            }
        }
    };

    /**
     * Called only for error code 17 in handleError. The positive button opens the login screen and
     * finishes this one. The negative button has no listener.
     */
    private void showDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false,
                11551, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false,
                    11551, new Class[]{String.class}, Void.TYPE);
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setTitle(R.string.user_biz_dialog_title);
        builder.setMessage(message);
        builder
                .setPositiveButton(
                        getString(R.string.user_biz_register_to_login),
                        new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                                        11517, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                                            11517, new Class[]{DialogInterface.class, int.class}, Void.TYPE);
                                    return;
                                }
                                IntentLauncher.startLoginActivity(RegisterActivity.this);
                                finish();
                            }
                        });
        builder.setNegativeButton(getString(R.string.biz_dialog_cancel), null);
        builder.show(false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11552,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11552,
                    new Class[0], Void.TYPE);
            return;
        }
        com.meituan.android.common.statistics.a.a(pageInfoKey, "merchant");
        com.meituan.android.common.statistics.a.b(pageInfoKey, "c_khdxj3iw");
        super.onResume();
    }

    /**
     * Counts down in 1-second steps, showing the remaining whole seconds on the code button and
     * keeping it disabled. onFinish restores the retry label and the larger text size.
     */
    class CaptchaTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CaptchaTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false,
                    11542, new Class[]{long.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false,
                        11542, new Class[]{long.class}, Void.TYPE);
            } else {
                mCaptchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                mCaptchaButton.setEnabled(false);
                // Integer division rounds down, so 59,400 ms left shows 59.
                mCaptchaButton.setText(String.format(getString(R.string.user_biz_register_reget_mv_time),
                        String.valueOf(millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11541,
                    new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11541,
                        new Class[0], Void.TYPE);
            } else {
                mCaptchaButton.setText(getString(R.string.user_biz_register_reget_mv));
                mCaptchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
                mCaptchaButton.setEnabled(true);
                // Zero marks that no countdown is running, so onDestroy stores 0 and the next
                // onCreate skips the restore.
                timeStart = 0;
            }
        }
    }

}
