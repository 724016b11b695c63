/*
 * Stateless Runnable kept as one shared instance. Running it calls
 * RenderingCacheRenderer.releaseStatic, so every submission reuses the same object.
 */
package com.meituan.msc.render.rn.renderingcache;

final class StaticReleaseTask implements Runnable {
    private static final StaticReleaseTask INSTANCE = new StaticReleaseTask();

    private StaticReleaseTask() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        RenderingCacheRenderer.releaseStatic();
    }
}
