/*
 * Implements MSC's host initializer for the merchant app. Only the first init call does work,
 * guarded by the inited flag under MSCEnvHelper.INIT_LOCK. That call enables the V8 inspector in
 * debug builds, stores the context in both app-context holders, hands setupMsc to
 * MSCEnvHelper.q.b, and registers an IEnvInfo that describes the app mostly through
 * AppShellGlobal. setupMsc installs the fusion page manager, the shared network client, a user
 * center built lazily from the user service, and MSCConfig.K() as the permission module's default
 * limit.
 */
package com.sankuai.merchant.init.msc;

import android.content.Context;
import android.support.annotation.UiThread;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.a;
import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.extern.IEnvInfo;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.extern.MSCHostInitializer;
import com.meituan.msc.modules.devtools.MSCV8InspectorUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AppContext;
import unnamed.AppContextHolder3;
import unnamed.AppEnvironment2;
import unnamed.AppInit;
import unnamed.MerchantFusionPageManager;
import unnamed.NetworkApiManager;
import unnamed.PermissionModule;
import unnamed.UserAccount;
import unnamed.UserCenter2;
import unnamed.WeixinConfig;

public class MerchantMSCInitializer implements MSCHostInitializer {

    /**
     * Cached after the first successful build in getUserCenter and reused afterwards.
     */
    public static UserCenter2 userCenter;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile and checked under MSCEnvHelper.INIT_LOCK; it is set before any setup step, so a
     * step that throws is not retried by later init calls.
     */
    public static volatile boolean inited = false;

    static {
        a.c(-4891762272433307309L);
    }

    @UiThread
    public void setupMsc() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16042669)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16042669);
            return;
        }
        MSCEnvHelper.setFusionPageManager(new MerchantFusionPageManager());
        AppInit.setNetworkClient(NetworkApiManager.getInstance().getNetworkClient());
        UserCenter2 userCenter = getUserCenter();
        // Without a user service no user center exists, and this registration is skipped.
        if (userCenter != null) {
            MSCEnvHelper.setMSCUserCenter(userCenter);
        }
        PermissionModule.setDefaultLimit(MSCConfig.K());
    }

    private static UserCenter2 getUserCenter() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 43559)) {
            return (UserCenter2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 43559);
        }
        // When no user service exists yet, nothing is cached and null is returned, so a later call
        // tries again. The built user center reads the token from AppShellGlobal on each call but
        // takes login state from the captured userAccount.
        if (userCenter == null) {
            final UserAccount userAccount = AppEnvironment2.getUserService();
            if (userAccount != null) {
                userCenter = new UserCenter2() {
                    @Override
                    public String getToken() {
                        return AppShellGlobal.getLoginToken();
                    }

                    @Override
                    public boolean isLogin() {
                        return userAccount.isLogin();
                    }
                };
            }
        }
        return userCenter;
    }

    private static void initEnvInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4245386)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 4245386);
            return;
        }
        // A second call after MSC env is initialised returns here without re-initialising.
        if (MSCEnvHelper.isInited()) {
            return;
        }
        MSCEnvHelper.setEnableCleanMMPBizResource(true);
        // Values are read on each call; app code, build number and KNB scheme are constants, and
        // isProdEnv is the inverse of AppShellGlobal's debug flag.
        MSCEnvHelper.init(new IEnvInfo() {

            @Override
            public String getAppCode() {
                return "merchant";
            }

            @Override
            public String getAppID() {
                return String.valueOf(AppShellGlobal.getAppId());
            }

            @Override
            public String getAppName() {
                return AppShellGlobal.getAppName();
            }

            @Override
            public int getAppVersionCode() {
                return AppShellGlobal.getAppVersionCode();
            }

            @Override
            public String getAppVersionName() {
                return AppShellGlobal.getAppVersionName();
            }

            @Override
            public Context getApplicationContext() {
                // Returns the context passed to init, as given.
                return context;
            }

            @Override
            public String getBuildNumber() {
                return "199";
            }

            @Override
            public String getChannel() {
                return AppShellGlobal.getChannel();
            }

            @Override
            public String getKNBHostScheme() {
                return "merchant://portal.example/webview";
            }

            @Override
            public int getMobileAppId() {
                return AppShellGlobal.getAppId();
            }

            @Override
            public String getUUID() {
                return AppShellGlobal.getUuid();
            }

            @Override
            public String getUserID() {
                return AppShellGlobal.getAccountId();
            }

            @Override
            public String getWXAppId() {
                return WeixinConfig.getWeixinAppId(AppEnvironment2.getApplication());
            }

            @Override
            public boolean isProdEnv() {
                return !AppShellGlobal.isDebug();
            }
        });
    }

    /**
     * 通过反射的方式初始化 V8 inspector 调试能力，仅在调试环境下生效。
     */
    private static void initV8Inspector(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 9404452)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 9404452);
            return;
        }
        // A null context skips the inspector; any failure, including the method not being found,
        // is printed and swallowed so init continues.
        if (context == null) {
            return;
        }
        try {
            if (AppShellGlobal.isDebug()) {
                MSCV8InspectorUtil.class.getMethod("initV8DebugSo", Context.class).invoke(null, context);
            }
        }

        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 848939)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 848939);
            return;
        }
        // Checking and setting inited inside this lock lets only the first caller through, even
        // when calls race.
        synchronized (MSCEnvHelper.INIT_LOCK) {
            if (inited) {
                return;
            }
            inited = true;
            initV8Inspector(context);
            AppContextHolder3.setAppContext(context);
            // MSI starts with MSC: its APIs (and the mapi fallback) read the app context from AppContext
            AppContext.setContext(context);
            // setupMsc is passed to MSCEnvHelper.q.b as a Runnable rather than called here; it is
            // marked @UiThread.
            MSCEnvHelper.q.b(new Runnable() {
                @Override
                public void run() {
                    setupMsc();
                }
            });
            // Still inside the lock; does nothing if MSC env was already initialised.
            initEnvInfo(context);
        }
    }

}
