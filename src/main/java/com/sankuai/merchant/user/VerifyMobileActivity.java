/*
 * Lets a merchant confirm a deal's contact mobile by SMS code. onCreate reads the deal, source,
 * contact details and next-screen class from the intent. getCaptcha asks the server to send a code
 * and starts a 60-second resend countdown, and verifyCaptcha submits the typed code. Both requests
 * go through requestVerify, which differs only by the is_verify flag and branches on it in the
 * success callback. The countdown's start time is kept in lastCaptchaTime and saved to default
 * shared preferences in onDestroy, so reopening the screen resumes the remaining wait instead of
 * starting fresh.
 */
package com.sankuai.merchant.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.user.data.VerifyMobile;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import com.sankuai.merchant.user.api.UserApiHelper;
import unnamed.SharedPrefsProvider;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;
import unnamed.TextUtils2;
import unnamed.ToastUtils;
import unnamed.UriRouter;
import unnamed.ViewUtils6;

public class VerifyMobileActivity extends BaseActivity {

    /**
     * When PatchProxy reports support for a method's id, each method here hands its arguments to
     * accessDispatch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4549780569214223600L);
    }

    public TextView contactInfoView;
    public EditText captchaInput;
    public Button confirmButton;

    /**
     * Drives the resend button label once per second. It holds the activity only through a
     * WeakReference, so a running timer does not keep a destroyed screen reachable, and each
     * callback does nothing once the activity is gone.
     */
    static class CaptchaCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<VerifyMobileActivity> activityRef;

        public CaptchaCountDownTimer(WeakReference<VerifyMobileActivity> activityRef, long millisInFuture, long
                countDownInterval) {
            super(millisInFuture, countDownInterval);
            if (PatchProxy.isSupport(new Object[]{activityRef, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, 3479312)) {
                PatchProxy.accessDispatch(new Object[]{activityRef, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, 3479312);
                return;
            }

            this.activityRef = activityRef;
        }

        @Override
        public void onFinish() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9628943)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9628943);
                return;
            }
            VerifyMobileActivity activity = activityRef.get();
            if (activity != null) {
                activity.confirmButton.setText("重新获取");
                activity.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.sp_16));
                activity.confirmButton.setEnabled(true);
                // Clearing the timestamp makes onDestroy save 0, so the next onCreate sees no
                // pending countdown and leaves the button alone.
                activity.lastCaptchaTime = 0;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, 5386367)) {
                PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, 5386367);
                return;
            }
            VerifyMobileActivity activity = activityRef.get();
            if (activity != null) {
                activity.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.sp_14));
                activity.confirmButton.setEnabled(false);
                // Integer division truncates, so 39,500 ms left shows as 39.
                activity.confirmButton.setText(MessageFormat.format("{0}秒后重新获取",
                        millisUntilFinished / 1000));
            }
        }
    }

    public String dealId;
    public String verifySource;
    public String contactMobile;
    public String contactName;
    /**
     * Screen to open after a successful check. It is null when the intent lacks the extra, and
     * then success routes to the settled-status page instead.
     */
    public Class<?> activityClass;
    public CaptchaCountDownTimer countDownTimer;
    /**
     * Code last read from the input by verifyCaptcha. It stays empty until then, and it is also
     * sent as-is with send requests.
     */
    public String captcha;
    /**
     * Wall-clock millis of the last code request, or 0 when no countdown is pending. It survives
     * screen restarts through the verifymobile_time_remain preference.
     */
    public long lastCaptchaTime;
    public SharedPreferences preferences;

    public VerifyMobileActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1932445)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1932445);
            return;
        }
        captcha = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13749950)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13749950);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.biz_more_verifymobile));

        Intent intent = getIntent();
        dealId = intent.getStringExtra("dealid");
        verifySource = intent.getStringExtra("verify_source");
        contactMobile = intent.getStringExtra("contact_mobile");
        contactName = intent.getStringExtra("contact_name");
        activityClass = (Class) intent.getSerializableExtra("activity_class");
        contactInfoView = (TextView) findViewById(R.id.contact_info);
        contactInfoView.setText(MessageFormat.format("短信验证码将发送到{0}({1})", contactMobile, contactName));
        captchaInput = (EditText) findViewById(R.id.captcha);
        confirmButton = (Button) findViewById(R.id.button_confirm);

        // 防止用户在倒计时中反复进入该页面重置验证码倒计时
        preferences = SharedPrefsProvider.getDefaultPrefs();
        // Despite the key name, the stored value is the request timestamp, not a remaining time.
        lastCaptchaTime = preferences.getLong("verifymobile_time_remain", 0);
        long curTime = System.currentTimeMillis();
        long timeDelta = curTime - lastCaptchaTime;
        // Resumes only a countdown under a minute old. For example, a request 20,000 ms ago gives
        // timeRemain 40,000, a 40-second timer and the label 40秒后重新获取. A stored 0 or an older
        // stamp skips this block.
        if (lastCaptchaTime > 0 && timeDelta < 60000) {
            long timeRemain = 60000 - timeDelta;
            countDownTimer = new CaptchaCountDownTimer(new
                    WeakReference<>(this), timeRemain, 1000);
            countDownTimer.start();
            // Applies the same size, disabled state and label that onTick sets on each tick.
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen
                    .sp_14));
            confirmButton.setEnabled(false);
            confirmButton.setText(MessageFormat.format("{0}秒后重新获取", timeRemain / 1000));
        }

        // 绑定输入框字号
        ViewUtils6.bindTextSizeWatcher(captchaInput, R.dimen.sp_20, R.dimen.sp_15);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10430251)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10430251);
            return;
        }
        // 保存最近一次获取验证码的时间戳，倒计时结束后为0
        SharedPreferences.Editor editor = preferences.edit();
        // Saves either the start time or the 0 written by onFinish. preferences must already have
        // been assigned in onCreate.
        editor.putLong("verifymobile_time_remain", lastCaptchaTime);
        editor.apply();
        super.onDestroy();
    }

    public void showTip(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 13043901)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 13043901);
            return;
        }
        new MTAlertDialog.Builder(this).setTitle(R.string.user_biz_dialog_title)
                .setMessage("如果显示的姓名不是贵方工作人员或电话号码有误，请联系Example业务人员")
                .setPositiveButton(R.string.user_biz_dialog_iknow, null).showWithTransition(false);
    }

    public void getCaptcha(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5983531)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5983531);
            return;
        }
        // The timer and timestamp start before the request, so the button stays locked for 60
        // seconds even if sending fails.
        countDownTimer = new CaptchaCountDownTimer(new WeakReference<VerifyMobileActivity>(this), 60000, 1000);
        countDownTimer.start();
        lastCaptchaTime = System.currentTimeMillis();
        captchaInput.setText("");
        // Sends with is_verify 0. The captcha parameter then holds the empty initial value or the
        // last code verifyCaptcha read.
        requestVerify(false);
    }

    public void verifyCaptcha(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 7850192)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 7850192);
            return;
        }
        captcha = captchaInput.getText().toString();
        // Blank input stops here with a toast, so no request goes out.
        if (TextUtils2.isBlank(captcha)) {
            ToastUtils.showToast(this, "请输入验证码");
            return;
        }
        requestVerify(true);
    }

    /**
     * Shared by send and verify. It shows a progress dialog, then posts dealid, verify_source,
     * captcha and is_verify ("1" to check, "0" to send) as form fields. Every callback hides the
     * dialog before acting on the result.
     */
    private void requestVerify(boolean isVerify) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVerify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6929105)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVerify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6929105);
            return;
        }

        showProgressDialog("正在提交...");
        Map<String, String> params = new HashMap<>(3);
        params.put("dealid", dealId);
        params.put("verify_source", verifySource);
        params.put("captcha", captcha);
        params.put("is_verify", isVerify ? "1" : "0");
        MerchantRequest<VerifyMobile> marketingUserRequest = new MerchantRequest<>(this);
        marketingUserRequest.setCall(UserApiHelper.getMeishiService().verifyMobile(params))
                .setSuccessListener(new SuccessCallback<VerifyMobile>() {
                    @Override
                    public void onSuccess(@NonNull VerifyMobile verifyMobile) {
                        hideProgressDialog();
                        // After a successful check, the screen moves on: to activityClass with the
                        // deal id if one was passed, otherwise to the settled-status page. A
                        // successful send only shows a toast.
                        if (isVerify) {
                            if (activityClass == null) {
                                UriRouter.openSettledStatusSimple(VerifyMobileActivity.this, true);
                                finish();
                            } else {
                                Intent intent = new Intent(VerifyMobileActivity.this, activityClass);
                                intent.putExtra("dealid", dealId);
                                startActivityThenFinish(intent, true);
                            }
                        } else {
                            ToastUtils.showMessage(VerifyMobileActivity.this, "发送成功", true);
                        }
                    }
                })
                .setErrorListener(new ErrorCallback<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        hideProgressDialog();
                        // onFail shows the error's own message when one is given, else the generic
                        // failure text. onError always shows the generic text.
                        ToastUtils.showMessage(VerifyMobileActivity.this, error == null ? "发送失败" : error.getMessage(), true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgressDialog();
                        ToastUtils.showMessage(VerifyMobileActivity.this, "发送失败", true);
                    }
                }).execute();
    }
}
