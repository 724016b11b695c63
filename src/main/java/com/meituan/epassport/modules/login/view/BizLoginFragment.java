/*
 * Hosts the login screen as a fragment that can be embedded: a pager of login pages with an
 * optional tab strip and app logo, all styled from ThemeConfig. The factory methods store the
 * button text and behavior in the arguments, onCreate reads them back, and onViewCreated builds
 * the LoginPagerAdapter and passes both values on. The adapter exists only after onViewCreated, so
 * setUserBehavior, setLoginBtnTxt and setLoginBtnClickListener depend on the view having been
 * created. setInFragment must be called before that point, because it picks the FragmentManager
 * the adapter is built with.
 */
package com.meituan.epassport.modules.login.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.paladin.b;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@Deprecated
public class BizLoginFragment extends Fragment {
    /**
     * Each method first calls PatchProxy.isSupport with this field; when it answers true, the call
     * goes through accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager mViewPager;
    private LoginPagerAdapter mPageAdapter;
    private TabLayout mTabLayout;
    private ViewGroup mVGLogo;
    private ViewGroup mVGMain;
    private ImageView mIvAppLogo;
    /**
     * With 0, onViewCreated may show the configured app logo; any other value hides it there, and
     * 1 also hides it in onResume. The value is also handed to the adapter as its login mode.
     */
    private int mUserBehavior;
    private static final String BEHAVIOR = "Behavior";
    private static final String BUTTON_TXT = "button_text";
    /**
     * Login button text read from the arguments; when it is null or empty, the adapter receives
     * neither this text nor the login mode.
     */
    private String mcommitBtnTxt;
    /**
     * Selects the child fragment manager for the pager adapter. It is read only when onViewCreated
     * builds the adapter, so changing it later does not affect an adapter that already exists.
     */
    private boolean isInFragment;

    static {
        b.a("cb2671622858bf5bc23c3e19f90b46da");
    }

    public BizLoginFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eab738364ffc00b755aeb4354e9bd717", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eab738364ffc00b755aeb4354e9bd717");
        } else {
            // Behavior 0 is the default when the fragment is built without arguments.
            mUserBehavior = 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9ab9c14f75a0c6fc770ed91b75d12597", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9ab9c14f75a0c6fc770ed91b75d12597");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(b.a(R.layout.epassport_login_view), container, false);
    }

    /**
     * The first argument is stored under BUTTON_TXT and is later used as the login button text.
     */
    public static BizLoginFragment newInstance(String commitBtnColor, int behavior) {
        if (PatchProxy.isSupport(new Object[]{commitBtnColor, new Integer(behavior)}, null, changeQuickRedirect, true, "880c9547ac78ff222470856e2de48fd0", 4611686018427387904L)) {
            return (BizLoginFragment) PatchProxy.accessDispatch(new Object[]{commitBtnColor, new Integer(behavior)}, null, changeQuickRedirect, true, "880c9547ac78ff222470856e2de48fd0");
        }
        Bundle bundle = new Bundle();
        bundle.putString(BUTTON_TXT, commitBtnColor);
        bundle.putInt(BEHAVIOR, behavior);
        BizLoginFragment fragment = new BizLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 用来深度定制校验页面的背景色
     *
     * @param mVerifyTypeCode 设置显示的背景色
     */
    public static BizLoginFragment newInstance(String commitBtnColor, int behavior, int mVerifyTypeCode) {
        if (PatchProxy.isSupport(new Object[]{commitBtnColor, new Integer(behavior), new Integer(mVerifyTypeCode)}, null, changeQuickRedirect, true, "56de9d5efa4aa35336c2faabcf8939ec", 4611686018427387904L)) {
            return (BizLoginFragment) PatchProxy.accessDispatch(new Object[]{commitBtnColor, new Integer(behavior), new Integer(mVerifyTypeCode)}, null, changeQuickRedirect, true, "56de9d5efa4aa35336c2faabcf8939ec");
        }
        // The verify background code goes into the process-wide AccountGlobal.INSTANCE rather than
        // into the arguments, so it is not part of the fragment's saved state, and the last call
        // applies to every instance.
        AccountGlobal.INSTANCE.setVerifyBgsource(mVerifyTypeCode);
        Bundle bundle = new Bundle();
        bundle.putString(BUTTON_TXT, commitBtnColor);
        bundle.putInt(BEHAVIOR, behavior);
        BizLoginFragment fragment = new BizLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requires onViewCreated to have run, because mPageAdapter is created there. The logo is not
     * touched here; a change to 1 hides it at the next onResume.
     */
    public void setUserBehavior(int userBehavior) {
        if (PatchProxy.isSupport(new Object[]{new Integer(userBehavior)}, this, changeQuickRedirect, false, "35c5e184f1811a5af32209a78bfd576b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(userBehavior)}, this, changeQuickRedirect, false, "35c5e184f1811a5af32209a78bfd576b");
            return;
        }
        this.mUserBehavior = userBehavior;
        this.mPageAdapter.setLoginMode(userBehavior);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c633184aad36a1b926ee19aabc23ebb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c633184aad36a1b926ee19aabc23ebb2");
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was made with the plain constructor, which leaves
        // behavior 0 and no button text.
        if (getArguments() != null) {
            mUserBehavior = getArguments().getInt(BEHAVIOR, 0);
            mcommitBtnTxt = getArguments().getString(BUTTON_TXT);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "655b1ac411e7e4e6945093b5b30e5db0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "655b1ac411e7e4e6945093b5b30e5db0");
            return;
        }
        super.onResume();
        // Behavior changed through setUserBehavior after the view exists takes effect here: 1
        // hides the logo on each resume, and other values leave the visibility that onViewCreated
        // set.
        if (mUserBehavior == 1) {
            mVGLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "698dbed31dbbf1810bd0e1eab6bacf1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "698dbed31dbbf1810bd0e1eab6bacf1b");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        setBackground(view);
        mVGLogo = view.findViewById(R.id.biz_container_logo);
        mVGMain = view.findViewById(R.id.biz_container_main);
        mIvAppLogo = view.findViewById(R.id.biz_iv_app_logo);
        // The logo needs both a positive drawable id and behavior 0; for example, behavior 1 with
        // a configured logo ends up GONE here.
        if (ThemeConfig.ThemeConfig.getAppLogo() > 0 && mUserBehavior == 0) {
            mVGLogo.setVisibility(View.VISIBLE);
            mIvAppLogo.setBackgroundResource(ThemeConfig.ThemeConfig.getAppLogo());
        } else {
            mVGLogo.setVisibility(View.GONE);
        }

        // The adapter is built here and nowhere else, so every method that uses mPageAdapter must
        // run after this point.
        mPageAdapter = new LoginPagerAdapter(getFragmentManagerType(), getContext());
        // The login mode is forwarded only together with a non-empty button text; with no text,
        // setLoginMode is not called here.
        if (!TextUtils.isEmpty(mcommitBtnTxt)) {
            mPageAdapter.setLoginName(mcommitBtnTxt);
            mPageAdapter.setLoginMode(mUserBehavior);
        }

        mViewPager = view.findViewById(R.id.biz_login_viewpager);
        mViewPager.setAdapter(mPageAdapter);

        mTabLayout = view.findViewById(R.id.biz_login_tab);
        final EPassportTheme.LoginType LOGIN_TYPE = ThemeConfig.ThemeConfig.getLoginType();
        // An ACCOUNT or MOBILE login type gets no tab strip. Any other type shows tabs tinted with
        // the theme color and bound to the pager.
        if (LOGIN_TYPE == EPassportTheme.LoginType.ACCOUNT || LOGIN_TYPE == EPassportTheme.LoginType.MOBILE) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), ThemeConfig.ThemeConfig.getThemeColor()));
            mTabLayout.setTabTextColors(getResources().getColor(R.color.epassport_login_tab_normal)
                    , ContextCompat.getColor(getContext(), ThemeConfig.ThemeConfig.getThemeColor()));
            // setupWithViewPager builds the tabs from the pager's adapter, so the adapter must
            // already be set on the pager.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    private FragmentManager getFragmentManagerType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40659c2da5097c9eef0cf3be1ca0fc9b", 4611686018427387904L)) {
            return (FragmentManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40659c2da5097c9eef0cf3be1ca0fc9b");
        }
        // The child manager is used when this fragment is nested in another fragment, as flagged
        // through setInFragment.
        return isInFragment ? getChildFragmentManager() : getFragmentManager();
    }

    private void setBackground(View contentRoot) {
        if (PatchProxy.isSupport(new Object[]{contentRoot}, this, changeQuickRedirect, false, "286d54af45d73dfc6d6199081149ca4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{contentRoot}, this, changeQuickRedirect, false, "286d54af45d73dfc6d6199081149ca4c");
            return;
        }
        int bgColor = ThemeConfig.ThemeConfig.getBackgroundColor();
        // -1 means no background is configured; any other value is a color resource resolved
        // against the activity, which must be attached.
        if (bgColor != -1) {
            contentRoot.setBackgroundColor(ContextCompat.getColor(getActivity(), bgColor));
        }
    }

    /**
     * 设置登录按钮文案
     *
     * @param commitBtnTxt 设置登录按钮的文案
     */
    public void setLoginBtnTxt(String commitBtnTxt) {
        if (PatchProxy.isSupport(new Object[]{commitBtnTxt}, this, changeQuickRedirect, false, "18f268a52367c6ab1931bd6a611d3691", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{commitBtnTxt}, this, changeQuickRedirect, false, "18f268a52367c6ab1931bd6a611d3691");
            return;
        }
        // Same precondition as setUserBehavior: mPageAdapter exists only after onViewCreated.
        mPageAdapter.setLoginName(commitBtnTxt);
    }

    public void setInFragment(boolean inFragment) {
        isInFragment = inFragment;
    }

    /**
     * 可用于注册登录按钮的监听器，登录按钮的监听器
     */
    public void setLoginBtnClickListener(EPassportSDK.LoginBtnClickListener loginBtnClickListener) {
        if (PatchProxy.isSupport(new Object[]{loginBtnClickListener}, this, changeQuickRedirect, false, "ab3c3f553c126785c53f3ff6b949de41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loginBtnClickListener}, this, changeQuickRedirect, false, "ab3c3f553c126785c53f3ff6b949de41");
            return;
        }
        // Fails with an explanatory message instead of a bare NullPointerException when called
        // before onViewCreated has created the adapter.
        if (mPageAdapter == null) {
            throw new RuntimeException("the mPageAdapter is null! tips: if the fragment or setLoginBtnClickListener create by 'new',you should call this method in onStart()");
        }

        this.mPageAdapter.setLoginBtnClickListener(loginBtnClickListener);
    }
}
