/*
 * Login screen that reads a username, a password and, once required, a captcha, checks them, and
 * starts the login loader. That loader's result either stores the account and leaves the screen or
 * shows a warning. Key listeners chain Enter from username to password to captcha or to login. One
 * shared focus listener moves the logo up once, and text watchers tie each field to its clear
 * view. login() must write the username, password and captcha fields before starting the loader,
 * because the loader callback reads them; that callback in turn sets captchaRequired.
 */
package com.sankuai.meituan.merchant.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.bussettle.NewCategorySelectActivity;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.Login;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.merchant.platform.net.ApiResponse;

import com.meituan.android.common.channel.ChannelReader;
import unnamed.UiUtil;
import com.sankuai.merchant.platform.base.upgrade.UpdateChecker;
import com.sankuai.merchant.platform.base.passport.ResetPwdActivity;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Filled by LoginActivity$$ViewInjector and left package-private so the listener classes can
	 * reach them.
	 */
	@InjectView(R.id.login_username) EditText mEditTextUsername;
	@InjectView(R.id.login_password) EditText mEditTextPassword;
	@InjectView(R.id.login_captcha) EditText mEditTextCaptcha;
	@InjectView(R.id.captcha) ImageView mCaptcha;
	@InjectView(R.id.layout_captcha) View mCaptchaLayout;
	@InjectView(R.id.logo) View mLogo;
	@InjectView(R.id.warning) TextView mWarning;
	@InjectView(R.id.imageView1) View mClear1;
	@InjectView(R.id.imageView2) View mClear2;
	@InjectView(R.id.call400) View mCall400;
	@InjectView(R.id.forgetpwd) View mForgetPassword;
	@InjectView(R.id.btn_login) Button mLoginBtn;
	
	/**
	 * A snapshot taken by login(); the login loader callback reads these three fields when it
	 * creates its loader.
	 */
	String username;
	String password;
	String captcha;
	/**
	 * Starts false and is set when a login fails with error code 16. After that, the captcha
	 * becomes mandatory and Enter on the password field moves focus to it.
	 */
	boolean captchaRequired;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		mEditTextUsername.setOnKeyListener(new LoginActivity$1(this));
		mEditTextPassword.setOnKeyListener(new LoginActivity$2(this));
		mEditTextCaptcha.setOnKeyListener(new LoginActivity$3(this));
		
		// One listener instance serves all three fields, so the logo animation runs only on the
		// first focus of whichever field gets it.
		mEditTextUsername.setOnFocusChangeListener(focusListener);
		mEditTextPassword.setOnFocusChangeListener(focusListener);
		mEditTextCaptcha.setOnFocusChangeListener(focusListener);
		
		
		mEditTextUsername.addTextChangedListener(new TextStyleWatcher(this, mEditTextUsername, R.dimen.login_input_textSize, R.dimen.login_input_hint_textSize, mClear1));
		mEditTextPassword.addTextChangedListener(new TextStyleWatcher(this, mEditTextPassword, R.dimen.login_input_textSize, R.dimen.login_input_hint_textSize, mClear2));
		mEditTextCaptcha.addTextChangedListener(new TextStyleWatcher(this, mEditTextCaptcha, R.dimen.login_input_textSize, R.dimen.login_input_hint_textSize, null));
		
		//扩大点击区域，否则不容易命中
		UiUtil.expandTouchArea(mCall400, 16.0F);
		UiUtil.expandTouchArea(mForgetPassword, 16.0F);
		
		if (captchaRequired) {
			fetchCaptcha(null);
		}
		
		UpdateChecker.check(false, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume and replaces any typed username with the stored bizacct_login
		// value. With the empty default the selection sits at 0; otherwise the cursor lands after
		// the last character.
		String username = mPreferences.getString("bizacct_login", "");
		mEditTextUsername.setText(username);
		mEditTextUsername.setSelection(username.length());
		
	}

	LoaderManager.LoaderCallbacks<ApiResponse<Bitmap>> captchaLoaderCallback = new LoginActivity$4(this);
	
	/**
	 * 显示验证码
	 */
	public void fetchCaptcha(View view) {
		startLoader(captchaLoaderCallback);
	}
	
	/**
	 * 登陆
	 */
	public void login(View view) {
		// The values are stored before any check, because the login loader callback reads them
		// instead of taking arguments.
		username = mEditTextUsername.getText().toString();
		password = mEditTextPassword.getText().toString();
		captcha = mEditTextCaptcha.getText().toString();
		
		UiUtil.hideKeyboard(mEditTextUsername);
		UiUtil.hideKeyboard(mEditTextPassword);
		
		if (checkDebugLogin(username, password)) {
			return;
		}
		
		if (captchaRequired) UiUtil.hideKeyboard(mEditTextCaptcha);
		
		// The checks run in this order: username, password, then captcha only when it is required.
		// The first empty field gets focus, a warning and the keyboard, and no request is sent.
		if (TextUtils.isEmpty(username)) {
			mEditTextUsername.requestFocus();
			showWarning(getString(R.string.login_username_empty));
			UiUtil.showKeyboard(mEditTextUsername);
			
		} else if (TextUtils.isEmpty(password)) {
			mEditTextPassword.requestFocus();
			showWarning(getString(R.string.login_password_empty));
			UiUtil.showKeyboard(mEditTextPassword);
			
		} else if (captchaRequired && TextUtils.isEmpty(captcha)) {
			mEditTextCaptcha.requestFocus();
			showWarning(getString(R.string.login_captcha_empty));
			UiUtil.showKeyboard(mEditTextCaptcha);
			
		} else {
			startLoader(loginLoaderCallback);
		}
	}
	
	/**
	 * 输入 admin/admin 时显示版本信息
	 */
	private boolean checkDebugLogin(String username, String password) {
		// When both values match the fixed pair, a dialog shows version, channel and build
		// details. login() then returns before validation, even if a required captcha is empty.
		if (username.equals("admin") && password.equals("admin")) {
			new DialogBuilder(this)
			.setMessage("versionCode: 27\nversionName: 4.7\nchannel: " + ChannelReader.getChannel(this) +
					"\ntimestamp: b20151228112009").show();
			return true;
		}
		
		return false;
	}

	@OnClick(R.id.logo)
	public void ApiTest(View view){
		
	}
	
	/**
	 * 登录使用loader获取数据
	 */
	LoaderManager.LoaderCallbacks<ApiResponse<Login>> loginLoaderCallback = new LoginActivity$5(this);
	
	/**
	 * 动画，焦点上移
	 */
	View.OnFocusChangeListener focusListener = new LoginActivity$7(this);
	
	/**
	 * 忘记密码
	 */
	public void forgetPwd(View view) {
		startActivity(new Intent(this, ResetPwdActivity.class));
		AnalyticsEvent.logEvent(AnalyticsEvent.LOGIN_RESETPWD);
	}
	
	/**
	 * 注册
	 */
	@OnClick(R.id.btn_register)
	public void register(View view) {
		startNewActivity(new Intent(this, NewCategorySelectActivity.class), false);
	}
	
	/**
	 * 拨打400电话
	 */
	public void call400(View view) {
		// The positive button dials through LoginActivity$6; the number shown here comes from
		// help_mobile4show, while the dialled number comes from help_mobile.
		DialogBuilder dialog = new DialogBuilder(this);
		dialog.setTitle("联系商服");
		dialog.setMessage("商服电话：" + getString(R.string.help_mobile4show) + "\n工作时间：每天9:00-21:00");
		dialog.setPositiveButton("呼叫", new LoginActivity$6(this));
		
		dialog.setNegativeButton("取消", null);
		dialog.show();
	}
	
	/**
	 * 清除已输入的用户名或密码
	 */
	public void clear(View v) {
		// The tag selects what to clear: "username" clears both the username and the password, and
		// "password" clears only the password. Any other non-null tag clears no text but still
		// hides the warning, while a null tag changes nothing.
		String clear = (String) v.getTag();
		if (clear != null) {
			if (clear.equals("username")) {
				this.mEditTextUsername.setText("");
				this.mEditTextPassword.setText("");
				
			} else if (clear.equals("password")) {
				this.mEditTextPassword.setText("");
			}
			showWarning(null);
		}
	}
	
	/**
	 * 登陆错误提示
	 */
	void showWarning(String content) {
		// A null content hides the warning and sets the logo's bottom margin to 30 dp. Any text
		// shows the warning and reduces the margin to 15 dp to make room for it. If updating the
		// views throws, the text is shown as a long toast instead, and a null content is dropped.
		try {
			ViewGroup.LayoutParams params = mLogo.getLayoutParams();

			if (content == null) {

				mWarning.setVisibility(View.GONE);
				mWarning.setText(null);

				if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
					((ViewGroup.MarginLayoutParams) params).bottomMargin = UiUtil.dpToPx(30);
					mLogo.setLayoutParams(params);
				}
			} else {
				mWarning.setVisibility(View.VISIBLE);
				mWarning.setText(content);
				
				if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
					((ViewGroup.MarginLayoutParams) params).bottomMargin = UiUtil.dpToPx(15);
					mLogo.setLayoutParams(params);
				}
			}
		} catch (Exception e) {
			if (content != null) {
				UiUtil.showLongToast(this, content);
			}
		}
	}

}
