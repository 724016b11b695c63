/*
 * Sends an SMS verification code to a contact's mobile number and checks the code the user types,
 * with a 60-second resend cooldown that lasts even if the screen is closed and reopened. Both
 * buttons share one loader callback. A Bundle flag, isVerify, chooses between sending and
 * verifying, and onLoadFinished reads the same flag back to pick a toast or a navigation. The
 * cooldown start time is kept in timeStart: onDestroy writes it to shared preferences, onCreate
 * reads it back, and CaptchaCountDownTimer updates the button each second and clears it at the
 * end. Each method first offers the call to the static changeQuickRedirect hook through
 * PatchProxy, and runs its own body only when that check does not take the call.
 */
package com.sankuai.merchant.coremodule.passport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.passport.data.VerifyMobile;
import com.sankuai.merchant.coremodule.passport.loader.BizVerifyMobileLoader;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.MiscUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;
import com.sankuai.merchant.coremodule.ui.widget.LoadingDialogHelper;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class VerifyMobileActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cooldown between sends, in milliseconds: 60 × 1000 = 60,000, shown to the user as 60
     * seconds.
     */
    private static final long RETRY_TIME = 60 * 1000l;
    private EditText captchaET;
    Button captchaButton;
    /**
     * Wall-clock milliseconds when the last send began, or 0 when no countdown is running;
     * onDestroy persists it and onCreate restores it.
     */
    long timeStart;
    String verifySource;
    String dealid;
    /**
     * Set only by verifyCaptcha, but onCreateLoader passes its current value to the loader for
     * send requests as well as verify requests.
     */
    String captchaStr = "";
    /**
     * Screen to open after a successful verification; when the extra is absent this is null and
     * onLoadFinished opens the main page instead.
     */
    Class<?> activityClass;
    private String contactMobile;
    private String contactName;
    private TextView contactInfo;

    private CaptchaCountDownTimer captchaTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16127)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16127);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.biz_more_verifymobile);
            final Intent intent = getIntent();
            dealid = intent.getStringExtra("dealid");
            verifySource = intent.getStringExtra("verify_source");
            contactMobile = intent.getStringExtra("contact_mobile");
            contactName = intent.getStringExtra("contact_name");
            activityClass = (Class<?>) intent.getSerializableExtra("activity_class");
            contactInfo = (TextView) findViewById(R.id.contact_info);
            contactInfo.setText(MessageFormat.format("短信验证码将发送到{0}({1})", contactMobile, contactName));
            captchaET = (EditText) findViewById(R.id.captcha);
            captchaButton = (Button) findViewById(R.id.button_confirm);
            timeStart = mPreferences.getLong("verifymobile_time_remain", 0);
            // Despite its name, this holds the time elapsed since timeStart. For example, if the
            // stored start was 20,000 ms ago, 20,000 < 60,000, so a timer for the remaining 40,000
            // ms is started and the button reads 40 seconds.
            long timeRemain = System.currentTimeMillis() - timeStart;
            // Resume a countdown that was still running when the screen was left
            if (timeStart > 0 && timeRemain < RETRY_TIME) {
                captchaTimer = new CaptchaCountDownTimer(new WeakReference<>(this), RETRY_TIME - timeRemain, 1000);
                captchaTimer.start();
                captchaButton.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_14));
                captchaButton.setEnabled(false);
                captchaButton.setText(MessageFormat.format("{0}秒后重新获取", (RETRY_TIME - timeRemain) / 1000));
            }
            MiscUtils.adjustTextSize(captchaET, R.dimen.sp_20, R.dimen.sp_15);
        }
    }

    @Override
    protected void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16128)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16128);
        } else {
            // Persisting timeStart lets a reopened screen resume the countdown; after onFinish it
            // is 0, so the next onCreate skips resuming.
            SharedPreferences.Editor edit = mPreferences.edit();
            edit.putLong("verifymobile_time_remain", timeStart);
            edit.apply();
            super.onDestroy();
        }
    }

    /**
     * The countdown starts before the request is sent, so the button stays disabled for the full
     * 60 s whether or not the send succeeds; the false flag marks this as a send request.
     */
    public void getCaptcha(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16129)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 16129);
        } else {
            captchaTimer = new CaptchaCountDownTimer(new WeakReference<>(this), RETRY_TIME, 1000);
            captchaTimer.start();
            timeStart = System.currentTimeMillis();
            captchaET.setText("");
            Bundle loaderArgs = new Bundle();
            loaderArgs.putBoolean("isVerify", false);
            startLoader(loaderArgs, verifyMobileCallbacks);
        }
    }


    /**
     * Empty input only shows an error toast and sends nothing; otherwise the typed code is kept in
     * captchaStr for onCreateLoader and a verify request starts.
     */
    public void verifyCaptcha(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16130)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 16130);
        } else {
            captchaStr = captchaET.getText().toString();
            if (StringUtils.isEmpty(captchaStr)) {
                MiscUtils.showErrorToast(this, "请输入验证码");
                return;
            }
            Bundle loaderArgs = new Bundle();
            loaderArgs.putBoolean("isVerify", true);
            startLoader(loaderArgs, verifyMobileCallbacks);
        }
    }

    /**
     * Reaches the activity only through a weak reference, so ticks that arrive after the activity
     * has been collected change nothing.
     */
    static class CaptchaCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VerifyMobileActivity> activityRef;

        public CaptchaCountDownTimer(WeakReference<VerifyMobileActivity> weakActivity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activityRef = weakActivity;
        }

        @Override
        public void onFinish() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16132)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16132);
            } else {
                VerifyMobileActivity context = activityRef.get();
                if (context != null) {
                    context.captchaButton.setText("重新获取");
                    context.captchaButton.setTextSize(0, context.getResources().getDimensionPixelSize(R.dimen.sp_16));
                    context.captchaButton.setEnabled(true);
                    // Clearing timeStart means the next onDestroy stores 0, so reopening the
                    // screen does not restart a finished countdown.
                    context.timeStart = 0;
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 16133)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 16133);
            } else {
                VerifyMobileActivity context = activityRef.get();
                if (context != null) {
                    context.captchaButton.setTextSize(0, context.getResources().getDimensionPixelSize(R.dimen.sp_14));
                    context.captchaButton.setEnabled(false);
                    // Integer division truncates, so 59,999 ms remaining shows as 59 seconds.
                    context.captchaButton.setText(MessageFormat.format("{0}秒后重新获取", millisUntilFinished / 1000));
                }
            }
        }
    }

    LoaderManager.LoaderCallbacks<ApiResponse<VerifyMobile>> verifyMobileCallbacks = new VerifyMobileLoaderCallbacks();

    /**
     * onCreateLoader stores the progress dialog and the request kind in fields, and onLoadFinished
     * reads them back, so each result is handled according to the request that created it.
     */
    private class VerifyMobileLoaderCallbacks implements LoaderManager.LoaderCallbacks<ApiResponse<VerifyMobile>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public Loader<ApiResponse<VerifyMobile>> onCreateLoader(int id, Bundle args) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 16146)) {
                return (Loader<ApiResponse<VerifyMobile>>) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 16146);
            } else {
                // The dialog shown here is dismissed in onLoadFinished once the response arrives.
                progressDialog = LoadingDialogHelper.showProgressDialog(instance, "正在提交...");
                isVerify = args.getBoolean("isVerify");
                // The loader receives dealid, verifySource and captchaStr as they are at creation
                // time.
                return new BizVerifyMobileLoader(instance,dealid, verifySource,captchaStr,isVerify);
            }
        }

        private ProgressDialog progressDialog;
        private boolean isVerify;

        @Override
        public void onLoadFinished(Loader<ApiResponse<VerifyMobile>> loader, ApiResponse<VerifyMobile> data) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, 16147)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader, data}, this, changeQuickRedirect, false, 16147);
            } else {
                // The loader is discarded before the result is acted on, so it is not kept once
                // this response has been handled.
                getSupportLoaderManager().destroyLoader(verifyMobileCallbacks.hashCode());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Success on a verify request navigates away, success on a send request shows a
                // sent toast, and any failure shows the response's error message with a fallback
                // text.
                if (data.isSuccess()) {
                    if(isVerify){
                        if(activityClass==null){
                            // With no target class, the main page opens and this screen finishes;
                            // otherwise the target receives the same dealid.
                            IntentHelper.startMainPage(instance,true);
                            finish();
                        }else{
                            Intent i = new Intent(instance, activityClass);
                            i.putExtra("dealid",dealid);
                            startNewActivity(i,true);
                        }
                    }else{
                        MiscUtils.showToast(instance, "发送成功");
                    }
                } else {
                    MiscUtils.showToast(instance, data.getErrorMsg("发送失败"));
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<VerifyMobile>> loader) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, 16148)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader}, this, changeQuickRedirect, false, 16148);
            } else {
                // On reset the loader is only stopped; no UI state is changed here.
                loader.stopLoading();
            }
        }
    }

    /**
     * Opens an explanatory dialog; its only button has no listener attached.
     */
    public void showTip(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16131)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 16131);
        } else {
            new MTAlertDialog.Builder(this)
                    .setTitle(R.string.biz_dialog_title)
                    .setMessage("如果显示的姓名不是贵方工作人员或电话号码有误，请联系星禾业务人员")
                    .setPositiveButton(R.string.biz_dialog_iknow, null)
                    .show(false);
        }
    }

}
