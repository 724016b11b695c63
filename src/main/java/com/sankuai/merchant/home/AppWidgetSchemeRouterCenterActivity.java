/*
 * Acts as an invisible entry point for app-widget links and always finishes in onCreate, whichever
 * branch runs. It first requires the stored agreement flag and then a logged-in account; failing
 * either check sends the user to the splash page or the login page. Only when both pass does it
 * hand the incoming intent to AppWidgetPageRouter. The checks must run in that order. Every exit
 * disables the transition animation, and onResume and onStop also call finish.
 */
package com.sankuai.merchant.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AppEnvironment;
import unnamed.ShieldLogger;
import unnamed.AppWidgetPageRouter;
import unnamed.UriRouter;
import unnamed.UserAccount;

public class AppWidgetSchemeRouterCenterActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3507548239176216159L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1333652)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1333652);
            return;
        }
        super.onCreate(savedInstanceState);
        // The agreement check comes before the login check, so a user who has neither agreed nor
        // logged in lands on splash, not login.
        if (!isUserAgreed()) {
            try {
                ShieldLogger.INSTANCE.logError("AppWidgetSchemeRouterCenterActivity", "User is not agree,go to splashActivity! now");
                UriRouter.openUriDefault(this, Uri.parse("merchant://e.meituan.com/splash"));
                // Passing zero for both animations makes the hand-off to the next page look like a
                // direct jump from the widget.
                overridePendingTransition(0, 0);
            } catch (Throwable error) {
                ShieldLogger.INSTANCE.logWarn("AppWidgetSchemeRouterCenterActivity", "go to splash error: " + error.getMessage());
            }
            finish();
            return;
        }
        if (!isLoggedIn()) {
            try {
                ShieldLogger.INSTANCE.logError("AppWidgetSchemeRouterCenterActivity", "Is not login, go to loginActivity");
                UriRouter.openUriDefault(this, Uri.parse("merchant://e.meituan.com/login"));
                overridePendingTransition(0, 0);
            } catch (Throwable error) {
                ShieldLogger.INSTANCE.logWarn("AppWidgetSchemeRouterCenterActivity", "go to login error: " + error.getMessage());
            }
            finish();
            return;
        }
        // Reached only when agreed and logged in; the original widget intent is passed through to
        // the router unchanged.
        AppWidgetPageRouter.routePageInAppWidgetCenterActivity(getIntent(), this);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6284636)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6284636);
            return;
        }
        super.onResume();
        // Finishing again here means that if the activity ever reaches resume, it does not stay on
        // screen as a blank page.
        finish();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14516035)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14516035);
            return;
        }
        super.onStop();
        // Leaving the foreground also ends it, so it does not linger in the back stack.
        finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3891446)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3891446);
            return;
        }
        super.finish();
        // The log line follows super.finish, so each of the several finish calls in one launch
        // logs its own entry.
        ShieldLogger.INSTANCE.logVerbose("AppWidgetSchemeRouterCenterActivity", "finish");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1672964)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1672964);
            return;
        }
        super.onDestroy();
        ShieldLogger.INSTANCE.logVerbose("AppWidgetSchemeRouterCenterActivity", "onDestroy");
    }

    private boolean isUserAgreed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10361188)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10361188);
        }
        // A missing key reads as "false", and only the exact string "true"
        // counts as agreed.
        String agreeStr = getSharedPreferences("merchant_default_share_pref", Context.MODE_PRIVATE).getString("isAgreeSecret", "false");
        return "true".equals(agreeStr);
    }

    private boolean isLoggedIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11729714)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11729714);
        }
        UserAccount userAccount = AppEnvironment.getUserAccount();
        // A null account counts as logged out, which sends the user to the login page.
        return userAccount != null && userAccount.isLogin();
    }
}
