/*
 * Runnable that captures a RenderingCacheApi and a NativeRenderer and, when run, passes them to
 * RenderingCacheApi.removeViewTreeSafely, so the removal happens on whichever thread executes it.
 */
package com.meituan.msc.render.rn.renderingcache;

import unnamed.NativeRenderer;

final class RenderingCacheCancelTask implements Runnable {
    private final RenderingCacheApi api;
    private final NativeRenderer renderer;

    private RenderingCacheCancelTask(final RenderingCacheApi api, final NativeRenderer renderer) {
        this.api = api;
        this.renderer = renderer;
    }

    public static Runnable create(final RenderingCacheApi api, final NativeRenderer renderer) {
        return new RenderingCacheCancelTask(api, renderer);
    }

    @Override
    public void run() {
        RenderingCacheApi.removeViewTreeSafely(api, renderer);
    }
}
