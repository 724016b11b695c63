/*
 * Supplies the login screen's pager with one or two login pages, an account-and-password page and
 * an SMS page, chosen and ordered by ThemeConfig.instance.getLoginType(). getCount and getItem
 * both switch on that type: a single type gives one page, and the two combined types give two
 * pages in their stated order, with the constructor building matching tab titles. The pager
 * framework calls getItem to build each page, instantiateItem to attach it, setPrimaryItem when a
 * page becomes current and destroyItem when one is dropped. The adapter tracks attached pages in
 * fragments and keeps the last-made page of each kind in its own field. Login name and mode must
 * be set before pages are built, because getItem reads them only at creation, while the click
 * listener is also pushed onto pages that already exist.
 */
package com.meituan.epassport.modules.login.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.SpannableString;
import android.view.ViewGroup;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

@Deprecated
public class LoginPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Static hook handed to the PatchProxy guard at the start of most methods here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page last reported as current by setPrimaryItem.
     */
    private Fragment primaryFragment;
    private Context context;
    /**
     * Static, so it holds whichever titles the most recently constructed adapter set; it is
     * assigned only for the two-page login types.
     */
    private static String[] titles;
    /**
     * Passed to every fragment getItem creates; the constructor starts it at 0.
     */
    private int loginMode;
    private String loginName;
    private MobileLoginFragment mobileLoginFragment;
    private AccountLoginFragment accountLoginFragment;
    /**
     * Fragments the pager has attached: added in instantiateItem, removed in destroyItem.
     */
    private ArrayList<Fragment> fragments;
    private EPassportSDK.LoginBtnClickListener loginBtnClickListener;

    static {
        PaladinResolver.register("49af29a7c760f391fa97983b1f0f2dc8");
    }

    public LoginPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        Object[] objArr = {fm, context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this method, the arguments go to
        // accessDispatch instead and the rest of the body is skipped; the other guarded methods do
        // the same with their own arguments.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e91d5be9702d27282d838764c3fff3db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e91d5be9702d27282d838764c3fff3db");
            return;
        }
        this.loginMode = 0;
        // getCount reads only ThemeConfig, so it can size the list before any other field is set:
        // 2 for the combined types, 1 for a single type.
        this.fragments = new ArrayList<>(getCount());
        this.context = context;
        EPassportTheme.LoginType loginType = ThemeConfig.instance.getLoginType();
        if (loginType == EPassportTheme.LoginType.ACCOUNT_MOBILE) {
            // Title order mirrors getItem's page order: with ACCOUNT_MOBILE, titles[0] is the
            // account-and-password label and position 0 builds AccountLoginFragment.
            titles = new String[]{ResourceUtils.getString(R.string.epassport_login_use_account_and_password), ResourceUtils.getString(R.string.epassport_login_use_sms_validate)};
        } else if (loginType == EPassportTheme.LoginType.MOBILE_ACCOUNT) {
            titles = new String[]{ResourceUtils.getString(R.string.epassport_login_use_sms_validate), ResourceUtils.getString(R.string.epassport_login_use_account_and_password)};
        }
    }

    /**
     * Takes effect only for fragments that getItem builds after this call.
     */
    public void setLoginMode(int loginMode2) {
        this.loginMode = loginMode2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect2, false, "25f45a84ebcd5166afceebe27329595d", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect2, false, "25f45a84ebcd5166afceebe27329595d");
        }
        // The superclass returns either a fragment it already tracks or a new one from getItem,
        // and the cast expects every page to be a BaseLoginFragment; the listener is applied here
        // as well, so a page the framework restored also receives it.
        BaseLoginFragment fragment = (BaseLoginFragment) super.instantiateItem(container, position);
        if (!(fragment == null || this.loginBtnClickListener == null)) {
            fragment.setLoginBtnClickListener(this.loginBtnClickListener);
        }
        this.fragments.add(fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect2, false, "9f0e4527d272694e20f6d9e540893114", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect2, false, "9f0e4527d272694e20f6d9e540893114");
            return;
        }
        // Dropped from the list before the superclass detaches the fragment and saves its state.
        this.fragments.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect2, false, "4a6b1dcddb83414be3f0a8057dd98eb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect2, false, "4a6b1dcddb83414be3f0a8057dd98eb8");
            return;
        }
        super.setPrimaryItem(container, position, object);
        // Stored after the superclass has switched which fragment is current.
        this.primaryFragment = (Fragment) object;
    }

    @Override // android.support.v4.app.FragmentStatePagerAdapter
    public Fragment getItem(int position) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect2, false, "48de9ce611b05d5fe506ac9bc9956218", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect2, false, "48de9ce611b05d5fe506ac9bc9956218");
        }
        // Every call makes a new fragment and also stores it in the field for its kind, so
        // setLoginBtnClickListener reaches the newest page of each kind. For the combined types,
        // position picks the kind: with MOBILE_ACCOUNT, position 0 gives MobileLoginFragment and
        // position 1 gives AccountLoginFragment; the single types ignore position.
        switch (ThemeConfig.instance.getLoginType()) {
            case ACCOUNT:
                this.accountLoginFragment = AccountLoginFragment.newInstance(this.loginName, this.loginBtnClickListener, this.loginMode);
                return this.accountLoginFragment;
            case MOBILE:
                this.mobileLoginFragment = MobileLoginFragment.newInstance(this.loginName, this.loginBtnClickListener, this.loginMode);
                return this.mobileLoginFragment;
            case ACCOUNT_MOBILE:
                if (position == 0) {
                    this.accountLoginFragment = AccountLoginFragment.newInstance(this.loginName, this.loginBtnClickListener, this.loginMode);
                    return this.accountLoginFragment;
                }
                this.mobileLoginFragment = MobileLoginFragment.newInstance(this.loginName, this.loginBtnClickListener, this.loginMode);
                return this.mobileLoginFragment;
            case MOBILE_ACCOUNT:
                if (position == 0) {
                    this.mobileLoginFragment = MobileLoginFragment.newInstance(this.loginName, this.loginBtnClickListener, this.loginMode);
                    return this.mobileLoginFragment;
                }
                this.accountLoginFragment = AccountLoginFragment.newInstance(this.loginName, this.loginBtnClickListener, this.loginMode);
                return this.accountLoginFragment;
            default:
                // Reached only for a login type with no case here; getCount returns 0 for those
                // same types.
                return null;
        }
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "d76fa4f67864ae5df91dac9fae80d17d", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "d76fa4f67864ae5df91dac9fae80d17d")).intValue();
        }
        // Must stay in step with getItem and the constructor's titles, because this count bounds
        // the positions the pager passes to both.
        switch (ThemeConfig.instance.getLoginType()) {
            case ACCOUNT:
            case MOBILE:
                return 1;
            case ACCOUNT_MOBILE:
            case MOBILE_ACCOUNT:
                return 2;
            default:
                return 0;
        }
    }

    @Override // android.support.v4.view.PagerAdapter
    public CharSequence getPageTitle(int position) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect2, false, "fb9522afd0e97cbe08ff292103ecb306", 4611686018427387904L)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect2, false, "fb9522afd0e97cbe08ff292103ecb306");
        }
        // Positions run from 0 to getCount() - 1.
        return new SpannableString(titles[position]);
    }

    /**
     * Like setLoginMode, this is read only when getItem builds a fragment.
     */
    public void setLoginName(String loginName2) {
        this.loginName = loginName2;
    }

    public void setLoginBtnClickListener(EPassportSDK.LoginBtnClickListener loginBtnClickListener2) {
        Object[] objArr = {loginBtnClickListener2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "35d811f40b93eeed2dff9f312a9bfa34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "35d811f40b93eeed2dff9f312a9bfa34");
        } else if (loginBtnClickListener2 != null) {
            this.loginBtnClickListener = loginBtnClickListener2;
            if (this.accountLoginFragment != null) {
                this.accountLoginFragment.setLoginBtnClickListener(loginBtnClickListener2);
            }
            if (this.mobileLoginFragment != null) {
                this.mobileLoginFragment.setLoginBtnClickListener(loginBtnClickListener2);
            }
        }
    }
}
