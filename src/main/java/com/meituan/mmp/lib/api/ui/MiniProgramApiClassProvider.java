/*
 * Supplies the class returned by MiniProgramApi.getImplClass as the API class, through one shared
 * instance.
 */
package com.meituan.mmp.lib.api.ui;

import com.meituan.mmp.lib.utils.ClassUtils;

public final class MiniProgramApiClassProvider implements ClassUtils.ClassSupplier {

    public static final MiniProgramApiClassProvider INSTANCE = new MiniProgramApiClassProvider();

    private MiniProgramApiClassProvider() {

    }

    public static ClassUtils.ClassSupplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Class getApiClass() {
        // Resolved on every call rather than stored here.
        return MiniProgramApi.getImplClass();
    }
}
