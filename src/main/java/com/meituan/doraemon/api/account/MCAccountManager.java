/*
 * Wraps an account provider, caching its login flag and user id and forwarding every other account
 * query and action to it. The constructor binds a provider that implements IBindAccountEvent to
 * this manager and runs a first refresh. It then registers a receiver for app:login and
 * app:logout, which handleAction routes to onLogin and onLogout. onLogin refreshes the cache from
 * the provider through update, and onLogout clears it; both hand the write to
 * MCThreadUtil.execute. isLogin and getUserId answer from the cache, while the other methods ask
 * the provider on each call.
 */
package com.meituan.doraemon.api.account;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.event.ActionFilter;
import com.meituan.doraemon.api.event.IMCEventHandle;
import com.meituan.doraemon.api.event.MCEmitEvent;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.merchant.IGetMerchantInfoCallback;
import com.meituan.doraemon.api.router.MCEventRouter;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class MCAccountManager implements IAccountProvider, IAccountEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached user id: null until the first refresh runs, the provider's id after update, and the
     * empty string after onLogout.
     */
    public AtomicReference<String> userId;
    /**
     * Cached login flag; it starts false and is written only by the runnables in update and
     * onLogout.
     */
    public AtomicBoolean isLogin;
    public AbstractAccountProvider provider;
    public MCEmitEvent emitEvent;

    static {
        a.c(-7653986210659957892L);
    }

    public MCAccountManager(AbstractAccountProvider provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, this, changeQuickRedirect, 3795546)) {
            PatchProxy.accessDispatch(new Object[]{provider}, this, changeQuickRedirect, 3795546);
            return;
        }
        // Both caches are created before the provider is bound and before update, because the
        // bound callbacks and the refresh runnable write to them.
        userId = new AtomicReference<>();
        isLogin = new AtomicBoolean(false);
        this.provider = provider;
        if (provider instanceof IBindAccountEvent) {
            ((IBindAccountEvent) provider).bindAccountEvent(this);
        }
        // Seeds the cache from the provider before the receiver below is registered.
        update();
        emitEvent = new MCEmitEvent(null, MCEventRouter.getInstance().generateVirtualId(), new IMCEventHandle() {
            @Override
            public void process(String s, Map<String, Object> map) {
                handleAction(s, map);
            }
        }, new ActionFilter() {
            @Override
            public boolean filter(String s) {
                // Every action passes this filter; handleAction ignores anything other than the
                // two actions listed below.
                return true;
            }

            @Override
            public List<String> getActions() {
                return Arrays.asList("app:login", "app:logout");
            }
        });
        emitEvent.registerReceiver();
    }

    private void handleAction(String action, Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{action, params}, this, changeQuickRedirect, 6532986)) {
            PatchProxy.accessDispatch(new Object[]{action, params}, this, changeQuickRedirect, 6532986);
            return;
        }
        // Switching on a String requires action to be non-null; app:login and app:logout map to
        // onLogin and onLogout, and anything else is dropped.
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

    @Override
    public void onLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15980023)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15980023);
            return;
        }
        update();
        MCLog.logan("onLogin");
    }

    @Override
    public void onLogout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6204861)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6204861);
            return;
        }
        // Cleared state is false and the empty string rather than null, so after a logout
        // getUserId returns "" while before the first refresh it returns null.
        MCThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                isLogin.set(false);
                userId.set("");
            }
        });
        MCLog.logan("onLogout");
    }

    @Override
    public void onMerchantInfoChanged() {

    }

    private void setUserId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14404778)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14404778);
            return;
        }
        // Copies whatever the provider reports, null included; it is called only from the update
        // runnable, after the provider null check.
        userId.set(provider.getUserId());
    }

    public void update() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6403022)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6403022);
            return;
        }
        MCThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // A null provider leaves both caches as they were; the delegating methods below
                // still need a non-null provider.
                if (provider != null) {
                    isLogin.set(provider.isLogin());
                    setUserId();
                }
            }
        });
    }

    @Override
    public String accountType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3304972)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3304972);
        }
        // Asked of the provider on every call, unlike isLogin and getUserId, which read the cache.
        return provider.accountType();
    }

    @Override
    public String getLoginToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 880836)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 880836);
        }
        return provider.getLoginToken();
    }

    public void getMerchantInfo(@NonNull IGetMerchantInfoCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 14349193)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 14349193);
            return;
        }
        provider.getMerchantInfo(callback);
    }

    @Override
    public String getUserId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7830078)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7830078);
        }
        // Returns the cached id, which can lag behind the provider until the runnable handed to
        // MCThreadUtil.execute has run.
        return userId.get();
    }

    @Override
    public void getUserInfo(@NonNull IGetUserInfoCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 15760958)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 15760958);
            return;
        }
        provider.getUserInfo(callback);
    }

    @Override
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16471924)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16471924);
        }
        return isLogin.get();
    }

    @Override
    public void login(@NonNull ILoginCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 13622293)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 13622293);
            return;
        }
        provider.login(callback);
    }

    @Override
    public void logout(@NonNull int sceneId, ILogoutCallback logoutCallback) {
        // sceneId is boxed so it can travel in the Object array that the dispatcher takes.
        if (PatchProxy.isSupport(new Object[]{new Integer(sceneId), logoutCallback}, this, changeQuickRedirect, 5044069)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sceneId), logoutCallback}, this, changeQuickRedirect, 5044069);
            return;
        }
        provider.logout(sceneId, logoutCallback);
    }
}
