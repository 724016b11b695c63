/*
 * Shows the login screen as a full activity with the same pager, tab strip and logo as
 * BizLoginFragment, plus a toolbar, a slide animation driven by the keyboard, and a broadcast that
 * closes it. onCreate applies the theme, inflates the layout and reads the behavior from the
 * intent extras. It then wires the toolbar, views, keyboard listener, receiver and adapter mode,
 * in that order. findView creates mPageAdapter, so initBehavior must run after it, and the
 * receiver registered during onCreate is released in onDestroy.
 */
package com.meituan.epassport.modules.login.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.BaseTabActivity;
import com.meituan.epassport.base.BaseToolbarActivity;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@Deprecated
public class LoginActivity extends BaseTabActivity implements KeyboardVisibilityHelper.KeyboardVisibilityListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LoginActivity";

    private ViewPager mViewPager;
    private LoginPagerAdapter mPageAdapter;
    private TabLayout mTabLayout;
    private ViewGroup mVGLogo;
    private ViewGroup mVGMain;
    private ImageView mIvAppLogo;
    private ViewGroup mRoot;

    /**
     * Read from the "Behavior" extra, the same key the fragment uses for its arguments, and passed
     * to the adapter as its login mode.
     */
    public int mBehaviorMark;
    private static final String KILL_LOGIN_EVENT = "kill_login_event";
    /**
     * Registered in initBroadcastReceiver and unregistered in onDestroy; it stays null when
     * onCreate returned early.
     */
    private BroadcastReceiver mBroadcastReceiver;

    private KeyboardVisibilityHelper mKeyboardDetector;

    static {
        b.a("0ea3d1be8a0e3a79c939ff1d357a87fe");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a46f01170ccb6ddcd5baa774e9b81c9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a46f01170ccb6ddcd5baa774e9b81c9f");
            return;
        }
        // The theme must be applied before super.onCreate so that views created afterwards pick it
        // up; -1 means no theme style is configured.
        if (ThemeConfig.ThemeConfig.getThemeStyle() != -1) {
            setTheme(ThemeConfig.ThemeConfig.getThemeStyle());
        }
        super.onCreate(savedInstanceState);
        initContentView(b.a(R.layout.epassport_login_view), true);
        Bundle bundle = getIntent().getExtras();
        // Without extras, the layout is inflated but the toolbar setup, view lookups, adapter,
        // keyboard listener and receiver are all skipped.
        if (bundle == null) {
            return;
        }
        mBehaviorMark = bundle.getInt("Behavior", 0);
        initToolBar();
        findView();
        initListener();
        initBroadcastReceiver();
        // Must follow findView, which creates mPageAdapter.
        initBehavior();
    }

    private void initBehavior() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4dd2a40dc8dc82afae3804eb352e363", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4dd2a40dc8dc82afae3804eb352e363");
            return;
        }
        mPageAdapter.setLoginMode(mBehaviorMark);
    }

    private void initBroadcastReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ee75bc1e5a819154c4ca926b2140998", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ee75bc1e5a819154c4ca926b2140998");
            return;
        }
        // Finishes this screen when the kill-login broadcast arrives
        mBroadcastReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "1e54ca274436b5c3cf17dc73d6464d3d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "1e54ca274436b5c3cf17dc73d6464d3d");
                    return;
                }
                // getAction returns null for an intent without an action, so it is checked before
                // equals.
                if (intent.getAction() != null) {
                    if (intent.getAction().equals(KILL_LOGIN_EVENT)) {
                        LoginActivity.this.finish();
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(KILL_LOGIN_EVENT);
        // Only intents with the KILL_LOGIN_EVENT action reach this receiver.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void setBackground(ViewGroup contentRoot) {
        if (PatchProxy.isSupport(new Object[]{contentRoot}, this, changeQuickRedirect, false, "5919b0809e7fecc82c0a6315e9f3e317", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{contentRoot}, this, changeQuickRedirect, false, "5919b0809e7fecc82c0a6315e9f3e317");
            return;
        }
        int bgColor = ThemeConfig.ThemeConfig.getBackgroundColor();
        // -1 means no background is configured; any other value is a color resource id resolved
        // against this activity.
        if (bgColor != -1) {
            contentRoot.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, bgColor));
        }
    }

    @Override
    public BaseToolbarActivity.UIParams.Builder builder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7d6ff0568698da8e9d64322c2f803fb", 4611686018427387904L)) {
            return (BaseToolbarActivity.UIParams.Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7d6ff0568698da8e9d64322c2f803fb");
        }
        // Supplies title size 18 and the normal tab color as the toolbar text color.
        return new BaseToolbarActivity.UIParams.Builder()
                .setTitleSize(18)
                .setTextColor(R.color.epassport_login_tab_normal);
    }

    private void initToolBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf3bb93f6fd62af037381544e42f5d6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf3bb93f6fd62af037381544e42f5d6e");
            return;
        }
        setToolbarTitle(R.string.epassport_account_login);
        setToolbarTitleSize(18.0F);
        // The comparison is exact: the back image is skipped only when the flags are precisely
        // NEW_TASK plus CLEAR_TASK. NEW_TASK alone, or any extra flag, makes them unequal, and the
        // image is set.
        if (getIntent().getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
            setBackButtonImage(ThemeConfig.ThemeConfig.getBackButtonImage());
        }
        // -1 means no right-side text is configured; the color and size below are applied either
        // way.
        if (ThemeConfig.ThemeConfig.getLoginRightText() != -1) {
            setRightViewText(ThemeConfig.ThemeConfig.getLoginRightText());
        }
        setRightViewTextColor(ThemeConfig.ThemeConfig.getThemeColor());
        setRightViewTextSize(18);

        View.OnClickListener loginRightOnClickListener = ThemeConfig.ThemeConfig.getLoginRightClickListener();
        // No click listener is installed when the theme supplies none.
        if (loginRightOnClickListener != null) {
            setRightClickListener(loginRightOnClickListener);
        }
    }

    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a582346b587193ad5bd545d15c8385a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a582346b587193ad5bd545d15c8385a1");
            return;
        }
        mKeyboardDetector = new KeyboardVisibilityHelper();
        // The helper reports keyboard changes to onVisibilityChanged, which uses mVGLogo and
        // mVGMain assigned in findView.
        mKeyboardDetector.attachTo(this);
        mKeyboardDetector.setKeyboardVisibilityListener(this);
    }

    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40aa87b31c22452be967fde00f9c8d54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40aa87b31c22452be967fde00f9c8d54");
            return;
        }
        mRoot = findViewById(R.id.root_login);
        setBackground(mRoot);

        mVGLogo = findViewById(R.id.biz_container_logo);
        mVGMain = findViewById(R.id.biz_container_main);
        mIvAppLogo = findViewById(R.id.biz_iv_app_logo);
        // Unlike the fragment, the logo here depends only on a positive drawable id, not on the
        // behavior value.
        if (ThemeConfig.ThemeConfig.getAppLogo() > 0) {
            mVGLogo.setVisibility(View.VISIBLE);
            mIvAppLogo.setBackgroundResource(ThemeConfig.ThemeConfig.getAppLogo());
        } else {
            mVGLogo.setVisibility(View.GONE);
        }

        // The pager pages are managed by this activity's support fragment manager.
        mPageAdapter = new LoginPagerAdapter(getSupportFragmentManager(), this);
        mViewPager = findViewById(R.id.biz_login_viewpager);
        mViewPager.setAdapter(mPageAdapter);

        mTabLayout = findViewById(R.id.biz_login_tab);
        final EPassportTheme.LoginType LOGIN_TYPE = ThemeConfig.ThemeConfig.getLoginType();
        // An ACCOUNT or MOBILE login type gets no tab strip; other types show theme-tinted tabs
        // that follow the pager.
        if (LOGIN_TYPE == EPassportTheme.LoginType.ACCOUNT || LOGIN_TYPE == EPassportTheme.LoginType.MOBILE) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(LoginActivity.this, ThemeConfig.ThemeConfig.getThemeColor()));

            mTabLayout.setTabTextColors(getResources().getColor(R.color.epassport_login_tab_normal)
                    , ContextCompat.getColor(LoginActivity.this, ThemeConfig.ThemeConfig.getThemeColor()));
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "60691061030ec0d31bd047ce4d83687c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "60691061030ec0d31bd047ce4d83687c");
            return;
        }
        // Shift the logo and main content up while the keyboard is shown
        mVGLogo.animate().translationY(visible ? -mVGLogo.getHeight() : 0).setDuration(100);
        // The main content also moves by the logo's height, so it slides into the logo's place.
        // For example, a 120px logo sends both views to -120 and back to 0 when the keyboard
        // hides; a GONE logo has height 0, so nothing moves.
        mVGMain.animate().translationY(visible ? -mVGLogo.getHeight() : 0).setDuration(100);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61cc7b27d4b2726518105b6e88731083", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61cc7b27d4b2726518105b6e88731083");
            return;
        }
        super.onDestroy();
        // unregisterReceiver fails when no receiver was registered, which happens after the early
        // return in onCreate. The exception is ignored so that destruction continues.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            //ignore
        }
    }
}
