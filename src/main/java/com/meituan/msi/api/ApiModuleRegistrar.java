/*
 * Accepts ApiModule instances for registration.
 */
package com.meituan.msi.api;

import com.meituan.msi.module.ApiModule;

public interface ApiModuleRegistrar {
    void register(ApiModule apiModule);
}
