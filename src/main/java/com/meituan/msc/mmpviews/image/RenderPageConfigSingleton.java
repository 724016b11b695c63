/*
 * Eager singleton that exposes the static MSCRenderPageConfig.checkConfig through the ConfigCheck
 * interface, so callers can pass it around as an object.
 */
package com.meituan.msc.mmpviews.image;

import com.meituan.msc.config.MSCRenderPageConfig;

final class RenderPageConfigSingleton implements MSCRenderPageConfig.ConfigCheck {

    private final static RenderPageConfigSingleton INSTANCE;

    static {
        INSTANCE = new RenderPageConfigSingleton();
    }

    /**
     * Private, so the INSTANCE built once when the class loads stays the only object of this
     * class.
     */
    private RenderPageConfigSingleton() {
    }

    public static MSCRenderPageConfig.ConfigCheck getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean check(int instanceId, String namespace, String configName) {
        return MSCRenderPageConfig.checkConfig(instanceId, namespace, configName);
    }
}
