package com.meituan.msc.modules.engine;

import com.meituan.msc.modules.service.IServiceEngine;

/**
 * Told when a module's JavaScript engine has been created.
 */
public interface EngineCreateCallback {
    void onEngineCreated(IServiceEngine engine);
}
