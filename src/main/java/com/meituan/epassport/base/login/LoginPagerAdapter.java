/*
 * Builds the pages of a login screen pager: one SMS-code page, one password page, or both, picked
 * in the constructor from the configured login type. fragments and titles are filled side by side,
 * so the same index gives a page and its tab title. Each page fragment gets a listener that
 * forwards its events to mobileListener or accountListener, which are read only when an event
 * fires, so the setters may be called after construction. Every method first offers the call to
 * the hotfix hook and runs its own body only when no patch takes it.
 */
package com.meituan.epassport.base.login;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogSink;
import unnamed.ProgressCallback3;
import unnamed.SharedRefs;

public class LoginPagerAdapter extends FragmentPagerAdapter {

    // Hotfix hook: when a patch is loaded, calls are dispatched to the patched implementation.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the mobile page's events; when null, those events are dropped.
     */
    public LogSink mobileListener;
    /**
     * Receives the password page's login request; when null, the request is dropped.
     */
    public ProgressCallback3 accountListener;

    /**
     * Read when a password page is built, so changing them after construction does not reach the
     * page the constructor already made.
     */
    public boolean showInterCode;
    public boolean showRemember;
    public String hookKey;

    /**
     * Pages in display order; titles holds the tab text for the page at the same index.
     */
    public List<Fragment> fragments;

    public List<String> titles;

    static {
        com.meituan.android.paladin.b.a("4662c17c6014ee38ca0c0846a6d92176");
    }

    public LoginPagerAdapter(FragmentManager fm, boolean showInterCode, boolean showRemember, String hookKey) {
        super(fm);
        // The booleans are packed as Byte 1 or 0 for the hook's argument array; when the hook
        // takes the call, nothing below runs, so the lists and fields stay unset.
        Object[] args = {fm, Byte.valueOf(showInterCode ? (byte) 1 : (byte) 0), Byte.valueOf(showRemember ? (byte) 1 : (byte) 0), hookKey};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7193129)) {
            PatchProxy.accessDispatch(args, this, redirect, 7193129);
            return;
        }
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // These must be set before the switch, because createAccountFragment reads them when
        // building the password page.
        this.showInterCode = showInterCode;
        this.showRemember = showRemember;
        this.hookKey = hookKey;

        // Page order follows the type: MOBILE gives one captcha page, ACCOUNT one password page,
        // MOBILE_ACCOUNT captcha at index 0 and password at index 1, and any other type the
        // reverse, password at 0 and captcha at 1.
        switch (SharedRefs.theme.getLoginType()) {
            case MOBILE:
                fragments.add(createMobileFragment());
                titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                break;
            case ACCOUNT:
                fragments.add(createAccountFragment());
                titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                break;
            case MOBILE_ACCOUNT:
                fragments.add(createMobileFragment());
                titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                fragments.add(createAccountFragment());
                titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                break;
            default:
                fragments.add(createAccountFragment());
                titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                fragments.add(createMobileFragment());
                titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                break;
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it alter what getItem and getCount
     * report.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    @NonNull
    public EPassportMobileLoginFragment createMobileFragment() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16482563)) {
            return (EPassportMobileLoginFragment) PatchProxy.accessDispatch(args, this, redirect, 16482563);
        }
        // The anonymous listener reads mobileListener on each call rather than capturing it, so a
        // listener set later is still used.
        EPassportMobileLoginFragment mobileFragment = EPassportMobileLoginFragment.instance();
        mobileFragment.setLoginListener(new LogSink() {
            @Override
            public void logMessage(int interCode, String mobileNum) {
                // a login code by SMS was asked for
                if (mobileListener != null) {
                    mobileListener.logMessage(interCode, mobileNum);
                }
            }

            @Override
            public void logError(int interCode, String phone) {
                // a login code by voice call was asked for
                if (mobileListener != null) {
                    mobileListener.logError(interCode, phone);
                }
            }

            @Override
            public void logEvent(int interCode, String mobileNum, String code, String verifyType) {
                // login with the number and the code
                if (mobileListener != null) {
                    mobileListener.logEvent(interCode, mobileNum, code, verifyType);
                }
            }
        });
        return mobileFragment;
    }

    public EPassportAccountLoginFragment createAccountFragment() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15941845)) {
            return (EPassportAccountLoginFragment) PatchProxy.accessDispatch(args, this, redirect, 15941845);
        }
        // The password page is configured from the three fields stored in the constructor.
        EPassportAccountLoginFragment accountFragment = EPassportAccountLoginFragment.instance(showInterCode, showRemember, hookKey);
        // Inside the lambda, this is the adapter, so the hook check runs against the adapter;
        // otherwise the four values go to accountListener unchanged and in the same order.
        accountFragment.setLoginListener((username, pwd, remember, interCode) -> {
            Object[] loginArgs = {username, pwd, Byte.valueOf(remember ? (byte) 1 : (byte) 0), Integer.valueOf(interCode)};
            ChangeQuickRedirect loginRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(loginArgs, this, loginRedirect, 5179406)) {
                PatchProxy.accessDispatch(loginArgs, this, loginRedirect, 5179406);
                return;
            }
            if (accountListener != null) {
                accountListener.onProgress(username, pwd, remember, interCode);
            }
        });
        return accountFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Object[] args = {Integer.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 914929)) {
            return (Fragment) PatchProxy.accessDispatch(args, this, redirect, 914929);
        }
        // position must lie between 0 and getCount() - 1, since List.get throws outside that
        // range.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5305154)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 5305154);
        }
        // Reports the live list size, 1 or 2 after construction; for example 2 for MOBILE_ACCOUNT.
        return fragments.size();
    }

    /**
     * Takes effect for events fired after this call, including those from pages already built.
     */
    public void setOnMobileLoginListener(LogSink listener) {
        this.mobileListener = listener;
    }

    /**
     * Takes effect for login requests fired after this call, including from the password page
     * already built.
     */
    public void setOnAccountLoginListener(ProgressCallback3 listener) {
        this.accountListener = listener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Object[] args = {Integer.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8883237)) {
            return (CharSequence) PatchProxy.accessDispatch(args, this, redirect, 8883237);
        }
        // A position at or past the end gives an empty title instead of an exception; for example,
        // position 1 on a single-page pager returns "".
        if (titles.size() <= position) {
            return "";
        }
        return titles.get(position);
    }
}
