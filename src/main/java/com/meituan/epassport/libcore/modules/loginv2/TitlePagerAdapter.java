/*
 * Supplies a FragmentPagerAdapter with one or two login pages, an SMS-code page and a password
 * page, plus their tab titles. Which pages appear, and in what order, is chosen once in the
 * constructor from the theme's login type. The fragments and titles lists are filled in step, so
 * index i of one matches index i of the other. Each page gets an inner listener that forwards its
 * events to the adapter's outer listener as it stands at event time. This means setLoginListener
 * and setAccountListener may be called after construction, and events arriving while the outer
 * listener is null are dropped.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class TitlePagerAdapter extends FragmentPagerAdapter {
    /**
     * Checked at the start of each method; when PatchProxy.isSupport accepts a call, that call
     * goes through PatchProxy.accessDispatch and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parallel lists: the fragment at index i is shown under the title at index i, and both are
     * filled only in the constructor.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Passed unchanged to the password page factory in createAccountFragment; nothing else in the
     * adapter reads these two flags.
     */
    private boolean mobileEnabled;
    private boolean accountEnabled;
    /**
     * Outer listeners that the pages' inner listeners forward to; they may be null or replaced at
     * any time.
     */
    private MobileLoginListener loginListener;
    private AccountLoginListener accountListener;

    static {
        com.meituan.android.paladin.b.a("4313f99b1008bca395c3b8ced46f0f0d");
    }

    public TitlePagerAdapter(FragmentManager fm, boolean mobile, boolean account) {
        super(fm);
        Object[] objArr = {fm, Byte.valueOf(mobile ? (byte) 1 : (byte) 0), Byte.valueOf(account ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If the dispatched code takes this call, the return skips list creation and tab selection
        // below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "46ef5e43478eb910c97adea4d734ec4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "46ef5e43478eb910c97adea4d734ec4f");
            return;
        }
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
        // Both flags must be set before the switch, because createAccountFragment reads them while
        // building the password page.
        this.mobileEnabled = mobile;
        this.accountEnabled = account;
        // Tab order follows the configured login type
        switch (ThemeConfig.theme.getLoginType()) {
            // MOBILE builds only the SMS-code page, so getCount returns 1 and position 0 is the
            // only page.
            case MOBILE:
                this.fragments.add(createMobileFragment());
                // Each title is added right after its fragment, which keeps the two lists
                // index-aligned.
                this.titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                return;
            // ACCOUNT builds only the password page.
            case ACCOUNT:
                this.fragments.add(createAccountFragment());
                this.titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                return;
            // Both pages: SMS code at index 0, password at index 1.
            case MOBILE_ACCOUNT:
                this.fragments.add(createMobileFragment());
                this.titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                this.fragments.add(createAccountFragment());
                this.titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                return;
            // Any other login type also gets both pages, but with the order swapped: password at
            // index 0, SMS code at index 1.
            default:
                this.fragments.add(createAccountFragment());
                this.titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                this.fragments.add(createMobileFragment());
                this.titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                return;
        }
    }

    /**
     * Returns the internal list itself rather than a copy, so changes made through it alter what
     * getItem and getCount report.
     */
    public List<Fragment> getFragments() {
        return this.fragments;
    }

    @NonNull
    private EPassportMobileLoginFragmentV2 createMobileFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9924cd82fbd30a3a7d11b3639fd033d8", 4611686018427387904L)) {
            return (EPassportMobileLoginFragmentV2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9924cd82fbd30a3a7d11b3639fd033d8");
        }
        EPassportMobileLoginFragmentV2 instance = EPassportMobileLoginFragmentV2.instance();
        instance.setLoginListener(new MobileLoginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSendSms(int countryCode, String mobile) {
                Object[] objArr = {Integer.valueOf(countryCode), mobile};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a99e5fcc4037955ab6bb120bc4cb8ab9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a99e5fcc4037955ab6bb120bc4cb8ab9");
                } else if (TitlePagerAdapter.this.loginListener != null) {
                    TitlePagerAdapter.this.loginListener.onSendSms(countryCode, mobile);
                }
            }

            @Override
            public void onLogin(int countryCode, String mobile, String smsCode, String authId) {
                Object[] objArr = {Integer.valueOf(countryCode), mobile, smsCode, authId};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a9943a1ac9ae80dbeceba8a2bf0f29ff", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a9943a1ac9ae80dbeceba8a2bf0f29ff");
                } else if (TitlePagerAdapter.this.loginListener != null) {
                    TitlePagerAdapter.this.loginListener.onLogin(countryCode, mobile, smsCode, authId);
                }
            }

            @Override
            public void onSendVoiceSms(int countryCode, String mobile) {
                Object[] objArr = {Integer.valueOf(countryCode), mobile};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2d06ccfa7c8ca795ef1929a8c6715eb2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2d06ccfa7c8ca795ef1929a8c6715eb2");
                } else if (TitlePagerAdapter.this.loginListener != null) {
                    TitlePagerAdapter.this.loginListener.onSendVoiceSms(countryCode, mobile);
                }
            }
        });
        return instance;
    }

    /**
     * Builds the password page from the two constructor flags and relays its onLogin to
     * accountListener, passing the remember flag and forceAddEmail value through unchanged.
     */
    private EPassportAccountLoginFragmentV2 createAccountFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "38cb0af64408edf958b6651350ab81fd", 4611686018427387904L)) {
            return (EPassportAccountLoginFragmentV2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "38cb0af64408edf958b6651350ab81fd");
        }
        EPassportAccountLoginFragmentV2 instance = EPassportAccountLoginFragmentV2.instance(this.mobileEnabled, this.accountEnabled);
        instance.setLoginListener(new AccountLoginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLogin(String account, String password, boolean rememberPpd, int forceAddEmail) {
                Object[] objArr = {account, password, Byte.valueOf(rememberPpd ? (byte) 1 : (byte) 0), Integer.valueOf(forceAddEmail)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "af4cfeccf5e175f8e68199a468d1a92c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "af4cfeccf5e175f8e68199a468d1a92c");
                } else if (TitlePagerAdapter.this.accountListener != null) {
                    TitlePagerAdapter.this.accountListener.onLogin(account, password, rememberPpd, forceAddEmail);
                }
            }
        });
        return instance;
    }

    @Override
    public Fragment getItem(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "914cb9e3b54aa8219ca51a0ce9651a2d", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "914cb9e3b54aa8219ca51a0ce9651a2d");
        }
        // A position outside 0 to getCount() minus 1 makes List.get throw
        // IndexOutOfBoundsException.
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ddb3fd70530b162fbe7b4efd3952f103", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ddb3fd70530b162fbe7b4efd3952f103")).intValue();
        }
        // Always 1 or 2, depending on which constructor branch ran.
        return this.fragments.size();
    }

    /**
     * Receives all three SMS-page events; a replacement listener takes effect from the next event.
     */
    public void setLoginListener(MobileLoginListener listener) {
        this.loginListener = listener;
    }

    public void setAccountListener(AccountLoginListener listener) {
        this.accountListener = listener;
    }

    /**
     * Looks up the tab title at the same index as getItem.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0cb348fb3f334e51c9aae6a3c5ff46b7", 4611686018427387904L)) {
            return (CharSequence) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0cb348fb3f334e51c9aae6a3c5ff46b7");
        } else if (this.titles.size() > position) {
            return this.titles.get(position);
        } else {
            return "";
        }
    }
}
