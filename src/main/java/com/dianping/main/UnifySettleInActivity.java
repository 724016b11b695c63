/*
 * Runs a sign-up screen where the user enters a phone number and a six-digit SMS code, accepts the
 * agreements, and SignUpPresenter sends the code and performs the sign-up. A successful code send
 * starts a 60-second countdown on the send button. A successful sign-up yields an access token,
 * which registerAccount posts to MAPI_URL; onRequestFinish then routes the user on, and
 * onRequestFailed retries once before falling back to unified login. onCreate reads launch options
 * from the intent URI query, and sourceType decides which agreement widgets initView shows. Nearly
 * every method first asks PatchProxy whether a replacement is registered in changeQuickRedirect
 * and, if so, dispatches to it and returns without running its own body.
 */
package com.dianping.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.widget.ClearEditText;
import com.dianping.widget.PhoneNumberLayout;
import com.dianping.widget.ResizeLinearLayout;
import com.dianping.widget.view.NovaCheckBox;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.AccessToken;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.AccountManager2;
import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.AccountNavigator2;
import unnamed.ActivityTrace;
import unnamed.EndCallback;
import unnamed.IntentLauncher;
import unnamed.PackageWhitelist;
import unnamed.SignUpCallback2;
import unnamed.SignUpPresenter;

/**
 * Serves as the click listener for both buttons and as the SignUpCallback2 that receives SMS and
 * sign-up results. The request callbacks near the end handle the registration post.
 */
public class UnifySettleInActivity extends MerchantActivity implements View.OnClickListener, SignUpCallback2 {
    /**
     * Static, so the PatchProxy calls inside the inner SmsCountDownTimer also read this same
     * field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2976673161345279603L);
    }

    /**
     * Created in onCreate with this activity passed in; onClick uses it to send SMS codes and to
     * sign up.
     */
    public SignUpPresenter signUpService;

    public ShopSettledStateLineView stateLineView;
    public ClearEditText codeInput;
    public Button submitButton;
    public Button sendCodeButton;
    /**
     * Built in onCreate for 60000 ms with 1000 ms ticks, started by onSendSmsSuccess and cancelled
     * in onDestroy.
     */
    public SmsCountDownTimer smsCountDownTimer;
    public PhoneNumberLayout phoneNumberLayout;

    public LinearLayout agreementLayout;
    public NovaCheckBox accountRadio;
    public NovaCheckBox privacyRadio;
    public TextView agreementText;
    public TextView privacyAgreementText;

    /**
     * The value "merchant" hides the agreement layout and treats the account agreement as already
     * given; any other value shows that layout instead.
     */
    public String sourceType = "merchant"; // 注册来源类型
    /**
     * Sent as identityid by registerAccount and appended to the protocol link. onRequestFinish
     * runs Integer.parseInt on it, so it must hold an int: 0 picks the home route and anything
     * else the personal-info page.
     */
    public String identityId = "0"; // 身份id
    public String identityName; // 传递进来的身份，用来更改title
    public String protocolName = ""; // 协议展示文案
    public String protocolUrl = ""; // 协议页面链接地址
    /**
     * Kept so onRequestFailed can run registerAccount once more; while it is null no retry
     * happens.
     */
    public String accessToken; // 注册成功返回的token
    /**
     * Set in onClick from the layout's country code with its first character removed.
     */
    public String countryCode;
    /**
     * verifyCode and phoneNumber are written by checkVerifyCode and checkPhoneNumber and read
     * right after them by signUpWithSms.
     */
    public String verifyCode;
    public String phoneNumber;

    /**
     * Both flags mirror their checkboxes; they start false, so privacy blocks sending and
     * submitting until ticked, and the account flag does too unless sourceType is merchant.
     */
    public boolean accountAgreed = false;
    public boolean privacyAgreed = false;

    /**
     * Holds the in-flight registration request; both request callbacks act only when handed this
     * same object, and they reset it to null once it is handled.
     */
    public CacheableResource mapiRequest;
    /**
     * Set to true on the first failed registration so that a second failure goes to login instead
     * of retrying again.
     */
    public Boolean retried = false; // 注册请求失败后是否已重试

    /**
     * Generated in onCreate and attached to every page view and click report.
     */
    public String pageInfoKey = ""; // 主要用于上报



    /**
     * Posted to by registerAccount with the identityid and edper parameters.
     */
    private final static String MAPI_URL = "https://apie.example/mapi/registerbyepassport.mp";

    /**
     * Does nothing beyond the PatchProxy dispatch.
     */
    public UnifySettleInActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2298623)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2298623);
        }
    }

    /**
     * The intent is parsed before initView because initView reads sourceType and protocolName.
     * pageInfoKey is generated before initView because initView sends a click report that needs
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 34029)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 34029);
            return;
        }
        super.onCreate(savedInstanceState);
        signUpService = new SignUpPresenter(this);
        // With no intent data, uri is null and the first getQueryParameter throws. The catch then
        // leaves every field at its initial value, so identityName stays null. If a later line
        // throws, the fields set before it keep their parsed values.
        try {
            Uri uri = getIntent().getData();
            // Each parameter falls back when it is absent or empty: source to "merchant", id to
            // "0", identityName to a default title, and the protocol name and URL to "".
            sourceType = TextUtils.isEmpty(uri.getQueryParameter("source")) ? "merchant" : uri.getQueryParameter("source");
            // 身份id
            identityId = TextUtils.isEmpty(uri.getQueryParameter("id")) ? "0" : uri.getQueryParameter("id");
            identityName = TextUtils.isEmpty(uri.getQueryParameter("identityName")) ? "商家入驻" : uri.getQueryParameter("identityName");
            protocolName = TextUtils.isEmpty(uri.getQueryParameter("protocolName")) ? "" : uri.getQueryParameter("protocolName");
            protocolUrl = TextUtils.isEmpty(uri.getQueryParameter("protocolUrl")) ? "" : uri.getQueryParameter("protocolUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTitle(identityName);
        pageInfoKey = AppUtil.generatePageInfoKey(this);

        this.initView();

        // Created after the views exist, since each tick writes to sendCodeButton.
        smsCountDownTimer = new SmsCountDownTimer(60000, 1000);
    }

    @Override
    public void onSetContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3765866)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3765866);
            return;
        }
        setContentView(com.meituan.android.paladin.a.d(R.layout.shop_settle_in));
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8562446)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8562446);
            return;
        }
        super.onResume();
        // Runs on every resume, so coming back to this screen records another page view.
        this.reportPageView();
    }

    @Override
    public void onDestroy() {
        // Stops any pending ticks so the timer no longer touches the button after destruction.
        // This method has no PatchProxy check, so the cancel always runs.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10996583)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10996583);
            return;
        }
        // Installs the keyboard scroll handling before any views are looked up.
        setupKeyboardScrolling();

        stateLineView = (ShopSettledStateLineView) findViewById(R.id.stateLine);
        codeInput = (ClearEditText) findViewById(R.id.code);
        submitButton = (Button) findViewById(R.id.submit);
        sendCodeButton = (Button) findViewById(R.id.send_code);

        // 协议
        agreementLayout = findViewById(R.id.agreement_layout);
        // 手机输入框
        phoneNumberLayout = findViewById(R.id.phone_number);
        // 账号授权、隐私协议
        accountRadio = findViewById(R.id.account_radio);
        privacyRadio = findViewById(R.id.privacy_radio);
        agreementText = findViewById(R.id.agreement);
        privacyAgreementText = findViewById(R.id.privacy_agreement);

        // Both buttons route to this activity's onClick, which tells them apart by identity.
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        phoneNumberLayout.bindActivity(this);

        // 隐私政策开关
        privacyRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                privacyAgreed = isChecked;
                reportClick("b_cbg_byl64x3z_mc");
            }
        });

        // 隐私政策协议
        SpannableStringBuilder protocolBuilder = new SpannableStringBuilder("我已阅读并同意《示例商户通隐私政策》和《示例商户通商户服务协议》");

        // Shared by both spans: updateDrawState paints the link text in this color and removes the
        // underline.
        final int linkColor = Color.parseColor("#4973B9");
        // The range from 7 to 18 (end exclusive) covers the first bracketed title; tapping it
        // passes the first rules URL to startActivity.
        protocolBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                startActivity("https://rules-center.example/m/detail/guize/868?commonType=3");
            }
        }, 7, 18, 34);


        // The range from 19 to 32 ends at the text's full length and covers the second title. If
        // the text above is edited, both ranges must be recomputed.
        protocolBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                startActivity("https://rules-center.example/m/detail/guize/545?commonType=3");
            }
        }, 19, 32, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyAgreementText.setText(protocolBuilder);
        // Without LinkMovementMethod, taps on a TextView are not delivered to its ClickableSpans.
        privacyAgreementText.setMovementMethod(LinkMovementMethod.getInstance());

        // Merchant sources hide the agreement layout and count the account agreement as accepted.
        // Other sources hide the state line and show the checkbox and protocol text instead.
        if (sourceType.equals("merchant")) {
            accountAgreed = true;
            agreementLayout.setVisibility(View.GONE);
        } else {
            stateLineView.setVisibility(View.GONE);
            agreementLayout.setVisibility(View.VISIBLE);

            // Only non-merchant sources track this checkbox; checkAccountAgreement reads the flag
            // on submit.
            accountRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    accountAgreed = isChecked;
                }
            });

            agreementText.setText(protocolName);
            agreementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link opens only when its scheme is in the secondary list and its host is
                    // whitelisted; otherwise the tap does nothing. With the default empty
                    // protocolUrl, the parsed Uri has no scheme.
                    Uri protocol = Uri.parse(protocolUrl);
                    if (PackageWhitelist.isInSecondaryList(UnifySettleInActivity.this, protocol.getScheme())
                            && PackageWhitelist.isWhitelistedPackage(UnifySettleInActivity.this, protocol.getHost())) {
                        // Opens protocolUrl with "?id=" and identityId appended, so an id of 5
                        // adds "?id=5".
                        startActivity(protocolUrl + "?id=" + identityId);
                    }
                }
            });
        }

        // Reports each time the code field gains focus; losing focus is ignored.
        codeInput.addFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    reportClick("b_cbg_rsfd5asd_mc");
                }
            }
        });
        phoneNumberLayout.setCountryCodeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick("b_cbg_0fwvwhz9_mc");
            }
        });

        // The same event is reported once during setup and again each time the phone field gains
        // focus.
        this.reportClick("b_cbg_p7pnz319_mc");
        phoneNumberLayout.setPhoneNumberOnChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    reportClick("b_cbg_p7pnz319_mc");
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // begin and end bracket both the patched path and the normal path.
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 11661364)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 11661364);
            ActivityTrace.end();
            return;
        }
        // Any child screen returning RESULT_OK closes this screen with RESULT_OK; other result
        // codes leave it open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        ActivityTrace.end();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 7881582)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 7881582);
            return;
        }
        // 去掉区号前的符号
        countryCode = phoneNumberLayout.getCountryCode().substring(1);
        // A code of "+86" becomes "86" and then 86. If the part after the first character is not
        // digits, parseInt throws before either button is handled.
        int code = Integer.parseInt(countryCode);
        if (v == sendCodeButton) {
            // Sending a code needs only a valid phone number and the privacy agreement, not the
            // code field or the account agreement.
            if (this.checkPhoneNumber() && this.checkPrivacyAgreement()) {
                this.signUpService.sendSmsCode(code, phoneNumberLayout.getPhoneNumber());
            }

        } else if (v == submitButton) {
            // The checks short-circuit left to right: checkPhoneNumber stores phoneNumber and
            // checkVerifyCode stores verifyCode before signUpWithSms reads them. The first failing
            // check stops the rest, so only its toast appears.
            if (this.checkPhoneNumber() && this.checkVerifyCode() && this.checkPrivacyAgreement() && this.checkAccountAgreement()) {
                this.signUpService.signUpWithSms(code, phoneNumber, verifyCode);
            }
        }
    }

    /**
     * 检验手机号
     *
     * @return 是否通过
     */
    private boolean checkPhoneNumber() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6658295)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6658295);
        }
        // Reads the number fresh from the layout on each call and stores it for later use.
        phoneNumber = phoneNumberLayout.getPhoneNumber();

        // 验证手机号码
        if (TextUtils.isEmpty(phoneNumber) || !(phoneNumber.length() > 0) || !Pattern.matches("^1\\d{10}$", phoneNumber)) {
            showShortToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            phoneNumberLayout.getEditText().requestFocus();
            return false;
        }

        return true;
    }

    /**
     * 检验验证码
     *
     * @return 是否通过
     */
    private boolean checkVerifyCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2660291)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2660291);
        }
        // Must be exactly six ASCII digits: "012345" passes, while "12345" or "12 345" fails.
        verifyCode = codeInput.getText().toString();
        if (!Pattern.matches("^[0-9]{6}$", verifyCode)) {
            this.showShortToast("请输入6位验证码");
            return false;
        }

        return true;
    }

    /**
     * 校验账号协议
     *
     * @return 是否通过
     */
    private boolean checkAccountAgreement() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4938743)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4938743);
        }
        // Always true for the merchant source, because initView sets it there.
        if (accountAgreed) {
            return true;
        }

        this.showShortToast("请同意账号协议");
        return false;
    }

    /**
     * 校验隐私政策开关
     *
     * @return 是否通过
     */
    private boolean checkPrivacyAgreement() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4677547)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4677547);
        }
        // Fails until the privacy checkbox has been ticked at least once and is still ticked.
        if (privacyAgreed) {
            return true;
        }

        this.showShortToast("为保障您的合法权益，请先阅读并同意隐私政策和协议");
        return false;
    }

    /**
     * 注册账号
     *
     * @param accessToken 注册成功后获取的token
     */
    private void registerAccount(String accessToken) {
        if (PatchProxy.isSupport(new Object[]{accessToken}, this, changeQuickRedirect, 13482721)) {
            PatchProxy.accessDispatch(new Object[]{accessToken}, this, changeQuickRedirect, 13482721);
            return;
        }
        // Runs all four checks again on the current input, so a field edited after sign-up can
        // stop registration, and the only sign of that is a toast.
        if (!this.checkPhoneNumber() || !this.checkVerifyCode() || !this.checkPrivacyAgreement() || !this.checkAccountAgreement()) {
            return;
        }

        // 注册
        mapiRequest = this.mapiPost(MAPI_URL, this, "identityid", identityId, "edper", accessToken);
        mapiService().exec(mapiRequest, this);
    }

    @Override
    public void onSendSmsSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2191619)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2191619);
            return;
        }
        // Starting the timer disables the button on its first tick, so a new code cannot be
        // requested until the countdown ends.
        smsCountDownTimer.start();
        // Passing null as the code leaves result_code out of the report.
        this.reportResult("b_cbg_slkv22rr_mc", "success", null);
    }

    @Override
    public void onSendSmsFailed(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 1087859)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 1087859);
            return;
        }

        // Only a ServerException's message is shown; other errors are reported without a toast.
        if (error instanceof ServerException) {
            ServerException tempError = (ServerException) error;
            this.showToast(tempError.getErrorMsg());
        }
        this.reportResult("b_cbg_slkv22rr_mc", "failed", null);
    }

    @Override
    public void onSignUpSuccess(TokenBaseModel loginBaseModel) {
        if (PatchProxy.isSupport(new Object[]{loginBaseModel}, this, changeQuickRedirect, 11080525)) {
            PatchProxy.accessDispatch(new Object[]{loginBaseModel}, this, changeQuickRedirect, 11080525);
            return;
        }

        // When the model has no token, registration is skipped but success is still reported, with
        // an empty code.
        final AccessToken accessToken = loginBaseModel.getAccessToken();
        if (accessToken != null) {
            // Stored before registering so a failed request can be retried with it.
            this.accessToken = accessToken.getAccessToken();
            this.registerAccount(accessToken.getAccessToken());

        }
        this.reportResult("b_cbg_hf7q047e_mc", "success", "");
    }

    @Override
    public void onSignUpFailed(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 6903133)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 6903133);
            return;
        }

        // Stays empty unless the error is a ServerException; a server error code of 1001, for
        // example, is reported as "1001".
        String errorCode = "";
        if (error instanceof ServerException) {
            ServerException tempError = (ServerException) error;
            this.showToast(tempError.getErrorMsg());
            errorCode = String.valueOf(tempError.getErrorCode());
        }
        this.reportResult("b_cbg_hf7q047e_mc", "failed", errorCode);
    }

    /**
     * 发送验证码倒计时
     */
    class SmsCountDownTimer extends CountDownTimer {
        /**
         * The PatchProxy check comes after super because the superclass constructor call must be
         * the first statement.
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            if (PatchProxy.isSupport(new Object[]{UnifySettleInActivity.this, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, 2136852)) {
                PatchProxy.accessDispatch(new Object[]{UnifySettleInActivity.this, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, 2136852);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, 13685127)) {
                PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, 13685127);
                return;
            }
            // Each tick keeps the button disabled and grey and shows whole seconds left: 42300 ms
            // gives 42300 / 1000 = 42, so the label reads "(42)".
            sendCodeButton.setClickable(false);
            sendCodeButton.setTextColor(getResources().getColor(R.color.light_gray));
            sendCodeButton.setText("发送验证码(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9469552)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9469552);
                return;
            }
            // Restores the blue label and makes the button clickable again once the 60 seconds
            // end.
            sendCodeButton.setTextColor(getResources().getColor(R.color.text_color_blue));
            sendCodeButton.setText("发送验证码");
            sendCodeButton.setClickable(true);
        }
    }

    /**
     * 设置页面主体滚动
     */
    private void setupKeyboardScrolling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3346776)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3346776);
            return;
        }
        // Posting the scroll to the main looper runs it in a later main-thread message, not inside
        // the listener call.
        final Handler handler = new Handler(this.getMainLooper());
        final ScrollView scrollView = (ScrollView) this.findViewById(R.id.scroll);
        ((ResizeLinearLayout) this.findViewById(R.id.root)).setOnkbdStateListener(new ResizeLinearLayout.onKybdsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                // State -3 scrolls to the bottom; ScrollView clamps the height used as y to its
                // largest scroll offset. State 1 scrolls back to the top, and every other state is
                // ignored.
                switch (state) {
                    case -3:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollTo(0, scrollView.getHeight());
                            }
                        });
                        break;
                    case 1:
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollTo(0, 0);
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * 上报统一的请求结果
     *
     * @param id     事件id
     * @param result 请求结果
     * @param code   结果码
     */
    private void reportResult(String id, String result, String code) {
        if (PatchProxy.isSupport(new Object[]{id, result, code}, this, changeQuickRedirect, 6358901)) {
            PatchProxy.accessDispatch(new Object[]{id, result, code}, this, changeQuickRedirect, 6358901);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // An empty or null result is left out of the map.
        if (!TextUtils.isEmpty(result)) {
            map.put("result", result);
        }

        // Only null drops result_code, so the "" passed from onSignUpSuccess is still sent as an
        // empty result_code.
        if (code != null) {
            map.put("result_code", code);
        }

        this.reportModelClick(id, map);
    }

    /**
     * 上报页面点击事件,主要用于没有需要上报的非公用参数的时候使用
     *
     * @param id 事件id
     */
    private void reportClick(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, 9153409)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, 9153409);
            return;
        }
        // Sends the click with an empty parameter map.
        this.reportModelClick(id, new HashMap<String, Object>());
    }

    /**
     * 上报模块点击事件
     *
     * @param id  事件id
     * @param map 上报参数
     */
    private void reportModelClick(String id, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{id, map}, this, changeQuickRedirect, 9083218)) {
            PatchProxy.accessDispatch(new Object[]{id, map}, this, changeQuickRedirect, 9083218);
            return;
        }
        // Every click and result report goes to the "cbg" channel with this page's key and the
        // same fixed page id.
        Statistics.getChannel("cbg").writeModelClick(pageInfoKey, id, map, "c_cbg_nycnyeyg");
    }

    /**
     * 上报pv
     */
    private void reportPageView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16418862)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16418862);
            return;
        }
        // Uses the same channel, key and page id as the click reports, with no extra parameters.
        Statistics.getChannel("cbg").writePageView(pageInfoKey, "c_cbg_nycnyeyg", new HashMap<String, Object>());
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 13000338)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 13000338);
            return;
        }
        // The dialog is dismissed before the identity check, so any request that finishes closes
        // it.
        this.hideLoading();
        // A result for any other request, or one that arrives after mapiRequest was cleared, is
        // ignored.
        if (mapiRequest == request) {
            mapiRequest = null;

            // The response is cast to DPObject, and its MerchantAccount field updates the account
            // service.
            DPObject account = (DPObject) response.result();
            accountService().update(account.z("MerchantAccount"));

            // An identityId of 0 goes home and then opens the account's Url field. Any other value
            // opens the personal-info page directly. Both routes then call onRegistered.
            if (Integer.parseInt(identityId) != 0) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://mtapicasso?url=key://MTAPicassoJS/src/craftsmanPersonalInfo-bundle.js")));
                AccountManager2.getInstance().onRegistered();
            } else {
                AccountNavigator2.goHomeDefault(this, new EndCallback() {
                    @Override
                    public void onEnd() {
                        // Runs only after the home navigation reports its end, so the Url opens on
                        // top of the home screen.
                        IntentLauncher.openUrl(UnifySettleInActivity.this, account.B("Url"));
                        AccountManager2.getInstance().onRegistered();
                    }
                });
            }
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 15226527)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 15226527);
            return;
        }
        if (request == mapiRequest) {
            // The first failure with a token in hand retries registerAccount. A second failure, or
            // a failure with no token, clears the request and starts unified login.
            if (retried || accessToken == null) {
                mapiRequest = null;
                AccountNavigator2.startUnifyLogin(this);
            } else {
                this.registerAccount(accessToken);
                // Set after the call, so it also becomes true when the retry's checks stop it
                // early; the next failure then goes to login.
                retried = true;
            }
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4282334)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4282334);
            return;
        }
        // Shows a blocking progress dialog; hideLoading dismisses it.
        this.showProgressDialog("正在注册中...");
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5441300)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5441300);
            return;
        }
        this.dismissDialog();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // Both accessors return this activity itself.
        return this;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
