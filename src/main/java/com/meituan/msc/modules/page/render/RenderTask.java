/*
 * A Runnable that captures a page host, an index and a time, and passes them to the static
 * PageHost.runRenderTask when run, so the call can be posted to a queue.
 */
package com.meituan.msc.modules.page.render;

final class RenderTask implements Runnable {
    private final PageHost renderer;
    private final int index;
    private final long time;

    private RenderTask(PageHost renderer, int index, long time) {
        this.renderer = renderer;
        this.index = index;
        this.time = time;
    }

    public static Runnable create(PageHost renderer, int index, long time) {
        return new RenderTask(renderer, index, time);
    }

    @Override
    public void run() {
        PageHost.runRenderTask(renderer, index, time);
    }
}
