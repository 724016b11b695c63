package unnamed;

import android.view.Choreographer.FrameCallback;

import com.meituan.msc.jse.bridge.ReactContext;

/**
 * A frame callback of the renderer that belongs to a React context.
 */
public abstract class FrameCallbackBase implements FrameCallback {
    private final ReactContext reactContext;

    protected FrameCallbackBase(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public abstract void doFrame(long frameTimeNanos);

    public ReactContext getReactContext() {
        return reactContext;
    }
}
