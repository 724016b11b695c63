/*
 * Drives a phone-number sign-in screen: the user picks a country calling code, enters a number,
 * asks for an SMS or voice code, and submits that code to log in or sign up. Views are wired in
 * onViewCreated through initView, and throttled clicks go through small listener objects back into
 * the handle* methods, which call LoginPresenter. The presenter answers through the SignUpCallback
 * and WxLoginView methods here. The fields interCode, verifyType, isVoiceVerify and isBind carry
 * state from the code request to the later login call. A WX flow run by wxLoginPresenter can put
 * the screen into bind mode, and account choice and bind results go to a hook entry keyed by the
 * intent extra read in onCreate.
 */
package com.meituan.epassport.base.loginandsignup;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.meituan.android.paladin.a;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

import unnamed.ComponentRegistry;
import unnamed.CountryCodes;
import unnamed.DelegatingHandler;
import com.meituan.epassport.base.ui.DropDownUtils;
import unnamed.FileOperations;
import unnamed.InterCodeItem;
import unnamed.LoginPresenter;
import unnamed.TokenChecker;
import unnamed.RxView;
import unnamed.SharedRefs;
import unnamed.SignUpCallback;
import unnamed.ActivityUtils5;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.ThirdPartyManagerHolder;
import unnamed.ToastUtils6;
import unnamed.WgFactory;
import unnamed.WxLoginView;

/**
 * Built through instance(). onCreate creates both presenters before any view exists, so presenter
 * and wxLoginPresenter are already set when initView wires the click handlers and when onPause or
 * onDestroy runs.
 */
public class EPassportLoginOrSignUpFragment extends BaseFragment
        implements SignUpCallback, WxLoginView {
    static {
        // Runs once when the class loads, before any constructor or static method.
        a.c(-5306790366093011143L);
    }

    /**
     * Read by every PatchProxy.isSupport check below, with each method passing its own numeric id
     * alongside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public EPassportFormEditText phoneForm;
    public EPassportDropDown interCodeDropDown;
    /**
     * Country calling code sent with every code request and login. showMobileLeftView sets it to
     * 86, and handleMobileLeftView replaces it when an item is chosen in the drop-down.
     */
    public int interCode;
    public EPassportFormEditText captchaForm;
    public CountdownButton codeDownButton;
    public LoginPresenter presenter;
    public FileOperations wxLoginPresenter;
    public LinearLayout otherLoginLayout;
    /**
     * Holds SMS or VOICE, matching the code last requested, and doLogin passes it to the presenter
     * together with the entered code.
     */
    public String verifyType;
    /**
     * Kept in step with verifyType; onSendSmsSuccess reads it to decide whether to start the
     * countdown.
     */
    public boolean isVoiceVerify;
    /**
     * Set in onCreate from ThirdPartyManagerHolder and changed by onWXLoginNeedBind. initView
     * reads it only once, so later changes must also set the layout's visibility directly, as
     * onWXLoginNeedBind does.
     */
    public boolean isOtherLoginVisible;//显示/隐藏 第三方登录按钮(不是已绑定状态)
    /**
     * Turns true only when onWXLoginNeedBind runs with a non-null otherLoginLayout; from then on
     * doLogin calls loginAndBindWeChat instead of loginByMobile.
     */
    public boolean isBind;
    /**
     * Value of the epassport_hook intent extra read in onCreate. It is null when the extra is
     * absent and is passed unchanged to ComponentRegistry.getOrCreateEntry.
     */
    public String hookKey;
    public TextView wxInfoLayout;

    public EPassportLoginOrSignUpFragment() {

        // PatchProxy.isSupport decides whether accessDispatch handles this call; when it does, the
        // result comes from there and the body below is skipped. Every method in this class opens
        // with the same check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5108510)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5108510);
            return;
        }
        // Verification type starts as SMS; a voice code request sets VOICE and an SMS code request
        // sets SMS again.
        verifyType = "SMS";
        isVoiceVerify = false;
    }

    private void addCaptchaFormRightView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10622168)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10622168);
            return;
        }
        // Without a captcha field no button is built and codeDownButton stays null, which
        // startCount guards against.
        if (captchaForm == null) {
            return;
        }
        codeDownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        codeDownButton.setLayoutParams(layoutParams);
        codeDownButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        codeDownButton.setTextSize(14);
        codeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        codeDownButton.setText(getString(R.string.epassport_retrieve_code));
        codeDownButton.setNeedThemeColor(true);
        // The click listener leads to handleCaptchaRightViewClick to request an SMS code, and the
        // completion listener leads to handleCaptchaCountdownComplete to enable the button again.
        codeDownButton.setOnClickListener(new CaptchaRightViewClickListener(this));
        codeDownButton.setCompletionListener(new CaptchaCountdownListener(this));
        captchaForm.addRightView(codeDownButton);
    }

    /**
     * Reports whether a field holds input once spaces are removed. An input of three spaces strips
     * to an empty string and takes the error path, which shows the phone or captcha message chosen
     * by checkIsPhone and marks the field. A null field fails without any message.
     */
    private boolean checkFormEditText(EPassportFormEditText formEditText, boolean checkIsPhone) {

        if (PatchProxy.isSupport(new Object[]{formEditText, new Byte(checkIsPhone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5120542)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{formEditText, new Byte(checkIsPhone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5120542);
        }
        boolean isSuccess = true;
        if (formEditText == null) {
            return false;
        }
        // Only the space character is removed; tabs and other whitespace stay in the text.
        String text = formEditText.getText().replace(" ", "");
        if (ResourceUtils.isEmpty(text)) {
            if (checkIsPhone) {
                formEditText.setErrorMsg(formEditText.getContext().getString(R.string.epassport_register_error_need_phone));
            } else {
                formEditText.setErrorMsg(formEditText.getContext().getString(R.string.epassport_register_error_need_captcha));
            }
            formEditText.setErrorViewState();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 检查手机登录的参数
     */
    private boolean checkMobileLoginParams() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8284839)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8284839);
        }
        // The phone is checked first, so when both fields are empty only the phone error and toast
        // appear; the captcha field is not marked until the phone passes.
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

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3520596)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3520596);
            return;
        }
        if (!checkFormEditText(phoneForm, true)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return;
        }
        String phone = phoneForm.getText().replace(" ", "");

        // Switching to VOICE before the request means a later doLogin reports the voice channel.
        // An SMS request in handleCaptchaRightViewClick switches back.
        verifyType = "VOICE";
        isVoiceVerify = true;

        // interCode is whatever the drop-down last set, which is 86 until the user picks another
        // item.
        presenter.requestVoiceCode(interCode, phone);
    }

    public void doLogin() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6661292)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6661292);
            return;
        }
        // Returns without a request when either field is empty, after checkMobileLoginParams has
        // shown its toast.
        if (!checkMobileLoginParams()) {
            return;
        }
        String phone = phoneForm.getText().replace(" ", "");
        String smsCode = captchaForm.getText().replace(" ", "");

        // Bind mode needs both isBind and a WX handler. Otherwise a plain mobile login is sent
        // with the same phone, code and verifyType.
        if (isBind && wxLoginPresenter != null) {
            presenter.loginAndBindWeChat(this.interCode, phone, smsCode, verifyType, wxLoginPresenter.getName());
        } else {
            presenter.loginByMobile(this.interCode, phone, smsCode, verifyType);
        }

    }

    @Override
    public void hideLoading() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14675974)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14675974);
            return;
        }
        // Skips progress changes once the host activity is finishing, because presenter callbacks
        // can arrive after the user has left the screen.
        if (ActivityUtils5.isFinishing(getActivity())) {
            return;
        }
        showProgress(false);
    }

    public void initView(View mRootView) {

        if (PatchProxy.isSupport(new Object[]{mRootView}, this, changeQuickRedirect, 10758184)) {
            PatchProxy.accessDispatch(new Object[]{mRootView}, this, changeQuickRedirect, 10758184);
            return;
        }
        phoneForm = (EPassportFormEditText) mRootView.findViewById(R.id.ep_input_mobile);
        captchaForm = (EPassportFormEditText) mRootView.findViewById(R.id.ep_input_smscode);
        Button loginBtn = (Button) mRootView.findViewById(R.id.mobile_login_btn);
        TextView tvVoiceLogin = (TextView) mRootView.findViewById(R.id.tv_voice_login);
        // Voice login visibility and the button background come from the SharedRefs.oxRef
        // configuration and are read once, when the view is built.
        tvVoiceLogin.setVisibility(SharedRefs.oxRef.isVoiceLoginEnabled() ? View.VISIBLE : View.GONE);
        loginBtn.setBackgroundResource(SharedRefs.oxRef.getButtonBackground());

        // Both helpers need the form fields looked up above, and each returns early when its field
        // is null.
        showMobileLeftView();
        addCaptchaFormRightView();


        // throttleFirst passes the first click and drops any others within the next second, so a
        // double tap sends a single login request. The same applies to the voice link and the
        // third-party icon.
        RxView.clicks(loginBtn)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new InitViewLambdaAction(this));

        //语音登录
        RxView.clicks(tvVoiceLogin)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new InitViewRetryAction(this));

        otherLoginLayout = (LinearLayout) mRootView.findViewById(R.id.third_platform_layout);
        // Uses the value set in onCreate. Later updates come from onWXLoginNeedBind.
        if (isOtherLoginVisible) {
            otherLoginLayout.setVisibility(View.VISIBLE);
        } else {
            otherLoginLayout.setVisibility(View.GONE);
        }
        // A tap on the third-party icon reaches wxLoginPresenter.reset through handleInitViewSkip.
        RxView.clicks(mRootView.findViewById(R.id.other_login_icon))
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new InitViewSkipAction(this));


        wxInfoLayout = (TextView) mRootView.findViewById(R.id.wx_info_layout);
        // Both edit texts are registered with the login helper from WgFactory, which is then bound
        // to the login button.
        WgFactory.createLogin().addEditText(phoneForm.getEditText())
                .addEditText(captchaForm.getEditText())
                .bindButton(loginBtn);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13685470)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13685470);
            return;
        }
        super.onCreate(savedInstanceState);
        // Both presenters take this fragment as their view, so they are created here rather than
        // in the constructor. The WX handler gets its bind type and scan URI from
        // EPassportSdkManager.
        presenter = new LoginPresenter(this);
        wxLoginPresenter = new DelegatingHandler(this, EPassportSdkManager.getThirdBindType(), EPassportSdkManager.getScanUri());
        isOtherLoginVisible = ThirdPartyManagerHolder.isInitialized();
        // getActivity() is non-null here because onCreate runs while the fragment is attached.
        hookKey = getActivity().getIntent().getStringExtra("epassport_hook");
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13410865)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13410865);
            return;
        }
        // Presenters are torn down before super.onDestroy, while the fragment is still in a valid
        // state.
        presenter.onDestroy();
        wxLoginPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLoginOrSignUpFailed(Throwable e) {

        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 3904312)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 3904312);
            return;
        }
        // Only a ServerException produces a toast with its message; other throwable types show
        // nothing.
        if (e instanceof ServerException) {
            ServerException hlbServiceException = (ServerException) e;
            showToast(hlbServiceException.getErrorMsg());
        }
    }

    @Override
    public void onLoginOrSignUpSuccess(TokenBaseModel tokenBaseModel) {

        if (PatchProxy.isSupport(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 5676195)) {
            PatchProxy.accessDispatch(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 5676195);
            return;
        }
        if (ActivityUtils5.isFinishing(getActivity())) {
            return;
        }
        String msg = getString(R.string.epassport_login_success);
        // The toast is skipped when the success string resolves to empty, but the activity still
        // finishes.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
        getActivity().finish();
    }

    @Override
    public void onPause() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16708604)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16708604);
            return;
        }
        presenter.onPause();
        wxLoginPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onSendSmsFailed(Throwable e) {

        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 531959)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 531959);
            return;
        }
        if (e instanceof ServerException) {
            ServerException hlbServiceException = (ServerException) e;
            showToast(hlbServiceException.getErrorMsg());
        }
    }

    @Override
    public void onSendSmsSuccess() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9843246)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9843246);
            return;
        }
        if (ActivityUtils5.isFinishing(getActivity())) {
            return;
        }
        showToast(R.string.epassport_login_send_sms_success);
        // After a voice request the countdown is not started and the button is left as it is.
        // After an SMS request the countdown starts.
        if (!isVoiceVerify) {
            startCount();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 12314660)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 12314660);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    void handleCaptchaRightViewClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 15833441)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 15833441);
            return;
        }
        if (!checkFormEditText(phoneForm, true)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return;
        }
        String phone = phoneForm.getText().replace(" ", "");

        verifyType = "SMS";
        isVoiceVerify = false;

        presenter.requestSmsCode(interCode, phone);
    }

    void handleCaptchaCountdownComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15697182)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15697182);
            return;
        }
        // Called when the countdown ends. It assumes codeDownButton exists, which holds because
        // only that button's listener calls this.
        codeDownButton.setButtonEnabled();
    }

    void handleInitViewResult(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 7097322)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 7097322);
            return;
        }
        // Target of the login button subscription; the Void value carries nothing.
        doLogin();
    }

    void handleInitViewRetry(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 10415690)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 10415690);
            return;
        }
        // Target of the voice login subscription.
        getVoiceCode();
    }

    void handleInitViewSkip(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 5959035)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 5959035);
            return;
        }
        // Target of the third-party icon subscription.
        wxLoginPresenter.reset();
    }

    void handleMobileLeftView(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 5851292)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 5851292);
            return;
        }
        // Items that are not an InterCodeItem are ignored, so the label and interCode stay as they
        // were. Choosing an item with code 852 shows its label and makes later requests use 852.
        if (o instanceof InterCodeItem) {
            InterCodeItem ve = (InterCodeItem) o;
            interCodeDropDown.setText(ve.getLabel());
            interCode = ve.getCode();
        }
    }

    private void showMobileLeftView() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8235926)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8235926);
            return;
        }
        if (phoneForm == null) {
            return;
        }
        // Set before the drop-down is built, so requests use 86 until an item is chosen, even if
        // the drop-down is never created.
        interCode = 86;
        interCodeDropDown = DropDownUtils.createDropDown(getActivity(),
                CountryCodes.COUNTRY_CODES,
                getString(R.string.epassport_phone_inter_code_default),
                new MobileLeftViewListener(this));
        // A null drop-down leaves the phone field without a left view, while interCode stays 86.
        if (interCodeDropDown != null) {
            phoneForm.addLeftView(interCodeDropDown);
        }
    }

    @Override
    public void onWXCodeSuccess(String code) {

        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, 5732786)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, 5732786);
            return;
        }
        // Empty codes are dropped. A non-empty code is stored in the WX handler under
        // WECHAT_MOBILE_APP.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        wxLoginPresenter.setPair("WECHAT_MOBILE_APP", code);
    }

    @Override
    public void onWXCodeFail() {

    }

    @Override
    public void onWXLoginFail(Throwable throwable) {

        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 7364264)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 7364264);
            return;
        }
        // Only ServerException shows a toast. When its message is empty, a fixed fallback text is
        // shown instead.
        if (throwable instanceof ServerException) {
            ServerException e = (ServerException) throwable;
            if (TextUtils.isEmpty(e.getErrorMsg())) {
                ToastUtils6.showText(getFragmentActivity(), "微信登录失败");
            } else {
                ToastUtils6.showText(getFragmentActivity(), e.getErrorMsg());

            }
        }
    }

    @Override
    public void onWXLoginNeedBind(String thirdUserId, boolean lowVersion) {

        if (PatchProxy.isSupport(new Object[]{thirdUserId, new Byte(lowVersion ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13129464)) {
            PatchProxy.accessDispatch(new Object[]{thirdUserId, new Byte(lowVersion ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13129464);
            return;
        }
        // The flag is updated before the null check, so it changes even without a layout. For
        // example, lowVersion true clears the flag and hides the layout, and lowVersion false
        // shows it. isBind stays false when the layout is null.
        isOtherLoginVisible = !lowVersion;
        if (otherLoginLayout == null) {
            return;
        }
        if (lowVersion) {
            otherLoginLayout.setVisibility(View.GONE);
        } else {
            otherLoginLayout.setVisibility(View.VISIBLE);
        }
        isBind = true;
        // The bind info text appears only on this path and is never hidden again in this class.
        wxInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWXLoginSuccess(TokenBaseModel tokenBaseModel) {

        if (PatchProxy.isSupport(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 5020224)) {
            PatchProxy.accessDispatch(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 5020224);
            return;
        }
        if (ActivityUtils5.isFinishing(getActivity())) {
            return;
        }
        showToast(R.string.epassport_login_success);
        getActivity().finish();
    }


    private void startCount() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9570165)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9570165);
            return;
        }
        // Null when the captcha field was missing, in which case no countdown starts.
        if (codeDownButton != null) {
            codeDownButton.startCountdown();
        }
    }

    @Override
    public void showLoading() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13357853)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13357853);
            return;
        }
        if (ActivityUtils5.isFinishing(getActivity())) {
            return;
        }
        showProgress(true);
    }

    public static EPassportLoginOrSignUpFragment instance() {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6111200)) {
            return (EPassportLoginOrSignUpFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6111200);
        }
        // A plain constructor call with no arguments or bundle.
        return new EPassportLoginOrSignUpFragment();
    }

    @Override
    public FragmentActivity getFragmentActivity() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7291353)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7291353);
        }
        // Returns the host activity, which can be null once the fragment is detached.
        return getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9765449)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9765449);
        }
        // The layout id is passed through a.d before inflation. With attachToRoot false the view
        // is returned unattached, and the fragment manager adds it.
        return inflater.inflate(a.d(R.layout.epassport_login_or_signup_fragment), container, false);
    }

    @Override
    public void onNeedChooseAccount(MobileInfoNew infoList, MobileSwitchResponse mobileSwitchResponse, boolean newOpen, String type) {

        if (PatchProxy.isSupport(new Object[]{infoList, mobileSwitchResponse, new Byte(newOpen ? (byte) 1 : (byte) 0), type}, this, changeQuickRedirect, 8693266)) {
            PatchProxy.accessDispatch(new Object[]{infoList, mobileSwitchResponse, new Byte(newOpen ? (byte) 1 : (byte) 0), type}, this, changeQuickRedirect, 8693266);
            return;
        }
        // Opens the account chooser as a child fragment with THIRDPARTY_WX as the source. Its
        // TokenChecker runs with the token of the chosen account.
        EPassportChoseAccountFragment.of(this.getChildFragmentManager(), null, infoList, mobileSwitchResponse, "THIRDPARTY_WX", type, new TokenChecker() {
            @Override
            public boolean checkToken(TokenBaseModel token) {

                FragmentActivity activity = getActivity();
                String phone = phoneForm.getText().replace(" ", "");
                // instanceof is false for null as well, so a detached fragment does nothing here
                // but still returns true.
                if ((activity instanceof FragmentActivity)) {
                    // The fragment finishes itself only when the phone field is empty or the hook
                    // entry returns false. A true result from onMobileLoginSuccess leaves the screen
                    // open for the hook to continue.
                    if (TextUtils.isEmpty(phone)
                            || !ComponentRegistry.getOrCreateEntry(hookKey).onMobileLoginSuccess(getFragmentActivity(), token, interCode, phone)) {
                        showToast(R.string.epassport_login_success);
                        getActivity().finish();
                    }
                }
                // Always reports the token as accepted, whatever happened above.
                return true;
            }
        });
    }

    @Override
    public void onWxBindSuccess() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14833884)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14833884);
            return;
        }
        // The hook entry decides what follows a bind; hookKey is passed even when it is null.
        ComponentRegistry.getOrCreateEntry(hookKey).onWxBindSuccess(getActivity());
    }

    @Override
    public void onWxBindFail(Throwable e) {

        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 8502673)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 8502673);
            return;
        }
        // The bind failure and its throwable go straight to the hook entry, and no toast is shown
        // here.
        ComponentRegistry.getOrCreateEntry(hookKey).onWxBindFail(getActivity(), e);
    }
}
