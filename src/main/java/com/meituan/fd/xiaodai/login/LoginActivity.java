/*
 * Runs a phone-number login screen: the user enters a mobile number, requests an SMS code, may
 * have to solve an image captcha first, and then submits the code to get a login token. onCreate
 * binds the views, prefills the number from the launch intent, the saved mobile or the device line
 * number, and registers a receiver that copies a code from incoming SMS into the code field. Text
 * changes on both fields run updateloginStatus, which enables or disables the login and get-code
 * buttons. Clicks go through onClick to smscodeReq, smscodeWithImgReq, loginTestReq or loginReq.
 * The fields isNeedImgVerify, requestCode, captchaUrl and lastPhone carry captcha state from a
 * refused code request to the next tap, and a successful login saves the mobile and token, opens
 * the index deep link and finishes.
 */
package com.meituan.fd.xiaodai.login;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.base.RequestCallback;
import com.meituan.fd.xiaodai.base.model.NetResponse;
import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.base.utils.ImageUtils2;
import com.meituan.fd.xiaodai.base.utils.KeyboardUtils;
import com.meituan.fd.xiaodai.base.widgets.ClearEditText;
import com.meituan.fd.xiaodai.base.widgets.CountDownTextView;
import com.meituan.fd.xiaodai.login.R;
import com.meituan.fd.xiaodai.login.model.LoginDataBean;
import com.meituan.fd.xiaodai.login.model.SmsCodeDataBean;
import com.meituan.fd.xiaodai.login.utils.LoginUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own text watcher for both input fields, click listener for the three buttons and
 * layout listener for the scroll view, so all UI callbacks land in this one instance.
 */
public class LoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnLayoutChangeListener {
    /**
     * When PatchProxy.isSupport reports a redirect on this field, each guarded method hands its
     * arguments to PatchProxy.accessDispatch and skips its own body; the anonymous callbacks and
     * the receiver declare their own field of the same name, so they are checked separately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScrollView scroll_view;
    private ClearEditText edit_phone;
    private EditText edit_verify_code;
    private EditText edit_img_verify_code;
    private ImageView img_verify_code;
    private CountDownTextView txt_get_verify_code;
    private TextView txt_login;
    private View lay_img_verify;
    private TextView txt_change_img;
    private ImageView img_login_bg;

    /**
     * Set only from the smscode response: true when the server refused to send a code without a
     * captcha, false after a successful send; onClick also clears it whenever the number differs
     * from lastPhone.
     */
    private boolean isNeedImgVerify;//判断获取验证码是否需要图吗验证
    /**
     * Request code returned with a captcha demand; it goes into the captcha image URL and back to
     * the server together with the typed captcha, so both must come from the same response.
     */
    private String requestCode;
    /**
     * Base captcha image address from the last refused smscode response; the refresh button
     * reloads from it, so it stays null until the server has demanded a captcha.
     */
    private String captchaUrl;
    /**
     * Written only on the normal get-code path, not on the test-login path, so switching numbers
     * there does not reset captcha state.
     */
    private String lastPhone;//用于检查手机号是否更改
    /**
     * When true and the configured base URL contains "test", a get-code tap sends the test login
     * request instead of asking for an SMS code; a failed test login sets it to false.
     */
    private boolean autoLogin;
    /**
     * Target passed to the index deep link after login; when empty, the configured base URL is
     * used instead.
     */
    private String redirectUrl;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; it must exist for the
     * whole life of the screen because onDestroy unregisters it unconditionally.
     */
    private SMSBroadcastReceiver smsBroadcastReceiver;
    /**
     * Request code for the RECEIVE_SMS prompt; onRequestPermissionsResult takes no action for it,
     * since the receiver simply starts getting messages once it is granted.
     */
    private static final int PERMISSION_RECEIVE_SMS_REQ = 10;
    /**
     * Request code for the READ_PHONE_STATE prompt; onRequestPermissionsResult matches on it to
     * fill the number field after the grant.
     */
    private static final int PERMISSION_READ_PHONE_STATE_REQ = 11;
    /**
     * Action string of the system broadcast for an incoming SMS; used both for the intent filter
     * and to check the action inside onReceive.
     */
    private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    public LoginActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3bf6b089f12095cd9e531f85a749707b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3bf6b089f12095cd9e531f85a749707b", new Class[0], Void.TYPE);
        } else {
            // Default before onCreate runs; onCreate overwrites it with the stored test setting,
            // which also defaults to true.
            autoLogin = true;
        }
    }

    /**
     *  方法描述：启动登录页
     *  @param   activity activity
     *  @param   phone    手机号
     */
    public static void startActivity(Activity activity, String phone, String redirectUrl) {
        // Static entry point; runs through PatchProxy.accessDispatch instead of its body when a
        // redirect is present.
        if (PatchProxy.isSupport(new Object[]{activity, phone, redirectUrl}, null, changeQuickRedirect, true, "4273d6309cdafd9a746c9b6d98a30c8e", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, phone, redirectUrl}, null, changeQuickRedirect, true, "4273d6309cdafd9a746c9b6d98a30c8e", new Class[]{Activity.class, String.class, String.class}, Void.TYPE);
        } else {
            // The two extras are read back in onCreate: a non-empty phone wins over any saved
            // number, and redirectUrl picks the page opened after login.
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("redirectUrl", redirectUrl);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e652b1680e334f943d2ffd18fee6b4b9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e652b1680e334f943d2ffd18fee6b4b9", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            scroll_view = (ScrollView) findViewById(R.id.scroll_view);
            edit_phone = (ClearEditText) findViewById(R.id.edit_phone);
            edit_verify_code = (EditText) findViewById(R.id.edit_verify_code);
            edit_img_verify_code = (EditText) findViewById(R.id.edit_img_verify_code);
            img_verify_code = (ImageView) findViewById(R.id.img_verify_code);
            txt_get_verify_code = (CountDownTextView) findViewById(R.id.txt_get_verify_code);
            txt_login = (TextView) findViewById(R.id.txt_login);
            lay_img_verify = findViewById(R.id.lay_img_verify);
            txt_change_img = (TextView) findViewById(R.id.txt_change_img);
            img_login_bg = (ImageView) findViewById(R.id.img_login_bg);
            // Only these three views get click handlers, and onClick tells them apart by view id.
            txt_change_img.setOnClickListener(this);
            txt_get_verify_code.setOnClickListener(this);
            txt_login.setOnClickListener(this);
            // Sizes the banner to the screen width while keeping the image's aspect ratio; any
            // failure here is logged and the banner keeps its layout height.
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeResource returns no bitmap and only fills
                // outWidth and outHeight, so the size is read without loading pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), R.mipmap.xiaodai_login_bg_login_logo, options);
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // For example, a 1080-pixel-wide screen and a 750x600 image give scale 1.44 and
                // imgHeight (int)(600 * 1.44) = 864.
                float scale = (float) screenWidth / options.outWidth;
                int imgHeight = (int) (options.outHeight * scale);
                ViewGroup.LayoutParams layoutParams = img_login_bg.getLayoutParams();
                layoutParams.height = imgHeight;
                img_login_bg.setLayoutParams(layoutParams);
                // The bitmap itself is loaded at half the view size, 540x432 in the example above,
                // while the view keeps its full computed height.
                ImageUtils2.loadScaledImage(img_login_bg, R.mipmap.xiaodai_login_bg_login_logo, screenWidth / 2, imgHeight / 2);
            } catch (Exception e) {
                ErrorLogger.log(getClass(), e);
            }
            // Test switch read from the shared base config; when the key is missing the value
            // stays true.
            autoLogin = getSharedPreferences("XIAODAI_BASE_CONFIG_PRE", MODE_PRIVATE).getBoolean("XIAODAI_BASE_CONFIG_TEST_AUTO_LOGIN_KEY", true);
            redirectUrl = getIntent().getStringExtra("redirectUrl");
            String phone = getIntent().getStringExtra("phone");
            // Prefill order: the phone extra first, then the mobile saved by a previous successful
            // login, then the device line number; the cursor is moved to the end each time.
            if (!TextUtils.isEmpty(phone)) {
                edit_phone.setText(phone);
                edit_phone.setSelection(edit_phone.getText().toString().length());
            } else {
                String lastPhone = getSharedPreferences("XIAODAI_USER_INFO_PRE", MODE_PRIVATE).getString("USER_INFO_MOBILE_KEY", null);
                if (TextUtils.isEmpty(lastPhone)) {
                    // Without READ_PHONE_STATE the number is not read here;
                    // onRequestPermissionsResult fills it after the user grants the permission.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_PHONE_STATE_REQ);
                    } else {
                        // getLine1Number returns "" when no usable number exists, which leaves the
                        // field empty.
                        String number = getLine1Number();
                        edit_phone.setText(number);
                        edit_phone.setSelection(edit_phone.getText().toString().length());
                    }
                } else {
                    edit_phone.setText(lastPhone);
                    edit_phone.setSelection(edit_phone.getText().toString().length());
                }
            }
            // The watchers are added after the prefill, so the setText calls above do not trigger
            // updateloginStatus; the explicit call on the next lines sets the initial button
            // states.
            edit_phone.addTextChangedListener(this);
            edit_verify_code.addTextChangedListener(this);
            updateloginStatus();
            // Layout changes of the scroll view, such as the soft keyboard shrinking it, scroll
            // the form via onLayoutChange.
            scroll_view.addOnLayoutChangeListener(this);
            smsBroadcastReceiver = new SMSBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter(SMS_RECEIVED);
            // The broadcastPermission argument limits delivery to senders that hold BROADCAST_SMS,
            // so only the system's SMS broadcast reaches the receiver.
            registerReceiver(smsBroadcastReceiver, intentFilter, Manifest.permission.BROADCAST_SMS, null);
        }
    }

    /**
     * Returns the device's own number reduced to its last 11 characters, or "" when permission is
     * missing or the number is empty or shorter than 11 characters.
     */
    private String getLine1Number() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1bccd53be320d028b14458a2ae4076e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1bccd53be320d028b14458a2ae4076e", new Class[0], String.class);
        } else {
            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Checked again because this is also called from onRequestPermissionsResult and must
            // not query the line number without the permission.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            String number = manager.getLine1Number();
            // Drops any country prefix by keeping the last 11 characters: "+8612345678901" has
            // length 14, so substring(3, 14) gives "12345678901".
            if (!TextUtils.isEmpty(number) && number.length() >= 11) {
                number = number.substring(number.length() - 11, number.length());
                return number;
            }
            // A null, empty or short number gives "", never null, so callers can pass the result
            // straight to setText.
            return "";
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "b58fc99fade9b90ba587e8d1ac4c5e36", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "b58fc99fade9b90ba587e8d1ac4c5e36", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        } else {
            // Only the phone-state request is handled; a result for PERMISSION_RECEIVE_SMS_REQ
            // falls through with no action.
            if (requestCode == PERMISSION_READ_PHONE_STATE_REQ) {
                // An empty grantResults array means the request was interrupted, so it is treated
                // the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String number = getLine1Number();
                    // The field is filled only while still empty, so a number the user typed
                    // during the permission prompt is not overwritten.
                    if (TextUtils.isEmpty(edit_phone.getText().toString())) {
                        edit_phone.setText(number);
                        edit_phone.setSelection(edit_phone.getText().toString().length());
                    }
                }
            }
        }
    }

    /**
     * Scrolls the form to scrollY; posting to the scroll view runs the scroll after the current
     * layout pass has finished instead of during it.
     */
    private void changeScrollView(final int scrollY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollY)}, this, changeQuickRedirect, false, "572be3ee791c4be4afa89861cbe3f3fb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollY)}, this, changeQuickRedirect, false, "572be3ee791c4be4afa89861cbe3f3fb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            scroll_view.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a72ca5604078cc14e155838b20637a49", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a72ca5604078cc14e155838b20637a49", new Class[0], Void.TYPE);
                    } else {
                        scroll_view.smoothScrollTo(0, scrollY);
                    }
                }
            });
        }
    }

    /**
     * Recomputes both button states from the current field text; called once in onCreate and after
     * every edit of the phone or code field.
     */
    private void updateloginStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e4eb14d18a427650e2fa5f5bb3c78e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e4eb14d18a427650e2fa5f5bb3c78e6", new Class[0], Void.TYPE);
        } else {
            String phone = edit_phone.getText().toString();
            String smsCode = edit_verify_code.getText().toString();
            // Login needs at least 11 phone characters and at least 6 code characters; for
            // example, an 11-digit number with a 5-digit code keeps login disabled.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode) || phone.length() < 11 || smsCode.length() < 6) {
                txt_login.setEnabled(false);
            } else {
                txt_login.setEnabled(true);
            }
            if (!TextUtils.isEmpty(phone)) {
                // The get-code button is disabled for empty or short numbers, and with 11 or more
                // characters it is enabled only when no countdown is running, so typing cannot cut
                // a countdown short.
                if (phone.length() < 11) {
                    txt_get_verify_code.setEnabled(false);
                } else if (!txt_get_verify_code.isRunning()) {
                    txt_get_verify_code.setEnabled(true);
                }
            } else {
                txt_get_verify_code.setEnabled(false);
            }
        }
    }


    /**
     *  方法描述：获取布局
     */
    @Override
    public int getLayoutId() {
        // Layout resource for the screen; this method has no PatchProxy guard.
        return R.layout.xiaodai_login_activity_login;
    }

    /**
     * Dispatches on the clicked view id to the get-code, login and captcha-refresh actions.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "98e21751b9d9150b5228fe2e068cb3c8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "98e21751b9d9150b5228fe2e068cb3c8", new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == R.id.txt_get_verify_code) {
            String phone = edit_phone.getText().toString();
            // Empty or invalid numbers stop here with an error on the field, before any request or
            // statistics call.
            if (TextUtils.isEmpty(phone)) {
                edit_phone.setError("手机号不能为空");
            } else if (!LoginUtils.isPhoneValid(phone)) {
                edit_phone.setError("手机号格式不正确");
            } else {
                Map<String, Object> labParams = new HashMap<>();
                labParams.put("phoneNumber", phone);
                // Logs the get-code click with the number, using the event id read from the
                // activity's meta-data.
                clickStat(getIdFromActivityMetaData("captcha_evt_id"), labParams);//点击获取验证码
                // Test path: with autoLogin set and a base URL containing "test", the number is
                // sent to the test login endpoint and no SMS code is requested.
                if (autoLogin && AppConfigManager.getInstance().getBaseUrl().contains("test")) {
                    loginTestReq(phone);//登录测试
                } else {
                    // A different number than last time drops any earlier captcha demand, so the
                    // first request for a new number always goes without a captcha.
                    if (!TextUtils.equals(phone, lastPhone)) {
                        isNeedImgVerify = false;
                    }
                    lastPhone = phone;
                    // After the server has demanded a captcha, the typed captcha must be
                    // non-blank; the value sent is trimmed, so "  ab12 " goes out as "ab12".
                    if (isNeedImgVerify) {
                        String captcha = edit_img_verify_code.getText().toString();
                        if (TextUtils.isEmpty(captcha) || TextUtils.isEmpty(captcha.trim())) {
                            edit_img_verify_code.setError("动态码不能为空");
                        } else {
                            // The countdown starts before the request returns; smscodeReq stops it
                            // again if the server asks for a captcha.
                            txt_get_verify_code.start();
                            edit_verify_code.requestFocus();
                            smscodeWithImgReq(phone, requestCode, captcha.trim());
                        }
                    } else {
                        txt_get_verify_code.start();
                        smscodeReq(phone);
                        // RECEIVE_SMS is requested after the code request so the receiver can fill
                        // the code in automatically; a refusal only means the user types the code
                        // by hand.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, PERMISSION_RECEIVE_SMS_REQ);
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.txt_login) {
            // The click statistic is sent before validation, so failed attempts are counted as
            // well.
            clickStat(getIdFromActivityMetaData("login_evt_id"));
            String phone = edit_phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                edit_phone.setError("手机号不能为空");
            } else if (!LoginUtils.isPhoneValid(phone)) {
                edit_phone.setError("手机号格式不正确");
            } else {
                // The login button is already disabled for codes shorter than 6 characters, and
                // here only emptiness is checked before the request.
                String smsCode = edit_verify_code.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    edit_verify_code.setError("验证码不能为空");
                } else {
                    // Login type "101" is the same value the test login sends.
                    loginReq(phone, smsCode, "101");
                }
            }
        } else if (v.getId() == R.id.txt_change_img) {
            // The button is disabled and enabled again around the reload, but the image load runs
            // in the background, so the button is usable again at once; with no captcha demand
            // yet, captchaUrl and requestCode are still null.
            edit_img_verify_code.requestFocus();
            v.setEnabled(false);
            updateImgVerifySrc(captchaUrl, requestCode);
            v.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17c8c48e085bbc1380b3ee401f12a0ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17c8c48e085bbc1380b3ee401f12a0ab", new Class[0], Void.TYPE);
        } else {
            // Undoes each registration made in onCreate: the layout listener, the running
            // countdown and the SMS receiver, before the base class teardown.
            scroll_view.removeOnLayoutChangeListener(this);
            txt_get_verify_code.stop();
            unregisterReceiver(smsBroadcastReceiver);
            super.onDestroy();
        }
    }

    /**
     * Builds the captcha image address from the base address and request code; the t parameter
     * holds the current milliseconds so every load has a new URL, e.g.
     * base?request_code=R&action=login&t=1000 then t=2500, and a refresh fetches a fresh image
     * instead of a cached one.
     */
    private void updateImgVerifySrc(String captchaUrl, String requestCode) {
        if (PatchProxy.isSupport(new Object[]{captchaUrl, requestCode}, this, changeQuickRedirect, false, "f7201329abddd05020a464c09f4bbab2", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captchaUrl, requestCode}, this, changeQuickRedirect, false, "f7201329abddd05020a464c09f4bbab2", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            captchaUrl = captchaUrl + "?request_code=" + requestCode + "&action=login&t=" + System.currentTimeMillis();
            // Picasso loads the image in the background and places it into img_verify_code when it
            // arrives.
            Picasso.with(this).load(captchaUrl).into(img_verify_code);
        }
    }

    /**
     *  方法描述：获取短信验证码
     *  @param   phone 手机号
     */
    private void smscodeReq(final String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, "c51a319ab7c5975cf430b11a5aa58b90", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, "c51a319ab7c5975cf430b11a5aa58b90", new Class[]{String.class}, Void.TYPE);
        } else {
            // Sends only the mobile number; whether a captcha is needed is decided by the server's
            // reply.
            Map<String, String> smsCodeParams = new HashMap<>();
            smsCodeParams.put("fdMobile", phone);
            AppConfigManager.getInstance().request(this, SmsCodeDataBean.class, "api/v1/account/login/smscode", smsCodeParams, new RequestCallback<SmsCodeDataBean>(this) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(SmsCodeDataBean smsCodeDataBean) {
                    if (PatchProxy.isSupport(new Object[]{smsCodeDataBean}, this, changeQuickRedirect, false, "6048d2ca809da03e0cace2d5a9d8e944", 4611686018427387904L, new Class[]{SmsCodeDataBean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{smsCodeDataBean}, this, changeQuickRedirect, false, "6048d2ca809da03e0cace2d5a9d8e944", new Class[]{SmsCodeDataBean.class}, Void.TYPE);
                    } else {
                        super.onSuccess(smsCodeDataBean);
                        if (smsCodeDataBean != null) {
                            // A true result means the code was sent, so the captcha row is hidden
                            // and focus moves to the code field.
                            if (smsCodeDataBean.isResult()) {
                                isNeedImgVerify = false;
                                lay_img_verify.setVisibility(View.GONE);
                                edit_verify_code.requestFocus();
                                showToast("发送验证码成功");
                            } else {
                                // A false result is taken as a captcha demand: the row is shown,
                                // its code and base URL are stored, the first image is loaded and
                                // the countdown is stopped so the user can tap again after typing
                                // the captcha.
                                isNeedImgVerify = true;
                                lay_img_verify.setVisibility(View.VISIBLE);
                                edit_img_verify_code.requestFocus();
                                captchaUrl = smsCodeDataBean.getCaptchaUrl();
                                requestCode = smsCodeDataBean.getRequestCode();
                                updateImgVerifySrc(captchaUrl, requestCode);
                                txt_get_verify_code.stop();
                            }
                        } else {
                            // A null body shows the generic data-error message and leaves the
                            // captcha state unchanged.
                            showToast(R.string.xiaodai_base_data_error);
                        }
                    }
                }

                @Override
                public void onFailure(NetResponse.ErrorBean error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "ff860283a94a2b8762611103920379de", 4611686018427387904L, new Class[]{NetResponse.ErrorBean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "ff860283a94a2b8762611103920379de", new Class[]{NetResponse.ErrorBean.class}, Void.TYPE);
                    } else {
                        // Failure handling is left to the base callback; the countdown started in
                        // onClick keeps running.
                        super.onFailure(error);
                    }
                }
            });
        }
    }

    /**
     * Sends the typed captcha with its request code; only when the server accepts it is the SMS
     * code requested again through smscodeReq.
     */
    private void smscodeWithImgReq(final String phone, String requestCode, String captchCode) {
        if (PatchProxy.isSupport(new Object[]{phone, requestCode, captchCode}, this, changeQuickRedirect, false, "709896543c2c057c6392c3f0c4f6c932", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{phone, requestCode, captchCode}, this, changeQuickRedirect, false, "709896543c2c057c6392c3f0c4f6c932", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            Map<String, String> smsCodeWithImgParams = new HashMap<>();
            smsCodeWithImgParams.put("fdMobile", phone);
            smsCodeWithImgParams.put("fdRequestCode", requestCode);
            smsCodeWithImgParams.put("fdCaptchaCode", captchCode);
            AppConfigManager.getInstance().request(this, SmsCodeDataBean.class, "api/v1/account/login/captcha/validate", smsCodeWithImgParams, new RequestCallback<SmsCodeDataBean>(this) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(SmsCodeDataBean baseInfoBean) {
                    if (PatchProxy.isSupport(new Object[]{baseInfoBean}, this, changeQuickRedirect, false, "5523017cabe94f712a4a5851bbf5d397", 4611686018427387904L, new Class[]{SmsCodeDataBean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{baseInfoBean}, this, changeQuickRedirect, false, "5523017cabe94f712a4a5851bbf5d397", new Class[]{SmsCodeDataBean.class}, Void.TYPE);
                    } else {
                        super.onSuccess(baseInfoBean);
                        if (baseInfoBean != null && baseInfoBean.isResult()) {
                            // This second smscodeReq updates isNeedImgVerify and the captcha row
                            // from its own response, so a fresh captcha demand shows a new image.
                            smscodeReq(phone);
                        } else {
                            // A null or false result only shows a toast; the countdown started in
                            // onClick keeps running and the old image stays in place.
                            showToast("图片验证失败");
                        }
                    }
                }

                @Override
                public void onFailure(NetResponse.ErrorBean error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "c10bd080ba241efa4dc46a6f1b08a627", 4611686018427387904L, new Class[]{NetResponse.ErrorBean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "c10bd080ba241efa4dc46a6f1b08a627", new Class[]{NetResponse.ErrorBean.class}, Void.TYPE);
                    } else {
                        super.onFailure(error);
                    }
                }
            });
        }
    }

    /**
     * Test login that needs only the mobile number; the keyboard is hidden and a progress dialog
     * covers the screen until a reply arrives.
     */
    private void loginTestReq(final String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, "c921950a0cd5251dc1fa1347b2fd8b26", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, "c921950a0cd5251dc1fa1347b2fd8b26", new Class[]{String.class}, Void.TYPE);
        } else {
            showProgressDialog("正在登陆中...");
            KeyboardUtils.hideSoftInput(this, edit_verify_code.getWindowToken());
            final Map<String, String> loginTestParams = new HashMap<>();
            loginTestParams.put("fdMobile", phone);
            loginTestParams.put("fdLoginType", "101");
            // Uses post on AppConfigManager, whereas the other three requests here use request.
            AppConfigManager.getInstance().post(this, LoginDataBean.class, "api/v1/account/login/test", loginTestParams, new RequestCallback<LoginDataBean>(this) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(LoginDataBean baseInfoBean) {
                    if (PatchProxy.isSupport(new Object[]{baseInfoBean}, this, changeQuickRedirect, false, "d0c654f1bb8b7f16cbe077b62a771972", 4611686018427387904L, new Class[]{LoginDataBean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{baseInfoBean}, this, changeQuickRedirect, false, "d0c654f1bb8b7f16cbe077b62a771972", new Class[]{LoginDataBean.class}, Void.TYPE);
                    } else {
                        super.onSuccess(baseInfoBean);
                        hideProgressDialog();
                        if (baseInfoBean != null && baseInfoBean.isResult()) {
                            SharedPreferences sharedPreferences = getSharedPreferences("XIAODAI_USER_INFO_PRE", MODE_PRIVATE);
                            // Saves the number and token under the same keys as loginReq, so
                            // onCreate can prefill this number on the next visit.
                            sharedPreferences.edit().putString("USER_INFO_MOBILE_KEY", phone).putString("USER_INFO_LOGIN_TOKEN_KEY", baseInfoBean.getFdToken()).apply();
                            //                            跳转首页
                            Intent homeIntent = new Intent(Intent.ACTION_VIEW);
                            homeIntent.setPackage(getPackageName());
                            // The chosen target is URL-encoded into the url query parameter of the
                            // index deep link, and setPackage keeps the intent inside this app.
                            if (TextUtils.isEmpty(redirectUrl)) {
                                homeIntent.setData(Uri.parse("loanapp://loan.example/app_index?url=" + URLEncoder.encode(AppConfigManager.getInstance().getBaseUrl())));
                            } else {
                                homeIntent.setData(Uri.parse("loanapp://loan.example/app_index?url=" + URLEncoder.encode(redirectUrl)));
                            }
                            startActivity(homeIntent);
                            // Finishing removes the login screen from the back stack once the
                            // index screen has been started.
                            finish();
                        } else {
                            // Clearing autoLogin before performClick makes onClick skip the test
                            // branch on re-entry and follow the normal SMS-code path instead.
                            showToast("自动登录失败");
                            autoLogin = false;
                            txt_get_verify_code.performClick();
                        }
                    }
                }

                @Override
                public void onFailure(NetResponse.ErrorBean error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "f297fd1eb9d63c631d1790a6108a26f9", 4611686018427387904L, new Class[]{NetResponse.ErrorBean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "f297fd1eb9d63c631d1790a6108a26f9", new Class[]{NetResponse.ErrorBean.class}, Void.TYPE);
                    } else {
                        super.onFailure(error);
                        hideProgressDialog();
                        showToast("自动登录失败");
                        // The same fallback as a false result: the network failure disables the
                        // test path and restarts the get-code flow for the same number.
                        autoLogin = false;
                        txt_get_verify_code.performClick();
                    }
                }
            });
        }
    }

    /**
     *  方法描述：登陆请求
     *  @param   phone    手机号
     *  @param   smsCode  验证码
     *  @param   loginType 登录类型
     */
    private void loginReq(final String phone, String smsCode, final String loginType) {
        // Sends number, code and login type; on success the same storage and deep-link steps as
        // the test login run.
        if (PatchProxy.isSupport(new Object[]{phone, smsCode, loginType}, this, changeQuickRedirect, false, "a7eb7076421adf68b4488de15acc3fe5", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{phone, smsCode, loginType}, this, changeQuickRedirect, false, "a7eb7076421adf68b4488de15acc3fe5", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            showProgressDialog("正在登陆中...");
            KeyboardUtils.hideSoftInput(this, edit_verify_code.getWindowToken());
            Map<String, String> smsCodeParams = new HashMap<>();
            smsCodeParams.put("fdMobile", phone);
            smsCodeParams.put("fdSmsCode", smsCode);
            smsCodeParams.put("fdLoginType", loginType);
            AppConfigManager.getInstance().request(this, LoginDataBean.class, "api/v1/account/login/validate", smsCodeParams, new RequestCallback<LoginDataBean>(this) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(LoginDataBean baseInfoBean) {
                    if (PatchProxy.isSupport(new Object[]{baseInfoBean}, this, changeQuickRedirect, false, "cf05fcef5a2e74aba8dc7d6a54ef6a81", 4611686018427387904L, new Class[]{LoginDataBean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{baseInfoBean}, this, changeQuickRedirect, false, "cf05fcef5a2e74aba8dc7d6a54ef6a81", new Class[]{LoginDataBean.class}, Void.TYPE);
                    } else {
                        super.onSuccess(baseInfoBean);
                        hideProgressDialog();
                        // A null body and a false result are handled alike, with a generic failure
                        // toast.
                        if (baseInfoBean != null && baseInfoBean.isResult()) {
                            SharedPreferences sharedPreferences = getSharedPreferences("XIAODAI_USER_INFO_PRE", MODE_PRIVATE);
                            sharedPreferences.edit().putString("USER_INFO_MOBILE_KEY", phone).putString("USER_INFO_LOGIN_TOKEN_KEY", baseInfoBean.getFdToken()).apply();
                            //                            跳转首页
                            Intent homeIntent = new Intent(Intent.ACTION_VIEW);
                            homeIntent.setPackage(getPackageName());
                            if (TextUtils.isEmpty(redirectUrl)) {
                                homeIntent.setData(Uri.parse("loanapp://loan.example/app_index?url=" + URLEncoder.encode(AppConfigManager.getInstance().getBaseUrl())));
                            } else {
                                homeIntent.setData(Uri.parse("loanapp://loan.example/app_index?url=" + URLEncoder.encode(redirectUrl)));
                            }
                            startActivity(homeIntent);
                            finish();
                        } else {
                            // The screen stays open with all input in place, so the user can
                            // correct the code and tap again.
                            showToast("登录失败");
                        }
                    }
                }

                @Override
                public void onFailure(NetResponse.ErrorBean error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "fdf792c80926eb7cff41d6e8d92757ce", 4611686018427387904L, new Class[]{NetResponse.ErrorBean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "fdf792c80926eb7cff41d6e8d92757ce", new Class[]{NetResponse.ErrorBean.class}, Void.TYPE);
                    } else {
                        // Only the dialog is closed here; the error itself is handled by the base
                        // callback.
                        super.onFailure(error);
                        hideProgressDialog();
                    }
                }
            });
        }
    }


    /**
     *  方法描述：beforeTextChanged
     *  @param   s 序列
     *  @param   start 开始
     *  @param   count 数量
     *  @param   after 后
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only afterTextChanged does any work; this and beforeTextChanged are empty and have no
     * PatchProxy guard.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    /**
     *  方法描述：afterTextChanged
     *  @param   s 可编辑
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Shared by the phone and code fields, so an edit in either one recomputes both button
        // states.
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "d9d677fb5e2b3b3b8d31fcf667614e39", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "d9d677fb5e2b3b3b8d31fcf667614e39", new Class[]{Editable.class}, Void.TYPE);
        } else {
            updateloginStatus();
        }
    }


    /**
     *  方法描述：onLayoutChange
     *  @param   v      v
     *  @param   left   左
     *  @param   top    上
     *  @param   right  右
     *  @param   bottom 下
     *  @param   oldLeft 左
     *  @param   oldTop 上
     *  @param   oldRight 右
     *  @param   oldBottom 下
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Scrolls only when the scroll view's bottom edge moves up, for example when the soft
        // keyboard shrinks it from 1800 to 1000 pixels.
        if (PatchProxy.isSupport(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "034241917a60b3782c6b41adfdbd13d1", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "034241917a60b3782c6b41adfdbd13d1", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (bottom < oldBottom) {
            // The new bottom value is used as the scroll offset, so in the example the form
            // scrolls to y = 1000.
            changeScrollView(bottom);
        }
    }


    /**
     *  方法描述：从cookie中取出_xy_union_biz_acct_id放入公共参数
     */
    @Override
    public void fillCommonParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b47810cdee541f368a92acd7b0dafe25", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b47810cdee541f368a92acd7b0dafe25", new Class[0], Void.TYPE);
        } else {
            // The base parameters are filled first, and the cookie value is then added to
            // commonParams.
            super.fillCommonParams();
            try {
                // Splits the cookie string for the configured cookie URL on "; ", so "a=1;
                // _xy_union_biz_acct_id=42" yields the entry "_xy_union_biz_acct_id=42" and the
                // value "42".
                String cookie = CookieManager.getInstance().getCookie(AppConfigManager.getInstance().getCookieUrl());
                if (!TextUtils.isEmpty(cookie)) {
                    String[] fdBoles = cookie.split("; ");
                    if (fdBoles != null && fdBoles.length > 0) {
                        for (String fdBole : fdBoles) {
                            // A prefix match, so any entry whose name starts with this text also
                            // matches; when several match, the last one written wins.
                            if (fdBole.startsWith("_xy_union_biz_acct_id")) {
                                int idx = fdBole.indexOf("=");
                                // A matching entry with no "=" or nothing after it ends the whole
                                // method, so later entries in the cookie are not examined.
                                if (idx == -1 || idx + 1 >= fdBole.length()) {
                                    return;
                                }
                                String fdUserId = fdBole.substring(idx + 1);
                                commonParams.put("_xy_union_biz_acct_id", fdUserId);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while reading or parsing the cookie is logged and leaves only the
                // base parameters in place.
                ErrorLogger.log(getClass(), e);
            }
        }
    }

    /**
     * Inner, non-static receiver so onReceive can reach the activity's views and isFinishing.
     */
    class SMSBroadcastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Has no body of its own beyond the PatchProxy check.
         */
        public SMSBroadcastReceiver() {
            if (PatchProxy.isSupport(new Object[]{LoginActivity.this}, this, changeQuickRedirect, false, "bc8eb79cab090d691ac5aa3d265cc9ec", 4611686018427387904L, new Class[]{LoginActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{LoginActivity.this}, this, changeQuickRedirect, false, "bc8eb79cab090d691ac5aa3d265cc9ec", new Class[]{LoginActivity.class}, Void.TYPE);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "7a93978b47c34732af4813e6bcfdbbab", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "7a93978b47c34732af4813e6bcfdbbab", new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            try {
                // Processes only SMS broadcasts with a non-empty "pdus" array; anything else is
                // ignored.
                if (SMS_RECEIVED.equals(intent.getAction())) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null && bundle.containsKey("pdus")) {
                        Object[] pdusSms = (Object[]) intent.getExtras().get("pdus");
                        if (pdusSms != null && pdusSms.length > 0) {
                            // 只解析第一条短信
                            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdusSms[0]);
                            String content = smsMessage.getDisplayMessageBody();
                            // LoginUtils.parseSmsCode picks the code out of the message text; an
                            // empty result leaves the field unchanged.
                            String smscode = LoginUtils.parseSmsCode(content);
                            // The code is filled only while the activity is not finishing and the
                            // field is empty, so a code the user already typed is never replaced.
                            if (!TextUtils.isEmpty(smscode) && !isFinishing() && TextUtils.isEmpty(edit_verify_code.getText().toString())) {
                                // setText fires afterTextChanged, so the login button is enabled
                                // here once the number and code meet the length rules.
                                edit_verify_code.setText(smscode);
                                edit_verify_code.setSelection(edit_verify_code.getText().toString().length());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the message is logged and the field is left as it was.
                ErrorLogger.log(getClass(), e);
            }
        }
    }
}
