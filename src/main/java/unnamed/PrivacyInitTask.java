/*
 * Startup task, run only in the main process, that initializes the privacy component with this
 * app's name, its logo resource and the uuid from DttEnv. It then sets every privacy debug switch
 * to whether the APK is a debug build.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrivacyInitTask extends AbstractStartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3655171174756675644L);
    }
    public PrivacyInitTask() {
        super("PrivacyInitTask");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12967146)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12967146);
        }
    }

    public boolean isMainProcessOnly() {
        return true;
    }

    @Override
    public void onInit(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 11469258)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 11469258);
            return;
        }
        // The logo and uuid are looked up in DttEnv each time the config is queried, not captured
        // at init.
        PrivacyInitializer.init(application, new PrivacyEnvConfig() {
            @Override
            public String getAppName() {
                return "merchant";
            }

            @Override
            public int getAppLogoResId() {
                return DttEnv.getInstance().getAppLogoResId();
            }

            @Override
            public String getUuid() {
                return DttEnv.getInstance().getUuId();
            }
        });
        // Read once here; the debug, log and check switches all return this same captured value.
        boolean isApkDebug = DttEnv.getInstance().isApkDebug();
        PrivacyDebugConfig.setSwitchProvider(new PrivacyDebugSwitch() {
            @Override
            public boolean isDebugEnabled() {
                return isApkDebug;
            }

            @Override
            public boolean isLogEnabled() {
                return isApkDebug;
            }

            @Override
            public boolean isCheckEnabled() {
                return isApkDebug;
            }
        });
        // Only debug builds make this extra call, with false, into the privacy permission
        // implementation.
        if (isApkDebug) {
            com.meituan.android.privacy.impl.permission.c.s().x(false);
        }
    }


}
