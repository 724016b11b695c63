/*
 * Runs the applet SDK start-up when the router sends the "merchant_init" action. It builds an
 * AppletSdkConfig from network, cache, statistics, adapter, account, config-loader, lifecycle,
 * environment, JS, upload and base components, passes it to AppletCore.init with the application
 * context, then loads the applet config. The AppletConfigLoader given to the builder is the same
 * instance that is loaded here and reloaded later from a Horn update listener. Both entry points
 * return null, so callers never get a Bundle back.
 */
package com.sankuai.merchant.applet.router;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.annotation.ActionCallback;
import com.sankuai.merchant.applet.config.AppletAccountConfig;
import com.sankuai.merchant.applet.config.AppletBaseConfig;
import com.sankuai.merchant.applet.config.AppletConfigLoader;
import com.sankuai.merchant.applet.config.AppletEnvConfig;
import com.sankuai.merchant.applet.config.AppletNetworkConfig;
import com.sankuai.merchant.applet.sdk.adapter.AppletAdapterPlugin;
import com.sankuai.merchant.applet.sdk.core.AppletCore;
import com.sankuai.merchant.applet.sdk.core.AppletSdkConfig;
import com.sankuai.merchant.applet.sdk.impl.AppletCachePlugin;
import com.sankuai.merchant.applet.sdk.impl.AppletJsPlugin;
import com.sankuai.merchant.applet.sdk.impl.AppletLifecyclePlugin;
import com.sankuai.merchant.applet.sdk.impl.AppletStatisticsPlugin;
import com.sankuai.merchant.applet.sdk.impl.AppletUploadPlugin;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.enviroment.router.ActionHandler;
import com.sankuai.merchant.enviroment.router.ActionRequest;
import com.sankuai.merchant.platform.base.horn.HornConfigManager;
import com.sankuai.merchant.platform.base.horn.HornUpdateListener;

@ActionCallback
@Keep
public class AppletActions implements ActionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Bundle openAction(String actionName, ActionRequest request) {
        // When PatchProxy reports a replacement for this method through changeQuickRedirect, the
        // call is forwarded to it and the rest of the body is skipped; the same guard opens every
        // method in these files.
        if (PatchProxy.isSupport(new Object[]{actionName, request}, this, changeQuickRedirect, false, "dbf356ffd1921bd7f80eda805f135e70", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{actionName, request}, this, changeQuickRedirect, false, "dbf356ffd1921bd7f80eda805f135e70");
        }
        // The match ignores case. Any other name, including null, returns null with no side
        // effects.
        if (!"merchant_init".equalsIgnoreCase(actionName)) {
            return null;
        }
        // Kept in a final local so the anonymous listener below can capture it and reload the same
        // loader later.
        final AppletConfigLoader configLoader = new AppletConfigLoader();
        final AppletSdkConfig sdkConfig = new AppletSdkConfig.Builder()
                .add(new AppletNetworkConfig())
                .add(new AppletCachePlugin())
                .add(new AppletStatisticsPlugin())
                .add(new AppletAdapterPlugin())
                .add(new AppletAccountConfig())
                .add(configLoader)
                .add(new AppletLifecyclePlugin())
                .add(new AppletEnvConfig())
                .add(new AppletJsPlugin())
                .add(new AppletUploadPlugin())
                .add(new AppletBaseConfig())
                .build();
        // Each merchant_init call builds a fresh config, calls init again and adds another Horn
        // listener.
        AppletCore.init(EnvironmentHolder.getContext(), "1", "merchant", sdkConfig);
        configLoader.load();
        // Reload the applet config whenever Horn reports an update
        HornConfigManager.getInstance().addListener(new HornUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6e3d1aea21c76985f75dcdf5766eeab", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6e3d1aea21c76985f75dcdf5766eeab");
                    return;
                }
                // Reloads the loader captured from the openAction call that registered this
                // listener.
                configLoader.load();
            }
        });
        return null;
    }

    /**
     * No action is handled in the background; every name yields null.
     */
    @Override
    public Bundle openActionInBackground(String s, ActionRequest actionRequest) {
        return null;
    }
}
