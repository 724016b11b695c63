/*
 * Runs a phone-number screen where the user picks a country code, requests an SMS or voice
 * verification code, and submits it to log in or sign up, with an optional WeChat login path.
 * Button clicks are validated here and passed to the stableMenus presenter. Results come back
 * through the view callbacks such as onSendSmsSuccess, onLoginOrSignUpSuccess and
 * onNeedChooseAccount. WxLoginPresenter drives the WeChat flow; once it reports that binding is
 * needed, the next login also carries its open id and bind token. The fields interCode, verifyType
 * and isVoiceVerify are set by the code-request paths and read at login time.
 */
package com.meituan.epassport.libcore.modules.loginandsignup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.libcore.modules.chooseaccount.ChooseAccountListener;
import com.meituan.epassport.libcore.modules.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.libcore.modules.loginbywx.WxLoginPresenter;
import com.meituan.epassport.libcore.modules.loginbywx.WxLoginView;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.ui.DropDownFactory;
import com.meituan.epassport.libcore.utils.CountryCodes;
import com.meituan.epassport.libcore.wxapi.WXUserInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.widgets.dropdown.DropDownItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

/**
 * Serves as the view for both presenters. Every presenter callback that touches UI first checks
 * that the host activity is still valid, except onNeedChooseAccount, onWXUserInfoSuccess and
 * onWXLoginFail.
 */
public class EPassportLoginOrSignUpFragment extends BaseFragment implements EnvRepository, WxLoginView {

    private EPassportFormEditText phoneForm;
    private EPassportFormEditText captchaForm;
    private Button loginBtn;
    private CountdownButton codeDownButton;
    /**
     * Receives this fragment as its view. It sends the SMS, voice and login requests and reports
     * back through the callbacks below.
     */
    private stableMenus presenter;
    private WxLoginPresenter wxLoginPresenter;

    private EPassportDropDown interCodeDropDown;
    /**
     * Country calling code sent with every request. It is reset to CountryCodes.DEFAULT_INTER_CODE
     * whenever the view is built, and replaced when the user picks a dropdown entry.
     */
    private int interCode;

    private LinearLayout otherLoginLayout;
    private TextView wxName;
    private ConstraintLayout wxInfoLayout;
    private TextView voiceVerify;
    /**
     * Becomes true only in onWXLoginNeedBind. It makes doLogin use the login overload that also
     * passes the WeChat open id and bind token.
     */
    private boolean isBind;


    /**
     * Holds the kind of code requested last, "SMS" or "VOICE", and is sent with the login. If the
     * user asks for a voice code and then an SMS code, login reports "SMS".
     */
    private String verifyType = "SMS";
    /**
     * When true, onSendSmsSuccess skips the countdown, so a voice request leaves the code button
     * untouched.
     */
    private boolean isVoiceVerify = false;
    /**
     * Remembers the visibility chosen in onWXLoginNeedBind. If that callback arrives before the
     * view exists, onViewCreated can still apply the choice.
     */
    private boolean isOtherLoginVisible = true;

    public EPassportLoginOrSignUpFragment() {}

    public static EPassportLoginOrSignUpFragment instance() {
        return new EPassportLoginOrSignUpFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters are built in onCreate, before any view exists. onPause and onDestroy
        // call them without null checks, so they must be set by then.
        presenter = new stableMenus(this);
        wxLoginPresenter = new WxLoginPresenter(this, EPassportSDK.getInstance().getThirdBindType(),
                EPassportSDK.getInstance().getScanUri());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_login_or_signup_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneForm = view.findViewById(R.id.ep_input_mobile);
        captchaForm = view.findViewById(R.id.ep_input_smscode);
        loginBtn = view.findViewById(R.id.mobile_login_btn);
        voiceVerify = view.findViewById(R.id.tv_voice_login);
        loginBtn.setBackgroundResource(ThemeConfig.getButtonBackgroundRes());
        showMobileLeftView();
        addCaptchaFormRightView();
        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap sends a single login request.
        RxView.clicks(loginBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(src -> {
            doLogin();
        });

        RxView.clicks(voiceVerify).throttleFirst(1L, TimeUnit.SECONDS).subscribe(src -> {
            getVoiceCode();
        });

        otherLoginLayout = view.findViewById(R.id.third_platform_layout);
        // Applies any visibility already recorded by onWXLoginNeedBind, because that callback may
        // have run while otherLoginLayout was still null.
        if (isOtherLoginVisible) {
            otherLoginLayout.setVisibility(View.VISIBLE);
        } else {
            otherLoginLayout.setVisibility(View.GONE);
        }
        RxView.clicks(view.findViewById(R.id.other_login_icon)).throttleFirst(1L, TimeUnit.SECONDS).subscribe(src -> {
            wxLoginPresenter.startWxLogin();
        });

        wxInfoLayout = view.findViewById(R.id.wx_info_layout);
        wxName = view.findViewById(R.id.wx_name);
    }

    @Override
    public void onResume() {
        // The WeChat presenter is told about each resume before the base class resumes.
        wxLoginPresenter.onResume();
        super.onResume();
    }

    private void showMobileLeftView() {
        if (phoneForm == null) {
            return;
        }
        // Resets to the default code whenever the view is rebuilt, matching the dropdown's default
        // label passed just below.
        interCode = CountryCodes.DEFAULT_INTER_CODE;
        interCodeDropDown = DropDownFactory.createDropDown(getActivity(), CountryCodes.COUNTRY_CODES, getString(R.string.epassport_phone_inter_code_default), new DropDownFactory.DropDownItemClickListener() {
            @Override
            public void OnItemClick(Object item) {
                // Only DropDownItem selections are handled. The label and interCode change
                // together, so the code shown is the code sent.
                if (item instanceof DropDownItem) {
                    DropDownItem d = (DropDownItem) item;
                    interCodeDropDown.setText(d.getName());
                    interCode = d.getCode();
                }
            }
        });
        // The factory result is checked for null. If no dropdown is created, the form has no left
        // view and interCode stays at the default.
        if (interCodeDropDown != null) {
            phoneForm.addLeftView(interCodeDropDown);
        }
    }

    private void addCaptchaFormRightView() {
        if (captchaForm == null) {
            return;
        }
        codeDownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        codeDownButton.setLayoutParams(params);
        codeDownButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        codeDownButton.setTextSize(14);
        codeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        codeDownButton.setText(getString(R.string.epassport_retrieve_code));
        codeDownButton.setNeedThemeColor(true);
        // Rejects an empty phone number with both an inline error and a toast. Otherwise spaces
        // are stripped, e.g. "138 0000 0000" becomes "13800000000", and the code type is switched
        // to SMS before the request.
        codeDownButton.setOnClickListener(view -> {
            if (!checkFormEditText(phoneForm, true)) {
                showToast(R.string.epassport_mobile_can_not_be_null);
                return;
            }
            String mobile = phoneForm.getText().replace(" ", "");

            verifyType = "SMS";
            isVoiceVerify = false;
            presenter.sendSms(interCode, mobile);
        });
        // When the countdown ends, the button is enabled again so the user can request another
        // code.
        codeDownButton.setCompletionListener(() -> codeDownButton.setButtonEnabled());
        captchaForm.addRightView(codeDownButton);
    }

    private void doLogin() {
        if (!checkMobileLoginParams()) {
            return;
        }
        String mobile = phoneForm.getText().replace(" ", "");
        String captcha = captchaForm.getText().replace(" ", "");
        // The bind overload is used only after WeChat asked for binding. Otherwise a plain phone
        // login or sign-up is sent.
        if (isBind && wxLoginPresenter != null) {
            presenter.login(interCode, mobile, captcha, verifyType, wxLoginPresenter.getOpenId(), wxLoginPresenter.getBindToken());
        } else {
            presenter.login(interCode, mobile, captcha, verifyType);
        }


    }

    /**
     * 检查登录表单信息是否完整
     *
     * @return true, 信息完整; false, 信息不完整
     */
    private boolean checkMobileLoginParams() {
        // The phone is checked first, so when both fields are empty only the phone error and toast
        // appear. The captcha form is not marked in that case.
        if (!checkFormEditText(phoneForm, true)) {
            showToast(R.string.epassport_login_phone_number_hint);
            return false;
        }
        if (!checkFormEditText(captchaForm, false)) {
            showToast(R.string.epassport_retrieve_code_hint);
            return false;
        }

        return true;
    }

    private void getVoiceCode() {
        if (!checkFormEditText(phoneForm, true)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return;
        }
        String mobile = phoneForm.getText().replace(" ", "");

        // Records a voice request, so a later login sends "VOICE" and the success callback skips
        // the countdown.
        verifyType = "VOICE";
        isVoiceVerify = true;
        presenter.sendVoiceSms(interCode, mobile);
    }

    /**
     * Strips spaces before testing for emptiness, so text made only of spaces counts as empty. An
     * empty form gets the phone or captcha error text, chosen by needPhone, plus the error state.
     * A null form fails silently.
     */
    private boolean checkFormEditText(final EPassportFormEditText formEditText, final boolean needPhone) {
        if (formEditText != null) {
            final String text = formEditText.getText().replace(" ", "");
            if (ResourceUtils.isEmpty(text)) {
                if (needPhone) {
                    formEditText.setErrorMsg(formEditText.getContext().getString(R.string.epassport_register_error_need_phone));
                } else {
                    formEditText.setErrorMsg(formEditText.getContext().getString(R.string.epassport_register_error_need_captcha));
                }
                formEditText.setErrorViewState();
                return false;
            }
            return true;
        }
        return false;
    }

    private void startCount() {
        if (codeDownButton != null) {
            codeDownButton.startCountdown();
        }
    }

    @Override
    public void onSendSmsSuccess() {
        // Ignores results that arrive after the host activity is gone.
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        showToast(R.string.epassport_login_send_sms_success);
        // Starts the resend countdown only for SMS requests.
        if (!isVoiceVerify) {
            startCount();
        }
    }

    @Override
    public void onSendSmsFailed(Throwable throwable) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        showToast("发送失败");
    }

    @Override
    public void onLoginOrSignUpSuccess(TokenBaseModel baseModel) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        String loginSuccessPrompt = getString(R.string.epassport_login_success);
        if (!TextUtils.isEmpty(loginSuccessPrompt)) {
            showToast(loginSuccessPrompt);
        }
        // Login ends by closing the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onNeedChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse mobileSwitchResponse,
                                  boolean supportWxLogin, String wxOpenId, String wxUnionId) {
        // Shows the account chooser as a child fragment. Its listener returns true on every path.
        EPassportChoseAccountFragment.of(getChildFragmentManager(), null, mobileInfo, mobileSwitchResponse, supportWxLogin,
                wxOpenId, wxUnionId, new ChooseAccountListener() {
                    @Override public boolean onAccountChosen(MobileSwitchResponse response) {
                        FragmentActivity activity = getActivity();
                        String phoneNum = phoneForm.getText().replace(" ", "");
                        // getActivity() returns null once the fragment is detached, which fails
                        // this instanceof test, so the listener returns early.
                        if (!(activity instanceof FragmentActivity)) {
                            return true;
                        }

                        // Tries the callback that takes the country code and phone number first,
                        // and only when a number was entered. Next it tries the one that takes
                        // just the response. If neither handles the switch, it shows the success
                        // toast and finishes.
                        if (!TextUtils.isEmpty(phoneNum) &&
                                CallbackManager.getInstance()
                                        .getAccountCallback()
                                        .handleAccountSwitch(getFragmentActivity(), response, interCode, phoneNum)) {
                            return true;
                        }

                        if (CallbackManager.getInstance()
                                .getAccountCallback()
                                .handleAccountSwitch(getFragmentActivity(), response)) {
                            return true;
                        }

                        showToast(R.string.epassport_login_success);
                        getActivity().finish();
                        return true;
                    }
                });
    }

    @Override
    public void onLoginOrSignUpFailed(Throwable throwable) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        showToast("失败");
    }

    /**
     * 供相应的presenter来获取fragment的activity
     */
    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    /**
     * 供presenter用，展示加载view
     */
    @Override
    public void showLoading() {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        showProgress(true);
    }

    /**
     * 供presenter用，隐藏加载view
     */
    @Override
    public void hideLoading() {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        showProgress(false);
    }

    @Override public void onWxBindSuccess() {

    }

    @Override public void onWxBindFail(Throwable e) {

    }

    @Override
    public void onWXLoginNeedBind(String openId, String unionId, boolean needVerify) {
        // The flag is stored before the null check, so the choice survives even when the view is
        // not built yet.
        isOtherLoginVisible = !needVerify;
        if (otherLoginLayout == null) {
            return;
        }
        if (needVerify) {
            otherLoginLayout.setVisibility(View.GONE);
        } else {
            otherLoginLayout.setVisibility(View.VISIBLE);
        }
        // From here on, doLogin sends the WeChat open id and bind token along with the phone
        // login.
        this.isBind = true;
        wxInfoLayout.setVisibility(View.VISIBLE);
        // Marks WeChat as not bound in the theme configuration while binding is pending.
        ThemeConfig.setWxBound(false);
    }

    @Override public void onWXGetTokenFailed() {

    }

    @Override public void onWXUserInfoFail() {

    }

    @Override
    public void onWXUserInfoSuccess(WXUserInfo wxUserInfo) {
        // A null user info leaves the nickname label unchanged.
        if (wxUserInfo == null) {
            return;
        }
        wxName.setText(wxUserInfo.getNickname());
    }

    @Override public void onWXLoginSuccess(User user) {

    }

    @Override
    public void onWXLoginSuccess(TokenBaseModel baseModel) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }

        showToast(R.string.epassport_login_success);
        getActivity().finish();
    }

    @Override
    public void onWXLoginFail(Throwable throwable) {
        // Only a ServerException produces a toast. Its own message is shown, or a generic WeChat
        // failure text when that message is empty.
        if (throwable instanceof ServerException) {
            ServerException e = (ServerException) throwable;
            if (TextUtils.isEmpty(e.getErrorMsg())) {
                ToastUtils2.showToast(getFragmentActivity(), "微信登录失败");
            } else {
                ToastUtils2.showToast(getFragmentActivity(), e.getErrorMsg());
            }
        }

    }

    @Override
    public void onPause() {
        // Both presenters are paused before the base class, while the fragment is still in its
        // resumed state.
        presenter.pause();
        wxLoginPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Both presenters are released before the base class finishes destroying the fragment.
        presenter.destroy();
        wxLoginPresenter.onDestroy();
        super.onDestroy();
    }

}
