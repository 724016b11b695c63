package com.meituan.msc.modules.preload;

import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.AppEngineManager;

import unnamed.RequestCallback4;

/**
 * Makes the base runtime of a program (the one its web view pages run on) ready ahead of use.
 */
public enum AppPreloader {
    INSTANCE;

    /**
     * Registers a base runtime for the program, or reuses the one it has; cancels when no runtime may be
     * added under the engine limit.
     */
    public void preloadWebViewOnly(String appId, RequestCallback4<AppEngine> callback) {
        AppEngine engine = AppEngineManager.getPreloadEngine(appId);
        if (engine == null) {
            engine = AppEngineManager.getRuntimeByAppId(appId);
        }
        if (engine == null) {
            if (!PreloadManager.getInstance().shouldPreload(appId)) {
                if (callback != null) {
                    callback.onCancel();
                }
                return;
            }
            engine = new AppEngine(appId);
            AppEngineManager.registerPreload(engine, false);
        }
        if (callback != null) {
            callback.onSuccess(engine);
        }
    }
}
