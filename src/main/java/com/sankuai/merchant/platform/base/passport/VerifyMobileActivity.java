/*
 * Confirms a contact's phone number with an SMS code before moving on to another screen. The
 * caller passes the deal id, verify source, contact name and mobile, and the target activity class
 * as intent extras. One loader callback object serves both actions: getCaptcha asks for a code and
 * verifyCaptcha submits the typed one, and the isVerify flag in the loader bundle tells them
 * apart. A one-minute cooldown on the send button is run by VerifyCountDownTimer and resumed
 * across restarts from the send time stored under verifymobile_time_remain.
 */
package com.sankuai.merchant.platform.base.passport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.bussettle.SettleStatusActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadingDialogs;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.VerifyMobileLoader;
import com.sankuai.merchant.platform.base.net.model.VerifyMobile;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class VerifyMobileActivity extends BaseActivity {
    private TextView contactInfoView;
    private Button confirmButton;
    private EditText captchaInput;


    private long remainTime; //上次发送验证码的时间（ms）
    private String captcha = "";
    private String dealId;
    private String verifySource;
    private String contactName;
    private String contactMobile;
    /**
     * Screen to open after a successful verification, read from the activity_class extra.
     */
    private Class<?> activityClass;

    private VerifyCountDownTimer countDownTimer;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.biz_more_verifymobile);
        //bind views
        final Intent intent = getIntent();
        dealId = intent.getStringExtra("dealid");
        verifySource = intent.getStringExtra("verify_source");
        contactMobile = intent.getStringExtra("contact_mobile");
        contactName = intent.getStringExtra("contact_name");
        activityClass = (Class<?>) intent.getSerializableExtra("activity_class");
        contactInfoView = (TextView) this.findViewById(R.id.contact_info);
        contactInfoView.setText(MessageFormat.format("短信验证码将发送到{0}({1})", contactMobile, contactName));
        captchaInput = (EditText) this.findViewById(R.id.captcha);
        confirmButton = (Button) this.findViewById(R.id.button_confirm);
        //按钮倒计时
        remainTime = mPreferences.getLong("verifymobile_time_remain", 0);
        long time = System.currentTimeMillis() - remainTime;
        if (remainTime > 0 && time < 60 * 1000) {
            countDownTimer = new VerifyCountDownTimer(new WeakReference<>(this), 60 * 1000 - time, 1000);
            countDownTimer.start();
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.sp_14));
            confirmButton.setEnabled(false);
            confirmButton.setText(MessageFormat.format("{0}秒后重新获取", (60 * 1000 - time) / 1000));
        }
        ActivityUtils.setTextSizes(captchaInput, R.dimen.sp_20, R.dimen.sp_15);
    }
	
	@Override
    protected void onDestroy() {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Saves the send time, or 0 after the timer has finished, so the next onCreate can resume
        // or skip the cooldown.
        editor.putLong("verifymobile_time_remain", remainTime);
        editor.apply();
        super.onDestroy();
    }

    public void getCaptcha(View view) {
        // Restarts the cooldown and records the send time before requesting, and clears any code
        // typed for an earlier send.
        countDownTimer = new VerifyCountDownTimer(new WeakReference<>(this), 60 * 1000, 1000);
        countDownTimer.start();
        remainTime = System.currentTimeMillis();
        captchaInput.setText("");

        Bundle bundle = new Bundle();
        // isVerify false makes the loader callbacks treat this as a send request; the current
        // captcha field is still passed to the loader.
        bundle.putBoolean("isVerify", false);
        startLoader(bundle, verifyLoaderCallbacks);
    }

    public void verifyCaptcha(View view) {
        // Only emptiness is checked here; whether the code is right is decided by the loader's
        // response.
        captcha = captchaInput.getText().toString();
        if (StringUtils.isEmpty(captcha)) {
        	ActivityUtils.showWarning(this, "请输入验证码");
        	return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVerify", true);
        startLoader(bundle, verifyLoaderCallbacks);
    }

    //提示框
    public void showTip(View view) {
        new AlertDialogBuilder.DialogBuilder(this)
                .setTitle(R.string.biz_dialog_title)
                .setMessage("如果显示的姓名不是贵方工作人员或电话号码有误，请联系示例公司业务人员")
                .setPositiveButton(R.string.biz_dialog_iknow, null)
                .setCancelable(false)
                .show();
    }

    /**
     * Static and holding only a weak reference, so a pending countdown does not keep the activity
     * reachable; each callback does nothing once the activity has been collected. Being nested, it
     * can still set the activity's private button and remainTime.
     */
    static class VerifyCountDownTimer extends CountDownTimer {
        private WeakReference<VerifyMobileActivity> activityRef;
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public VerifyCountDownTimer(WeakReference<VerifyMobileActivity> activityRef, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activityRef = activityRef;
        }

        @Override
        public void onFinish() {
            VerifyMobileActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.confirmButton.setText("重新获取");
                activity.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.getResources().getDimensionPixelSize(R.dimen.sp_16));
                activity.confirmButton.setEnabled(true);
                // Clearing the send time makes onDestroy store 0, so no cooldown is resumed on the
                // next start.
                activity.remainTime = 0;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            VerifyMobileActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.getResources().getDimensionPixelSize(R.dimen.sp_14));
                activity.confirmButton.setEnabled(false);
                // Whole seconds by truncation: 44,500 ms left shows 44.
                activity.confirmButton.setText(MessageFormat.format("{0}秒后重新获取", millisUntilFinished / 1000));
            }
        }
    }

    LoaderCallbacks<ApiResponse<VerifyMobile>> verifyLoaderCallbacks = new LoaderCallbacks<ApiResponse<VerifyMobile>>() {
        // State shared between onCreateLoader and onLoadFinished of the same request: the dialog
        // to dismiss and which action was requested.
        private ProgressDialog progressDialog;
        private boolean isVerifying;

        @Override
        public Loader<ApiResponse<VerifyMobile>> onCreateLoader(int id, Bundle bundle) {
            progressDialog = LoadingDialogs.create(instance, "正在提交...");
            isVerifying = bundle.getBoolean("isVerify");
            // captcha holds the code from the last verifyCaptcha call, or the empty start value if
            // none was submitted yet.
            return new VerifyMobileLoader(instance, dealId, verifySource, captcha, isVerifying);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<VerifyMobile>> loader, ApiResponse<VerifyMobile> data) {
            // Releases the loader registered under this callbacks object's hash code before the
            // result is handled.
            getSupportLoaderManager().destroyLoader(verifyLoaderCallbacks.hashCode());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (data.isSuccess()) {
                if (isVerifying) {
                  // Identity comparison of Class objects: when the target is SettleStatusActivity,
                  // verification returns to home and closes this screen instead of starting the
                  // target.
                  if (activityClass == SettleStatusActivity.class) {
                    IntentRouter.openHome(instance);
                    finish();
                  } else {
                    // Any other target is started with the deal id forwarded as dealid.
                    Intent intent = new Intent(instance, activityClass);
                    intent.putExtra("dealid", dealId);
                    startNewActivity(intent, true);
                  }
                } else  {
                	ActivityUtils.showMessage(instance, "发送成功");
                }
            } else {
            	// A failed send and a failed verify both show the response error, falling back to
            	// 发送失败.
            	ActivityUtils.showMessage(instance, data.getErrorMsg("发送失败"));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<VerifyMobile>> loader) {
            loader.stopLoading();
        }
    };
}
