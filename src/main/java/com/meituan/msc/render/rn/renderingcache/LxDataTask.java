/*
 * Wraps a RenderingCacheLx in a Runnable so that postSendData can hand sendAllCacheData to a
 * background executor.
 */
package com.meituan.msc.render.rn.renderingcache;

final class LxDataTask implements Runnable {
    private final RenderingCacheLx lx;

    private LxDataTask(final RenderingCacheLx lx) {
        this.lx = lx;
    }

    public static Runnable create(final RenderingCacheLx lx) {
        return new LxDataTask(lx);
    }

    @Override
    public void run() {
        RenderingCacheLx.sendAllCacheData(lx);
    }
}
