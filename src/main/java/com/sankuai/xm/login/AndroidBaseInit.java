/*
 * Provides the base for Android initialization steps built on BaseInit. Each subclass built with
 * only a level gets its own AndroidBaseInitProxy, which is passed to BaseInit as its proxy. That
 * proxy runs the one-time Android setup in initForAndroid from both initInstall and onSyncInit,
 * guarded by the shared volatile sInit flag with double-checked locking. It also starts database
 * migration from onDatabaseInit. initCheck adds the rule that the environment must hold an Android
 * Context.
 */
package com.sankuai.xm.login;

import android.content.Context;
import android.support.annotation.CallSuper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.IMCore;
import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.base.db.DBManager;
import com.sankuai.xm.base.init.BaseInit;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.base.service.BaseServiceRegistry;
import com.sankuai.xm.base.service.ServiceManager;

import java.util.List;

/**
 * Android平台初始化
 */

public abstract class AndroidBaseInit extends BaseInit<EnvContext> {
    /**
     * Tag that every AndroidBaseInitProxy reports through getTag.
     */
    public static final String PROXY_TAG = "__Proxy_";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all instances and written only under the class lock; it is volatile so the
     * unlocked fast path in initForAndroid sees a finished setup.
     */
    public static volatile boolean sInit;

    public AndroidBaseInit(int level) {
        // Each call builds a new proxy, and the patch check comes after it because this(...) must
        // be the first statement.
        this(level, proxy());
        if (PatchProxy.isSupport(new Object[]{new Integer(level)}, this, changeQuickRedirect, 9733758)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(level)}, this, changeQuickRedirect, 9733758);
            return;
        }
    }

    public AndroidBaseInit(int level, BaseInit proxy) {
        super(level, proxy);
        if (PatchProxy.isSupport(new Object[]{new Integer(level), proxy}, this, changeQuickRedirect, 3247076)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(level), proxy}, this, changeQuickRedirect, 3247076);
        }
    }

    public static AndroidBaseInit proxy() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8069403)) {
            return (AndroidBaseInit) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8069403);
        }
        return new AndroidBaseInitProxy();
    }

    private static boolean initForAndroid(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 7404561)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 7404561);
        }
        // This is the fast path once setup has succeeded; the flag is checked again inside the
        // lock so two threads cannot both run setup.
        if (sInit) {
            return true;
        }
        synchronized (AndroidBaseInit.class) {
            if (!sInit) {
                // The Context is stored before the other steps, so the EnvContext handed to
                // IMCore.initInstall below already holds it.
                EnvContext.get().setContext(context);
                ServiceManager.installRegistry(new BaseServiceRegistry());
                LifecycleService.getInstance().init(context, false);
                LifecycleService.getInstance().appStateManualCheck(false);
                // If initInstall returns false, sInit stays false and the next call repeats every
                // step above, including installing a new registry.
                sInit = IMCore.getInstance().initInstall(EnvContext.get());
            }
        }
        return sInit;
    }

    @Override
    public boolean initCheck(EnvContext envContext) {
        if (PatchProxy.isSupport(new Object[]{envContext}, this, changeQuickRedirect, 9082184)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{envContext}, this, changeQuickRedirect, 9082184);
        }
        // Fails when the base check fails or no Android Context is set; envContext itself must not
        // be null.
        if (!super.initCheck(envContext) || envContext.getContext() == null) {
            return false;
        }
        return true;
    }

    public static class AndroidBaseInitProxy extends AndroidBaseInit {
        public static ChangeQuickRedirect changeQuickRedirect;

        private AndroidBaseInitProxy() {
            // The proxy itself has no proxy; passing null avoids creating proxies recursively
            super(0, null);
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2923566)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2923566);
                return;
            }
        }

        @Override
        public List<BaseInit> getDependOn() {
            return null;
        }

        @Override
        public String getTag() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5310459)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5310459);
            }
            return PROXY_TAG;
        }

        @Override
        @CallSuper
        public boolean initInstall(EnvContext envContext) {
            if (PatchProxy.isSupport(new Object[]{envContext}, this, changeQuickRedirect, 16367564)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{envContext}, this, changeQuickRedirect, 16367564);
            }
            // The setup result is ignored and true is returned, and a failed setup runs again from
            // onSyncInit because sInit is still false.
            initForAndroid(envContext.getContext());
            return true;
        }

        @Override
        public void onSyncInit(EnvContext envContext) {
            if (PatchProxy.isSupport(new Object[]{envContext}, this, changeQuickRedirect, 15450614)) {
                PatchProxy.accessDispatch(new Object[]{envContext}, this, changeQuickRedirect, 15450614);
                return;
            }
            // After a successful setup this returns at the sInit check without repeating any work.
            initForAndroid(envContext.getContext());
        }

        @Override
        public void onAsyncInit(EnvContext envContext) {

        }

        @Override
        @CallSuper
        public void onDatabaseInit(EnvContext envContext) {
            if (PatchProxy.isSupport(new Object[]{envContext}, this, changeQuickRedirect, 1618656)) {
                PatchProxy.accessDispatch(new Object[]{envContext}, this, changeQuickRedirect, 1618656);
                return;
            }
            // Migration starts only when the context's setup level is no higher than this proxy's
            // level, and the proxy is built with level 0.
            if (envContext.getSetupLevel() <= getLevel()) {
                // App id 1 passes false as the first flag and every other id passes true, while
                // the second flag is false in both cases. The id is read from the global
                // EnvContext, not from the parameter.
                if (EnvContext.get().getAppId() == 1) {
                    DBManager.getInstance().startDataMigrateByDBName(false, false);
                } else {
                    DBManager.getInstance().startDataMigrateByDBName(true, false);
                }
            }
        }

        @Override
        public void onConnectionRelatedObserverInit(EnvContext envContext) {

        }
    }
}
