package unnamed;

import com.meituan.msc.jse.bridge.ReactContext;

/**
 * A frame callback of a page whose work may fail: an exception of a frame goes to the page's context as an error
 * of the page instead of ending the app's frame loop.
 */
public abstract class PreRenderFrameCallback extends FrameCallbackBase {

    protected PreRenderFrameCallback(ReactContext reactContext) {
        super(reactContext);
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        try {
            doFrameGuarded(frameTimeNanos);
        } catch (RuntimeException e) {
            ReactContext context = getReactContext();
            if (context == null) {
                throw e;
            }
            context.handleException(e);
        }
    }

    protected abstract void doFrameGuarded(long frameTimeNanos);
}
