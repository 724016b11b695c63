package com.meituan.msc.modules.engine;

import com.meituan.msc.config.MSCRenderConfig;

/**
 * Settings of the mini programs' JavaScript service engines: which pages' engines are made ahead of time, when
 * the module is bound (the render config's "preCreateEnginePaths", a list of page paths or "*").
 */
public final class EngineConfig {

    private EngineConfig() {
    }

    public static boolean shouldPreCreate(String path) {
        return MSCRenderConfig.getInstance().isOn("preCreateEnginePaths", null, path);
    }
}
