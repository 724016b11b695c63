package unnamed;

import com.meituan.msc.jse.bridge.ReactContext;

/**
 * A per-frame driver of a page module (lists, custom scroll views): like PreRenderFrameCallback, an
 * exception of a frame goes to the page's context instead of ending the app's frame loop.
 */
public abstract class SafeFrameCallback extends PreRenderFrameCallback {
    protected SafeFrameCallback(ReactContext reactContext) {
        super(reactContext);
    }
}
