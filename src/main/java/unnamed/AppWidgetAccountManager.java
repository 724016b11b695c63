/*
 * Keeps a stored copy of the login flag and account type in the default CIPStorageCenter, and
 * broadcasts an account-change event to the app widgets when that copy is rewritten.
 * refreshAccountInfo reads the current user, turns it into a login flag and an account type, and
 * compares them with the stored values. It writes and broadcasts only when they differ. login and
 * logout write and broadcast every time, without comparing. All three paths write through
 * updateCipAccountInfo, the only code here that sets the two storage keys, and callers reach the
 * single instance through getInstance.
 */
package unnamed;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 读取登陆态、切换账号时通知小组件刷新
public class AppWidgetAccountManager {
    /**
     * Robust patch hook: each method first passes its arguments to PatchProxy and, when a patch
     * supports that method, returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3192423949215769763L);
    }

    private AppWidgetAccountManager() {
    }

    public static AppWidgetAccountManager getInstance() {

        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13031579)) {
            return (AppWidgetAccountManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13031579);
        }

        // The holder class is initialized on first access, so the instance is created lazily and
        // only once, with the JVM's class-initialization locking guarding it.
        return SingletonHolder.getInstance();
    }

    /**
     * Returns true when the given state differs from the stored one, or when storage cannot be
     * read. The defaults -1 and "" make a first check differ for either login value: logged out
     * gives 0 vs -1, so the answer is true.
     */
    private boolean isNeedUpdateAccountInfo(boolean isLoggedIn, String accountType) {

        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array.
        Object[] args = {new Byte(isLoggedIn ? (byte) 1 : (byte) 0), accountType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5332595)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5332595);
        }

        int loginValue = isLoggedIn ? 1 : 0;
        int cipLoginValue;
        String cipAccountType;

        try {
            CIPStorageCenter cipStorageCenter = CIPStorageCenter.getDefaultStorageCenter(AppEnvironment.getApplication());
            cipLoginValue = cipStorageCenter.getInteger("kdb_app_widget_is_login", -1);
            cipAccountType = cipStorageCenter.getString("kdb_app_widget_account_type", "");

            ReachLogger.INSTANCE.info("AppWidgetAccountManager", "checkIsNeedUpdateAccountInfo:" + " loginValue=" + loginValue + ", cipLoginValue=" + cipLoginValue + ", accountType=" + accountType + ", cipAccountType=" + cipAccountType);

            // A null accountType throws here, lands in the catch below, and so also counts as
            // needing an update.
            return loginValue != cipLoginValue || !accountType.equals(cipAccountType);
        } catch (Throwable e) {
            ReachLogger.INSTANCE.error("AppWidgetAccountManager", "checkIsNeedUpdateAccountInfo error: " + e.getMessage());
            // A read failure is treated as a change, so the widget is still told to refresh.
            return true;
        }

    }

    private void updateCipAccountInfo(boolean isLoggedIn, String accountType) {

        Object[] args = {new Byte(isLoggedIn ? (byte) 1 : (byte) 0), accountType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4571095)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4571095);
            return;
        }

        try {
            // Logged-out state is always stored with an empty account type. A later refresh while
            // logged out also produces "", so it compares equal and no broadcast follows.
            if (!isLoggedIn) {
                accountType = "";
            }
            CIPStorageCenter storageCenter = CIPStorageCenter.getDefaultStorageCenter(AppEnvironment.getApplication());
            // The flag is stored as 1 or 0 to match the integer comparison in
            // isNeedUpdateAccountInfo.
            storageCenter.setInteger("kdb_app_widget_is_login", isLoggedIn ? 1 : 0);
            storageCenter.setString("kdb_app_widget_account_type", accountType);

            ReachLogger.INSTANCE.info("AppWidgetAccountManager", "updateCipAccountInfo，" + "loginValue：" + (isLoggedIn ? 1 : 0) + "，accountTypeValue：" + accountType);
        } catch (Throwable e) {
            // Write failures are only logged; login, logout and refresh still send their broadcast
            // afterwards.
            ReachLogger.INSTANCE.error("AppWidgetAccountManager", "updateCipAccountInfo error: " + e.getMessage());
        }
    }

    //读取用户信息并与缓存对比，有变化时更新缓存并通知小组件
    public void refreshAccountInfo() {

        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7602631)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7602631);
            return;
        }

        try {
            UserAccount userInfo = AppEnvironment.getUserService();

            // These defaults make a null user service read as logged out with an empty account
            // type.
            boolean isLoggedIn = false;
            String accountType = "";

            // 检查用户信息，获取登录状态和账号类型
            if (userInfo != null) {
                isLoggedIn = userInfo.isLoggedIn();
                // bgSource 1 maps to "food" and 2 to "general"; any other value leaves "". For
                // example, a logged-in user with bgSource 3 is stored as login 1 with type "".
                int type = userInfo.getBgSource();
                if (1 == type) {
                    accountType = "food";
                }
                if (2 == type) {
                    accountType = "general";
                }
            }

            // The comparison must run before the write, because updateCipAccountInfo overwrites
            // the values it compares against.
            if (isNeedUpdateAccountInfo(isLoggedIn, accountType)) {
                updateCipAccountInfo(isLoggedIn, accountType);
                AppWidgetBroadcastSender.sendAccountChangeEvent(AppEnvironment.getContext());
            }
        } catch (Throwable e) {
            ReachLogger.INSTANCE.error("AppWidgetAccountManager", "updateCipAccountInfo error: " + e.getMessage());
        }
    }

    //登陆时调用
    public void login(String accountType) {

        Object[] args = {accountType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15198041)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15198041);
            return;
        }

        ReachLogger.INSTANCE.info("AppWidgetAccountManager", "login: " + accountType);
        // No comparison is made here, so a repeated login with the same type still triggers a
        // broadcast.
        updateCipAccountInfo(true, accountType);
        AppWidgetBroadcastSender.sendAccountChangeEvent(AppEnvironment.getContext());
    }

    //登出时调用
    public void logout(String accountType) {

        Object[] args = {accountType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9844817)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9844817);
            return;
        }

        ReachLogger.INSTANCE.info("AppWidgetAccountManager", "logout：" + accountType);
        // The argument only reaches the log; the stored state is always logged out with an empty
        // type.
        updateCipAccountInfo(false, "");
        AppWidgetBroadcastSender.sendAccountChangeEvent(AppEnvironment.getContext());
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final AppWidgetAccountManager INSTANCE = new AppWidgetAccountManager();

        public static AppWidgetAccountManager getInstance() {
            return INSTANCE;
        }
    }
}
