/*
 * Handles exceptions raised on a queue thread. It logs each one and, if the renderer is still
 * reachable, has it remove its view tree.
 */
package unnamed;

import com.meituan.msc.jse.bridge.queue.QueueThreadExceptionHandler;
import com.meituan.msc.render.rn.renderingcache.RenderingCacheRenderer;

import java.lang.ref.WeakReference;

public class RenderingCacheExceptionHandler implements QueueThreadExceptionHandler {

    /**
     * Held weakly so this handler does not keep the renderer from being collected; once it is
     * cleared, handleException only logs.
     */
    public WeakReference<RenderingCacheRenderer> rendererRef;

    public RenderingCacheExceptionHandler(RenderingCacheRenderer reference) {
        rendererRef = new WeakReference<>(reference);
    }

    @Override
    public void handleException(Exception exception) {

        Logger11.logException("RenderingCache", exception, "RenderingCacheQueueThreadExceptionHandler handleException");

        RenderingCacheRenderer reference = rendererRef.get();

        if (reference == null) {
            return;
        }
        reference.removeViewTree();

    }
}
