/*
 * Abstract login screen that builds the page chrome, hosts a form view supplied through
 * addControllerView, and hands login results to subclass hooks. onCreate wires the layout's own
 * views first, then tints the status bar, and only then creates LoginViewController2 with this
 * activity and mode(). The form view passed to addControllerView yields the pager and tab views.
 * The keyboard listener uses them to slide the form and toolbar, with distances measured in
 * onWindowFocusChanged. onActivityResult uses them to fill a returned account and tenant into the
 * pager's account page. A successful response carrying user data is stored through UserStorage
 * before onSuccess runs, and failures go straight to onFailure.
 */
package com.meituan.epassport.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.component.register.AbsPrettyRegisterActivity;
import com.meituan.epassport.component.register.DefaultRegisterActivity;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.basis.BasisView;
import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.core.controller.business.LoginViewController2;
import com.meituan.epassport.core.controller.extra.DefaultPagerAdapter;
import com.meituan.epassport.core.controller.extra.LoginModeUtils;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.epassport.utils.KeyboardVisibilityHelper.KeyboardVisibilityListener;
import com.meituan.epassport.widgets.BottomDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sankuai.meituan.merchant.R;
import unnamed.LoadingDialog2;

/**
 * The activity is both the view (BasisView) and the request callback (RequestCallback) for the
 * same response type, and also hears keyboard show and hide events. Subclasses decide the register
 * screen, the login mode and what to do with results.
 */
public abstract class AbsPrettyLoginActivity extends AppCompatActivity implements RequestCallback<BizApiResponse<User>>, BasisView<BizApiResponse<User>>, KeyboardVisibilityListener {
    /**
     * Most methods start by asking PatchProxy.isSupport with this field and an identifier string;
     * when it answers true, the call goes to accessDispatch and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KILL_LOGIN_EVENT = "kill_login_event";

    private SystemBarTintManager mSystemBarTintManager;

    protected ImageView closeImage;

    /**
     * Child index in mRootView where the form view is inserted; with the value 1 set in the
     * constructor, the form lands after the layout's first child.
     */
    private int POSITION_LOGIN_VIEW;
    /**
     * Sum of the tab view's height and the toolbar's bottom margin, filled in
     * onWindowFocusChanged. It stays 0 until then, so a keyboard event before the first focus
     * change moves nothing. Example: a 120px tab and a 24px margin give 144.
     */
    private int animationDistance;
    /**
     * Despite the name, this holds the height of tabView from the form view, not of the toolbar.
     */
    private int toolbarHeight;
    private int toolbarMarginBottom;


    /**
     * Register link, shown and clickable only when ThemeConfig.isShowRegister() is true.
     */
    private TextView mWaringText;


    private LinearLayout mRootView;
    private LoginViewController2 mLoginViewController;
    private LoadingDialog2 loadingProvider;

    private ViewPager mViewPager;
    private ViewGroup toolbar;
    private ViewGroup tabView;
    /**
     * The form view from addControllerView; it is what the keyboard animation moves, and
     * mViewPager and tabView are looked up inside it.
     */
    private ViewGroup loginView;
    private TextView forgetTenant, forgetAccount;
    //账号
    private String login;
    //租户
    private String tenant;

    public AbsPrettyLoginActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a461163e7f7bca97b10ba3da232aeebe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a461163e7f7bca97b10ba3da232aeebe");
            return;
        }
        // Only set when no patch dispatch took place; otherwise the field keeps Java's default of
        // 0 unless the dispatched code sets it.
        POSITION_LOGIN_VIEW = 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d84aca8d10fd2331269c03ea014c0041", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d84aca8d10fd2331269c03ea014c0041");
            return;
        }

        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, or Android
        // throws, so this order must stay.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(PaladinResolver.resolve(R.layout.epassport_pretty_activity_login));
        // initView must run before initViewAction, because the latter sets listeners on the views
        // that initView looks up.
        initView();
        initViewAction();
        // The status bar is made translucent and then tinted with the SDK colour through
        // SystemBarTintManager.
        ViewUtils.setTranslucentStatus(this);
        mSystemBarTintManager = new SystemBarTintManager(this);
        mSystemBarTintManager.setStatusBarTintEnabled(true);
        mSystemBarTintManager.setStatusBarTintResource(R.color.epassport_status_bar_color);
        // The insets listener, which is given the tint manager, is installed only when the root
        // layout fits system windows.
        if (ViewCompat.getFitsSystemWindows(mRootView)) {
            ViewCompat.setOnApplyWindowInsetsListener(mRootView, new ViewUtils.WindowInsetsListener(mSystemBarTintManager));
        }

        // Built last, after mRootView exists, since the form view is added to that root. mode() is
        // read here once, so a subclass override decides the controller's mode.
        mLoginViewController = new LoginViewController2(this, mRootView, mode());
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "69ca2512c592b161151332992ccb20b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "69ca2512c592b161151332992ccb20b5");
            return;
        }
        mRootView = (LinearLayout) findViewById(R.id.root_activity_login);
        mWaringText = (TextView) findViewById(R.id.register_warning_tv);
        loadingProvider = new LoadingDialog2(this);
        closeImage = (ImageView) findViewById(R.id.login_image_close);
        forgetTenant = findViewById(R.id.forget_tenant_tv);
        // The forget-tenant link appears for any nonzero tenant type and is hidden for type 0.
        if (AccountGlobal.INSTANCE.getAccountParams().getTenantType() != 0) {
            forgetTenant.setVisibility(View.VISIBLE);
        } else {
            forgetTenant.setVisibility(View.GONE);
        }
        forgetAccount = findViewById(R.id.forget_account_tv);
        // The helper is kept only in a local variable; after attach it reports keyboard changes to
        // onVisibilityChanged.
        KeyboardVisibilityHelper keyboardHelper = new KeyboardVisibilityHelper();
        keyboardHelper.attach(this);
        keyboardHelper.setListener(this);


        toolbar = findViewById(R.id.toolbar_login);
        // The bottom margin is read through a MarginLayoutParams cast, which throws
        // ClassCastException if the toolbar's parent gives it params without margins.
        toolbarMarginBottom = ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).bottomMargin;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1e44edc6df8bfdb4438b38e30632da46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1e44edc6df8bfdb4438b38e30632da46");
            return;
        }
        // Keyboard shown: the form rises by animationDistance and the toolbar by toolbarHeight
        // over 100 ms; hidden: both return to 0. With a 120px tab and a 24px margin, the form
        // moves to -144 and the toolbar to -120.
        loginView.animate().translationY(visible ? -animationDistance : 0).setDuration(100).start();
        toolbar.animate().translationY(visible ? -toolbarHeight : 0).setDuration(100).start();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "700a14cdcbbfb1df391d9205f96120a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "700a14cdcbbfb1df391d9205f96120a4");
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Sizes are read here rather than in onCreate because views have no measured height until
        // laid out. Each focus change re-measures, so later keyboard animations use the latest
        // layout.
        toolbarHeight = tabView.getHeight();
        animationDistance = toolbarHeight + toolbarMarginBottom;
    }

    @Override
    public void addControllerView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f4b2f56e58cf140b8c041df4a2788da6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f4b2f56e58cf140b8c041df4a2788da6");
            return;
        }
        // The controller's form is kept for animation and inserted at POSITION_LOGIN_VIEW;
        // mViewPager and tabView are found inside it, and onSetResult and onWindowFocusChanged
        // rely on them.
        loginView = (ViewGroup) view;
        mRootView.addView(view, POSITION_LOGIN_VIEW);
        mViewPager = view.findViewById(R.id.login_controller_viewPager);
        tabView = view.findViewById(R.id.login_controller_tab);
    }

    private void initViewAction() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b247fa2cad61d90168f077f3a960a400", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b247fa2cad61d90168f077f3a960a400");
            return;
        }
        if (ThemeConfig.isShowRegister()) {
            mWaringText.setVisibility(View.VISIBLE);
            mWaringText.setClickable(true);
            mWaringText.setOnClickListener(view -> {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ec77a9385c95189652dbd9f284092e6c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ec77a9385c95189652dbd9f284092e6c");
                    return;
                }
                // The subclass gets the click first; returning true means it handled it. On false,
                // the register screen opens, using intentActivity() or DefaultRegisterActivity
                // when that returns null.
                if (!onRegisterClick(view)) {
                    Class clazz = intentActivity() != null ? intentActivity() : DefaultRegisterActivity.class;
                    startActivity(new Intent(this, clazz));
                }
            });
            // The link colour is a resource id supplied by ThemeConfig, resolved through
            // ContextCompat.
            mWaringText.setTextColor(ContextCompat.getColor(this, ThemeConfig.getRegisterTextColor()));
        } else {
            mWaringText.setVisibility(View.GONE);
        }

        // A theme id of -1 leaves the current theme unchanged.
        if (ThemeConfig.getThemeId() != -1) {
            setTheme(ThemeConfig.getThemeId());
        }
        closeImage.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e6d7122797805ab9f77f688f3fc722cc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e6d7122797805ab9f77f688f3fc722cc");
                return;
            }
            // Closing just finishes the activity; no result is set here.
            finish();
        });
        forgetTenant.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "002a625d8841a83912f52268a4d68d0b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "002a625d8841a83912f52268a4d68d0b");
                return;
            }
            // The SDK's forget-tenant flow is started first, then the registered login callback is
            // told, with this activity, since getActivity returns this.
            EPassportSDK.getInstance().v2ForgetTenant(this);
            CallbackManager.getInstance().getLoginCallback().onForgetTenant(getActivity());
        });
        forgetAccount.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "029e73b0af24d2f72de7f792fe6f19ef", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "029e73b0af24d2f72de7f792fe6f19ef");
                return;
            }
            forgetAccOrPwd();
        });
    }

    /**
     * 底部弹框，忘记帐号或密码
     */
    public void forgetAccOrPwd() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "994b3923d4f6212d0aa0ecc8f3983aea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "994b3923d4f6212d0aa0ecc8f3983aea");
            return;
        }
        // A new bottom dialog with the BottomDialogs style is created and shown on every call.
        BottomDialog dialogWithTitle = new BottomDialog(this, R.style.BottomDialogs);
        dialogWithTitle.showDialog();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "51a6d459795a184e687838951899f4dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "51a6d459795a184e687838951899f4dc");
            return;
        }
        // showLoading and dismissLoading toggle the single LoadingDialog2 created in initView.
        loadingProvider.setLoading(true);
    }

    @Override
    public void dismissLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "964b40a543d04488331eacad70a01510", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "964b40a543d04488331eacad70a01510");
            return;
        }
        loadingProvider.setLoading(false);
    }

    @Override
    public FragmentManager getOwnerFragmentManager() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "676dce9f454b242443f7e4334d2423f5", 4611686018427387904L)) {
            return (FragmentManager) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "676dce9f454b242443f7e4334d2423f5");
        }
        return getSupportFragmentManager();
    }


    @Override
    public FragmentActivity getActivity() {
        // Unlike the other methods, there is no patch check here; the activity returns itself.
        return this;
    }

    @Override
    public int mode(){
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "691e6adeb56d2601125a68076001c941", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "691e6adeb56d2601125a68076001c941");
        }
        // Default mode from LoginModeUtils; subclasses may override, and the value is read once
        // when the controller is built in onCreate.
        return LoginModeUtils.getDefaultMode();
    }

    @Override
    public void onPostSuccess(BizApiResponse<User> response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "4859145e1b6691e459a729c6d9eb958b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "4859145e1b6691e459a729c6d9eb958b");
            return;
        }
        // A null response or null user data means nothing is stored and onSuccess is not called.
        // When data is present, it is saved before onSuccess, so the subclass runs after storage.
        if (response != null && response.getData() != null) {
            UserStorage.saveUser(getApplicationContext(), response.getData());
            onSuccess(response.getData());
        }
    }

    /**
     * Called only with non-null user data that has already been saved.
     */
    public abstract void onSuccess(User user);

    @Override
    public void onPostFailure(EpassportException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "f083ad43f47053e8a979265d935777ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "f083ad43f47053e8a979265d935777ec");
            return;
        }
        onFailure(exception);
    }

    /**
     * Receives each failure exactly as reported to onPostFailure.
     */
    public abstract void onFailure(EpassportException exception);


    /**
     * Return true to consume the register click; false lets the base class open the register
     * screen.
     */
    public abstract boolean onRegisterClick(View view);

    /**
     * A null return falls back to DefaultRegisterActivity.
     */
    public abstract Class<? extends AbsPrettyRegisterActivity> intentActivity();

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8c3342d48bcfae0016eececb8e44c853", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8c3342d48bcfae0016eececb8e44c853");
            return;
        }
        super.onPause();
        // Exceptions from the controller's pause are caught and dropped, so the lifecycle goes on;
        // the superclass runs first.
        try {
            mLoginViewController.pause();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2eb73f94be8f80485318d2bf458fd443", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2eb73f94be8f80485318d2bf458fd443");
            return;
        }
        super.onDestroy();
        // Same as onPause: super.onDestroy runs first, and any exception from destroy is
        // swallowed.
        try {
            mLoginViewController.destroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "3a1b3fa4d57e8830970a46a7f0eedd3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "3a1b3fa4d57e8830970a46a7f0eedd3e");
            return;
        }

        // Only request codes 1 or 100 with RESULT_OK and a non-null Intent are used. The "login"
        // and "tenant" extras are copied into fields, where either may be null, and then pushed
        // into the form.
        if ((requestCode == 1 || requestCode == 100) && resultCode == Activity.RESULT_OK && data != null) {
            login = data.getStringExtra("login");
            tenant = data.getStringExtra("tenant");
            onSetResult();
        }
    }

    /**
     * 将传回来的值设置给账号和租户
     */
    private void onSetResult() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "56d2e02bcdc211abc4c6535695eb9a31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "56d2e02bcdc211abc4c6535695eb9a31");
            return;
        }
        // The pager adapter is cast to DefaultPagerAdapter. If the account page has not been
        // created, the method returns and the stored values are left unused.
        DefaultPagerAdapter viewPagerAdapter = (DefaultPagerAdapter) mViewPager.getAdapter();
        ViewGroup accountView = viewPagerAdapter.getAccountView();
        if (accountView == null) {
            return;
        }
        EditText username = accountView.findViewById(R.id.username);
        EditText tenantView = accountView.findViewById(R.id.tenant);
        // The text is written only when both the username and tenant fields exist on the account
        // page; otherwise neither is changed.
        if (username != null && tenantView != null) {
            tenantView.setText(tenant);
            username.setText(login);
        }
    }
}
