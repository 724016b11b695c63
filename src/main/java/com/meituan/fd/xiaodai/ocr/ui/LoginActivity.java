/*
 * Drives a phone-number and SMS-code login screen. onCreate prefills the phone field from the
 * launching intent, then saved preferences, then the SIM line number; it also wires the text,
 * click and layout listeners and registers a receiver that copies a code from incoming SMS into
 * the code field. Tapping the get-code button sends the phone to the SMS-code endpoint. If the
 * server returns a false result, an image captcha is shown and must be validated before the SMS
 * request is repeated. A successful login, or the test auto-login path, saves the mobile and token
 * to preferences, opens a view intent inside this package and finishes the activity.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.RequestCallback;
import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.base.model.NetResponse;
import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.base.widgets.ClearEditText;
import com.meituan.fd.xiaodai.base.widgets.CountDownTextView;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.fd.xiaodai.ocr.model.LoginDataBean;
import com.meituan.fd.xiaodai.ocr.model.SmsCodeDataBean;
import com.meituan.fd.xiaodai.base.utils.KeyboardUtils;
import com.meituan.fd.xiaodai.login.utils.LoginUtils;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The class implements TextWatcher, OnClickListener and OnLayoutChangeListener itself, so the two
 * edit fields, the three clickable views and the scroll view all report back to methods of this
 * one class.
 */
public class LoginActivity extends BaseActivity
        implements TextWatcher, View.OnClickListener, View.OnLayoutChangeListener {
    /**
     * Request codes passed to requestPermissions. Only the phone-state one is checked in
     * onRequestPermissionsResult, so a RECEIVE_SMS result has no handler here.
     */
    private static final int PERMISSION_RECEIVE_SMS_REQ = 10;
    private static final int PERMISSION_READ_PHONE_STATE_REQ = 11;
    /**
     * The receiver is registered for this action string, and onReceive checks it again.
     */
    private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    private ScrollView scroll_view;
    private ClearEditText edit_phone;
    private EditText edit_verify_code, edit_img_verify_code;
    private TextView txt_change_img, txt_login;
    private ImageView img_verify_code;
    private CountDownTextView txt_get_verify_code;
    /**
     * Set when the SMS-code endpoint returns a false result, meaning an image captcha must be
     * solved first. Cleared by a later successful send or when the phone number changes.
     */
    private boolean isNeedImgVerify;
    /**
     * Phone used for the previous get-code tap. Comparing against it drops the captcha requirement
     * when the user switches to another number.
     */
    private String lastPhone;
    /**
     * Captcha image base URL and request code from the last false SMS-code response. The
     * change-image button reuses them, and they are sent back with the typed captcha. This
     * requestCode is unrelated to the permission request codes.
     */
    private String captchaUrl;
    private String requestCode;
    private View lay_img_verify;
    private SMSBroadcastReceiver smsBroadcastReceiver;
    private ImageView img_login_bg;
    /**
     * When true and the base URL contains "test", the get-code button logs in through the test
     * endpoint instead of sending an SMS. It is overwritten in onCreate from preferences and
     * cleared after a failed test login.
     */
    private boolean autoLogin = true;
    /**
     * Target passed on after login; when it is empty, the base URL is used instead.
     */
    private String redirectUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scroll_view = findViewById(R.id.scroll_view);
        edit_phone = findViewById(R.id.edit_phone);
        edit_verify_code = findViewById(R.id.edit_verify_code);
        edit_img_verify_code = findViewById(R.id.edit_img_verify_code);
        img_verify_code = findViewById(R.id.img_verify_code);
        txt_get_verify_code = findViewById(R.id.txt_get_verify_code);
        txt_login = findViewById(R.id.txt_login);
        lay_img_verify = findViewById(R.id.lay_img_verify);
        txt_change_img = findViewById(R.id.txt_change_img);
        img_login_bg = findViewById(R.id.img_login_bg);
        txt_change_img.setOnClickListener(this);
        txt_get_verify_code.setOnClickListener(this);
        txt_login.setOnClickListener(this);

        //图片加载
        try {
            // This first pass decodes only the bounds, so the image size is known without
            // allocating its pixels. The view height is then scaled to keep the aspect ratio at
            // full screen width: a 750x600 image on a 1080-pixel-wide screen gives a scale of 1.44
            // and a height of 864.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.mipmap.xiaodai_login_bg_login_logo,
                    options);
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            int displayWidth = getResources().getDisplayMetrics().widthPixels;
            float scale = displayWidth * 1.0f / imgWidth;
            int displayHeight = (int) (imgHeight * scale);
            ViewGroup.LayoutParams params = img_login_bg.getLayoutParams();
            params.height = displayHeight;
            img_login_bg.setLayoutParams(params);

            // Picasso then loads the same resource into the view in RGB_565, resized to exactly
            // the width and height just computed.
            Picasso.with(this).load(R.mipmap.xiaodai_login_bg_login_logo)
                    .config(Bitmap.Config.RGB_565).e().resize(displayWidth, displayHeight).into(img_login_bg);
        } catch (Exception e) {
            // Any exception while sizing or loading the image is only logged, and the rest of
            // onCreate still runs.
            ErrorLogger.log(getClass(), e);
        }

        // Defaults to true when the key was never written.
        SharedPreferences sharedPreferences =
                getSharedPreferences("XIAODAI_BASE_CONFIG_PRE", Context.MODE_PRIVATE);
        autoLogin = sharedPreferences.getBoolean("XIAODAI_BASE_CONFIG_TEST_AUTO_LOGIN_KEY",
                true);

        redirectUrl = getIntent().getStringExtra("redirectUrl");
        // Prefill order: the intent extra first, then the mobile saved by a previous successful
        // login, then the SIM line number. Without READ_PHONE_STATE, the number is read later in
        // onRequestPermissionsResult.
        String phone = getIntent().getStringExtra("phone");
        if(!TextUtils.isEmpty(phone)) {
            edit_phone.setText(phone);
            // Moves the cursor to the end of the prefilled text.
            edit_phone.setSelection(edit_phone.getText().toString().length());
        } else {
            sharedPreferences =
                    getSharedPreferences("XIAODAI_USER_INFO_PRE", Context.MODE_PRIVATE);
            phone = sharedPreferences.getString("USER_INFO_MOBILE_KEY", null);
            if (TextUtils.isEmpty(phone)) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Permission is not granted
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            PERMISSION_READ_PHONE_STATE_REQ);
                } else {
                    phone = getLine1Number();
                    edit_phone.setText(phone);
                    edit_phone.setSelection(edit_phone.getText().toString().length());
                }
            } else {
                edit_phone.setText(phone);
                edit_phone.setSelection(edit_phone.getText().toString().length());
            }
        }

        // The watchers are attached after the prefill, so setText above does not trigger them. The
        // explicit updateloginStatus call then computes the button states for the prefilled value.
        edit_phone.addTextChangedListener(this);
        edit_verify_code.addTextChangedListener(this);
        updateloginStatus();

        // Lets onLayoutChange scroll the form when the scroll view's bottom edge moves up.
        scroll_view.addOnLayoutChangeListener(this);

        //初始化监听（开启）短信获取广播监听
        smsBroadcastReceiver = new SMSBroadcastReceiver();//实例化过滤器并设置要过滤的广播
        // The receiver is registered here and unregistered in onDestroy. As a non-static inner
        // class, it writes directly into edit_verify_code.
        IntentFilter intentFilter = new IntentFilter(SMS_RECEIVED);
        //注册广播
        this.registerReceiver(smsBroadcastReceiver, intentFilter);
    }

    /**
     * Returns the SIM line number cut to its last 11 characters. It returns an empty string when
     * permission is missing or the number is empty or shorter than 11. For example, a 14-character
     * value with a three-character country prefix keeps only its final 11 characters.
     */
    private String getLine1Number() {
        String phoneNumber = "";
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
        } else {// 这里会用到sim卡 测试要考虑到sim卡
            phoneNumber = tm.getLine1Number();
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
                phoneNumber = phoneNumber.substring(phoneNumber.length() - 11, phoneNumber.length());
            } else {
                phoneNumber = "";
            }
        }
        return phoneNumber;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the phone-state request is handled, and only when its first result is a grant.
        if (requestCode == PERMISSION_READ_PHONE_STATE_REQ
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String phone = getLine1Number();
            // Fills the field only if it is still empty, so anything typed while the permission
            // dialog was open is kept.
            if (TextUtils.isEmpty(edit_phone.getText().toString())) {
                edit_phone.setText(phone);
                edit_phone.setSelection(edit_phone.getText().toString().length());
            }
        }
    }

    /**
     * Posting defers the smooth scroll until after the current layout pass, when the new size is
     * in effect.
     */
    private void changeScrollView(final int scrollY) {
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.smoothScrollTo(0, scrollY);
            }
        });
    }

    /**
     * Recomputes both buttons from the current text on every edit. Login is enabled only for a
     * phone of at least 11 characters and a code of at least 6, so a phone of 11 and a code of 5
     * characters leaves it disabled.
     */
    private void updateloginStatus() {
        String phone = edit_phone.getText().toString();
        String verify_code = edit_verify_code.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verify_code) || phone.length() < 11
                || verify_code.length() < 6) {
            //手机号 或 验证码 其中一个为空 为不可用状态
            txt_login.setEnabled(false);
        } else {
            txt_login.setEnabled(true);
        }

        // The get-code button needs at least 11 phone characters. It is re-enabled only when its
        // countdown is not running, so typing during a countdown does not cut the wait short.
        if (TextUtils.isEmpty(phone)) {
            txt_get_verify_code.setEnabled(false);
        } else {
            if (phone.length() < 11) {
                txt_get_verify_code.setEnabled(false);
            } else {
                if (!txt_get_verify_code.isRunning()) {
                    txt_get_verify_code.setEnabled(true);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_login_activity_login;
    }

    @Override
    public void onClick(View v) {
        // Get-code path: validate the phone, then take the test login, send the SMS code, or first
        // validate a typed image captcha.
        if (v.getId() == R.id.txt_get_verify_code) {
            clickStat(getIdFromActivityMetaData("captcha_evt_id"));
            String phone = edit_phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                edit_phone.setError("手机号不能为空");
            } else {
                if (!LoginUtils.isPhoneValid(phone)) {
                    edit_phone.setError("手机号格式不正确");
                } else {
                    // Test auto-login applies only while autoLogin is set and the configured base
                    // URL contains "test".
                    if (autoLogin && AppConfigManager.getInstance().getBaseUrl().contains("test")) {
                        loginTestReq(phone);
                    } else {
                        // A new number resets the captcha requirement, since the stored captcha
                        // came from the earlier number's request.
                        if (!TextUtils.equals(phone, lastPhone)) {
                            isNeedImgVerify = false;
                        }
                        lastPhone = phone;
                        if (isNeedImgVerify) {
                            String verify_img = edit_img_verify_code.getText().toString();
                            if (TextUtils.isEmpty(verify_img) || TextUtils.isEmpty(verify_img.trim())) {
                                edit_img_verify_code.setError("动态码不能为空");
                            } else {
                                // The countdown starts before the captcha request; smscodeReq
                                // stops it again if the server still demands a captcha.
                                txt_get_verify_code.start();
                                edit_verify_code.requestFocus();
                                smscodeWithImgReq(phone, requestCode, verify_img.trim());
                            }
                        } else {
                            //点击获取验证码 开始计时
                            txt_get_verify_code.start();
                            // RECEIVE_SMS is requested after sending, so the receiver can fill in
                            // the code when the message arrives. Without the grant, the user types
                            // it.
                            smscodeReq(phone);
                            if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.RECEIVE_SMS)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Permission is not granted
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.RECEIVE_SMS},
                                        PERMISSION_RECEIVE_SMS_REQ);
                            }
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.txt_login) {
            // Login path: the same phone checks as above, then a non-empty code is sent with login
            // type "101". The length rules in updateloginStatus already keep this button disabled
            // for short input.
            clickStat(getIdFromActivityMetaData("login_evt_id"));
            String phone = edit_phone.getText().toString();
            String verify_code;
            if (TextUtils.isEmpty(phone)) {
                edit_phone.setError("手机号不能为空");
            } else {
                if (!LoginUtils.isPhoneValid(phone)) {
                    edit_phone.setError("手机号格式不正确");
                } else {
                    verify_code = edit_verify_code.getText().toString();
                    if (TextUtils.isEmpty(verify_code)) {
                        edit_verify_code.setError("验证码不能为空");
                    } else {
                        loginReq(phone, verify_code, "101");
                    }
                }
            }
        } else if (v.getId() == R.id.txt_change_img) {
            // Reloads the captcha with a fresh timestamp, using the URL and request code stored
            // from the last SMS-code response.
            edit_img_verify_code.requestFocus();
            v.setEnabled(false);
            updateImgVerifySrc(captchaUrl, requestCode);
            v.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreate registered and stops the countdown, so neither the receiver nor the
        // timer outlives the activity.
        scroll_view.removeOnLayoutChangeListener(this);
        txt_get_verify_code.stop();
        unregisterReceiver(smsBroadcastReceiver);
        super.onDestroy();
    }

    private void updateImgVerifySrc(String captchaUrl, String requestCode) {
        // The t parameter makes each URL distinct, so every load fetches a new image instead of
        // reusing one cached under an earlier URL.
        String imgUrl =
                captchaUrl + "?request_code=" + requestCode + "&action=login&t=" + System.currentTimeMillis();
        Picasso.with(this).load(imgUrl).into(img_verify_code);
    }

    private void smscodeReq(final String phone) {
        Map<String, String> map = new HashMap();
        map.put("fdMobile", phone);
        AppConfigManager.getInstance()
                .<SmsCodeDataBean>request(this, SmsCodeDataBean.class,
                        "api/v1/account/login/smscode",
                        map, new RequestCallback<SmsCodeDataBean>(this) {

                    @Override
                    public void onSuccess(SmsCodeDataBean data) {
                        super.onSuccess(data);
                        // A true result means the SMS was sent, so the captcha row is hidden and
                        // focus moves to the code field. A false result means a captcha is
                        // required: its URL and request code are kept and the image is shown and
                        // loaded. The countdown is stopped so the user can retry at once.
                        if (data != null) {
                            if (data.isResult()) {
                                isNeedImgVerify = false;
                                lay_img_verify.setVisibility(View.GONE);
                                edit_verify_code.requestFocus();
                                LoginActivity.this.showToast("发送验证码成功");
                            } else {
                                isNeedImgVerify = true;
                                lay_img_verify.setVisibility(View.VISIBLE);
                                edit_img_verify_code.requestFocus();
                                captchaUrl = data.getCaptchaUrl();
                                requestCode = data.getRequestCode();
                                updateImgVerifySrc(captchaUrl, requestCode);
                                txt_get_verify_code.stop();
                            }
                        } else {
                            // A null body shows a generic data-error toast. Network failures go to
                            // onFailure, which only calls the base callback.
                            LoginActivity.this.showToast(R.string.xiaodai_base_data_error);
                        }
                    }

                    @Override
                    public void onFailure(NetResponse.ErrorBean errorBean) {
                        super.onFailure(errorBean);
                    }
                });
    }

    /**
     * Validates the typed captcha against the stored request code. Only a true result goes on to
     * send the SMS code through smscodeReq, which can ask for a captcha again.
     */
    private void smscodeWithImgReq(final String phone, String requestCode, String verify_img) {
        Map<String, String> map = new HashMap();
        map.put("fdMobile", phone);
        map.put("fdRequestCode", requestCode);
        map.put("fdCaptchaCode", verify_img);
        AppConfigManager.getInstance()
                .<SmsCodeDataBean>request(this, SmsCodeDataBean.class,
                        "api/v1/account/login/captcha/validate",
                        map, new RequestCallback<SmsCodeDataBean>(this) {

                    @Override
                    public void onSuccess(SmsCodeDataBean data) {
                        super.onSuccess(data);
                        if (data != null && data.isResult()) {
                            smscodeReq(phone);
                        } else {
                            LoginActivity.this.showToast("图片验证失败");
                        }
                    }

                    @Override
                    public void onFailure(NetResponse.ErrorBean errorBean) {
                        super.onFailure(errorBean);
                    }
                });
    }

    /**
     * Logs in by phone alone through the test endpoint. The keyboard is hidden, and a progress
     * dialog stays up until the callback runs.
     */
    private void loginTestReq(String phone) {
        showProgressDialog("正在登陆中...");
        KeyboardUtils.hideSoftInput(this, edit_verify_code.getWindowToken());
        Map<String, String> map = new HashMap();
        map.put("fdMobile", phone);
        map.put("fdLoginType", "101");
        AppConfigManager.getInstance()
                .<LoginDataBean>post(this, LoginDataBean.class,
                        "api/v1/account/login/test",
                        map, new RequestCallback<LoginDataBean>(this) {
                    @Override
                    public void onSuccess(LoginDataBean data) {
                        super.onSuccess(data);
                        LoginActivity.this.hideProgressDialog();
                        // Saves the mobile and token under the same preference keys that onCreate
                        // reads, so the next launch prefills this phone.
                        if (data != null && data.isResult()) {
                            SharedPreferences sharedPreferences =
                                    LoginActivity.this.getSharedPreferences("XIAODAI_USER_INFO_PRE",
                                            Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("USER_INFO_MOBILE_KEY", phone);
                            editor.putString("USER_INFO_LOGIN_TOKEN_KEY", data.getFdToken())
                                    .apply();
                            // The view intent is limited to this app's package. Its data carries
                            // redirectUrl, or the base URL when redirectUrl is empty, URL-encoded
                            // as the url query parameter.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setPackage(LoginActivity.this.getPackageName());
                            if(TextUtils.isEmpty(redirectUrl)) {
                                intent.setData(Uri.parse("loanapp://loan.example/" +
                                        "app_index?url=" + URLEncoder.encode(AppConfigManager.getInstance().getBaseUrl())));
                            } else {
                                intent.setData(Uri.parse("loanapp://loan.example/" +
                                        "app_index?url=" + URLEncoder.encode(redirectUrl)));
                            }
                            LoginActivity.this.startActivity(intent);
                            // Finishing removes the login screen from the back stack once the next
                            // screen has started.
                            LoginActivity.this.finish();
                        } else {
                            LoginActivity.this.showToast("自动登录失败");
                            // autoLogin is cleared before performClick, so the re-entered onClick
                            // takes the normal SMS path instead of calling this method again.
                            autoLogin = false;
                            txt_get_verify_code.performClick();
                        }
                    }

                    @Override
                    public void onFailure(NetResponse.ErrorBean errorBean) {
                        super.onFailure(errorBean);
                        LoginActivity.this.hideProgressDialog();
                        LoginActivity.this.showToast("自动登录失败");
                        autoLogin = false;
                        txt_get_verify_code.performClick();
                    }
                });
    }

    /**
     * Validates the SMS code for the phone. On success it stores the mobile and token and leaves
     * through the same intent as the test login; otherwise it shows a failure toast.
     */
    private void loginReq(final String phone, String verify_code, String loginType) {
        showProgressDialog("正在登陆中...");
        KeyboardUtils.hideSoftInput(this, edit_verify_code.getWindowToken());
        Map<String, String> map = new HashMap();
        map.put("fdMobile", phone);
        map.put("fdSmsCode", verify_code);
        map.put("fdLoginType", loginType);
        AppConfigManager.getInstance()
                .<LoginDataBean>request(this, LoginDataBean.class,
                        "api/v1/account/login/validate",
                        map, new RequestCallback<LoginDataBean>(this) {
                    @Override
                    public void onSuccess(LoginDataBean data) {
                        super.onSuccess(data);
                        LoginActivity.this.hideProgressDialog();
                        if (data != null && data.isResult()) {
                            SharedPreferences sharedPreferences =
                                    LoginActivity.this.getSharedPreferences("XIAODAI_USER_INFO_PRE",
                                            Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("USER_INFO_MOBILE_KEY", phone);
                            editor.putString("USER_INFO_LOGIN_TOKEN_KEY", data.getFdToken())
                                    .apply();

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setPackage(LoginActivity.this.getPackageName());
                            if(TextUtils.isEmpty(redirectUrl)) {
                                intent.setData(Uri.parse("loanapp://loan.example/" +
                                        "app_index?url=" + URLEncoder.encode(AppConfigManager.getInstance().getBaseUrl())));
                            } else {
                                intent.setData(Uri.parse("loanapp://loan.example/" +
                                        "app_index?url=" + URLEncoder.encode(redirectUrl)));
                            }
                            LoginActivity.this.startActivity(intent);
                            LoginActivity.this.finish();
                        } else {
                            LoginActivity.this.showToast("登录失败");
                        }
                    }

                    @Override
                    public void onFailure(NetResponse.ErrorBean errorBean) {
                        super.onFailure(errorBean);
                        // Only the progress dialog is closed here; any error display is left to
                        // the base callback.
                        LoginActivity.this.hideProgressDialog();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both watched fields come through here, so an edit to either one re-evaluates both
        // buttons.
        updateloginStatus();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // When the bottom is smaller than before, as when the soft keyboard shrinks the window,
        // the view scrolls to the new bottom value. For example, a bottom going from 1800 to 1100
        // scrolls to y 1100. A growing layout is ignored.
        if (bottom < oldBottom) {
            changeScrollView(bottom);
        }
    }

    /**
     * Pulls a code out of an incoming SMS and puts it in the code field if that field is still
     * empty.
     */
    class SMSBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (SMS_RECEIVED.equals(intent.getAction())) {
                    if (intent.getExtras() != null && intent.getExtras().containsKey("pdus")) {
                        // 接收短信的广播其实是通过获取发送过来的短信内容进行匹配，如果匹配到了，就赋值给验证码输入框
                        Object[] pdusObj = (Object[]) intent.getExtras().get("pdus");
                        if (pdusObj != null && pdusObj.length > 0) {
                            // Only the first PDU is decoded and parsed, because the loop breaks
                            // after one pass whether or not a code was found.
                            for (int i = 0; i < pdusObj.length; i++) {
                                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                                String body = sms.getDisplayMessageBody();
                                String verity_code = LoginUtils.parseSmsCode(body);
                                // A code is written only while the activity is not finishing and
                                // the field is empty, so a code the user already typed is not
                                // overwritten.
                                if (!TextUtils.isEmpty(verity_code) && !isFinishing()
                                        && TextUtils.isEmpty(edit_verify_code.getText().toString())) {
                                    edit_verify_code.setText(verity_code);
                                    edit_verify_code.setSelection(edit_verify_code.getText().toString().length());
                                }
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Malformed broadcasts and parse errors are logged instead of being thrown out of
                // onReceive.
                ErrorLogger.log(getClass(), e);
            }
        }
    }

    /**
     * Launch helper. Its two extras are the ones onCreate reads to prefill the phone and to set
     * the post-login target.
     */
    public static void startActivity(Activity activity, String phone, String redirectUrl) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("redirectUrl", redirectUrl);
        activity.startActivity(intent);
    }
}
