/*
 * A login screen that signs in with a mobile number plus an SMS or voice verification code.
 * onCreateView inflates the layout, and onViewCreated then runs initView. initView looks up the
 * form views, adds a country-code dropdown and a countdown code button, and subscribes to button
 * clicks. The code button and the voice link each check the phone field and pass interCode and the
 * space-free number to loginListener. doLogin checks both fields, then sends number, code and
 * verifyType. interCode and verifyType are shared state: the dropdown and the two code requests
 * change them, and every login reads them.
 */
package com.meituan.epassport.base.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.PrivacyView;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

import unnamed.LogSink;
import unnamed.SharedRefs;
import unnamed.RequestParamsHelper;
import unnamed.WgFactory;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.DropDownUtils;
import unnamed.CountryCodes;
import unnamed.RxView;
import unnamed.InterCodeItem;

public class EPassportMobileLoginFragment extends BaseFragment {
    static {
        Paladin.c(-2016182976149672338L);
    }

    public EPassportFormEditText phoneForm;
    public EPassportFormEditText captchaForm;
    public EPassportDropDown interCodeDropDown;
    public Button loginBtn;
    public CountdownButton codeDownButton;
    /**
     * Country code sent with every request; showMobileLeftView seeds it from
     * EPassportSdkManager.getInterCode(), and each InterCodeItem picked in the dropdown replaces
     * it.
     */
    public int interCode;
    public LogSink loginListener;
    public TextView voiceVerify;
    /**
     * Set to "SMS" by onCodeButtonClick and to "VOICE" by getVoiceCode; doLogin sends whichever
     * was set last.
     */
    public String verifyType = "SMS";
    public PrivacyView privacyView;

    /**
     * Returns a new fragment on each call, with no arguments bundle.
     */
    public static EPassportMobileLoginFragment instance() {
        return new EPassportMobileLoginFragment();
    }

    /**
     * Needs the inflated view; phoneForm and captchaForm are assigned before showMobileLeftView
     * and addCaptchaFormRightView, because both return early when their form is null.
     */
    public void initView(View view) {
        phoneForm = view.findViewById(R.id.ep_input_mobile);
        captchaForm = view.findViewById(R.id.ep_input_smscode);
        loginBtn = view.findViewById(R.id.mobile_login_btn);
        voiceVerify = view.findViewById(R.id.tv_voice_login);
        // Visibility is decided once, when the view is created, and is not updated later.
        voiceVerify.setVisibility(SharedRefs.oxRef.isVoiceLoginVisible() ? View.VISIBLE : View.GONE);
        loginBtn.setBackgroundResource(SharedRefs.oxRef.getLoginButtonBackground());
        privacyView = view.findViewById(R.id.privacy_view);
        showMobileLeftView();
        addCaptchaFormRightView();
        Observable<Void> loginObservable = RxView.clicks(loginBtn);
        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap cannot start two logins.
        loginObservable.throttleFirst(1L, TimeUnit.SECONDS).subscribe(new MobileLoginClickAction(this));
        RxView.clicks(voiceVerify).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onVoiceClick((Void) o);
            }
        });
        WgFactory.create().withPrivacyView(privacyView).addEditText(phoneForm.getEditText()).addEditText(captchaForm.getEditText()).bindButton(loginBtn);

        // Each text comes from RequestParamsHelper.encrypt called with a key and a literal text,
        // and is set after inflation, so it replaces any text given in the layout.
        phoneForm.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_input_phone_number", "输入手机号"));
        phoneForm.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_phone_number", "手机号"));
        captchaForm.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_enter_sms_code", "输入短信验证码"));
        captchaForm.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_verification_code", "验证码"));
        loginBtn.setText(RequestParamsHelper.encrypt("ep_sdk_sign_in", "登录"));
        voiceVerify.setText(RequestParamsHelper.encrypt("ep_sdk_cannot_receive_verification_code", "收不到验证码"));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the base class has handled the view before fields are bound.
        initView(view);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(Paladin.d(R.layout.epassport_fragment_mobile_login), container, false);
    }

    void onLoginClick(Void aVoid) {
        doLogin();
    }

    private void onVoiceClick(Void aVoid) {
        getVoiceCode();
    }

    private void getVoiceCode() {
        // Only the phone field is checked here; the code field may be empty, since no code has
        // been received yet.
        if (!checkFormEditText(phoneForm, true)) {
            showToast(RequestParamsHelper.encrypt("ep_sdk_phone_required", getString(R.string.epassport_mobile_can_not_be_null)));
            return;
        }
        // Spaces are stripped, so "123 4567 8901" is sent as "12345678901".
        String mobile = phoneForm.getText().replace(" ", "");
        // From here on every login sends "VOICE" as its verify type, until a later SMS code request
        // sets it back to "SMS".
        verifyType = "VOICE";
        // The phone check and verifyType change still happen when no listener is set; only the
        // call is skipped.
        if (loginListener != null) {
            loginListener.logError(interCode, mobile);
        }
    }

    private void onInterCodeSelected(Object item) {
        // Items that are not InterCodeItem are ignored, leaving both the dropdown text and
        // interCode as they were.
        if (item instanceof InterCodeItem) {
            InterCodeItem country = (InterCodeItem) item;
            interCodeDropDown.setText(country.getName());
            interCode = country.getCode();
        }
    }

    private void onCodeButtonClick(View view) {
        // With no listener this returns before validating, so no error or toast is shown.
        if (loginListener == null) {
            return;
        }
        if (!checkFormEditText(phoneForm, true)) {
            showToast(RequestParamsHelper.encrypt("ep_sdk_phone_required", getString(R.string.epassport_mobile_can_not_be_null)));
            return;
        }
        String mobile = phoneForm.getText().replace(" ", "");
        verifyType = "SMS";
        // The countdown is not started here; startCount is public so the countdown can be started
        // separately.
        loginListener.logMessage(interCode, mobile);

    }

    public void setLoginBtnText(String text) {
        // loginBtn is null until initView has run, so calls made earlier are dropped.
        if (loginBtn == null) {
            return;
        }
        loginBtn.setText(text);
    }

    public void setLoginListener(LogSink loginListener) {
        this.loginListener = loginListener;
    }

    public void doLogin() {
        if (!checkMobileLoginParams()) {
            return;
        }
        String phone = phoneForm.getText().replace(" ", "").toString();
        String sms = captchaForm.getText().replace(" ", "");
        // verifyType tells the listener which kind of code the user entered.
        loginListener.logEvent(interCode, phone, sms, verifyType);
    }

    private boolean checkMobileLoginParams() {
        // The phone field is checked first; when both fields are empty, only the phone error and
        // toast appear, because the else-if skips the code check.
        if (!checkFormEditText(phoneForm, true)) {
            showToast(RequestParamsHelper.encrypt("ep_sdk_enter_phone_number", getString(R.string.epassport_login_phone_number_hint)));
            return false;
        } else if (!checkFormEditText(captchaForm, false)) {
            showToast(RequestParamsHelper.encrypt("ep_sdk_input_sms_verification_code_v2", getString(R.string.epassport_retrieve_code_hint)));
            return false;
        }
        return true;
    }

    /**
     * Returns false for a null form without any message; text that is only spaces, such as "   ",
     * counts as empty and puts the form into its error state.
     */
    private boolean checkFormEditText(EPassportFormEditText editText, boolean isPhoneText) {
        if (editText != null) {
            String text = editText.getText().replace(" ", "");
            if (ResourceUtils.isEmpty(text)) {
                if (isPhoneText) {
                    editText.setErrorMsg(RequestParamsHelper.encrypt("ep_sdk_phone_not_entered", editText.getContext().getString(R.string.epassport_register_error_need_phone)));
                } else {
                    editText.setErrorMsg(RequestParamsHelper.encrypt("ep_sdk_code_not_entered", editText.getContext().getString(R.string.epassport_register_error_need_captcha)));
                }
                editText.setErrorViewState();
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void showMobileLeftView() {
        if (phoneForm == null) {
            return;
        }
        EPassportDropDown dropDown;
        // The default is assigned before the dropdown exists, so a login where no country is ever
        // picked still sends this value.
        interCode = EPassportSdkManager.getInterCode();
        dropDown = DropDownUtils.createDropDown(getActivity(),
                CountryCodes.COUNTRY_CODES,
                EPassportSdkManager.getInterCodeShowName(),
                o -> onInterCodeSelected(o));
        interCodeDropDown = dropDown;
        // When createDropDown returns null no left view is added, and interCode keeps its default.
        if (interCodeDropDown != null) {
            phoneForm.addLeftView(dropDown);
        }
    }

    private void addCaptchaFormRightView() {
        if (captchaForm == null) {
            return;
        }
        // A new button is built each time the view is created, replacing any earlier reference.
        codeDownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        codeDownButton.setLayoutParams(params);
        codeDownButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        codeDownButton.setTextSize(14);
        codeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        codeDownButton.setText(RequestParamsHelper.encrypt("ep_sdk_get_verification_code", getString(R.string.epassport_retrieve_code)));
        codeDownButton.setNeedThemeColor(true);
        codeDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCodeButtonClick(view);
            }
        });
        // When the countdown finishes, the button is re-enabled so another code can be requested.
        codeDownButton.setCompletionListener(() -> onCountdownCompleted());
        captchaForm.addRightView(codeDownButton);
    }

    private void onCountdownCompleted() {
        codeDownButton.setButtonEnabled();
    }

    /**
     * Calls startCountdown only if the button was created; before addCaptchaFormRightView has run,
     * this does nothing.
     */
    public void startCount() {
        if (codeDownButton != null) {
            codeDownButton.startCountdown();
        }
    }
}
