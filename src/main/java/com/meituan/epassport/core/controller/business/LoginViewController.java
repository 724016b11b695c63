package com.meituan.epassport.core.controller.business;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.core.basis.BasisView;
import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.core.controller.extra.DefaultPagerAdapter;
import com.meituan.epassport.core.presenter.AbsAccountPresenter;
import com.meituan.epassport.core.presenter.AbsMobilePresenter;
import com.meituan.epassport.core.presenter.AbsSendSMSPresenter;
import com.meituan.epassport.core.presenter.LoginPresenterFactory;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.extra.TabIndicator;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.sankuai.meituan.merchant.R;

/**
 * The login form of the sign-in screens: a pager of the account/password page and the SMS page
 * (as the login mode of the screen asks, see LoginModeUtils) under their tabs. It hands its view
 * to the screen through addControllerView, sends the login of the page whose button is pressed
 * (and the SMS code of the SMS page) through the presenters of the mode, and the screen gets
 * loading, result and error as a RequestCallback.
 */
public class LoginViewController implements DefaultPagerAdapter.PageCallback {

    protected final BasisView<BizApiResponse<User>> host;
    protected final int loginTypeCode;
    protected final View controllerView;
    protected final ViewPager viewPager;
    protected final DefaultPagerAdapter pagerAdapter;

    private final RequestCallback<BizApiResponse<User>> loginCallback;
    private AbsAccountPresenter accountPresenter;
    private AbsMobilePresenter mobilePresenter;
    private AbsSendSMSPresenter<SendSmsResult, RetrieveInfo> smsPresenter;
    private CountdownButton smsButton;

    public static LoginViewController create(BasisView<BizApiResponse<User>> host, ViewGroup root) {
        return new LoginViewController(host, root, host.mode());
    }

    protected LoginViewController(BasisView<BizApiResponse<User>> host, ViewGroup root, int loginTypeCode) {
        this.host = host;
        this.loginTypeCode = loginTypeCode;
        this.loginCallback = new HostCallback<BizApiResponse<User>>() {
            @Override
            public void onPostSuccess(BizApiResponse<User> result) {
                LoginViewController.this.host.onPostSuccess(result);
            }
        };
        controllerView = LayoutInflater.from(root.getContext()).inflate(R.layout.epassport_login_controller, root, false);
        viewPager = (ViewPager) controllerView.findViewById(R.id.login_controller_viewPager);
        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        ((TabIndicator) controllerView.findViewById(R.id.login_controller_tab)).setViewPager(viewPager);
        host.addControllerView(controllerView);
    }

    /** The pager of the form's pages; the pretty screens have their own. */
    protected DefaultPagerAdapter createPagerAdapter() {
        return new DefaultPagerAdapter(this);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /** The screen leaves the foreground: the keyboard of the form goes with it. */
    public void onPause() {
        View focus = controllerView.findFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /** The screen is gone: requests in flight are dropped and the SMS countdown stops. */
    public void onDestroy() {
        if (accountPresenter != null) {
            accountPresenter.unSubscribe();
            accountPresenter.onDestroy();
        }
        if (mobilePresenter != null) {
            mobilePresenter.unSubscribe();
            mobilePresenter.onDestroy();
        }
        if (smsPresenter != null) {
            smsPresenter.unSubscribe();
            smsPresenter.onDestroy();
        }
        if (smsButton != null) {
            smsButton.cancelCountdown();
        }
    }

    @Override
    public void onAccountLogin(AccountLoginInfo info) {
        if (accountPresenter == null) {
            accountPresenter = LoginPresenterFactory.produceAccountPresenter(loginCallback);
        }
        accountPresenter.execute(info);
    }

    @Override
    public void onMobileLogin(MobileLoginInfo info) {
        if (mobilePresenter == null) {
            mobilePresenter = LoginPresenterFactory.produceMobilePresenter(loginCallback);
        }
        mobilePresenter.execute(info);
    }

    /** The SMS page is made: its send-code button asks for the code of the number typed. */
    @Override
    public void onLayoutInflated(ViewGroup root) {
        View button = root.findViewById(R.id.send_verify_code_btn);
        if (!(button instanceof CountdownButton)) {
            return;
        }
        smsButton = (CountdownButton) button;
        smsButton.setOnClickListener(v -> sendSmsCode());
    }

    @Override
    public int getLoginTypeCode() {
        return loginTypeCode;
    }

    private void sendSmsCode() {
        MobileLoginInfo info = pagerAdapter.buildMobileLoginInfo();
        RetrieveInfo retrieveInfo = RetrieveInfo.createMobile(info.getInterCode(), info.getMobile(), info.isWaiMaiLogin());
        retrieveInfo.setPartType(info.getPartType());
        if (smsPresenter == null) {
            smsPresenter = LoginPresenterFactory.produceSendSMSPresenter(new HostCallback<SendSmsResult>() {
                @Override
                public void onPostSuccess(SendSmsResult result) {
                    if (smsButton != null) {
                        smsButton.startCountdown();
                    }
                }
            });
        }
        smsPresenter.execute(retrieveInfo);
    }

    /** A request's callback that shows its loading and its error on the screen. */
    private abstract class HostCallback<T> implements RequestCallback<T> {
        @Override
        public void showLoading() {
            host.showLoading();
        }

        @Override
        public void dismissLoading() {
            host.dismissLoading();
        }

        @Override
        public FragmentActivity getActivity() {
            return host.getActivity();
        }

        @Override
        public FragmentManager getOwnerFragmentManager() {
            return host.getOwnerFragmentManager();
        }

        @Override
        public int mode() {
            return loginTypeCode;
        }

        @Override
        public void onPostFailure(EpassportException exception) {
            host.onPostFailure(exception);
        }
    }
}
