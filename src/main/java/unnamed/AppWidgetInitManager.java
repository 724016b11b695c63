/*
 * Starts the desktop widget features and keeps the widget login state in step with the account.
 * initWidgets, reached through the lazily built singleton, refreshes account info, queues listener
 * registration on the main looper, registers install-state tracking, requests the widget content
 * and registers the callback through AppWidgetHornManager. Registration adds two listeners: the
 * UserManager one acts only when AppShellGlobal.f() is "food", and the account-service one acts
 * only when it is "general". Each of them calls login or logout on AppWidgetAccountManager with
 * that same string. Each method of the outer class first lets PatchProxy run a patched body when a
 * patch supports it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dianping.accountservice.AccountService;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.desktopwidgets.appdata.AppWidgetInstallStateManager;
import com.sankuai.merchant.user.UserManager;
import com.sankuai.merchant.user.data.AccountInfo;

/**
 * 桌面挂件初始化管理类
 */
public class AppWidgetInitManager {
    /**
     * Robust patch slot read by every PatchProxy.isSupport call in this class to decide whether a
     * patched body runs instead of the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4635898564668849429L);
    }

    public AppWidgetInitManager() {

    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, when class initialization of
     * the holder runs once, with no explicit locking.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final AppWidgetInitManager INSTANCE =
                new AppWidgetInitManager();

        public static AppWidgetInitManager getInstance() {
            return INSTANCE;
        }
    }

    public static AppWidgetInitManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppWidgetInitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15773307)) {
            return (AppWidgetInitManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15773307);
        }
        return InstanceHolder.getInstance();
    }

    /**
     * Runs the setup steps in this order. Listener registration is only posted, so when this is
     * called on the main thread it runs on a later looper turn, after the install-state, content
     * and callback steps.
     */
    public void initWidgets() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppWidgetInitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12807036)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12807036);
            return;
        }
        AppWidgetAccountManager.getInstance().refreshAccountInfo();
        postAccountRegistration();
        AppWidgetInstallStateManager.getInstance().register();
        com.sankuai.merchant.platform.base.desktopwidgets.appdata.AdPagerAdapter.getInstance().requestAndUpdateAppWidgetUI();
        AppWidgetHornManager.getInstance().registerHornCallback();
    }

    private void postAccountRegistration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppWidgetInitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3940819)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3940819);
        } else {
            // Posting to the main looper keeps listener registration on the UI thread whichever
            // thread called initWidgets.
            new Handler(Looper.getMainLooper()).post(() -> registerAccountListener());
        }
    }

    private void registerAccountListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppWidgetInitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13626841)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13626841);
            return;
        }
        // Any Throwable from registration is logged as a warning and swallowed. A failure there
        // costs only the account listeners and does not escape the posted task on the main looper.
        try {
            registerAccountListeners();
        } catch (Throwable th) {
            ShieldLogger.instance.logWarn("AppWidgetInitManager", "registerAccountListenerInMainThread error:" + th.getMessage());
        }
    }

    private void registerAccountListeners() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppWidgetInitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12813276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12813276);
            return;
        }
        // The UserManager callback receives a string and an AccountInfo and hands both to
        // refreshWidgetForAccount unchanged.
        UserManager.getInstance().addListener((s, accountInfo) -> refreshWidgetForAccount(s, accountInfo));
        MerchantAccount account = com.dianping.app.AppServices.getInstance().accountService();
        // With no account service only the UserManager listener exists, so the "general" path
        // never gets login or logout events.
        if (account != null) {
            account.addListener(new AccountChangeListener() {
                @Override 
                public void onAccountChanged(AccountService accountService) {
                    boolean z = false;
                    // Other values of AppShellGlobal.f() leave the widget state untouched on
                    // account changes.
                    if ("general".equals(AppShellGlobal.f())) {
                        // Counts as logged in only with a non-null service, a non-null profile and
                        // a non-empty token; lacking any of the three leads to logout.
                        if (accountService != null && accountService.profile() != null && !TextUtils.isEmpty(accountService.token())) {
                            z = true;
                        }
                        if (z) {
                            AppWidgetAccountManager.getInstance().login("general");
                        } else {
                            AppWidgetAccountManager.getInstance().logout("general");
                            // After logout, account info is refreshed once more 1500 ms later on
                            // the main looper.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AppWidgetAccountManager.getInstance().refreshAccountInfo();
                                }
                            }, 1500L);
                        }
                    }
                }

                @Override 
                public void onProfileChanged(AccountService accountService) {
                    ShieldLogger.instance.logVerbose("AppWidgetAccountManager", "onProfileChanged");
                }
            });
        }
    }

    /**
     * Acts only when AppShellGlobal.f() equals "food". A non-empty str means login; an empty or
     * null str means logout with or without accountInfo, e.g. (null, info) reaches the last branch
     * and logs out.
     */
    private static void refreshWidgetForAccount(String str, AccountInfo accountInfo) {
        Object[] objArr = {str, accountInfo};
        ChangeQuickRedirect changeQuickRedirect = AppWidgetInitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10092012)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10092012);
        } else if ("food".equals(AppShellGlobal.f())) {
            if (TextUtils.isEmpty(str) && accountInfo == null) {
                AppWidgetAccountManager.getInstance().logout("food");
            } else if (!TextUtils.isEmpty(str)) {
                AppWidgetAccountManager.getInstance().login("food");
            } else {
                AppWidgetAccountManager.getInstance().logout("food");
            }
        }
    }
}
