/*
 * Defers RenderingCacheApi.generateCacheInternal. The api, msiContext, args and renderer are
 * captured at creation and passed in that order when the task runs, on the executing thread.
 */
package com.meituan.msc.render.rn.renderingcache;

import unnamed.MsiContext;
import unnamed.NativeRenderer;

final class RenderingCacheStartTask implements Runnable {
    private final RenderingCacheApi api;
    private final MsiContext msiContext;
    private final RenderingCacheApi.RenderingCacheArgs args;
    private final NativeRenderer renderer;

    private RenderingCacheStartTask(final RenderingCacheApi api, final MsiContext msiContext, final RenderingCacheApi.RenderingCacheArgs args, final NativeRenderer renderer) {
        this.api = api;
        this.msiContext = msiContext;
        this.args = args;
        this.renderer = renderer;
    }

    public static Runnable create(final RenderingCacheApi api, final MsiContext msiContext, final RenderingCacheApi.RenderingCacheArgs args, final NativeRenderer renderer) {
        return new RenderingCacheStartTask(api, msiContext, args, renderer);
    }

    @Override
    public void run() {
        // The args are held by reference, not copied, so changes made to that object before the
        // task runs are visible here.
        RenderingCacheApi.generateCacheInternal(api, msiContext, args, renderer);
    }
}
