package com.sankuai.xm.base.service;

import com.sankuai.xm.log.BaseLog;

/**
 * Default service registry of the SDK on Android: on first use it registers the service
 * registries of the SDK's modules (base services, IM library, IM UI, media tools), each found by name, so a
 * module the app does not ship is skipped.
 */
public class AndroidServiceRegistryProvider implements IServiceRegistry {
    private static final String[] MODULE_REGISTRIES = {
            "com.sankuai.xm.base.service.BaseServiceRegistry",
            "com.sankuai.xm.im.IMLibRegistry",
            "com.sankuai.xm.ui.service.internal.UIServiceRegistry",
            "com.sankuai.xm.integration.mediapicker.MediaToolRegistry",
    };

    private volatile boolean mRegistered;

    @Override
    public synchronized void register() {
        if (mRegistered) {
            return;
        }
        for (String name : MODULE_REGISTRIES) {
            try {
                IServiceRegistry registry = (IServiceRegistry) Class.forName(name).newInstance();
                if (!registry.isRegistered()) {
                    registry.register();
                }
            } catch (ClassNotFoundException e) {
                BaseLog.i("AndroidServiceRegistryProvider::register no module registry " + name);
            } catch (Exception e) {
                BaseLog.e("AndroidServiceRegistryProvider::register " + name + " failed: " + e);
            }
        }
        mRegistered = true;
    }

    @Override
    public boolean isRegistered() {
        return mRegistered;
    }
}
