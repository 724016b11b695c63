/*
 * A login form for signing in with a mobile number and an SMS code. The inflated layout supplies
 * the mobile and code fields and the login button, and a countdown view is added beside the code
 * field as the captcha button. Text watchers recompute the enabled state of both buttons after
 * each edit. Captcha and login clicks first need the privacy checkbox; if it is unchecked they
 * hand a task to the callback's runAfterPrivacy, and that task ticks the box and continues. The
 * callback then gets the space-stripped number for a code request or a login.
 */
package com.sankuai.merchant.user.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;

import java.util.Locale;

import unnamed.AccountNavigator;
import unnamed.AccountTracker;
import unnamed.AgreementText;
import unnamed.FormFieldValidator;
import unnamed.ScreenUtils12;
import unnamed.Analytics2;

public class MobileLoginView extends LinearLayout {

    public PlatformFormEditText mobileInput;
    public PlatformFormEditText smsCodeInput;
    public MerchantButton loginButton;
    public CountdownTextView captchaButton;
    /**
     * Set only through setOnMobileLoginCallback and may be null; startCountdown also uses it as a
     * MobileLoginListener.
     */
    public MerchantLoginView.MerchantLoginCallback loginCallback;
    public CheckBox privacyCheckBox;

    static {
        Paladin.c(7379262016469454075L);
    }

    public MobileLoginView(Context context) {
        this(context, null);
    }

    public MobileLoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Strips every space from the typed number, so "138 0000 0000" becomes "13800000000" before
     * validation and callback use.
     */
    private String getRealMobile() {
        return mobileInput.getText().replace(" ", "");
    }

    /**
     * Stores the view in captchaButton before returning it, so later state updates can reach it; 5
     * dp is converted to pixels for the top and bottom padding only.
     */
    private View createCaptchaButton() {
        captchaButton = new CountdownTextView(getContext());
        captchaButton.setText("获取验证码");
        int verticalPadding = ScreenUtils12.dpToPx(getContext(), 5.0F);
        captchaButton.setPadding(0, verticalPadding, 0, verticalPadding);
        captchaButton.setTextColor(ContextCompat.getColor(getContext(), R.color.user_color_login_get_captcha));
        captchaButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        captchaButton.setOnClickListener(this::onCaptchaClick);
        return captchaButton;
    }

    private void initView() {
        // Inflates into this view itself, so the findViewById lookups below must come after this
        // call.
        LayoutInflater.from(getContext()).inflate(Paladin.d(R.layout.user_layout_login_mobile), this);
        mobileInput = findViewById(R.id.pfet_input_mobile);
        smsCodeInput = findViewById(R.id.pfet_input_smscode);
        loginButton = findViewById(R.id.mb_mobile_login);
        // Must run before the update calls further down, which read captchaButton.
        smsCodeInput.addRightView(createCaptchaButton());
        loginButton.setOnClickListener(this::onLoginClick);
        loginButton.setButtonTxtColor("#FFFFFF");
        // The mobile number affects both buttons, so both states are recomputed after each edit.
        mobileInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateCaptchaButtonState();
                updateLoginButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The code field only affects the login button.
        smsCodeInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        findViewById(R.id.phone_inactive_tv).setOnClickListener(this::onInactivePhoneClick);
        findViewById(R.id.tv_mobile_help_center).setOnClickListener(this::onHelpCenterClick);
        // Sets the initial button states before the user types anything.
        updateLoginButtonState();
        updateCaptchaButtonState();

        TextView textView = findViewById(R.id.tv_privacy_check_text);
        // The checkbox is looked up only here, so isPrivacyChecked and the consent tasks depend on
        // initView having finished.
        privacyCheckBox = findViewById(R.id.cb_privacy_check);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String agreementText = "我已阅读并同意 《商家助手隐私政策》和《商家助手商户服务协议》";
        String COLOR_CODE = "#000000";
        textView.setText(AgreementText.buildAgreementText(getContext(), agreementText, COLOR_CODE, true));
    }

    void onCaptchaClick(View v) {
        // If consent is missing and no callback is set, the click does nothing at all.
        if (!isPrivacyChecked()) {
            if (loginCallback == null) {
                return;
            }
            // Ask for privacy consent first, then continue
            loginCallback.runAfterPrivacy(new MerchantLoginView.Task() {
                @Override
                public void execute() {
                    // The box is ticked before continuing, so a later click takes the direct path.
                    privacyCheckBox.setChecked(true);
                    startCountdown();
                }
            });
        } else {
            startCountdown();
        }
    }

    void onLoginClick(View v) {
        // Same consent gate as onCaptchaClick, ending in doLogin instead of startCountdown.
        if (!isPrivacyChecked()) {
            if (loginCallback == null) {
                return;
            }
            // Ask for privacy consent first, then continue
            loginCallback.runAfterPrivacy(new MerchantLoginView.Task() {
                @Override
                public void execute() {
                    privacyCheckBox.setChecked(true);
                    doLogin();
                }
            });
        } else {
            doLogin();
        }
    }

    private void onInactivePhoneClick(View view) {
        AccountNavigator.startCustomerFindManager(getContext());
        Analytics2.writeClickTag("b_merchant_e6uwmtcc_mc", "c_6lipcrnm");
    }

    void onHelpCenterClick(View view) {
        if (loginCallback != null) {
            loginCallback.onLoginRetry();
        }
        Analytics2.writeClick("merchant", getContext(), "b_merchant_uwl01fk8_mc", null, "c_6lipcrnm", null);
    }

    /**
     * The callback receives the number and code only if a callback exists, the account validates
     * and the code field has text.
     */
    private void doLogin() {
        if (loginCallback != null) {
            if (FormFieldValidator.validateAccount(mobileInput)) {
                if (FormFieldValidator.hasText(smsCodeInput)) {
                    loginCallback.onMobileLogin(getRealMobile(), smsCodeInput.getText());
                }

            }
        }
        // Runs whether or not the login went out, even with a null callback or failed validation.
        AccountTracker.reportAccountSwitch(getRealMobile(), getContext());
    }

    private void startCountdown() {
        // Returning while a countdown runs prevents a second code request from repeated clicks.
        if (captchaButton.isCountingDown()) {
            return;
        }
        // An invalid number returns before the button is disabled, so the button stays usable.
        if (!FormFieldValidator.validateAccount(mobileInput)) {
            return;
        }
        captchaButton.setEnabled(false);
        captchaButton.startDefaultCountdown(new CountdownTextView.TickListener() {
            @Override
            public void onTick(long ms) {
                // Integer division truncates, so 59999 ms shows 59.
                captchaButton.setText(String.format(Locale.CHINA, "%s秒后重试", String.valueOf(ms / 1000L)));
            }

            @Override
            public void onFinish() {
                // Recomputes the enabled state from the mobile field now that the countdown has
                // ended, then restores the original label.
                updateCaptchaButtonState();
                captchaButton.setText("获取验证码");
            }
        });
        // The login callback is used here as a MobileLoginListener and may be null, so the request
        // is sent only when one is set.
        MobileLoginListener mobileLoginListener = loginCallback;
        if (mobileLoginListener != null) {
            // The request is sent after the countdown has started and the button has been
            // disabled.
            mobileLoginListener.onCaptchaRequest(getRealMobile());
        }
    }

    /**
     * Puts the cursor after the last character so the user can keep typing or delete from the end.
     */
    public void focusMobileInput() {
        if (mobileInput != null) {
            EditText editText = mobileInput.getEditText();
            editText.requestFocus();
            editText.setSelection(editText.length());
        }
    }

    private void updateLoginButtonState() {
        // Enabled only when isTextValid returns false for both the mobile and the code field.
        loginButton.setEnabled(!mobileInput.isTextValid() && !smsCodeInput.isTextValid());
    }

    private void updateCaptchaButtonState() {
        // Enabled only when isTextValid is false for the mobile field and no countdown is running.
        captchaButton.setEnabled(!mobileInput.isTextValid() && !captchaButton.isCountingDown());
    }

    private boolean isPrivacyChecked() {
        return privacyCheckBox.isChecked();
    }

    /**
     * Returns the same checkbox state as isPrivacyChecked, for callers outside this view.
     */
    public boolean isPrivacyAgreed() {
        return privacyCheckBox.isChecked();
    }

    public void setOnMobileLoginCallback(MerchantLoginView.MerchantLoginCallback callback) {
        // May be null; the captcha, login and help-center clicks, doLogin and startCountdown check
        // for that before using it.
        this.loginCallback = callback;
    }

    public void setPrivacyAgreed(boolean agreed) {
        // Has the same effect as ticking the box by hand; the captcha and login clicks read this
        // state.
        privacyCheckBox.setChecked(agreed);
    }

    /**
     * onCaptchaRequest is called from startCountdown after the countdown has started, and
     * onMobileLogin from doLogin; both receive the space-stripped number.
     */
    public interface MobileLoginListener {
        void onCaptchaRequest(String mobile);

        void onMobileLogin(String mobile, String smsCode);
    }
}
