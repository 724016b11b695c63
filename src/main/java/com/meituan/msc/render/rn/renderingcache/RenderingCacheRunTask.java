/*
 * Defers RenderingCacheApi.removeViewTreeWithCallback. The api, renderer and msiContext are
 * captured at creation and passed unchanged when the task runs, on whatever thread executes it.
 */
package com.meituan.msc.render.rn.renderingcache;

import unnamed.MsiContext;
import unnamed.NativeRenderer;

final class RenderingCacheRunTask implements Runnable {
    private final RenderingCacheApi api;
    private final NativeRenderer renderer;
    private final MsiContext msiContext;

    private RenderingCacheRunTask(final RenderingCacheApi api, final NativeRenderer renderer, final MsiContext msiContext) {
        this.api = api;
        this.renderer = renderer;
        this.msiContext = msiContext;
    }

    /**
     * Each call returns a new task, typed as Runnable, so callers only depend on Runnable.
     */
    public static Runnable create(final RenderingCacheApi api, final NativeRenderer renderer, final MsiContext msiContext) {
        return new RenderingCacheRunTask(api, renderer, msiContext);
    }

    @Override
    public void run() {
        RenderingCacheApi.removeViewTreeWithCallback(api, renderer, msiContext);
    }
}
