package com.meituan.msc.modules.preload;

import unnamed.RequestCallback4;

/**
 * Why a program is preloaded: asked for by a business, or picked from the preload pool when the engine
 * limit check makes room.
 */
public enum PreloadTrigger {
    /** A business asked for the program. */
    BIZ,
    /** The engine limit check picked the program from the preload pool. */
    CHECK;

    /** Preloads the program for this reason. */
    public void preloadApp(String appId, RequestCallback4<PreloadResultData> callback) {
        PreloadManager.getInstance().preload(appId, null, false, null, name().toLowerCase(), false, callback);
    }
}
