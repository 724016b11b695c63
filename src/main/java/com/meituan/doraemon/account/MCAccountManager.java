/*
 * Keeps the app's login state in one process-wide instance and forwards account queries to a
 * single provider that setAccountProvider installs once. Login and logout events arrive through a
 * registered event receiver, and handleAction routes them to onLogin or onLogout.
 * setAccountProvider and onLogin both call update, which reads the login flag from the provider on
 * a background task and then refreshes the cached userId. onLogout clears the flag at once and
 * clears userId later on a background task. getLoginToken, accountType, logout and getMerchantInfo
 * call the provider directly, so it must be set before they are used.
 */
package com.meituan.doraemon.account;

import android.support.annotation.NonNull;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.event.ActionFilter;
import com.meituan.doraemon.api.event.IMCEventHandle;
import com.meituan.doraemon.container.event.MCEmitEvent;
import com.meituan.doraemon.debug.MCDebug;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.merchant.IGetMerchantInfoCallback;
import com.meituan.doraemon.router.MCEventRouter;
import com.meituan.doraemon.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MCAccountManager implements IAccountEvent, IAccountProvider {

    /**
     * Holder idiom: the JVM initializes SingletonInstance only on first access, so the manager is
     * built lazily and exactly once without explicit locking.
     */
    private static class SingletonInstance {

        private static final MCAccountManager instance = new MCAccountManager();
    }

    /**
     * Read by every PatchProxy.isSupport guard below; when it reports support, the call goes
     * through accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setAccountProvider succeeds; never replaced after that.
     */
    private AbstractAccountProvider provider;

    /**
     * Atomic because background tasks started by update write it, the thread calling onLogout
     * writes it, and isLogin() reads it.
     */
    private AtomicBoolean isLogin = new AtomicBoolean(false);
    /**
     * Guarded by this instance's monitor through the synchronized setUserId and getUserId; null
     * while logged out.
     */
    private String userId;

    private MCEmitEvent emitEvent;

    private MCAccountManager() {

        // The receiver gets a virtual id from the event router, and its handler forwards every
        // delivered action to handleAction.
        emitEvent = new MCEmitEvent(MCEventRouter.getInstance().generateVirtualId(), new IMCEventHandle() {
            @Override
            public void process(String action, Map<String, Object> data) {
                MCAccountManager.this.handleAction(action, data);
            }
        }, new ActionFilter() {
            @Override
            public List<String> getActions() {
                // Only these two actions are subscribed, and they are exactly the ones
                // handleAction switches on.
                return Arrays.asList("app:login", "app:logout");
            }

            @Override
            public boolean filter(String s) {
                // Returns true for any action string, so no further narrowing happens beyond the
                // action list.
                return true;
            }
        });

        // Registration runs once, when the singleton is first created, so events can arrive before
        // a provider is set.
        emitEvent.registerReceiver();
    }

    public static MCAccountManager instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7623f772a370cca131630ed7fd8032f8", 4611686018427387904L)) {
            return (MCAccountManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7623f772a370cca131630ed7fd8032f8");
        } else {
            return SingletonInstance.instance;
        }
    }

    /**
     * Any action other than login or logout falls through to default and is ignored.
     */
    private void handleAction(String action, Map<String, Object> data) {
        if (PatchProxy.isSupport(new Object[]{action, data}, this, changeQuickRedirect, false, "f9863056ae7b905ea21442701534b8ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action, data}, this, changeQuickRedirect, false, "f9863056ae7b905ea21442701534b8ec");
            return;
        }
        switch (action) {
            case "app:login":
                onLogin();
                break;
            case "app:logout":
                onLogout();
                break;
            default:
                break;
        }

    }

    /**
     * Only the first call takes effect. A later call throws in debug builds and is silently
     * ignored otherwise.
     */
    public void setAccountProvider(@NonNull AbstractAccountProvider provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, this, changeQuickRedirect, false, "577928a1d327c3345a9184afd4715bcd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{provider}, this, changeQuickRedirect, false,"577928a1d327c3345a9184afd4715bcd");
            return;
        }
        if (this.provider == null) {
            this.provider = provider;
            // A provider that also implements IBindAccountEvent receives this manager, so it can
            // report login and logout through onLogin and onLogout.
            if (this.provider instanceof IBindAccountEvent) {
                ((IBindAccountEvent) this.provider).bindAccountEvent(this);
            }
            // Pulls the new provider's login state and user id right away instead of waiting for a
            // login event.
            update();
        } else {
            if (MCDebug.isDebug()) {
                throw new UnsupportedOperationException("MCAccountManager already set");
            }
        }
    }

    /**
     * Runs only on background tasks, always after isLogin has been written, because the flag
     * decides which branch is taken.
     */
    private synchronized void setUserId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "971386487cc8fdaa5cad2197447e8941", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"971386487cc8fdaa5cad2197447e8941");
            return;
        }
        // Example: once update stores true, userId becomes provider.getUserId(); after onLogout
        // stores false, the next run stores null.
        if (isLogin.get()) {
            this.userId = provider.getUserId();
        } else {
            this.userId = null;
        }
    }

    /**
     * Returns the cached value, which can lag the provider until the background task from update
     * or onLogout has run.
     */
    @Override
    public synchronized String getUserId() {
        return userId;
    }

    /**
     * 返回登录的token
     */
    @Override
    public String getLoginToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97e3f5467d31332ce66d0dcb4b58b6fe", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"97e3f5467d31332ce66d0dcb4b58b6fe");
        } else {
            return provider.getLoginToken();
        }
    }

    /**
     * 用户登录的账号类型
     */
    @Override
    public String accountType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d0186bf19188dccb7d4065d74858605", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"6d0186bf19188dccb7d4065d74858605");
        } else {
            return provider.accountType();
        }
    }

    /**
     * Reports the cached flag, not a fresh provider query.
     */
    @Override
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95597381ee4e29790b57ae3306cd672f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"95597381ee4e29790b57ae3306cd672f");
        } else {
            return isLogin.get();
        }
    }

    @Override
    public void getUserInfo(@NonNull IGetUserInfoCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "fd07795002eab40556165fa2a4bab4c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "fd07795002eab40556165fa2a4bab4c1");
            return;
        }
        // While logged out, the callback fails with code 1005 and the matching ErrorCodeMsg text,
        // and the provider is not consulted.
        if (!isLogin()) {
            callback.onFail(1005, ErrorCodeMsg.getMsg(1005));
        } else {
            provider.getUserInfo(callback);
        }
    }

    @Override
    public void logout(@NonNull ILogoutCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "5420a755638295ba343321e5dff1498e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "5420a755638295ba343321e5dff1498e");
            return;
        }
        // This method itself leaves isLogin and userId unchanged; only onLogout or update changes
        // them.
        provider.logout(callback);
    }

    @Override
    public void onLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23641eda2b33756926c7075b913bc175", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23641eda2b33756926c7075b913bc175");
            return;
        }
        // Re-reads the state from the provider instead of setting true, so the cached flag matches
        // what the provider reports.
        update();
        MCLog.logan("onLogin");
    }

    /**
     * 如果接收了登出信息，那么直接将isLogin置成false
     */
    @Override
    public void onLogout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8f9038d9d3f7eb9bb00a3f75c1610aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8f9038d9d3f7eb9bb00a3f75c1610aa");
            return;
        }
        // Set synchronously, so isLogin() and getUserInfo see the logout at once, while getUserId
        // may briefly return the old id until the task below runs.
        isLogin.set(false);
        MCThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50f19ab7b0c227aaa350dc55aa70aaf3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50f19ab7b0c227aaa350dc55aa70aaf3");
                    return;
                }
                setUserId();
            }
        });
        MCLog.logan("onLogout");
    }

    public void getMerchantInfo(@NonNull IGetMerchantInfoCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "ec18b22fb8030ccdd8141cd0da9e593c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "ec18b22fb8030ccdd8141cd0da9e593c");
            return;
        }
        provider.getMerchantInfo(callback);
    }

    /**
     * 主动update
     */
    public void update() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21f6c5a96a8f8371eb9bb772414878c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21f6c5a96a8f8371eb9bb772414878c7");
            return;
        }
        MCThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0295b26250f3ecc49b337fb35aed5f9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0295b26250f3ecc49b337fb35aed5f9");
                    return;
                }
                // Must precede setUserId, which decides between the provider's id and null from
                // this flag.
                isLogin.set(provider.isLogin());
                setUserId();
            }
        });
    }

}
