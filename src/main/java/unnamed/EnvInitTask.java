/*
 * Environment setup task built on DttEnvInitBase. Debug mode comes from
 * MerchantApplication.debugMode, and createEnvConfig builds an AppConfig3 from the two debug flags
 * and a context. initSdk enables debug logging when needed, registers the location helper, and
 * initializes AppEnvironment2, KiteFly and UpdateManager with values read from DttEnv. isAutoInit
 * reports whether a non-zero environment is stored in the merchant preferences. Every method
 * except the no-argument constructor and isDebugEnabled checks PatchProxy first.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.meituan.android.common.kitefly.KiteFly;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.MerchantApplication;
import com.sankuai.merchant.platform.base.upgrade.UpdateManager;

public class EnvInitTask extends DttEnvInitBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6255919570402558942L);
    }

    public EnvInitTask() {
    }

    public EnvInitTask(int rule) {
        super(rule);
        Object[] objArr = {Integer.valueOf(rule)};
        ChangeQuickRedirect changeQuickRedirect = EnvInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4799993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4799993);
        }
    }

    @Override
    public boolean isDebugEnabled() {
        return MerchantApplication.debugMode;
    }

    @Override
    public AppInfo3 createEnvConfig(boolean apkDebugEnabled, boolean netDebugEnabled,
                                      Context context) {
        // The booleans are boxed as bytes 1 or 0 only for the redirect arguments; the normal path
        // passes the raw flags to AppConfig3.
        Object[] objArr = {Byte.valueOf(apkDebugEnabled ? (byte) 1 : (byte) 0), Byte.valueOf(netDebugEnabled ? (byte) 1 : (byte) 0), context};
        ChangeQuickRedirect changeQuickRedirect = EnvInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16224922)) {
            return (AppInfo3) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16224922);
        }
        return new AppConfig3(apkDebugEnabled, netDebugEnabled, context);
    }

    @Override
    public void initSdk(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect = EnvInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5949489)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5949489);
            return;
        }
        // This is set before any logging below. When debug mode is off the flag is left as it was,
        // not reset to false.
        if (isDebugEnabled()) {
            LogUtils8.debugEnabled = true;
        }
        LogUtils8.info("merchant-kdb");
        // isApkDebug is read once and reused for AppEnvironment2, KiteFly and UpdateManager, so
        // all three get the same value. The net-debug and version values are read fresh from
        // DttEnv.
        boolean isDebug = DttEnv.getInstance().isApkDebug();
        ServiceRegistry2.register("location", LocationHelper.getLocation());
        AppEnvironment2.init(application, isDebug, DttEnv.getInstance().isNetDebug(), DttEnv.getInstance().getVersionName(), (int) DttEnv.getInstance().getVersionCode());
        KiteFly.debug(application, isDebug);
        UpdateManager.setDebug(isDebug);
        LogUtils8.warnFormat("%s %s", "DttEnvInitTask", DttEnv.getInstance().toString());
    }

    @Override
    public boolean isAutoInit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EnvInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6833212)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6833212);
        }
        // A missing key reads as 0, so a fresh install returns false. Any stored non-zero value,
        // for example 2, returns true.
        return SharedPrefsProvider.getMerchantPrefs().getInt("current_env", 0) != 0;
    }

}
