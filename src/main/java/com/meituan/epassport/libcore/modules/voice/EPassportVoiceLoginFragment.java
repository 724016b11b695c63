/*
 * Shows a dialog-style fragment where the user logs in with a phone number and a voice
 * verification code. The static of method replaces any existing instance in a FragmentManager and
 * hands the new one a LoginCallBack. onCreateView then builds the views and a VoiceLoginPresenter.
 * The send-code button and the throttled login button both call the presenter with the
 * MobileLoginInfo built by produceMobile. The presenter reports back through the VoiceView
 * methods, and the four result methods check that the host activity is still valid before toasting
 * or calling the shared callback, which is cleared on dismiss while pause, destroy and hidden
 * changes go on to the presenter.
 */
package com.meituan.epassport.libcore.modules.voice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.controller.extra.LoginModeUtils;
import unnamed.ErrorConverter;
import com.meituan.epassport.core.view.InputClearText;
import com.meituan.epassport.core.view.TickerInputText;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.libcore.modules.base.CommonDialogFragment;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.LoginCallBack;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Implements VoiceView so the presenter can reach the host activity and deliver send and login
 * results to this fragment.
 */
public class EPassportVoiceLoginFragment extends CommonDialogFragment implements VoiceView {
    /**
     * Passed to PatchProxy by the guard at the top of each method; when PatchProxy.isSupport
     * returns true, the call goes through accessDispatch and the rest of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG;

    static {
        com.meituan.android.paladin.b.a("491fbdb06009af7e0cf6312f8dbeb860");
        // Used as the log tag; its value, the simple class name, is also the tag that of uses to
        // find and add the fragment.
        TAG = EPassportVoiceLoginFragment.class.getSimpleName();
    }

    // User input for phone number.
    private InputClearText phoneNumber;
    // User input for inter code.
    private TextView internCode;
    // User input for verification code.
    private EditText verificationCode;
    // Phone input with the countdown button for requesting a voice code.
    private TickerInputText phoneNumInputView;
    // Button for login.
    private Button mobileButton;

    private SimpleActionBar mToolbar;


    /**
     * Created in init from onCreateView; onPause, onDestroy and onHiddenChanged call it without a
     * null check, so they rely on the view having been created first.
     */
    private VoiceLoginPresenter mPresenter;

    /**
     * 回调信息
     */
    private LoginCallBack mVoiceLoginCallBack;

    /**
     * Starts with a default LoginCallBack, so the result methods have something to call even when
     * of is given a null callback, because setVoiceLoginCallBack ignores null.
     */
    public EPassportVoiceLoginFragment() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63bac529b269cd11cce2511eda9e4568", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63bac529b269cd11cce2511eda9e4568");
        } else {
            mVoiceLoginCallBack = new LoginCallBack();
        }
    }

    /**
     * 打开语音验证码登录fragment
     */
    public static boolean of(@Nullable FragmentManager manager, Bundle bundle, LoginCallBack callBack) {
        if (PatchProxy.isSupport(new Object[]{manager, bundle, callBack}, null, changeQuickRedirect, true, "b8133383ed9f8ece4402b45666dafdfb", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{manager, bundle, callBack}, null, changeQuickRedirect, true, "b8133383ed9f8ece4402b45666dafdfb");
        }
        // Returns false without showing anything when there is no manager or it is already
        // destroyed.
        if (manager == null || manager.isDestroyed()) {
            return false;
        }

        try {
            // Running queued transactions first lets findFragmentByTag see an instance added by an
            // earlier call that has not yet committed, so two quick calls do not leave two
            // fragments.
            manager.executePendingTransactions();
            EPassportVoiceLoginFragment fragment = (EPassportVoiceLoginFragment) manager
                    .findFragmentByTag(EPassportVoiceLoginFragment.class.getSimpleName());
            // An existing instance under the same tag is removed, so the user always gets a fresh
            // form with the new callback and arguments.
            if (fragment != null) {
                manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }

            fragment = EPassportVoiceLoginFragment.class.newInstance();
            // The callback is set before the fragment is added; a null callback keeps the default
            // from the constructor.
            fragment.setVoiceLoginCallBack(callBack);
            fragment.setArguments(bundle);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, but the change can then be lost if the activity is restored.
            manager.beginTransaction().add(fragment, EPassportVoiceLoginFragment.class.getSimpleName()).commitAllowingStateLoss();
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "of: cannot show SMS verification fragment ", e);
            ToastUtils2.show(AppContextHolder.appContext, AppContextHolder.appContext.getString(R.string.epassport_open_voice_code_fail));
            return false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c24de415c63f35ea11766e016baa6cb9", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c24de415c63f35ea11766e016baa6cb9");
        }
        View view = inflater.inflate(com.meituan.android.paladin.b.a(R.layout.epassport_v2_login_voice), container, false);
        // The views are wired up before the theme background is applied to the root container.
        init(view);
        ViewUtils.applyThemeBackground((ViewGroup) view.findViewById(R.id.root));
        return view;
    }

    /**
     * 界面初始化
     *
     * @param view rootView
     */
    private void init(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "510911d3e3894f8860d5706146105fd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "510911d3e3894f8860d5706146105fd7");
            return;
        }
        // The presenter must exist before any listener set up in initMobileView can fire, because
        // those listeners read mPresenter when clicked.
        mPresenter = new VoiceLoginPresenter(this);
        initMobileView(view);
        initViewAction();
        // Puts a default LoginCallBack back if the field is null, which is the state onDismiss
        // leaves it in, so the result methods can call it without a null check.
        checkCallBack();
    }

    private void checkCallBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae17263f9407ae79df3383ff1967b540", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae17263f9407ae79df3383ff1967b540");
            return;
        }
        if (mVoiceLoginCallBack == null) {
            mVoiceLoginCallBack = new LoginCallBack();
        }
    }

    /**
     * 初始化手机号相关的view
     */
    private void initMobileView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1e59631fc79a9d9be5d240f167a53810", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1e59631fc79a9d9be5d240f167a53810");
            return;
        }
        mobileButton = (Button) view.findViewById(R.id.mobile_controller_btn);
        internCode = (TextView) view.findViewById(R.id.international_code);
        verificationCode = (EditText) view.findViewById(R.id.sms_code);
        phoneNumInputView = (TickerInputText) view.findViewById(R.id.container_phone);
        phoneNumber = (InputClearText) view.findViewById(R.id.phone_number);
        phoneNumInputView.setCountDownButtonText(R.string.epassport_retrieve_voice_code);
        mToolbar = (SimpleActionBar) view.findViewById(R.id.weak_action_bar);
        // The country-code label is shown only when the current mode enables inter codes; this is
        // decided once, when the view is built.
        internCode.setVisibility(LoginModeUtils.isInterCodeEnabled(mode()) ? View.VISIBLE : View.GONE);
        // Requesting a voice code sends the whole current form, the same object the login button
        // uses.
        phoneNumInputView.setOnButtonClickListener(v -> mPresenter.sendVoiceCode(produceMobile()));
        // throttleFirst passes the first click and drops any further clicks for one second, so a
        // double tap sends only one login request.
        com.jakewharton.rxbinding.view.b.a(mobileButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> mPresenter.login(produceMobile()));

        // textChanges emits the current text on subscribe, so combineLatest fires at once and
        // again on every edit to either field; the result of ResourceUtils.isAllNotEmpty on phone
        // and code sets whether login is enabled.
        Observable.combineLatest(com.jakewharton.rxbinding.widget.RxTextView.textChanges(phoneNumber), com.jakewharton.rxbinding.widget.RxTextView.textChanges(verificationCode), (phone, code) -> ResourceUtils.isAllNotEmpty(phone, code)).subscribe(res ->
                mobileButton.setEnabled(res)
        );
    }

    /**
     * @return 当前输入的手机号登录信息
     */
    public MobileLoginInfo produceMobile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c2832bab848690db9bdf4c9e8d99b16", 4611686018427387904L)) {
            return (MobileLoginInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c2832bab848690db9bdf4c9e8d99b16");
        }
        MobileLoginInfo accountInfo = new MobileLoginInfo();
        // The part type is 0 when the mode ignores it; otherwise it comes from the global account
        // params.
        int partType = LoginModeUtils.isPartTypeIgnored(mode()) ? 0 : AccountGlobal.INSTANCE.getAccountParams().getPartType();
        if (LoginModeUtils.isInterCodeEnabled(mode())) {
            // With inter codes enabled, the code is parsed from the label text; otherwise the
            // default country code is used.
            accountInfo.setInterCode(CountryCodes.parseInterCode(internCode.getText().toString()));
        } else {
            accountInfo.setInterCode(CountryCodes.getDefaultInterCode());
        }
        accountInfo.setSmsCode(verificationCode.getText().toString());
        // The mobile is read from the TickerInputText container, while the phoneNumber field is
        // only watched for the enable check.
        accountInfo.setMobile(phoneNumInputView.getText());
        accountInfo.setPartType(partType);
        return accountInfo;
    }

    /**
     * 视图事件监听
     */
    private void initViewAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31ee439d5e0f49da83c8abafbc91a933", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31ee439d5e0f49da83c8abafbc91a933");
            return;
        }
        // The toolbar's left image acts as back and closes the dialog.
        mToolbar.setLeftImage(view -> {
            closeFragment();
        });
    }

    /**
     * close fragment
     */
    private void closeFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30266fb78f0b807e8922d7e580743636", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30266fb78f0b807e8922d7e580743636");
            return;
        }
        // Without a host activity there is nothing to dismiss, so the method returns quietly.
        if (getActivity() == null) {
            return;
        }

        try {
            // Errors thrown while dismissing are logged and never reach the caller.
            dismissAllowingStateLoss();
        } catch (Throwable e) {
            Log.e(TAG, "initViewAction: ", e);
        }
    }


    /**
     * @return 验证码模式
     */
    public int mode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccd501cf656c48ce23de7c60950f4b05", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccd501cf656c48ce23de7c60950f4b05");
        }
        // The mode is read from LoginModeUtils on every call, so produceMobile always uses the
        // current global mode.
        return LoginModeUtils.getMode();
    }

    @Override
    public void onUserVerified(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "a74e5d45edddaaf2ed96877b27850a81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "a74e5d45edddaaf2ed96877b27850a81");
            return;
        }
        // If the activity is gone, only a toast is shown and the callback is not told about the
        // login.
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            ToastUtils2.show(AppContextHolder.appContext,
                    getString(R.string.epassport_error_activity_finish));
            return;
        }

        // When the callback returns true it has handled success; when it returns false, this
        // fragment shows the success toast and finishes the host activity.
        if (!mVoiceLoginCallBack.onLoginSuccess(user)) {
            ToastUtils2.show(AppContextHolder.appContext, getString(R.string.epassport_login_success));
            getActivity().finish();
        }
    }

    @Override
    public void onVerifyFailed(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "59aa8e9ea10de0c366c0b8b2ae64d210", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "59aa8e9ea10de0c366c0b8b2ae64d210");
            return;
        }
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            ToastUtils2.show(AppContextHolder.appContext,
                    getString(R.string.epassport_error_activity_finish));
            return;
        }

        // The raw throwable is converted to an EpassportException before it is passed to the
        // callback.
        EpassportException error = ErrorConverter.getInstance().convert(e);
        if (!mVoiceLoginCallBack.onLoginFailed(error)) {
            // A toast appears only when the callback did not handle the error and the converted
            // error exists and is marked to be shown.
            if (error != null && error.isShow()) {
                ToastUtils2.show(AppContextHolder.appContext, error.getShowMessage());
            }
        }
    }

    @Override
    public void onSmsSent(SendSmsResult sendSmsResult) {
        if (PatchProxy.isSupport(new Object[]{sendSmsResult}, this, changeQuickRedirect, false, "75d5ecf992c55421d9057aed8776f708", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sendSmsResult}, this, changeQuickRedirect, false, "75d5ecf992c55421d9057aed8776f708");
            return;
        }
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            ToastUtils2.show(AppContextHolder.appContext,
                    getString(R.string.epassport_error_activity_finish));
            return;
        }

        // A result of 1 counts as sent and starts the countdown on the request button; any other
        // value, or a null result, shows the failure toast.
        if (sendSmsResult != null && sendSmsResult.getResult() == 1) {
            phoneNumInputView.startCountdown();
            ToastUtils2.show(AppContextHolder.appContext, getString(R.string.epassport_retrieve_voice_code_send));
        } else {
            ToastUtils2.show(AppContextHolder.appContext, getString(R.string.epassport_retrieve_voice_code_fail));
        }
        // The callback receives the result in both cases, including null, and its return value is
        // ignored.
        mVoiceLoginCallBack.onVoiceVerifySuccess(sendSmsResult);
    }

    @Override
    public void onSmsFailed(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "8b12f47ef199675762a808d6abadfb8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "8b12f47ef199675762a808d6abadfb8d");
            return;
        }
        // Unlike the other result methods, a send failure with an invalid activity is dropped
        // without a toast.
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // Same handling as onVerifyFailed, but the error goes to onVoiceVerifyFailed on the
        // callback.
        EpassportException error = ErrorConverter.getInstance().convert(e);
        if (!mVoiceLoginCallBack.onVoiceVerifyFailed(error)) {
            if (error != null && error.isShow()) {
                ToastUtils2.show(AppContextHolder.appContext, error.getShowMessage());
            }
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa749aa0a8c4b331c7960687ec7f59e5", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa749aa0a8c4b331c7960687ec7f59e5");
        }
        // Gives the presenter the host activity; this is null while the fragment is not attached.
        return getActivity();
    }

    public LoginCallBack getVoiceLoginCallBack() {
        return mVoiceLoginCallBack;
    }

    /**
     * A null argument is ignored, so the current callback, at first the default, stays in place.
     */
    public void setVoiceLoginCallBack(LoginCallBack mVoiceLoginCallBack) {
        if (mVoiceLoginCallBack != null) {
            this.mVoiceLoginCallBack = mVoiceLoginCallBack;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "2ff9020a9702abac20c9f5145c22190c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "2ff9020a9702abac20c9f5145c22190c");
            return;
        }
        super.onDismiss(dialog);
        // Drops the caller's callback once the dialog is dismissed; checkCallBack puts a default
        // back if the view is built again.
        mVoiceLoginCallBack = null;
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "975f00eac711baafb69524a9f4d01066", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "975f00eac711baafb69524a9f4d01066");
            return;
        }
        super.onPause();
        // Pauses the presenter after the fragment's own pause handling.
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fe5e98e6d23b83ec953769cf91c51e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fe5e98e6d23b83ec953769cf91c51e2");
            return;
        }
        super.onDestroy();
        // Lets the presenter release its work once the fragment is destroyed.
        mPresenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is boxed as a Byte, 1 or 0, to fit the Object array that PatchProxy takes.
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c8a9ce2c0d05047db93937caeb0d06a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c8a9ce2c0d05047db93937caeb0d06a6");
            return;
        }
        super.onHiddenChanged(hidden);
        // Tells the presenter when the fragment is hidden or shown again.
        mPresenter.onHiddenChanged(hidden);
    }

}
