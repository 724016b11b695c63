/*
 * Sets up the mini-program container host and its environment. The entry method takes
 * MSCEnvHelper.INIT_LOCK and sets the static initialized flag. It then may load the V8 debug
 * library, passes a Runnable that calls setupOnUiThread to MSCEnvHelper.a, and registers an
 * IEnvInfo whose getters read app identity from AppShellGlobal. setupOnUiThread installs the
 * fusion page manager, the network client, the user center and a permission setting from
 * MSCConfig. The user center is built lazily and kept in a static field.
 */
package com.sankuai.merchant.init;

import android.content.Context;
import android.support.annotation.UiThread;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.extern.IEnvInfo;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.extern.MSCHostInitializer;
import com.meituan.msc.extern.c;
import com.meituan.msc.extern.d;
import com.sankuai.meituan.merchant.wxapi.WXConfig;
import com.sankuai.merchant.enviroment.MerchantEnvironment;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.platform.net.api.NetApiManager;

import java.lang.reflect.Method;

public class MerchantMSCInitializer implements MSCHostInitializer {

    /**
     * The flag is public and is set before any setup step runs, so a step that throws still leaves
     * it true and later calls return early.
     */
    public static volatile boolean initialized = false;

    @Override
    public void a(final Context context) {
        // The check and the set happen under a lock that MSCEnvHelper also exposes, so two threads
        // can't both pass the check.
        synchronized (MSCEnvHelper.INIT_LOCK) {
            if (initialized) {
                return;
            }
            initialized = true; // 只需要初始化一次
            initV8Debugger(context);
            com.meituan.android.msc.csslib.a.a(context);
            // The Runnable only calls setupOnUiThread; when and on which thread it runs is decided
            // by MSCEnvHelper.a.
            MSCEnvHelper.a.a(new Runnable() {
                @Override
                public void run() {
                    setupOnUiThread();
                }
            });
            initEnvInfo(context);
        }
    }

    private static void initEnvInfo(final Context context) {
        // If the environment was already initialized, the existing IEnvInfo is kept and this one
        // is never registered.
        if (MSCEnvHelper.isInited()) {
            return;
        }
        MSCEnvHelper.setEnableCleanMMPBizResource(true);
        // Each getter reads AppShellGlobal at call time rather than caching, so values such as the
        // user ID follow the current state.
        MSCEnvHelper.init(new IEnvInfo() {
            @Override
            public Context getApplicationContext() {
                return context;
            }

            @Override
            public String getUUID() {
                return AppShellGlobal.q();
            }

            @Override
            public String getUserID() {
                return AppShellGlobal.s();
            }

            @Override
            public String getChannel() {
                return AppShellGlobal.getChannelName();
            }

            @Override
            public String getAppName() {
                return AppShellGlobal.getAppName();
            }

            @Override
            public String getAppID() {
                // This is the same number getMobileAppId returns, in string form; for example 11
                // becomes "11".
                return String.valueOf(AppShellGlobal.j());
            }

            @Override
            public String getAppVersionName() {
                return AppShellGlobal.getAppVersionName();
            }

            @Override
            public int getAppVersionCode() {
                return AppShellGlobal.k();
            }

            @Override
            public boolean isProdEnv() {
                // This is the inverse of AppShellGlobal.isDebug(), the same flag that gates
                // initV8Debugger.
                return !AppShellGlobal.isDebug();
            }

            @Override
            public int getMobileAppId() {
                return AppShellGlobal.j();
            }

            @Override
            public String getWXAppId() {
                // This reads the app context from MerchantEnvironment rather than from the
                // captured context.
                return WXConfig.getAppId(MerchantEnvironment.getAppContext());
            }

            @Override
            public String getBuildNumber() {
                return "182";
            }

            @Override
            public String getAppCode() {
                return "merchant";
            }

            @Override
            public String getKNBHostScheme() {
                return "merchant://e.merchant.example/webview";
            }
        });
    }

    @UiThread
    public void setupOnUiThread() {
        MSCEnvHelper.setFusionPageManager(new com.meituan.msc.modules.container.fusion.a());
        d.a(NetApiManager.getInstance().getClient());
        // This can be null when no EnvironmentService exists; then no user center is set, and
        // because nothing is cached a later call builds it again.
        c userCenter = getUserCenter();
        if (userCenter != null) {
            MSCEnvHelper.setMSCUserCenter(userCenter);
        }
        com.meituan.msc.modules.api.msi.permission.d.b(MSCConfig.h());
    }

    public static c cachedUserCenter;

    private static c getUserCenter() {
        if (cachedUserCenter == null) {
            final EnvironmentService envService = MerchantEnvironment.getEnvironmentService();
            if (envService != null) {
                // a() reports the login state from the captured service, and b() returns the
                // current token.
                cachedUserCenter = new c() {
                    @Override
                    public boolean a() {
                        return envService.isLoggedIn();
                    }

                    @Override
                    public String b() {
                        return AppShellGlobal.getToken();
                    }
                };
            }
        }
        return cachedUserCenter;
    }

    // 仅在调试环境下通过反射加载 V8 调试库
    private static void initV8Debugger(Context application) {
        // A null context returns before the debug check, so nothing is loaded.
        if (application == null) {
            return;
        }
        try {
            if (!AppShellGlobal.isDebug()) {
                return;
            }
            // The class is looked up by name at runtime; if it is absent, the exception is caught
            // below.
            Class<?> clazz = Class.forName("com.meituan.msc.modules.devtools.MSCV8InspectorUtil");
            Method initV8DebugSo = clazz.getMethod("initV8DebugSo", Context.class);
            // The method is static, so the receiver is null.
            initV8DebugSo.invoke(null, application);
        } catch (Throwable th) { // 完全 crash-rescue
            th.printStackTrace();
        }
    }
}
