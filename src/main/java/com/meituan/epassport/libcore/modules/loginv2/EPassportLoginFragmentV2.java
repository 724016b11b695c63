/*
 * Runs the login screen: a tabbed pager of account-password and SMS login pages whose listeners
 * send input to LoginPresenterV2, plus a Wx login entry handled by WxLoginPresenter. This fragment
 * implements both view interfaces, so it receives the results of both presenters. Setup flags
 * travel in the arguments Bundle built by the instance factories, are read in onCreate, and are
 * then used by initView to build the pager and wire clicks. Most result handlers first check that
 * the host activity is still valid, then offer the outcome to the global login callback, and show
 * their own toast and finish only when the callback returns false. A Wx bind request switches both
 * login paths to bind variants, and a phone-binding requirement holds the login token until the
 * bind activity returns.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.BaseFragment;
import unnamed.ErrorConverter;
import com.meituan.epassport.core.view.extra.TabIndicator;
import com.meituan.epassport.libcore.modules.bindphonev2.EPassportBindPhoneActivityV2;
import com.meituan.epassport.libcore.modules.chooseaccount.ChooseAccountListener;
import com.meituan.epassport.libcore.modules.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.libcore.modules.loginbywx.WxLoginPresenter;
import com.meituan.epassport.libcore.modules.loginbywx.WxLoginView;
import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.wxapi.WXUserInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.utils.ToastUtils2;
import com.sankuai.meituan.merchant.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class EPassportLoginFragmentV2 extends BaseFragment implements WxLoginView, LoginView {

    /**
     * Request code used when starting the phone-binding activity; onActivityResult acts only on
     * this value.
     */
    public static final int BIND_MOBILE_REQUEST_CODE = 100;

    /**
     * Bundle keys written by instance(...) and read in onCreate; if only one side were renamed,
     * that flag would fall back to getBoolean's default of false.
     */
    private static final String REMEMBER_PW = "remember_pw";
    private static final String SHOW_INTERCODE = "show_intercode";
    private static final String SHOW_OTHER_LOGIN = "show_other_login";
    private static final String HIDE_CLOSE = "hide_close";

    private ViewPager mViewPager;
    private TabIndicator mTabIndicator;
    private TextView mWaringText;
    private ImageView closeView;
    private LinearLayout otherLoginLayout;
    private ConstraintLayout wxInfoLayout;
    private TextView wxName;

    private boolean isShowRememberLayout;
    private boolean isShowInterCode;
    /**
     * Starts true, but onCreate overwrites it whenever arguments exist, and the factories always
     * supply this key.
     */
    private boolean isOtherLoginvisible = true;
    private boolean isHideClose;
    /**
     * Recorded by mobileLogin so the success handlers can tell a mobile login (non-empty mobile)
     * from an account login and pass the country code and number on.
     */
    private int interCode;
    private String mobile;

    private TitlePagerAdapter mPagerAdapter;

    private LoginPresenterV2 loginPresenter;
    private WxLoginPresenter wxLoginPresenter;

    /**
     * isBindMobile is set by onNeedBindPhone and consumed by the next onLoginSuccess; isBind is
     * set by onWXLoginNeedBind and makes both login paths use the bind calls.
     */
    private boolean isBindMobile, isBind;
    /**
     * Set before each send request so onSendSmsSuccess, which arrives later, knows whether the
     * latest request was a voice code and should skip the countdown.
     */
    private boolean isVoiceVerify = false;
    /**
     * Holds the token from a login success that arrived while phone binding was pending, for
     * onActivityResult to deliver.
     */
    private TokenBaseModel tokenModel;

    /**
     * Defaults: no intercode, no remember box, other login shown, close button shown.
     */
    public static EPassportLoginFragmentV2 instance() {
        return instance(false, false, true);
    }

    public static EPassportLoginFragmentV2 instance(boolean isShowInterCode,
                                                    boolean isShowRememberBox,
                                                    boolean isOtherLoginvisible) {
        return instance(isShowInterCode, isShowRememberBox, isOtherLoginvisible, false);
    }

    public static EPassportLoginFragmentV2 instance(boolean isShowInterCode,
                                                    boolean isShowRememberBox,
                                                    boolean isOtherLoginvisible,
                                                    boolean isHideClose) {
        // Flags go into the arguments Bundle rather than fields, because the framework restores
        // arguments when it recreates a fragment through the no-arg constructor.
        EPassportLoginFragmentV2 fragment = new EPassportLoginFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putBoolean(REMEMBER_PW, isShowRememberBox);
        bundle.putBoolean(SHOW_INTERCODE, isShowInterCode);
        bundle.putBoolean(SHOW_OTHER_LOGIN, isOtherLoginvisible);
        bundle.putBoolean(HIDE_CLOSE, isHideClose);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only for a directly constructed fragment, in which case the field
        // defaults stay.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShowRememberLayout = bundle.getBoolean(REMEMBER_PW);
            isShowInterCode = bundle.getBoolean(SHOW_INTERCODE);
            isOtherLoginvisible = bundle.getBoolean(SHOW_OTHER_LOGIN);
            isHideClose = bundle.getBoolean(HIDE_CLOSE);
        }
        // Presenters are built here, before onViewCreated, because initView's listeners and
        // onResume call them.
        loginPresenter = new LoginPresenterV2(this);
        wxLoginPresenter = new WxLoginPresenter(this, EPassportSDK.getInstance().getThirdBindType(),
                EPassportSDK.getInstance().getScanUri());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_login_layout_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the Wx presenter is told about resume; loginPresenter has no resume hook here.
        wxLoginPresenter.onResume();
    }

    private void initView(View view) {

        // The adapter creates the login pages with the intercode and remember flags, and those
        // pages call back through the two listeners set below.
        mPagerAdapter = new TitlePagerAdapter(getChildFragmentManager(),
                isShowInterCode, isShowRememberLayout);

        mPagerAdapter.setAccountListener(new AccountLoginListener() {
            @Override
            public void onLogin(String account, String pwd, boolean isShowPwd, int remember) {
                accountLogin(account, pwd, isShowPwd, remember);
            }
        });

        mPagerAdapter.setLoginListener(new MobileLoginListener() {
            @Override
            public void onLogin(int countryCode, String mobile, String smsCode, String authId) {
                mobileLogin(countryCode, mobile, smsCode, authId);
            }

            @Override
            public void onSendSms(int countryCode, String mobile) {
                // The flag must be set before the request is sent, since onSendSmsSuccess reads it
                // when the response arrives.
                EPassportLoginFragmentV2.this.isVoiceVerify = false;
                loginPresenter.sendSms(countryCode, mobile);
            }

            @Override
            public void onSendVoiceSms(int countryCode, String mobile) {
                EPassportLoginFragmentV2.this.isVoiceVerify = true;
                loginPresenter.sendVoiceSms(countryCode, mobile);
            }
        });

        mViewPager = (ViewPager) view.findViewById(R.id.login_view_pager);
        mViewPager.setAdapter(mPagerAdapter);

        mTabIndicator = (TabIndicator) view.findViewById(R.id.title_ti);
        mTabIndicator.setViewPager(mViewPager);

        closeView = (ImageView) view.findViewById(R.id.close_btn);
        if (isHideClose) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
        // throttleFirst passes the first tap and drops the rest within one second: taps at 0 ms,
        // 400 ms and 1200 ms yield closes at 0 ms and 1200 ms.
        RxView.clicks(closeView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> closeActivity());

        mWaringText = (TextView) view.findViewById(R.id.register_warning_tv);
        mWaringText.setOnClickListener(view1 -> toRegister());
        // The register link appears only when ThemeConfig allows it; onWXLoginNeedBind turns that
        // setting off. The link is tinted with the theme color.
        if (ThemeConfig.isShowRegister()) {
            mWaringText.setVisibility(View.VISIBLE);
            mWaringText.setClickable(true);
            RxView.clicks(mWaringText)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> toRegister());
            mWaringText.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getThemeColor()));
        } else {
            mWaringText.setVisibility(View.GONE);
        }

        otherLoginLayout = (LinearLayout) view.findViewById(R.id.third_platform_layout);
        // The third-party login row follows the isOtherLoginvisible argument, and
        // onWXLoginNeedBind may change it later.
        if (isOtherLoginvisible) {
            otherLoginLayout.setVisibility(View.VISIBLE);
        } else {
            otherLoginLayout.setVisibility(View.GONE);
        }

        // The Wx icon starts the presenter's login flow, throttled like the close button.
        RxView.clicks(view.findViewById(R.id.other_login_icon))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> wxLoginPresenter.startWxLogin());

        // The Wx info row is made visible by onWXLoginNeedBind, and its name text is filled by
        // onWXUserInfoSuccess.
        wxInfoLayout = (ConstraintLayout) view.findViewById(R.id.wx_info_layout);
        wxName = (TextView) view.findViewById(R.id.wx_name);
    }

    @Override
    public void showToast(@StringRes int resId) {
        ToastUtils2.showToast(getContext(), getString(resId));
    }

    private void toRegister() {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // A true return from onRegisterClick means the host handled registration; otherwise the
        // SDK's sign-up screen opens.
        if (!CallbackManager.getInstance().getLoginCallback().onRegisterClick(getActivity())) {
            EPassportSDK.getInstance().startNewSignUpActivity(getContext());
        }
    }

    /**
     * 帐号密码方式登录
     */
    private void accountLogin(String account, String pwd, boolean remember, int point) {
        // In bind mode the presenter also gets the Wx openId and bind token, so one request both
        // logs in and binds.
        if (isBind && wxLoginPresenter != null) {
            loginPresenter.accountBindLogin(account, pwd, remember, point, wxLoginPresenter.getOpenId(), wxLoginPresenter.getBindToken());
        } else {
            loginPresenter.accountLogin(account, pwd, remember, point);
        }
    }

    /**
     * 短信方式登录
     */
    private void mobileLogin(int interCode, String mobile, String smsCode, String authId) {
        // Stored before the request so later success handlers can route to the mobile-specific
        // callbacks.
        this.interCode = interCode;
        this.mobile = mobile;
        if (isBind && wxLoginPresenter != null) {
            loginPresenter.mobileBindLogin(interCode, mobile, smsCode, authId, wxLoginPresenter.getOpenId(), wxLoginPresenter.getBindToken());
        } else {
            loginPresenter.mobileLogin(interCode, mobile, smsCode, authId);
        }
    }

    @Override
    public void onSendSmsSuccess() {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // A true return from the callback suppresses the default toast, but the countdown decision
        // below still runs.
        if (!CallbackManager.getInstance().getLoginCallback().onSendSmsSuccess(getActivity())) {
            showToast(R.string.epassport_login_send_sms_success);
        }
        if (!isVoiceVerify) {
            startCount();
        }
    }

    /**
     * Tells every mobile-login page held by the adapter to start its resend countdown; this does
     * nothing while the adapter or its list is null.
     */
    private void startCount() {
        if (mPagerAdapter != null && mPagerAdapter.getFragments() != null) {
            List<Fragment> fragmentList = mPagerAdapter.getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof EPassportMobileLoginFragmentV2) {
                    ((EPassportMobileLoginFragmentV2) fragment).startCount();
                }
            }
        }
    }

    @Override
    public void onSendSmsFailed(Throwable e) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // The throwable is converted for the callback, which can consume it; otherwise a toast
        // appears only for a non-null exception marked isShow.
        EpassportException exception = ErrorConverter.getInstance().convert(e);
        if (CallbackManager.getInstance().getLoginCallback().onSendSmsFailure(getActivity(), exception)) {
            return;
        }
        if (exception != null) {
            if (exception.isShow()) {
                showToast(exception.getShowMessage());
            }
        }
    }

    @Override
    public void onLoginSuccess(TokenBaseModel tokenModel) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // While binding is pending, the token is parked and the flag cleared without callbacks or
        // finishing; onActivityResult completes the login later.
        if (isBindMobile) {
            this.tokenModel = tokenModel;
            isBindMobile = false;
            return;
        }
        String message = getString(R.string.epassport_login_success);
        // Precedence: the mobile callback when mobile is non-empty, then the generic callback,
        // then toast and finish. Example: mobile set and onMobileLoginSuccess returns false, so
        // onLoginSuccess is asked; if that returns true, nothing more happens.
        if (!TextUtils.isEmpty(mobile)
                && CallbackManager.getInstance().getLoginCallback().onMobileLoginSuccess(getFragmentActivity(), tokenModel, interCode, mobile)) {
            return;
        }
        if (CallbackManager.getInstance().getLoginCallback().onLoginSuccess(getFragmentActivity(), tokenModel)) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        getActivity().finish();
    }

    @Override
    public void onNeedChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse mobileSwitch,
                                    boolean isAccount, String mobile, String smsCode) {
        // Shows the account chooser in the child fragment manager; the listener repeats
        // onLoginSuccess's order of callbacks and always returns true.
        EPassportChoseAccountFragment.of(getChildFragmentManager(), null, mobileInfo, mobileSwitch,
                isAccount, mobile, smsCode, new ChooseAccountListener() {
                    @Override
                    public boolean onAccountChosen(MobileSwitchResponse response) {
                        // The instanceof test is also false when the fragment is detached and
                        // getActivity() is null, so nothing runs then.
                        if (getActivity() instanceof FragmentActivity) {
                            if (TextUtils.isEmpty(EPassportLoginFragmentV2.this.mobile) || !CallbackManager.getInstance().getLoginCallback().onMobileChooseAccountSuccess(getFragmentActivity(), response, interCode, EPassportLoginFragmentV2.this.mobile)) {
                                if (!CallbackManager.getInstance().getLoginCallback().onChooseAccountSuccess(getFragmentActivity(), response)) {
                                    showToast(R.string.epassport_login_success);
                                    getActivity().finish();
                                }
                            }
                        }
                        return true;
                    }
                });
    }

    @Override
    public void onNeedBindPhone(AccountInfoNew infoNew, String token) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // Set before launching so the login success that follows is parked instead of finishing
        // the screen.
        isBindMobile = true;
        Intent intent = new Intent(getContext(), EPassportBindPhoneActivityV2.class);
        intent.putExtra("INTENT_KEY_ACCOUNT_INFO", infoNew);
        intent.putExtra("INTENT_KEY_ACCOUNT_TOKEN", token);
        // Started from the activity with BIND_MOBILE_REQUEST_CODE; onActivityResult below checks
        // the same code.
        getFragmentActivity().startActivityForResult(intent, BIND_MOBILE_REQUEST_CODE);
    }

    /**
     * Finishes the host only while it is still valid, since both the close button and the dialog
     * can call this late.
     */
    private void closeActivity() {
        if (!ActivityUtils2.isActivityInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    @Override
    public void onLoginFailed(Throwable e) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // Same handling as onSendSmsFailed, but offered to the callback's onLoginFailure.
        EpassportException exception = ErrorConverter.getInstance().convert(e);
        if (CallbackManager.getInstance().getLoginCallback().onLoginFailure(getActivity(), exception)) {
            return;
        }
        if (exception != null) {
            if (exception.isShow()) {
                showToast(exception.getShowMessage());
            }
        }
    }

    @Override
    public void accountNotExisted(String mobile) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // The dialog below is the fallback when the host does not consume the event.
        if (CallbackManager.getInstance().getLoginCallback().onAccountNotExisted(getActivity(), mobile)) {
            return;
        }
        // The negative button opens registration and closes this screen; the positive button has
        // no listener, so it only dismisses the dialog and the user stays to enter another number.
        new AlertDialog.Builder(getContext())
                .setTitle("帐号不存在")
                .setMessage(mobile)
                .setNegativeButton("去注册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EPassportSDK.getInstance().startRegisterActivity(getContext());
                        closeActivity();
                    }
                })
                .setPositiveButton("更换手机号", null)
                .show();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // This may return null after detach, which is why callers test it with instanceof or
        // isActivityInvalid.
        return getActivity();
    }

    @Override
    public void showLoading() {
        // Progress is skipped for an invalid activity, since presenter callbacks can arrive after
        // the screen is gone.
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        showProgress(false);
    }

    @Override
    public void onPause() {
        // Presenters are paused before the framework's own pause handling runs.
        loginPresenter.onPause();
        wxLoginPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Presenters are destroyed before the fragment itself, so their pending work is released
        // while the view reference still exists.
        loginPresenter.onDestroy();
        wxLoginPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden-state changes go to both presenters, because a hidden fragment stays alive
        // without pausing.
        loginPresenter.onHiddenChanged(hidden);
        wxLoginPresenter.onHiddenChanged(hidden);
    }

    /**
     * Left empty: these Wx outcomes change nothing on this screen.
     */
    @Override
    public void onWxBindSuccess() {

    }

    @Override
    public void onWxBindFail(Throwable e) {

    }

    @Override
    public void onWXGetTokenFailed() {

    }

    @Override
    public void onWXLoginSuccess(TokenBaseModel tokenBase) {

    }

    @Override
    public void onWXUserInfoFail() {

    }

    @Override
    public void onWXLoginFail(Throwable e) {
        // Only a ServerException produces a toast, using its message or a fixed fallback text when
        // that is empty; other throwables are dropped silently.
        if (e instanceof ServerException) {
            ServerException exception = (ServerException) e;
            if (TextUtils.isEmpty(exception.getErrorMsg())) {
                ToastUtils2.showErrorToast(getFragmentActivity(), "微信登录失败");
            } else {
                ToastUtils2.showErrorToast(getFragmentActivity(), exception.getErrorMsg());
            }
        }
    }

    @Override
    public void onWXUserInfoSuccess(WXUserInfo wxUserInfo) {
        // A null user info is ignored; otherwise the nickname fills the Wx info row.
        if (wxUserInfo == null) {
            return;
        }
        wxName.setText(wxUserInfo.getNickname());
    }

    @Override
    public void onWXLoginSuccess(User user) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // Same pattern as the other successes: the callback may consume it, otherwise toast and
        // finish.
        if (!CallbackManager.getInstance().getLoginCallback().onWxLoginSuccess(getActivity(), user)) {
            showToast(R.string.epassport_login_success);
            getActivity().finish();
        }
    }

    @Override
    public void onWXLoginNeedBind(String openId, String unToken, boolean fromAccoutSafe) {
        // If the view isn't built yet, only the visibility flag is recorded and bind mode is not
        // entered.
        isOtherLoginvisible = !fromAccoutSafe;
        if (otherLoginLayout == null) {
            return;
        }
        if (fromAccoutSafe) {
            otherLoginLayout.setVisibility(View.GONE);
        } else {
            otherLoginLayout.setVisibility(View.VISIBLE);
        }
        // Enters bind mode: both page buttons get the bind text, isBind reroutes logins, the Wx
        // info row shows, and the static register setting read by initView is turned off.
        setLoginBtnText(getString(R.string.epassport_login_bind_text));
        isBind = true;
        wxInfoLayout.setVisibility(View.VISIBLE);
        ThemeConfig.setShowRegister(false);
    }

    /**
     * Fans the text out to every mobile and account page held by the adapter; other page types are
     * skipped.
     */
    private void setLoginBtnText(String text) {
        if (mPagerAdapter != null && mPagerAdapter.getFragments() != null) {
            List<Fragment> fragmentList = mPagerAdapter.getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof EPassportMobileLoginFragmentV2) {
                    ((EPassportMobileLoginFragmentV2) fragment).setLoginBtnText(text);
                } else if (fragment instanceof EPassportAccountLoginFragmentV2) {
                    ((EPassportAccountLoginFragmentV2) fragment).setLoginBtnText(text);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens unless onLoginSuccess parked a token while binding was pending.
        if (requestCode == BIND_MOBILE_REQUEST_CODE) {
            // The instanceof test also rules out a null activity; resultCode and data are not
            // consulted, and delivery follows the same callback order as onLoginSuccess.
            if (getFragmentActivity() instanceof FragmentActivity
                    && tokenModel != null) {
                if (TextUtils.isEmpty(mobile) ||
                        !CallbackManager.getInstance().getLoginCallback().onMobileLoginSuccess(getFragmentActivity(), tokenModel, interCode, mobile)) {
                    if (!CallbackManager.getInstance().getLoginCallback().onLoginSuccess(getFragmentActivity(), tokenModel)) {
                        showToast(R.string.epassport_login_success);
                        getActivity().finish();
                    }
                }
            }
        }
    }
}
