/*
 * Drives a phone-number sign-up screen: the user picks an international dialing code from a
 * drop-down, types a phone number, requests an SMS code and then submits that code to register. UI
 * events are passed to SignUpPresenter, which is created in onCreate and reports back through the
 * SignUpCallback2 methods here: loading, SMS sent or failed, and sign-up succeeded or failed. Each
 * result is first offered to ComponentRegistry, and the fragment's own toast, dialog or login
 * screen is used only when the registry does not take it. The chosen dialing code is kept in
 * interCode and shared by the SMS request, the sign-up request and the success interception, while
 * CaptchaTimer runs a 60-second countdown on captchaButton after each successful send. Most
 * methods first offer their arguments to PatchProxy and return its result instead when it takes
 * the call.
 */
package com.meituan.epassport.base.signup;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.PrivacyView;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SharedRefs;
import unnamed.ComponentRegistry;
import unnamed.RequestParamsHelper;
import unnamed.ToastUtils6;
import unnamed.WgFactory;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.CountryCodes;
import unnamed.ActivityUtils5;
import unnamed.SignUpPresenter;
import unnamed.SignUpCallback2;
import unnamed.InterCodeItem;
import unnamed.DensityUtil2;

public class EPassportSignUpFragment extends BaseFragment implements EPassportFormEditText.TextChangeListener, SignUpCallback2 {

    /**
     * Server error code checked in onSignUpFailed; when a ServerException carries this code, a
     * dialog offering login is shown instead of a toast.
     */
    public static final int HAVE_SIGN_UP = 1047;

    // Hot-patch hook: when set, supported methods dispatch to the patch instead of running their own body.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only in initView, so it must be set before the view is created, as instance() does; it
     * decides whether the go-to-login link is visible.
     */
    public boolean isShowLogin;
    public EPassportFormEditText captchaForm;
    public EPassportFormEditText phoneForm;
    public TextView captchaButton;
    /**
     * Replaced on every successful SMS send and cancelled in onDestroy; null until the first send
     * succeeds.
     */
    public CaptchaTimer captchaTimer;
    public TextView registerButton;
    public PrivacyView privacyView;
    /**
     * Like smallTitleName, read only once in initView, so later changes through the setter do not
     * reach an existing view.
     */
    public String titleName;
    public String smallTitleName;

    /**
     * Dialing code sent with every SMS and sign-up request; it starts from the SDK default and
     * changes only through onInterCodeSelected.
     */
    public int interCode;

    /**
     * Created in onCreate, before any view exists, so click handlers and lifecycle calls can rely
     * on it being non-null.
     */
    public SignUpPresenter signUpPresenter;

    static {
        Paladin.record(-1079194555290457042L);
    }

    /**
     * Defaults: the dialing code comes from EPassportSdkManager and the login link is shown unless
     * instance() or setShowLogin says otherwise.
     */
    public EPassportSignUpFragment() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1212989)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1212989);
            return;
        }
        interCode = EPassportSdkManager.getInterCode();
        isShowLogin = true;
    }

    public static EPassportSignUpFragment instance(String title, String smallTitle, boolean isShowLogin) {
        // The boolean is boxed as a Byte (1 for true, 0 for false) so it can travel in the Object
        // array given to PatchProxy.
        Object[] args = {title, smallTitle, Byte.valueOf((byte) (isShowLogin ? 1 : 0))};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3056158)) {
            return (EPassportSignUpFragment) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3056158);
        }
        // Setters are used instead of constructor arguments, so the values are in place before
        // onCreate and initView read them.
        EPassportSignUpFragment fragment = new EPassportSignUpFragment();
        fragment.setShowLogin(isShowLogin);
        fragment.setTitleName(title);
        fragment.setSmallTitleName(smallTitle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Object[] args = {inflater, container, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7743608)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7743608);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(Paladin.resolveResource(R.layout.epassport_sign_up_fragment_layout), container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6939710)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6939710);
            return;
        }
        super.onCreate(savedInstanceState);
        signUpPresenter = new SignUpPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16757296)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16757296);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // All view lookup and listener wiring happen here, so fields such as phoneForm and
        // captchaButton stay null until the view exists.
        initView(view);
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15974324)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15974324);
            return;
        }
        // The timer is stopped first so no further tick or finish callback tries to update
        // captchaButton while the fragment is being destroyed.
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        super.onDestroy();
        // The presenter is told after the fragment's own teardown; this is the last use of
        // signUpPresenter in the lifecycle.
        signUpPresenter.onDestroy();
    }

    @Override
    public void onPause() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15777061)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15777061);
            return;
        }
        super.onPause();
        signUpPresenter.onPause();
    }

    public void initView(View view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 330870)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 330870);
            return;
        }

        final SimpleActionBar actionBar = (SimpleActionBar) view.findViewById(R.id.title_bar);
        TextView titleNameView = (TextView) view.findViewById(R.id.title_view);
        TextView titleNameViewSmall = (TextView) view.findViewById(R.id.title_view_small);

        // An empty title keeps whatever text the layout already gives title_view, while an empty
        // subtitle hides its view entirely.
        if (!TextUtils.isEmpty(titleName)) {
            titleNameView.setText(titleName);
        }

        if (TextUtils.isEmpty(smallTitleName)) {
            titleNameViewSmall.setVisibility(View.GONE);
        } else {
            titleNameViewSmall.setVisibility(View.VISIBLE);
            titleNameViewSmall.setText(smallTitleName);
        }

        phoneForm = (EPassportFormEditText) view.findViewById(R.id.user_register_phone);
        captchaForm = (EPassportFormEditText) view.findViewById(R.id.user_register_captcha);
        registerButton = (TextView) view.findViewById(R.id.user_register_button_submit);
        registerButton.setBackgroundResource(SharedRefs.styleConfig.getButtonBackground());
        TextView loginText = (TextView) view.findViewById(R.id.user_register_login);
        privacyView = (PrivacyView) view.findViewById(R.id.privacy_view);
        // Button and label texts are the result of RequestParamsHelper.encrypt called with a key
        // and a literal, and the result is shown as it is.
        registerButton.setText(RequestParamsHelper.encrypt("ep_sdk_register", "注册"));

        // The second part is wrapped in a font tag so Html.fromHtml paints the go-to-login words
        // in #FE8C00 after the plain question.
        loginText.setText(Html.fromHtml(String.format("%s <font color=\"#FE8C00\">%s</font>",
                RequestParamsHelper.encrypt("ep_sdk_do_you_already_have_an_account", "已有账号？"),
                RequestParamsHelper.encrypt("ep_sdk_go_login","去登录"))));
        if (isShowLogin) {
            loginText.setVisibility(View.VISIBLE);
        } else {
            loginText.setVisibility(View.GONE);
        }

        // The get-code button is built in code and placed on the right of the captcha field; it
        // starts disabled and is enabled by resetRegisterBtnState once the phone field has text.
        captchaButton = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        captchaButton.setLayoutParams(params);
        captchaButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        captchaButton.setEnabled(false);
        captchaButton.setTextSize(14f);
        captchaButton.setText(RequestParamsHelper.encrypt("ep_sdk_get_verification_code",  ResourceUtils.getString(R.string.epassport_retrieve_code)));

        captchaForm.addRightView(captchaButton);
        captchaButton.setOnClickListener(new InitViewClickListener(this));

        // The dialing-code drop-down sits on the left of the phone field, so the user sees it as
        // part of the number.
        phoneForm.addLeftView(interCodeDropDown());
        registerButton.setOnClickListener(new SecondClickListener(this));
        loginText.setOnClickListener(new ThirdClickListener(this));
        // Both fields report text changes to afterTextChange, which re-evaluates whether
        // captchaButton may be pressed.
        phoneForm.setTextChangeListener(this);
        captchaForm.setTextChangeListener(this);
        // Pressing Enter in the captcha field submits the sign-up through onKeyRegister.
        captchaForm.setOnKeyListener(new KeyListener(this));

        actionBar.initBackIcon();

        WgFactory.create()
                .withPrivacyView(privacyView)
                .addEditText(phoneForm.getEditText())
                .addEditText(captchaForm.getEditText())
                .bindButton(registerButton);


        phoneForm.setContentViewHint(
                RequestParamsHelper.encrypt("ep_sdk_input_phone_number", "输入手机号"));
        phoneForm.setLabelViewText(
                RequestParamsHelper.encrypt("ep_sdk_phone_number", "手机号"));


        captchaForm.setContentViewHint(
                RequestParamsHelper.encrypt("ep_sdk_enter_sms_code", "输入短信验证码"));
        captchaForm.setLabelViewText(
                RequestParamsHelper.encrypt("ep_sdk_verification_code", "验证码"));
    }



    /**
     * @param smallTitle:副标题文本
     */
    public void setSmallTitleName(String smallTitle) {
        smallTitleName = smallTitle;
    }

    /**
     * @param title:标题文本
     */
    public void setTitleName(String title) {
        titleName = title;
    }

    public void setShowLogin(boolean showLogin) {
        isShowLogin = showLogin;
    }

    @Override
    public void afterTextChange(Editable s) {
        // Runs after any edit to either form field; it only re-checks the get-code button state.
        Object[] args = {s};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1426636)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1426636);
            return;
        }
        resetRegisterBtnState();
    }


    /**
     * Returns false for a null form; otherwise strips all spaces and fails only when nothing is
     * left, so "138 0000" passes as "1380000" and "   " fails; the number's format is not checked
     * here.
     */
    public boolean checkMobile(EPassportFormEditText phone) {
        Object[] args = {phone};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1697884)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1697884);
        }
        if(phone != null){
            if(ResourceUtils.isEmpty(phone.getText().replace(" ", ""))){
                // On failure the form shows the error message and switches to its error look, and
                // no request is sent.
                phone.setErrorMsg(RequestParamsHelper.encrypt("ep_sdk_phone_not_entered",
                        phone.getContext().getString(R.string.epassport_register_error_need_phone)));
                phone.setErrorViewState();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Sends no request when checkMobile fails; otherwise the space-free number and the current
     * interCode go to the presenter.
     */
    private void getCaptcha() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2525411)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2525411);
            return;
        }
        if (!checkMobile(phoneForm)) {
            return;
        }
        String inputPhone = phoneForm.getText().replace(" ", "");
        signUpPresenter.sendSmsCode(interCode, inputPhone);
    }

    @Override
    public void showLoading() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1713008)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1713008);
            return;
        }
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12138704)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12138704);
            return;
        }
        showProgress(false);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2534464)) {
            return (FragmentActivity) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2534464);
        }
        // May return null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void onSendSmsSuccess() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1749036)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1749036);
            return;
        }
        // A callback can arrive after the screen has gone, so nothing is touched once the activity
        // is invalid.
        if (ActivityUtils5.isInvalid(getActivity())) {
            return;
        }
        // The registry is notified first; the toast is shown only while a context is still
        // available.
        ComponentRegistry.getInstance().onSendSmsSuccess(getActivity());
        if (getContext() != null) {
            ToastUtils6.showTextSafely(getContext(), RequestParamsHelper.encrypt("ep_sdk_verification_code_sent_successfully", ResourceUtils.getString(R.string.epassport_sms_send_success)));
        }
        // Any running countdown is cancelled before a new one starts, so two timers never write to
        // captchaButton at the same time.
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        captchaTimer = new CaptchaTimer(this);
        captchaTimer.start();
    }

    @Override
    public void onSendSmsFailed(Throwable throwable) {
        Object[] args = {throwable};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6270339)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6270339);
            return;
        }
        if (ActivityUtils5.isInvalid(getActivity())) {
            return;
        }
        // The registry gets the first chance; if it returns false, a ServerException shows its
        // server message, any other throwable shows getMessage(), and a null throwable shows
        // nothing.
        if (!ComponentRegistry.getInstance().handleSendSmsFailed(getActivity(), throwable)) {
            if (throwable instanceof ServerException) {
                showToast(((ServerException) throwable).getErrorMsg());
            } else if (throwable != null) {
                showToast(throwable.getMessage());
            }
        }
    }

    @Override
    public void onSignUpSuccess(TokenBaseModel tokenBaseModel) {
        Object[] args = {tokenBaseModel};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10967555)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10967555);
            return;
        }
        if (ActivityUtils5.isInvalid(getActivity())) {
            return;
        }

        // The phone number is re-read from the field with spaces removed, so it matches what
        // register() sent as long as the field was not edited meanwhile.
        final String inputPhone = phoneForm.getText().replace(" ", "");

        // If the registry intercepts the success, nothing else happens here, not even the default
        // handling below.
        if (ComponentRegistry.getInstance().interceptSignUpSuccess(getActivity(), tokenBaseModel, interCode, inputPhone))
            return;

        // The default success toast appears only when handleSignUpSuccess returns false.
        if (!ComponentRegistry.getInstance().handleSignUpSuccess(getActivity(), tokenBaseModel)) {
            ToastUtils6.showTextSafely(getContext(), RequestParamsHelper.encrypt("ep_sdk_merchant_registration_success", getString(R.string.epassport_register_success)));
        }
    }

    @Override
    public void onSignUpFailed(Throwable throwable) {
        Object[] args = {throwable};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 546501)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 546501);
            return;
        }
        // Re-enabled before the activity check, so the button becomes usable again even when the
        // method returns early.
        registerButton.setEnabled(true);

        if (ActivityUtils5.isInvalid(getActivity())) {
            return;
        }
        if (ComponentRegistry.getInstance().handleSignUpFailed(getActivity(), throwable)) {
            return;
        }
        // Only ServerException failures give user feedback here; other throwables end silently
        // once the registry declines them.
        if (throwable instanceof ServerException) {
            ServerException e = (ServerException) throwable;
            if(e.getErrorCode() == HAVE_SIGN_UP){
                // Error code 1047 shows a dialog with the server message: the positive button's
                // listener is built with this fragment, and the negative button only closes the
                // dialog.
                new AlertDialog.Builder(this.getContext()).setTitle("温馨提示").setMessage(e.message).setPositiveButton("去登录",new SignUpFailedClickListener(this)).setNegativeButton("更换手机号", null).create().show();
            } else {
                ToastUtils6.showTextSafely(getContext(),e.message);
            }

        }
    }


    void onCaptchaClick(View view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10397460)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10397460);
            return;
        }
        getCaptcha();
    }

    void onRegisterClick(View view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4325388)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4325388);
            return;
        }
        register();
    }

    void onLoginClick(View view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6797524)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6797524);
            return;
        }
        // The registry may take over the login navigation; the SDK login screen is started only
        // when it returns false.
        if (ActivityUtils5.isInvalid(getActivity())) {
            return;
        }
        if(ComponentRegistry.getInstance().handleLoginClick(getActivity())){
            return;
        }
        EPassportSdkManager.startLoginActivity(getContext());
    }

    boolean onKeyRegister(View v, int keyCode, KeyEvent event) {
        Object[] args = {v, Integer.valueOf(keyCode), event};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7635287)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7635287);
        }
        // Only the key-down of Enter submits and is consumed, so the matching key-up falls through
        // with false and one press sends a single request.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            register();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike getCaptcha, this does not run checkMobile first; spaces are stripped from the phone
     * number but the captcha text is sent as typed.
     */
    private void register() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4074530)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4074530);
            return;
        }
        final String captcha = captchaForm.getText();
        final String inputPhone = phoneForm.getText().replace(" ", "");
        signUpPresenter.signUpWithSms(interCode, inputPhone, captcha);
    }

    private View interCodeDropDown() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10972070)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10972070);
        }
        // The drop-down lists CountryCodes.COUNTRY_CODES and initially shows the SDK's current
        // dialing-code name, which matches the interCode set in the constructor.
        List<InterCodeItem> codes = CountryCodes.COUNTRY_CODES;
        EPassportDropDown<InterCodeItem> dropDown = new EPassportDropDown<>(getFragmentActivity());
        dropDown.setData(codes);
        dropDown.setText(EPassportSdkManager.getInterCodeShowName());
        dropDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        // 12 dp converted to pixels for the arrow's size; for example, on a 3x density screen that
        // is 36 px.
        int compoundDrawableSize = DensityUtil2.dp2px(getContext(), 12f);
        dropDown.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final Drawable drawableEnd = ContextCompat.getDrawable(getContext(), Paladin.resolveResource(R.drawable.epassport_dropdown_arrow));
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // first, and a missing drawable simply leaves the drop-down without an arrow.
        if (drawableEnd != null) {
            drawableEnd.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize);
            dropDown.setCompoundDrawables(null, null, drawableEnd, null);
        }
        int padding = DensityUtil2.dp2px(getContext(), 5f);
        dropDown.setPadding(padding, padding, padding, padding);
        dropDown.setOnClickListener(new InterCodeDropDownClickListener(dropDown));

        dropDown.setOnItemClickListener(new InterCodeSelectListener(this, dropDown));
        return dropDown;
    }

    /**
     * Acts as a toggle: a selected view is deselected, otherwise the list is opened anchored to
     * the clicked view.
     */
    static void onDropDownClick(EPassportDropDown dropDown, View v) {
        Object[] args = {dropDown, v};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9404746)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9404746);
            return;
        }
        if (v.isSelected()) {
            v.setSelected(false);
        } else {
            dropDown.showDropDown(v);
        }
    }

    void onInterCodeSelected(EPassportDropDown dropDown, Object item) {
        Object[] args = {dropDown, item};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12482092)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12482092);
            return;
        }
        // Items of any other type are ignored, so the shown text and interCode always stay in
        // step.
        if (item instanceof InterCodeItem) {
            InterCodeItem codeItem = (InterCodeItem) item;
            dropDown.setText(codeItem.getShowName());
            interCode = codeItem.getCode();
        }
    }

    private void resetRegisterBtnState() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7499964)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7499964);
            return;
        }
        // Tests the raw text, spaces included, so a field holding only spaces enables the button,
        // and checkMobile then rejects it on click.
        captchaButton.setEnabled(!TextUtils.isEmpty(phoneForm.getText()));
    }

    void onGoLoginClick(DialogInterface dialog, int which) {
        Object[] args = {dialog, Integer.valueOf(which)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5606329)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5606329);
            return;
        }
        // Opens the SDK login screen with no registry check, unlike onLoginClick.
        EPassportSdkManager.startLoginActivity(getContext());
    }

    /**
     * 实现验证码倒计时功能
     */

    private static class CaptchaTimer extends CountDownTimer {
        /**
         * Patch hook for the timer's own methods, separate from the fragment's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference, so a pending countdown does not keep a destroyed fragment reachable.
         */
        public WeakReference<EPassportSignUpFragment> fragmentRef;

        public CaptchaTimer(EPassportSignUpFragment fragment) {
            // Counts down 60000 ms and ticks every 1000 ms, giving about one tick per second for a
            // minute.
            super(60000, 1000);
            Object[] args = {fragment};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5032328)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5032328);
                return;
            }
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long l) {
            Object[] args = {Long.valueOf(l)};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1633929)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1633929);
                return;
            }
            // Stays null if the constructor was dispatched to a patch and returned before
            // assigning it.
            if (fragmentRef == null) {
                return;
            }
            EPassportSignUpFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // The button is greyed and disabled again on every tick, which overrides any enabling
            // done by text changes during the countdown.
            fragment.captchaButton.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.color_999999));
            fragment.captchaButton.setEnabled(false);
            String timeText;
            Map<String,Object> map = new HashMap<>();
            map.clear();
            // Milliseconds left are cut down to whole seconds by integer division, so 59400 ms
            // shows as 59.
            long totalSecond = l/1000;
            map.put("time", totalSecond);
            // The seconds value goes in under "time" for the key-based text, and the same value
            // fills the format string of the local resource passed alongside it.
            timeText = RequestParamsHelper.encryptWithParams("ep_sdk_retry_after_seconds_s", map, String.format(fragment.getString(R.string.epassport_sign_up_reget_mv_time), totalSecond));

            fragment.captchaButton.setText(timeText);
        }

        @Override
        public void onFinish() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 473089)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 473089);
                return;
            }
            if (fragmentRef == null) {
                return;
            }
            EPassportSignUpFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // When the countdown ends, the button gets its retry text and original colour list
            // back and is enabled, whatever the phone field holds at that moment.
            fragment.captchaButton.setText(RequestParamsHelper.encrypt("ep_sdk_retrieve_again",fragment.getString(R.string.epassport_sign_up_reget_mv)));
            fragment.captchaButton.setTextColor(ContextCompat.getColorStateList(fragment.getContext(), R.color.epassport_sign_up_color_get_captcha));
            fragment.captchaButton.setEnabled(true);
        }
    }
}
