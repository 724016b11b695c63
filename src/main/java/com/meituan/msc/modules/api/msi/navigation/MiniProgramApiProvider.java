/*
 * Supplies, through one shared instance, the class that MiniProgramApi.getApiClass() returns each
 * time this ClassProviders.Provider is asked for its class.
 */
package com.meituan.msc.modules.api.msi.navigation;

import unnamed.ClassProviders;

final class MiniProgramApiProvider implements ClassProviders.Provider {
    private static final MiniProgramApiProvider INSTANCE = new MiniProgramApiProvider();

    private MiniProgramApiProvider() {
    }

    public static ClassProviders.Provider getInstance() {
        return INSTANCE;
    }

    @Override
    public Class get() {
        return MiniProgramApi.getApiClass();
    }
}
