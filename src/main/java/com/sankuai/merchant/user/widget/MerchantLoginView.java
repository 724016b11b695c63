/*
 * Hosts a two-page login screen: a ViewPager whose page 0 is a MobileLoginView and page 1 an
 * AccountLoginView, with tab labels kept in step with the visible page. Two icons start the Wx and
 * Nation third-party logins once the showing page's privacy box is agreed. The class implements
 * the login, Wx-login and result-listener interfaces, so outcomes are reported back here; most
 * success paths store the token in tokenModel and pass it to LoginHelper.completeLogin with the
 * hosting FragmentActivity and needAddRelated. User actions go to the MerchantLoginCallback. The
 * host activity must forward activity results to handleActivityResult, which finishes a login held
 * back while the bind-phone screen (request code 100) was open.
 */
package com.sankuai.merchant.user.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.login.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.manage.loginbind.EPassportLoginBindPhoneActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

import unnamed.AccountTracker;
import unnamed.ActivityUtils5;
import unnamed.LoginHelper;
import unnamed.LoginResultListener;
import unnamed.LoginView;
import unnamed.LogUtils;
import unnamed.TokenChecker;
import unnamed.ToastUtils;
import unnamed.ViewUtils3;
import unnamed.WxLoginView;

public class MerchantLoginView extends ConstraintLayout implements LoginView, WxLoginView, LoginResultListener, ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Static hook read by each PatchProxy.isSupport check in this class. Each guarded method
     * passes its own integer constant, and when isSupport is true it hands its arguments to
     * PatchProxy.accessDispatch instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handed to each page as the pager creates it, and pushed again by setOnMerchantLoginCallback.
     * Several handlers below call it without a null check, so it must be set before the user can
     * interact.
     */
    public MerchantLoginCallback callback;
    /**
     * Bound to the main looper, so every code it receives runs on the UI thread whatever thread
     * sent it. Pending codes are dropped in onDetachedFromWindow.
     */
    public Handler handler;
    /**
     * Null until the pager instantiates page 0; replaced by a fresh view each time that page is
     * instantiated.
     */
    public MobileLoginView mobileLoginView;
    /**
     * Null until the pager instantiates page 1; setAccountName and dispatchThirdPartyLogin depend
     * on whether it exists yet.
     */
    public AccountLoginView accountLoginView;
    /**
     * Their selected state mirrors the current page: initTabSelection sets the first state and
     * onPageSelected updates it.
     */
    public TextView accountLabel, mobileLabel;
    public ViewPager viewPager;

    public LinearLayout wxLoginLayout;

    public FrameLayout wxLoginIcon;


    public LinearLayout nationAuthLoginLayout;
    public FrameLayout nationAuthLoginIcon;

    /**
     * Shown or hidden by onWXLoginNeedBind and onNationLoginNeedBind according to their
     * needBindPhone flag.
     */
    public LinearLayout thirdLoginLayout;
    //第三方登录需绑定账号时显示
    public TextView wxUserInfoText;
    /**
     * Holds a name given to setAccountName before the account page exists. instantiateItem applies
     * it to the new page and then nulls it, so it is used once.
     */
    public String accountName;
    /**
     * Last token from any login path, and null before the first. handleActivityResult reuses it
     * after request code 100 or 101 returns.
     */
    public TokenBaseModel tokenModel;
    /**
     * Passed unchanged to every LoginHelper completion call in this class; set through
     * setNeedAddRelated.
     */
    public boolean needAddRelated;
    /**
     * While set, onLoginSuccess only stores the token. Completion is then left to
     * handleActivityResult with request code 100, which clears it.
     */
    public boolean awaitingBindResult;

    static {
        com.meituan.android.paladin.a.c(2775921737233726439L);
    }

    /**
     * Delegates to the two-argument constructor and then to the three-argument one, which does all
     * the setup. The PatchProxy check here runs only after that setup has finished, so it cannot
     * skip it.
     */
    public MerchantLoginView(Context context) {
        this(context, null);

        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2091079)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2091079);
        }
    }

    /**
     * Used when the view is inflated from XML. All setup has already run in the delegated
     * constructor before this check.
     */
    public MerchantLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8433584)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8433584);
        }
    }

    public MerchantLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 792886)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 792886);
            return;
        }
        // Built before initViews so it exists before any page or other code can reach it.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 1 asks the callback for account login, 2 focuses the mobile input, 3 asks
                // the callback to retry, and 4 moves the pager to the account page. Other codes
                // are ignored. Each case null-checks its target because a code may arrive before
                // the callback or the pages exist.
                switch (msg.what) {
                    case 1:
                        if (callback != null) {
                            callback.onAccountLoginRequested();
                        }
                        break;
                    case 2:
                        if (mobileLoginView != null) {
                            mobileLoginView.focusMobileInput();
                        }
                        break;
                    case 3:
                        if (callback != null) {
                            callback.onLoginRetry();
                        }
                        break;
                    case 4:
                        if (viewPager != null) {
                            viewPager.setCurrentItem(1);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // initViews must come first: initListeners and initTabSelection dereference the pager and
        // the labels that it looks up.
        initViews();
        initListeners();
        initTabSelection();
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9919268)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9919268);
            return;
        }
        // Passing this as root attaches the inflated tree here, so the findViewById calls below
        // search it.
        LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.user_layout_login), this);
        accountLabel = findViewById(R.id.tv_account_label);
        mobileLabel = findViewById(R.id.tv_mobile_label);
        wxLoginLayout = findViewById(R.id.wx_login_layout);
        wxLoginIcon = findViewById(R.id.wx_login_icon);
        nationAuthLoginLayout = findViewById(R.id.nation_auth_login_layout);
        nationAuthLoginIcon = findViewById(R.id.nation_auth_login_icon);
        wxUserInfoText = findViewById(R.id.wx_user_info_layout);
        viewPager = findViewById(R.id.vf_container);
        thirdLoginLayout = findViewById(R.id.third_login_layout);
        // The page count is fixed at 2. Position 0 builds a MobileLoginView and any other position
        // builds an AccountLoginView. Each call creates a fresh view and overwrites the matching
        // field, so the field points at the most recently built page of that kind.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages serve as their own keys, so the object returned by instantiateItem is
                // matched by identity.
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                if (object instanceof View) {
                    container.removeView((View) object);
                }
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view;
                if (position != 0) {
                    accountLoginView = new AccountLoginView(getContext());
                    // Reads callback as it is at this moment. If it is still null,
                    // setOnMerchantLoginCallback supplies it later.
                    accountLoginView.setOnAccountLoginCallback(callback);
                    // A name left by setAccountName is applied once and then cleared, so
                    // rebuilding this page later does not refill it.
                    if (!TextUtils.isEmpty(accountName)) {
                        accountLoginView.setAccountName(accountName);
                        accountName = null;
                    }
                    view = accountLoginView;
                } else {
                    mobileLoginView = new MobileLoginView(getContext());
                    mobileLoginView.setOnMobileLoginCallback(callback);
                    view = mobileLoginView;
                }
                // Each page fills the pager through new match_parent params.
                container.addView(view, getDefaultlayoutParams());
                return view;
            }
        });
        // Both icons lead into dispatchThirdPartyLogin with a category string that
        // loginWithThirdParty later matches.
        wxLoginIcon.setOnClickListener(view -> onWxLoginClick(view));
        nationAuthLoginIcon.setOnClickListener(view -> onNationLoginClick(view));
    }

    private void initListeners() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5390403)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5390403);
            return;
        }
        // This view is both the page listener and the click listener for the labels;
        // onPageSelected and onClick handle the events.
        viewPager.addOnPageChangeListener(this);
        accountLabel.setOnClickListener(this);
        mobileLabel.setOnClickListener(this);
    }

    private void initTabSelection() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6279631)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6279631);
            return;
        }
        // The pager starts on page 0, so the mobile label is marked selected here to match.
        mobileLabel.setSelected(true);
    }

    private void onWxLoginClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15303050)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15303050);
            return;
        }
        dispatchThirdPartyLogin("THIRDPARTY_WX");
    }

    private void onNationLoginClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6178467)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6178467);
            return;
        }
        dispatchThirdPartyLogin("THIRDPARTY_NATION");
    }

    /**
     * Checks the privacy box on the page that is showing: page 1 asks
     * accountLoginView.isPrivacyChecked, and any other page asks mobileLoginView.isPrivacyAgreed.
     * If the box is not agreed, login is deferred through callback.runAfterPrivacy; otherwise it
     * starts now. For example, on page 0 with the box unticked, a Wx tap only calls
     * runAfterPrivacy, and onWxLoginRequested fires later when the callback runs the task.
     */
    private void dispatchThirdPartyLogin(String category) {
        Object[] objArr = {category};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13878907)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13878907);
            return;
        }
        if (viewPager.getCurrentItem() == 1) {
            if (!accountLoginView.isPrivacyChecked()) {
                callback.runAfterPrivacy(() -> agreePrivacyAccount(category));
                return;
            }
        } else if (!mobileLoginView.isPrivacyAgreed()) {
            callback.runAfterPrivacy(() -> agreePrivacyMobile(category));
            return;
        }
        loginWithThirdParty(category);
    }

    /**
     * Runs as the deferred task. It ticks the account page's box first, so later taps on this page
     * pass the check without being deferred again.
     */
    private void agreePrivacyAccount(String category) {
        Object[] objArr = {category};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1809518)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1809518);
            return;
        }
        accountLoginView.setPrivacyAgreed(true);
        loginWithThirdParty(category);
    }

    /**
     * Same as agreePrivacyAccount, but for the mobile page's box.
     */
    private void agreePrivacyMobile(String category) {
        Object[] objArr = {category};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2846550)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2846550);
            return;
        }
        mobileLoginView.setPrivacyAgreed(true);
        loginWithThirdParty(category);
    }

    private void loginWithThirdParty(String category) {
        Object[] objArr = {category};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 957801)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 957801);
            return;
        }
        // Only the two category strings sent by the icon handlers are matched; any other string
        // does nothing.
        if (category.equals("THIRDPARTY_WX")) {
            callback.onWxLoginRequested();
        } else if (category.equals("THIRDPARTY_NATION")) {
            callback.onNationLoginRequested();
        }
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7871179)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7871179);
            return;
        }
        // Tapping a label only moves the pager; the label highlight follows through
        // onPageSelected.
        if (v.getId() == R.id.tv_account_label) {
            viewPager.setCurrentItem(1);
        } else if (v.getId() == R.id.tv_mobile_label) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3421987)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3421987);
            return;
        }
        // Keeps exactly one label selected for pages 0 and 1; any other position leaves both
        // labels unchanged.
        switch (i) {
            case 0:
                mobileLabel.setSelected(true);
                accountLabel.setSelected(false);
                break;
            case 1:
                mobileLabel.setSelected(false);
                accountLabel.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Queues the code instead of acting on it, so it is handled later on the main thread by the
     * constructor's switch.
     */
    public void sendHandlerMessage(int msg) {
        Object[] objArr = {Integer.valueOf(msg)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15572887)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15572887);
            return;
        }
        handler.sendEmptyMessage(msg);
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15198808)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15198808);
            return;
        }
        // Clears LoginHelper state and drops queued codes, so no delayed message reaches the
        // callback or the pages after the view leaves the window.
        super.onDetachedFromWindow();
        LoginHelper.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSendSmsSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15167489)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15167489);
            return;
        }
        ToastUtils.showToast(getContext(), "发送成功");
    }

    @Override
    public void onSendSmsFailed(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8996000)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8996000);
            return;
        }
        // Keeps the generic text unless the error is a ServerException, whose message is shown
        // instead.
        String msg = "发送失败";
        if (throwable instanceof ServerException) {
            ServerException ex = (ServerException) throwable;
            msg = ex.message;
        }
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void onNeedBindPhone(AccountInfoNew accountInfo, String token) {
        Object[] objArr = {accountInfo, token};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3756582)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3756582);
            return;
        }
        // Returns early when ActivityUtils5 reports the host invalid, so awaitingBindResult is not
        // left set with no screen to clear it.
        if (ActivityUtils5.isInvalid(getFragmentActivity())) {
            return;
        }
        // Set before the bind screen starts, so a token arriving through onLoginSuccess in the
        // meantime is only stored.
        awaitingBindResult = true;
        Intent intent = new Intent(getContext(), EPassportLoginBindPhoneActivity.class);
        intent.putExtra("INTENT_KEY_ACCOUNT_INFO", accountInfo);
        intent.putExtra("INTENT_KEY_ACCOUNT_TOKEN", token);
        // handleActivityResult checks for request code 100, so the host activity must forward this
        // result there.
        getFragmentActivity().startActivityForResult(intent, 100);
    }

    @Override
    public void onNeedChooseAccount(MobileInfoNew mobileinfo, MobileSwitchResponse mobileSwitchresponse, String token, String forceToken) {
        Object[] objArr = {mobileinfo, mobileSwitchresponse, token, forceToken};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3153090)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3153090);
            return;
        }
        if (ActivityUtils5.isInvalid(getFragmentActivity())) {
            return;
        }
        // The fragment reports the chosen account's token to this checker. The checker stores the
        // token, completes login when a FragmentActivity is found, and returns true in every case.
        EPassportChoseAccountFragment.of(getFragmentActivity().getSupportFragmentManager(), null, mobileinfo, mobileSwitchresponse, token, forceToken, new TokenChecker() {
            @Override
            public boolean checkToken(TokenBaseModel tokenBaseModel) {
                tokenModel = tokenBaseModel;
                Context context = ViewUtils3.getFragmentActivity(MerchantLoginView.this);
                if (context instanceof FragmentActivity) {
                    LoginHelper.completeLogin((FragmentActivity) context, tokenBaseModel, true, needAddRelated);
                }
                return true;
            }
        });
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10610113)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10610113);
        }
        // Returns null when ViewUtils3 does not resolve to a FragmentActivity, so callers must
        // allow for null.
        Context context = ViewUtils3.getFragmentActivity(MerchantLoginView.this);
        if (context instanceof FragmentActivity) {
            return (FragmentActivity) context;
        }
        return null;
    }


    @Override
    public void accountNotExisted(String username) {

    }

    @Override
    public void onLoginSuccess(TokenBaseModel token) {
        Object[] objArr = {token};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2907699)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2907699);
            return;
        }
        LogUtils.debugFormat("%s %s %s", "UserManagerLoginView", "onLoginSuccess", token);
        // Both branches store the token. Only the branch where no bind is pending completes the
        // login now; otherwise handleActivityResult completes it later.
        if (awaitingBindResult) {
            this.tokenModel = token;
        } else {
            this.tokenModel = token;
            Context context = ViewUtils3.getFragmentActivity(MerchantLoginView.this);
            if (context instanceof FragmentActivity) {
                LoginHelper.completeLogin((FragmentActivity) context, token, true, needAddRelated);
            }
        }
        // Runs in both branches, so a login that is finished after binding is reported here rather
        // than when it completes.
        AccountTracker.reportLoginSuccess(token);
    }

    @Override
    public void onLoginFailed(Throwable error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15800160)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15800160);
            return;
        }
        // Errors that are not ServerExceptions are ignored here. Server errors go to LoginHelper
        // together with this view's handler, so any code it sends lands in the constructor's
        // switch.
        if (error instanceof ServerException) {
            Context context = ViewUtils3.getFragmentActivity(MerchantLoginView.this);
            ServerException serverException = (ServerException) error;
            LoginHelper.handleLoginError(context, serverException, handler);
            AccountTracker.reportLoginFailure(serverException.message);
        }
    }

    /**
     * If the account page already exists the name goes straight to it; otherwise it is kept in
     * accountName until instantiateItem builds the page.
     */
    public void setAccountName(String username) {
        Object[] objArr = {username};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16248120)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16248120);
            return;
        }
        if (accountLoginView != null) {
            accountLoginView.setAccountName(username);
        } else {
            accountName = username;
        }
    }

    @Override
    public void onWXLoginNeedBind(String errorMessage, boolean needBindPhone) {
        Object[] objArr = {errorMessage, Byte.valueOf(needBindPhone ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7033226)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7033226);
            return;
        }
        // A true needBindPhone hides the third-party layout, and false shows it.
        if (!needBindPhone) {
            thirdLoginLayout.setVisibility(VISIBLE);
        } else {
            thirdLoginLayout.setVisibility(GONE);
        }

    }

    @Override
    public void onWxBindSuccess() {

    }

    @Override
    public void onWxBindFail(Throwable throwable) {

    }

    @Override
    public void onWXLoginFail(Throwable error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11949329)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11949329);
            return;
        }
        // A Wx login failure is treated as an unbound account: the callback is told to bind with
        // the Wx category and the hint text is shown.
        callback.bindThirdParty("THIRDPARTY_WX");
        wxUserInfoText.setVisibility(View.VISIBLE);
        wxUserInfoText.setText(getContext().getString(R.string.user_account_login_and_bind_wx));
        ToastUtils.showMessage(getContext(), "您尚未绑定示例账号，请先绑定账号再进行登录", true);
    }

    @Override
    public void onWXCodeFail() {

    }

    @Override
    public void onWXLoginSuccess(TokenBaseModel token) {
        Object[] objArr = {token};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4851225)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4851225);
            return;
        }
        // Completes at once, without checking awaitingBindResult as onLoginSuccess does.
        this.tokenModel = token;
        Context context = ViewUtils3.getFragmentActivity(MerchantLoginView.this);
        if (context instanceof FragmentActivity) {
            LoginHelper.completeLogin((FragmentActivity) context, token, true, needAddRelated);
        }
    }

    @Override
    public void onWXCodeSuccess(String code) {
        Object[] objArr = {code};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6978951)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6978951);
            return;
        }
        // Only notifies the callback; the code string itself is not passed on.
        if (callback != null) {
            callback.onWxCodeReceived();
        }
    }

    @Override
    public void onNationLoginNeedBind(String errorMessage, boolean needBindPhone) {
        Object[] objArr = {errorMessage, Byte.valueOf(needBindPhone ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3728244)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3728244);
            return;
        }
        // Uses the same visibility rule as onWXLoginNeedBind. It then always asks the callback to
        // bind with the Nation category and shows the bind text both inline and as a message.
        if (needBindPhone) {
            thirdLoginLayout.setVisibility(GONE);
        } else {
            thirdLoginLayout.setVisibility(VISIBLE);
        }
        callback.bindThirdParty("THIRDPARTY_NATION");
        wxUserInfoText.setVisibility(View.VISIBLE);
        wxUserInfoText.setText(getContext().getString(R.string.user_account_login_and_bind_nation_auth));
        ToastUtils.showMessage(getContext(), getContext().getString(R.string.user_account_login_and_bind_nation_auth), true);
    }

    @Override
    public void onNationBindSuccess() {

    }

    @Override
    public void onNationBindFail(Throwable throwable) {

    }

    @Override
    public void onNationLoginSuccess(TokenBaseModel token) {
        Object[] objArr = {token};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12452534)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12452534);
            return;
        }
        this.tokenModel = token;
        Context context = ViewUtils3.getFragmentActivity(MerchantLoginView.this);
        if (context instanceof FragmentActivity) {
            // Passes tokenModel, which was just set to token, so it is the same object.
            LoginHelper.completeLogin((FragmentActivity) context, tokenModel, true, needAddRelated);
        }
    }

    @Override
    public void onNationCodeFail() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9221908)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9221908);
            return;
        }
        ToastUtils.showMessage(getContext(), getContext().getString(R.string.user_account_obtain_national_auth_failed), true);
    }

    @Override
    public void onNationCodeSuccess(String nationId, String nationClientSecret) {
        Object[] objArr = {nationId, nationClientSecret};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8409696)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8409696);
            return;
        }
        // Both values must be non-empty. If either is empty, the login stops here with no message.
        if (!TextUtils.isEmpty(nationId) && !TextUtils.isEmpty(nationClientSecret)) {
            callback.loginWithNationCode(nationId, nationClientSecret);
        }
    }

    @Override
    public void onNationLoginFail(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2534779)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2534779);
            return;
        }
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            // Shows the server's message when there is one, and otherwise the generic
            // authorization-failed string. Throwables of other types show nothing.
            if (TextUtils.isEmpty(serverException.getErrorMsg())) {
                ToastUtils.showInActivity(getFragmentActivity(), getContext().getString(R.string.user_account_obtain_national_auth_failed));
            } else {
                ToastUtils.showInActivity(getFragmentActivity(), ((ServerException) throwable).getErrorMsg());
            }
        }
    }

    /**
     * Code 100 clears awaitingBindResult and completes login with the stored token if there is
     * one. With no stored token, nothing more happens for 100. Code 101 with data reads
     * user_biz_source and completes with that value. For example, if onLoginSuccess stored token T
     * while the bind screen was open, a result of 100 runs completeLogin with T.
     */
    public void handleActivityResult(int requestCode, Intent data) {
        Object[] objArr = {Integer.valueOf(requestCode), data};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7285479)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7285479);
            return;
        }
        new StringBuilder().append("onActivityResult: ").append(requestCode).append(" : data = ").append(data);
        Context context = ViewUtils3.getFragmentActivity(MerchantLoginView.this);
        // Cleared whether or not a token is stored, so later onLoginSuccess calls complete
        // directly again.
        if (requestCode == 100) {
            awaitingBindResult = false;
        }
        if (requestCode == 100 && tokenModel != null) {
            if (context instanceof FragmentActivity) {
                LoginHelper.completeLogin((FragmentActivity) context, tokenModel, true, needAddRelated);
            }
            return;
        }

        if (requestCode == 101 && data != null) {
            // Yields -1 when the extra is absent.
            int bizSourceTo = data.getIntExtra("user_biz_source", -1);
            LoginHelper.completeLoginWithBizSource((FragmentActivity) context, tokenModel, bizSourceTo, true, needAddRelated);
        }
    }

    /**
     * Also pushes the callback into pages already built, because instantiateItem reads it only
     * when it creates a page.
     */
    public void setOnMerchantLoginCallback(MerchantLoginCallback callback2) {
        Object[] objArr = {callback2};
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15921264)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15921264);
            return;
        }
        this.callback = callback2;
        if (accountLoginView != null) {
            accountLoginView.setOnAccountLoginCallback(callback2);
        }
        if (mobileLoginView != null) {
            mobileLoginView.setOnMobileLoginCallback(callback2);
        }
    }

    /**
     * Returns fresh match_parent params on each call, one set per page added to the pager.
     */
    public ViewGroup.LayoutParams getDefaultlayoutParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13598184)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13598184);
        }
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Affects only completion calls made after it is set.
     */
    public void setNeedAddRelated(boolean needAddRelated) {
        this.needAddRelated = needAddRelated;
    }

    @Override
    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15696861)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15696861);
            return;
        }
        // The progress dialog is shown only when the host is a BaseActivity; other hosts show no
        // loading state.
        FragmentActivity activity = getFragmentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog("", true);
        }
    }

    @Override
    public void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantLoginView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7217810)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7217810);
            return;
        }
        // Mirrors showLoading: for hosts that are not a BaseActivity there is no dialog to hide.
        FragmentActivity activity = getFragmentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressDialog();
        }
    }

    /**
     * Deferred action passed to runAfterPrivacy. dispatchThirdPartyLogin supplies one that ticks
     * the privacy box and then starts the third-party login.
     */
    public interface Task {
        void execute();
    }

    /**
     * Extends both pages' callback interfaces, so the single object set on this view serves the
     * mobile page, the account page and this view's own requests.
     */
    public interface MerchantLoginCallback extends AccountLoginView.AccountLoginCallback, MobileLoginView.MobileLoginListener {
        void onWxLoginRequested();

        void onAccountLoginRequested();

        void onLoginRetry();

        void onWxCodeReceived();

        void bindThirdParty(String category);

        /**
         * A deferred third-party login depends on this method running the task; if the task never
         * runs, that login does not start.
         */
        void runAfterPrivacy(Task task);

        void onNationLoginRequested();

        void loginWithNationCode(String nationId, String nationClientSecret);
    }
}
