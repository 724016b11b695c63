/*
 * Verifies the user by SMS captcha before opening a target screen named in the launching Intent.
 * getCaptcha starts a 60-second resend cooldown and a loader request with isVerify false.
 * verifyCaptcha reads the typed code and starts the same loader with isVerify true. On a
 * successful verify the loader opens activityClass with the origin intent's extras plus dealid.
 * The cooldown start time is saved to preferences in onDestroy and read back in onCreate, so
 * reopening within a minute keeps the button disabled.
 */
package com.sankuai.meituan.merchant.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.VerifyMobile;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.LoadingDialog;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.StringUtils;
import unnamed.UiUtil;
import unnamed.VerifyMobileLoader;

public class VerifyMobileActivity extends BaseActivity {
	
	// 从上层页面获取的参数
	String dealId;
	String verifySource;
	private String contactMobile;
	private String contactName;
	Class<?> activityClass;
	Intent originIntent;
	
	private TextView contactInfo;
	private EditText captchaInput;
	Button confirmButton;
	
	/**
	 * onCreateLoader reads this, so it must be set before a loader starts. Fetch requests send its
	 * current value, which is empty until the first verify.
	 */
	String captcha = "";
	/**
	 * The millisecond timestamp when the last countdown started, or 0 once the timer has finished.
	 */
	long timeRemain;
	
	private CaptchaCountDownTimer countDownTimer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_verifymobile);
		
		// 取出从上层页面传过来的参数
		Intent intent = getIntent();
		this.dealId = intent.getStringExtra("dealid");
		this.verifySource = intent.getStringExtra("verify_source");
		
		this.contactMobile = intent.getStringExtra("contact_mobile");
		this.contactName = intent.getStringExtra("contact_name");
		
		// Class is Serializable, which is why it can travel as a serializable extra.
		this.activityClass = (Class<?>) intent.getSerializableExtra("activity_class");
		this.originIntent = intent.getParcelableExtra("origin_intent");
		
		
		contactInfo = (TextView)findViewById(R.id.contact_info);
		contactInfo.setText("短信验证码将发送到" + contactMobile + "(" + contactName + ")");
		captchaInput = (EditText)findViewById(R.id.captcha);
		confirmButton = (Button)findViewById(R.id.button_confirm);
		
		// 获取上次倒计时的开始时间
		timeRemain = mPreferences.getLong("verifymobile_time_remain", 0);
		long timeElapse = System.currentTimeMillis() - timeRemain;
		// Example: a countdown that started 20000 ms ago resumes with 40000 ms left and shows
		// "40秒后重新获取". A stored 0 or an elapsed minute leaves the button in its default state.
		if (timeRemain > 0 && timeElapse < 60000L) {
			countDownTimer = new CaptchaCountDownTimer(this, 60000L - timeElapse, 1000L);
			countDownTimer.start();

			// Applies the state that the timer's onTick sets, so the label is right without
			// waiting for the first tick.
			confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.verifymobile_captcha_retry_textSize));
			confirmButton.setEnabled(false);
			confirmButton.setText((60000L - timeElapse) / 1000L + "秒后重新获取");
		}
		UiUtil.bindTextSizeWatcher(captchaInput, R.dimen.verifymobile_input_textSize, R.dimen.verifymobile_input_hint_textSize);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the timer from updating this destroyed activity's button. timeRemain is
		// still saved so the next onCreate can resume the time left.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// 存下倒计时时间
		UiUtil.commitEditor(mPreferences.edit().putLong("verifymobile_time_remain", timeRemain));
	}
	
	/**
	 * 获取验证码
	 */
	public void getCaptcha(View v) {
		// 开始倒计时
		countDownTimer = new CaptchaCountDownTimer(this, 60000L, 1000L);
		countDownTimer.start();
		// Persisted in onDestroy as the cooldown start for a later resume.
		timeRemain = System.currentTimeMillis();
		
		// 清空验证码输入
		captchaInput.setText("");
		
		Bundle data = new Bundle();
		data.putBoolean("isVerify", false);
		// The Bundle's isVerify flag is what onCreateLoader uses to choose between fetching a code
		// and checking one.
		startLoader(data, loaderCallbacks);
	}

	LoaderManager.LoaderCallbacks<ApiResponse<VerifyMobile>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<VerifyMobile>>() {
		
		// One callbacks object serves every request, so these fields hold the dialog and mode of
		// the latest onCreateLoader.
		private ProgressDialog progressDialog;
		
		/** 是否为校验操作 */
		private boolean isVerify;

		@Override
		public Loader<ApiResponse<VerifyMobile>> onCreateLoader(int id, Bundle args) {
			progressDialog = LoadingDialog.showDialog(instance, "正在提交...");
			isVerify = args.getBoolean("isVerify");
			return new VerifyMobileLoader(instance, dealId, verifySource, captcha, isVerify);
		}
		
		@Override
		public void onLoadFinished(Loader<ApiResponse<VerifyMobile>> loader, ApiResponse<VerifyMobile> result) {
			// Destroying the loader with id this.hashCode() drops the finished request, so a later
			// start under that id runs onCreateLoader again with the current captcha and mode.
			getSupportLoaderManager().destroyLoader(this.hashCode());
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (result.isSuccess()) {
				if (isVerify) {
					// 跳转到目标页面
					Intent intent = new Intent(instance, activityClass);
					if (originIntent != null && originIntent.getExtras() != null) {
						intent.putExtras(originIntent.getExtras());
					}
					intent.putExtra("dealid", dealId);
					startNewActivity(intent, true);
				} else {
					UiUtil.showLongToast(instance, "发送成功");
				}
			} else {
				// "发送失败" is only the fallback when the response has no message, and it is used for
				// both fetch and verify failures.
				UiUtil.showLongToast(instance, result.getErrorMsg("发送失败"));
			}
		}

		@Override
		public void onLoaderReset(Loader<ApiResponse<VerifyMobile>> loader) {
			loader.stopLoading();
		}
	};
	
	/**
	 * 校验验证码，确认无误后跳转到目标页面
	 */
	public void verifyCaptcha(View v) {
		captcha = captchaInput.getText().toString();
		// Empty input only shows a toast; no request starts and captcha keeps the empty value.
		if (StringUtils.isEmpty(captcha)) {
			UiUtil.showShortToast(this, "请输入验证码");
			return;
		}
		Bundle data = new Bundle();
		data.putBoolean("isVerify", true);
		startLoader(data, loaderCallbacks);
	}
	
	/**
	 * 弹出Tip框
	 */
	public void showTip(View v) {
	    DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.dialog_title)
			.setMessage("如果显示的姓名不是贵方工作人员或电话号码有误，请联系云帆业务人员").setPositiveButton(R.string.dialog_iknow, null).show();
	}
	
}
