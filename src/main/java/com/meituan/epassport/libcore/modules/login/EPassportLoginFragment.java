/*
 * Runs a login screen: a pager holds a password page and/or an SMS-code page, and the entered
 * values are checked here before being handed to a LoginPresenter, whose results come back through
 * the LoginView methods. TitlePagerAdapter builds the pages from the theme's login type and tracks
 * the page instances actually attached, so doLogin and startCount reach the fields the user typed
 * into. Most results go first to the login callback from CallbackManager, and for login results
 * and SMS failures a true return skips the default toast or finish. A failed WeChat login switches
 * the fragment into bind mode, after which the login button routes to the presenter's bind calls.
 * The presenter is created in onCreate and then driven by the resume, pause, hidden-change and
 * destroy callbacks.
 */
package com.meituan.epassport.libcore.modules.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.AccountGlobal;
import unnamed.ErrorConverter;
import com.meituan.epassport.core.view.extra.TabIndicator;
import com.meituan.epassport.libcore.wxapi.WXUserInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.widgets.BottomDialog;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Deprecated
public class EPassportLoginFragment extends BaseFragment implements LoginView {

    private TabIndicator mTabIndicator;

    private ViewPager mViewPager;

    private TitlePagerAdapter mPagerAdapter;

    private LoginPresenter mLoginPresenter;

    private View mForgotTenant;

    private TextView mWaringText;

    private ConstraintLayout otherLoginLayout;
    private ConstraintLayout wxInfoLayout;
    private TextView wxName;
    private Button loginBtn;
    /**
     * Set to true only by onWXLoginFail and never reset here; while true, both login paths use the
     * presenter's bind variants.
     */
    private boolean isBind;
    /**
     * Remembers the last onWXIconVisible value so that onViewCreated can apply it when the call
     * arrives before the layout exists; it defaults to visible.
     */
    private boolean isOtherLoginvisible = true;

    public EPassportLoginFragment() {
    }

    public static EPassportLoginFragment instance() {
        return new EPassportLoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view so that the lifecycle forwards below always have a presenter;
        // the third-party bind type and scan URI are read once from the SDK singleton.
        mLoginPresenter = new LoginPresenter(this, EPassportSDK.getInstance().getThirdBindType(), EPassportSDK.getInstance().getScanUri());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPagerAdapter = new TitlePagerAdapter(getChildFragmentManager());
        // Fires when a mobile page asks for a code; an empty or malformed number only shows a
        // toast and no request is sent.
        mPagerAdapter.setSendSmsListener((position, mobile) -> {
            if (checkSendSmsParams(mobile)) {
                mLoginPresenter.sendSmsCode(position, mobile);
            }
        });

        mViewPager = view.findViewById(R.id.login_view_pager);
        mViewPager.setAdapter(mPagerAdapter);

        mTabIndicator = view.findViewById(R.id.title_ti);
        mTabIndicator.setViewPager(mViewPager);

        loginBtn = (Button) view.findViewById(R.id.login_btn);
        // throttleFirst lets the first click through and drops any further clicks within the next
        // second, so a double tap sends one login request.
        RxView.clicks(loginBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> doLogin());

        View closeBtn = view.findViewById(R.id.close_btn);
        RxView.clicks(closeBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            closeActivity();
        });

        mForgotTenant = view.findViewById(R.id.forget_tenant_tv);
        RxView.clicks(mForgotTenant).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The host callback gets the first chance; if it returns true, it has handled the
            // click and the SDK forgot-tenant flow is not opened.
            if (CallbackManager.getInstance().getLoginCallback().onForgotTenantClick(getActivity())) {
                return;
            }
            toForgotTenant();
        });
        // A tenant type of 0 hides the forgot-tenant entry; any other value shows it.
        if (AccountGlobal.INSTANCE.getAccountParams().getTenantType() != 0) {
            mForgotTenant.setVisibility(View.VISIBLE);
        } else {
            mForgotTenant.setVisibility(View.GONE);
        }

        RxView.clicks(view.findViewById(R.id.forget_account_tv)).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            toForgotAccountOrPassword();
        });

        mWaringText = view.findViewById(R.id.register_warning_tv);
        mWaringText.setOnClickListener(view1 -> toRegister());
        // The register entry appears only when the theme enables it, and it is then tinted with
        // the theme color.
        if (ThemeConfig.theme.isRegisterVisible()) {
            mWaringText.setVisibility(View.VISIBLE);
            mWaringText.setClickable(true);
            RxView.clicks(mWaringText).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                toRegister();
            });
            mWaringText.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.theme.getThemeColor()));
        } else {
            mWaringText.setVisibility(View.GONE);
        }
        otherLoginLayout = view.findViewById(R.id.third_platform_layout);
        // Applies a visibility that onWXIconVisible may have recorded before this view was
        // created.
        if (isOtherLoginvisible) {
            otherLoginLayout.setVisibility(View.VISIBLE);
        } else {
            otherLoginLayout.setVisibility(View.GONE);
        }
        RxView.clicks(view.findViewById(R.id.other_login_icon)).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            mLoginPresenter.wxLogin();
        });
        wxInfoLayout = (ConstraintLayout) view.findViewById(R.id.wx_info_layout);
        wxName =  (TextView) view.findViewById(R.id.wx_name);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLoginPresenter.onResume();
    }

    /**
     * Emptiness is checked before format, so an empty number gets the "cannot be null" toast
     * rather than the "illegal" one; either failure returns false.
     */
    private boolean checkSendSmsParams(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return false;
        }
        if (!PhoneUtils.isValidMobile(mobile)) {
            showToast(R.string.epassport_mobile_illegle);
            return false;
        }
        return true;
    }

    private void closeActivity() {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        getActivity().finish();
    }

    private void toRegister() {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        EPassportSDK.getInstance().startRegisterActivity(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        mLoginPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the fragment's own destroy runs.
        mLoginPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mLoginPresenter.onHiddenChanged(hidden);
    }

    private void toForgotAccountOrPassword() {
         // Each dialog choice is delegated to the login callback, and its boolean result is passed
         // back to the dialog.
         BottomDialog dialog = new BottomDialog(getContext(), R.style.BottomDialogs);
         dialog.setCallback(new BottomDialog.BottomDialogCallback() {
            @Override
            public boolean onForgotAccount() {
                return CallbackManager.getInstance().getLoginCallback().onForgotAccountClick(getActivity());
            }

            @Override
            public boolean onForgotPassword() {
                return CallbackManager.getInstance().getLoginCallback().onForgotPasswordClick(getActivity());
            }
        });
        dialog.showDialog();
    }

    private void toForgotTenant() {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        EPassportSDK.getInstance().v2ForgetTenant(getActivity());
    }

    @Override
    public void onSendSmsSuccess() {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // The success toast is shown only when the callback returns true, but the countdown starts
        // in either case once the activity is valid.
        if (CallbackManager.getInstance().getLoginCallback().onSendSmsSuccess(getActivity())) {
            showToast(ResourceUtils.getString(R.string.epassport_login_send_sms_success));
        }
        startCount();
    }

    @Override
    public void onSendSmsFailed(Throwable throwable) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // The callback sees the converted exception even when it is null; a null exception then
        // ends silently, and a message is shown only when the exception marks itself as showable.
        EpassportException exception = ErrorConverter.getInstance().convert(throwable);
        if (CallbackManager.getInstance().getLoginCallback().onSendSmsFailed(getActivity(), exception)) {
            return;
        }
        if (exception == null) {
            return;
        }
        if (exception.isShow()) {
            showToast(exception.getShowMessage());
        }
    }

    @Override
    public void onLoginSuccess(User user) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // A true return leaves the activity open with no toast; otherwise a toast is shown and the
        // hosting activity finishes.
        if (CallbackManager.getInstance().getLoginCallback().onLoginSuccess(getActivity(), user)) {
            return;
        }
        showToast(ResourceUtils.getString(R.string.epassport_login_success));
        getActivity().finish();
    }

    @Override
    public void onLoginFailed(Throwable throwable) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        EpassportException exception = ErrorConverter.getInstance().convert(throwable);

        if (CallbackManager.getInstance().getLoginCallback().onLoginFailed(getActivity(), exception)) {
            return;
        }
        if (exception == null) {
            return;
        }
        if (exception.isShow()) {
            showToast(exception.getShowMessage());
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    private void doLogin() {
        // The page is chosen by its runtime type rather than its index, because the page order
        // depends on the theme's login type.
        int currentItem = mViewPager.getCurrentItem();
        // getItem returns the instance held in the adapter's own list, so the input fields read
        // next come from the fragment the pager has attached for that page.
        Fragment fragment = mPagerAdapter.getItem(currentItem);
        if (fragment instanceof EPassportAccountLoginFragment) {
            accountLogin((EPassportAccountLoginFragment) fragment);
        } else if (fragment instanceof EPassportMobileLoginFragment) {
            mobileLogin((EPassportMobileLoginFragment) fragment);
        }
    }

    private void accountLogin(@NonNull EPassportAccountLoginFragment fragment) {
        if (checkAccountLoginParams(fragment.getTenantId(), fragment.getUserName(), fragment.getPassword())) {
            if (isBind) {
                // In bind mode the tenant id is not sent and the first argument is 1; a normal
                // login passes the tenant id and a trailing 0.
                mLoginPresenter.bindAccountLogin(1, fragment.getUserName(), fragment.getPassword());
            } else {
                mLoginPresenter.accountLogin(fragment.getTenantId(), fragment.getUserName(), fragment.getPassword(), 0);
            }
        }
    }

    private boolean checkAccountLoginParams(String tenantId, String userName, String password) {
        // The tenant id is required only when the theme uses tenant login; checks run in the order
        // tenant, user name, password, and the first failure toasts and returns false.
        if (ThemeConfig.theme.isTenantLogin() && TextUtils.isEmpty(tenantId)) {
            showToast(ResourceUtils.getString(R.string.epassport_login_businessid_hint));
            return false;
        }

        if (TextUtils.isEmpty(userName)) {
            showToast(ResourceUtils.getString(R.string.epassport_login_username_hint));
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            showToast(ResourceUtils.getString(R.string.epassport_login_password_hint));
            return false;
        }

        return true;
    }

    private void mobileLogin(@NonNull EPassportMobileLoginFragment fragment) {
        if (checkMobileLoginParams(fragment.getMobile(), fragment.getSmsCode())) {
            if (isBind) {
                // Bind mode again passes 1 first; the international code is forwarded without any
                // check here.
                mLoginPresenter.bindMobileLogin(1, fragment.getInterCode(), fragment.getMobile(), fragment.getSmsCode());
            } else {
                mLoginPresenter.mobileLogin(fragment.getInterCode(), fragment.getMobile(), fragment.getSmsCode());
            }
        }
    }

    /**
     * Only emptiness is checked here; the mobile format check applies only when sending the SMS
     * code.
     */
    private boolean checkMobileLoginParams(String mobile, String code) {
        if (TextUtils.isEmpty(mobile)) {
            showToast(ResourceUtils.getString(R.string.epassport_login_phone_number_hint));
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            showToast(ResourceUtils.getString(R.string.epassport_retrieve_code_hint));
            return false;
        }

        return true;
    }

    private void startCount() {
        // Every mobile page in the adapter gets its countdown started; each login type builds at
        // most one such page.
        if (mPagerAdapter != null && mPagerAdapter.fragments != null) {
            for (Fragment fragment : mPagerAdapter.fragments) {
                if (fragment instanceof EPassportMobileLoginFragment) {
                    ((EPassportMobileLoginFragment) fragment).startCount();
                }
            }
        }
    }

    @Override
    public void onWXIconVisible(boolean isShow) {
        // The value is stored even when the view does not exist yet; a null layout means
        // onViewCreated will apply it later.
        isOtherLoginvisible = isShow;
        if (otherLoginLayout == null) {
            return;
        }
        if (isShow) {
            otherLoginLayout.setVisibility(View.VISIBLE);
        } else {
            otherLoginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWXGetTokenSuccess(String code) {

    }

    @Override
    public void onWXGetTokenFailed() {

    }

    @Override
    public void onWXLoginFail(Throwable throwable) {
        // Switches to bind mode: the button text changes, later logins use the bind calls, the
        // WeChat info block appears, and third-party login is turned off in the global theme
        // config.
        loginBtn.setText(getString(R.string.epassport_login_bind_text));
        isBind = true;
        wxInfoLayout.setVisibility(View.VISIBLE);
        ThemeConfig.theme.setThirdLoginVisible(false);
    }

    @Override
    public void onWXUserInfoSuccess(WXUserInfo userInfo) {
        // A null user info is ignored, leaving the name field unchanged.
        if (userInfo == null) {
            return;
        }
        wxName.setText(userInfo.getNickname());
    }

    @Override
    public void onWXUserInfoFail() {

    }

    /**
     * Keeps two parallel lists, pages and their titles, filled in the same order by the
     * constructor.
     */
    public static class TitlePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        private SendSmsListener smsListener;

        public TitlePagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();

            // Sets the page order by login type; for example, MOBILE_ACCOUNT puts the SMS page at
            // index 0 and the password page at 1, while the default case reverses them.
            switch (ThemeConfig.theme.getLoginType()) {
                case MOBILE:
                    fragments.add(createMobileFragment());
                    titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                    break;
                case ACCOUNT:
                    fragments.add(EPassportAccountLoginFragment.instance());
                    titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                    break;
                case MOBILE_ACCOUNT:
                    fragments.add(createMobileFragment());
                    titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                    fragments.add(EPassportAccountLoginFragment.instance());
                    titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                    break;
                default:
                    fragments.add(EPassportAccountLoginFragment.instance());
                    titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                    fragments.add(createMobileFragment());
                    titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                    break;
            }
        }

        @NonNull
        private EPassportMobileLoginFragment createMobileFragment() {
            EPassportMobileLoginFragment mobileLoginFragment = EPassportMobileLoginFragment.instance();
            // Send-code taps on the page are forwarded through notifySendSms, which drops them
            // while no listener is set.
            mobileLoginFragment.setOnSmsListener((position, mobile) -> notifySendSms(position, mobile));
            return mobileLoginFragment;
        }

        private void notifySendSms(int position, String mobile) {
            if (smsListener != null) {
                smsListener.onSendSmsClick(position, mobile);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager already holds, such as one
            // restored after recreation, instead of the one built in the constructor. Storing it
            // keeps getItem and startCount pointed at the attached page, and the SMS listener is
            // set again because a restored instance lacks it.
            Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment) {
                fragments.set(position, (Fragment) item);
                if (item instanceof EPassportMobileLoginFragment) {
                    ((EPassportMobileLoginFragment) item).setOnSmsListener((p, mobile) -> notifySendSms(p, mobile));
                }
            }
            return item;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void setSendSmsListener(SendSmsListener listener) {
            this.smsListener = listener;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position with no title yields an empty string instead of throwing.
            if (titles.size() <= position) {
                return "";
            }
            return titles.get(position);
        }
    }
}
