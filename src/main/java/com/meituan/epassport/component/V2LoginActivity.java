/*
 * An abstract login screen that builds a themed layout, hosts the view supplied by a
 * LoginViewController and passes a successful login to subclasses through onSuccess or onFailure.
 * onCreate inflates and themes the views, tints the status bar, creates the controller, hooks its
 * page changes and registers a receiver that closes the screen on a kill broadcast. The page
 * position chosen in the pager decides what the warning link under the form says and does. Results
 * for request code 1 copy a returned login and tenant into the account page's fields.
 */
package com.meituan.epassport.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.component.voice.YodaVoiceFragment;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.basis.BasisView;
import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.core.controller.business.LoginViewController;
import com.meituan.epassport.core.controller.extra.DefaultPagerAdapter;
import com.meituan.epassport.core.controller.extra.LoginModeUtils;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.dialog.FindAccountChoiceDialog;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sankuai.meituan.merchant.R;
import unnamed.LoadingDialog2;

@Deprecated
public abstract class V2LoginActivity extends AppCompatActivity implements RequestCallback<BizApiResponse<User>>, BasisView<BizApiResponse<User>>, KeyboardVisibilityHelper.KeyboardVisibilityListener {

    private static final String KILL_LOGIN_EVENT = "kill_login_event";
    private LinearLayout mRootView;
    private TextView mWaringText;
    /**
     * Child index where the controller's view is inserted into the root layout;
     * onVisibilityChanged also starts at 3, so that view and every later child move with the
     * keyboard.
     */
    private int POSITION_LOGIN_VIEW = 3;
    private LoginViewController mLoginViewController;
    private ViewPager mViewPager;
    private SimpleActionBar mSimpleActionBar;
    private View mLogoContainer;
    private ImageView mImageLogo;
    private LoadingDialog2 loadingProvider;
    /**
     * Page index read by onSwitchClick: 0 opens the account recovery dialog and 1 opens voice
     * verification.
     */
    private int pagerLastPosition = 0;
    private SystemBarTintManager mSystemBarTintManager;
    private String login;
    private String tenant;
    private BroadcastReceiver mBroadcastReceiver;

    public V2LoginActivity() {
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // initView must run before initViewAction, because the latter uses the views and the
        // loading dialog it looks up.
        setContentView(com.meituan.android.paladin.b.a(R.layout.epassport_v2_activity_login));
        initView();
        initViewAction();
        ViewUtils.setTranslucentStatus(this);
        //状态栏沉浸式
        mSystemBarTintManager = new SystemBarTintManager(this);
        mSystemBarTintManager.setStatusBarTintEnabled(true);
        mSystemBarTintManager.setStatusBarTintResource(R.color.epassport_status_bar_color);

        // The insets listener is only installed when the root layout fits system windows.
        if (ViewCompat.getFitsSystemWindows(mRootView)) {
            ViewCompat.setOnApplyWindowInsetsListener(mRootView, new ViewUtils.WindowInsetsListener(mSystemBarTintManager));
        }
        mLoginViewController = LoginViewController.create(this, mRootView);
        // Must follow controller creation, since the listener is set on mLoginViewController.
        setViewPagerListener();
        initBroadcastReceiver();
    }

    private void setViewPagerListener() {
        mLoginViewController.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

                // A part type of 10 or more pins the link to the forget-password text and resets
                // the position to 0, so every tap opens the recovery dialog whatever page is
                // shown.
                if (getParttype() >= 10) {
                    mWaringText.setText(R.string.epassport_login_forget_password);
                    pagerLastPosition = 0;
                    return;
                }

                if (position == 1) {
                    mWaringText.setText(R.string.epassport_login_mobile_yoda_voice);
                } else {
                    mWaringText.setText(R.string.epassport_login_forget_password);
                }
                pagerLastPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    /**
     * Returns 0 when the current mode skips the part type, which keeps onPageSelected on its
     * per-page branch.
     */
    private int getParttype() {

        if (LoginModeUtils.skipsPartType(this.mode())) {
            return 0;
        }

        return AccountGlobal.INSTANCE.getAccountParams().getPartType();
    }

    /**
     * The two checks are independent; a position other than 0 or 1 makes a tap do nothing.
     */
    private void onSwitchClick() {
        if (pagerLastPosition == 0) {
            forgetAccOrPwd();
        }
        if (pagerLastPosition == 1) {
            try {
                YodaVoiceFragment.of(this, null);
            } catch (EpassportException e) {
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initView() {

        mLogoContainer = findViewById(R.id.container_logo);
        mRootView = findViewById(R.id.root_activity_login);
        this.mWaringText = findViewById(R.id.login_warning_tv);
        mImageLogo = findViewById(R.id.iv_app_logo);
        loadingProvider = new LoadingDialog2(this);
        mSimpleActionBar = findViewById(R.id.action_bar);

        // The helper reports keyboard changes to this activity's onVisibilityChanged.
        KeyboardVisibilityHelper keyboardVisibilityHelper = new KeyboardVisibilityHelper();
        keyboardVisibilityHelper.attach((Activity) this);
        keyboardVisibilityHelper.setListener((KeyboardVisibilityHelper.KeyboardVisibilityListener) this);
    }

    @Override
    public void onVisibilityChanged(final boolean visible) {
        // With a 200px logo container, showing the keyboard moves the logo and children from index
        // 3 up by 200px over 100ms; hiding it returns them to 0.
        mImageLogo.animate().translationY(visible ? -mLogoContainer.getHeight() : 0)
                .setDuration(100)
                .start();

        for (int i = 3; i < mRootView.getChildCount(); ++i) {
            mRootView.getChildAt(i)
                    .animate()
                    .translationY(visible ? -mLogoContainer.getHeight() : 0)
                    .setDuration(100)
                    .start();
        }
    }

    /***
     * 添加View到mRootView中,并关联ViewPager
     */
    @Override
    public void addControllerView(final View view) {
        // The root needs at least three children already, or inserting at index 3 throws.
        // mViewPager stays null until this runs, and onSetResult depends on it.
        mRootView.addView(view, POSITION_LOGIN_VIEW);
        mViewPager = view.findViewById(R.id.login_controller_viewPager);
    }

    /***
     * 一些信息改成配置项
     */
    private void initViewAction() {

        this.mWaringText.setClickable(true);

        // The logo stays hidden unless the configured resource id is positive.
        if (ThemeConfig.getLogoResId() > 0) {
            mImageLogo.setVisibility(View.VISIBLE);
            mImageLogo.setBackgroundResource(ThemeConfig.getLogoResId());
        }

        this.mWaringText.setOnClickListener(view -> onSwitchClick());

        mWaringText.setTextColor(ContextCompat.getColor(this, ThemeConfig.getWarningTextColorRes()));

        // -1 means no theme override is configured.
        if (ThemeConfig.getThemeResId() != -1) {
            this.setTheme(ThemeConfig.getThemeResId());
        }

        this.mWaringText.setVisibility(ThemeConfig.isWarningTextVisible() ? View.VISIBLE : View.GONE);
        ViewUtils.applyThemeBackground(mRootView);

        // The flags must equal exactly NEW_TASK plus CLEAR_TASK to keep the action bar's left
        // image; any other combination, including one with extra flags, clears it.
        if (getIntent().getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
            mSimpleActionBar.setLeftImage(null);
        }

    }

    public void forgetAccOrPwd() {
        FindAccountChoiceDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void showLoading() {
        loadingProvider.setLoading(true);
    }

    @Override
    public void dismissLoading() {
        loadingProvider.setLoading(false);
    }

    @Override
    public FragmentManager getOwnerFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public int mode() {
        return LoginModeUtils.getMode();
    }

    @Override
    public void onPostSuccess(final BizApiResponse<User> response) {
        // A null response or null data ends here, with neither onSuccess nor onFailure called. The
        // user is stored before onSuccess, so the subclass can already read it from storage.
        if (response != null && response.getData() != null) {
            UserStorage.saveUser(getApplicationContext(), response.getData());
            onSuccess(response.getData());
        }
    }

    @Override
    public void onPostFailure(EpassportException e) {
        onFailure(e);
    }

    // 将状态回调暴露出去
    public abstract void onSuccess(User user);

    public abstract void onFailure(EpassportException e);


    @Override
    public void onPause() {
        super.onPause();
        mLoginViewController.onPause();
    }


    @Override
    public void onDestroy() {
        // unregisterReceiver throws when the receiver is not registered, so any exception here is
        // swallowed.
        super.onDestroy();
        mLoginViewController.onDestroy();

        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception ignored) {

        }

    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Only an OK result for request code 1 that carries data is handled; login and tenant may
        // still come back null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {

            login = data.getStringExtra("login");
            tenant = data.getStringExtra("tenant");

            onSetResult();
        }

    }

    private void onSetResult() {
        // Fields are filled only when both values are non-empty, the pager's adapter has an
        // account view and that view contains both inputs.
        if (!TextUtils.isEmpty(login) && !TextUtils.isEmpty(tenant)) {

            final DefaultPagerAdapter pagerAdapter = ((DefaultPagerAdapter) mViewPager.getAdapter());

            ViewGroup view = pagerAdapter.getAccountView();

            if (view == null) {
                return;
            }

            EditText editTextUserName = view.findViewById(R.id.username);
            EditText editTextTenant = view.findViewById(R.id.tenant);

            if (editTextUserName != null && editTextTenant != null) {
                editTextTenant.setText(tenant);
                editTextUserName.setText(login);
            }

        }
    }

    /**
     * 筛选绑定BroadcastReceiver
     */
    private void initBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {

                // Broadcasts without an action are ignored.
                if (intent.getAction() == null) {
                    return;
                }

                if (intent.getAction().equals(KILL_LOGIN_EVENT)) {
                    finish();
                }

            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(KILL_LOGIN_EVENT);
        // Registered once per onCreate and unregistered in onDestroy.
        registerReceiver(mBroadcastReceiver, filter);

    }
}
