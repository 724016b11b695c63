package unnamed;

import android.content.Context;

import com.meituan.msc.blink.BlinkNodeManager;
import com.meituan.msc.jse.bridge.IRuntimeDelegate;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;
import com.meituan.msc.uimanager.UIImplementation;
import com.meituan.msc.uimanager.UIManagerModule;

/**
 * The context the views of a page are made with: the themed (activity) context for resources and styles, and
 * the page's {@link ReactContext} for everything the renderer asks (runtime delegate, UI manager, threads).
 */
public class ThemedContext extends ReactContext {
    private final ReactContext mReactContext;
    private final Context mPageContext;

    public ThemedContext(ReactContext reactContext, Context base) {
        this(reactContext, base, reactContext);
    }

    /**
     * @param pageContext  the context the page's renderer was made with (its application context)
     * @param base         the themed context the views inflate with
     * @param reactContext the page's context
     */
    public ThemedContext(Context pageContext, Context base, ReactContext reactContext) {
        super(base, reactContext == null ? null : reactContext.getRuntimeDelegate());
        mPageContext = pageContext;
        mReactContext = reactContext;
    }

    /** The page's own context (as the renderer was made with), for views that only measure; else the base. */
    public Context getContext() {
        return mPageContext != null ? mPageContext : getBaseContext();
    }

    @Override
    public IRuntimeDelegate getRuntimeDelegate() {
        return mReactContext != null ? mReactContext.getRuntimeDelegate() : super.getRuntimeDelegate();
    }

    @Override
    public UIImplementation getUIImplementation() {
        return mReactContext != null ? mReactContext.getUIImplementation() : super.getUIImplementation();
    }

    @Override
    public UIManagerModule getUIManagerModule() {
        return mReactContext != null ? mReactContext.getUIManagerModule() : super.getUIManagerModule();
    }

    @Override
    public BlinkNodeManager getBlinkNodeManager() {
        return mReactContext != null ? mReactContext.getBlinkNodeManager() : super.getBlinkNodeManager();
    }

    @Override
    public ReactQueueConfiguration getQueueConfiguration() {
        return mReactContext != null ? mReactContext.getQueueConfiguration() : super.getQueueConfiguration();
    }

    public ReactContext getReactContext() {
        return mReactContext;
    }

    public ReactApplicationContext getReactApplicationContext() {
        if (mReactContext instanceof ReactApplicationContext) {
            return (ReactApplicationContext) mReactContext;
        }
        if (mPageContext instanceof ReactApplicationContext) {
            return (ReactApplicationContext) mPageContext;
        }
        return mReactContext instanceof ThemedContext ? ((ThemedContext) mReactContext).getReactApplicationContext() : null;
    }

    @Override
    public void addLifecycleEventListener(com.meituan.msc.jse.bridge.LifecycleEventListener listener) {
        if (mReactContext != null) {
            mReactContext.addLifecycleEventListener(listener);
        } else {
            super.addLifecycleEventListener(listener);
        }
    }

    @Override
    public void removeLifecycleEventListener(com.meituan.msc.jse.bridge.LifecycleEventListener listener) {
        if (mReactContext != null) {
            mReactContext.removeLifecycleEventListener(listener);
        } else {
            super.removeLifecycleEventListener(listener);
        }
    }
}
