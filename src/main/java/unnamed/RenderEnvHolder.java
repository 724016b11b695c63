package unnamed;

import android.util.Log;

import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.msc.modules.viewmanager.MSCUIManagerModule;
import com.meituan.msc.uimanager.UIImplementation;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.msc.views.MSCRNView;
import com.meituan.msc.views.RNRootView;
import com.meituan.msc.views.ReactRootView;

/**
 * The render environment of one native-rendered page: its React context, the shadow-tree side (the UI
 * implementation) and UI manager module it renders through, and the view it is drawn into. The page's renderer
 * (or the rendering cache) makes one, initializes it, and destroys it with the page.
 */
public class RenderEnvHolder {
    private static final String TAG = "RenderEnvHolder";

    public final ReactApplicationContext reactContext;
    private final AppEngine engine;
    private final RendererType rendererType;
    private final ReactQueueConfiguration queueConfiguration;
    private final Object owner;
    private final IFileModule fileModule;
    private final MSCUIManagerModule uiManagerModule;
    private final MSCRNView renderView;
    private RNRootView.ViewAddedCallback viewAddedCallback;
    private RCTEventEmitter eventEmitter;
    private boolean initialized;
    private boolean destroyed;

    public RenderEnvHolder(ReactApplicationContext reactContext, AppEngine engine, RendererType rendererType) {
        this(reactContext, engine, rendererType, reactContext.getQueueConfiguration(), null,
                engine == null ? null : engine.getFileModule());
    }

    /**
     * An environment whose threads are queueConfiguration and whose files come from fileModule; owner is what
     * renders through it (e.g. the rendering cache).
     */
    public RenderEnvHolder(ReactApplicationContext reactContext, AppEngine engine, RendererType rendererType,
                           ReactQueueConfiguration queueConfiguration, Object owner, IFileModule fileModule) {
        this.reactContext = reactContext;
        this.engine = engine;
        this.rendererType = rendererType;
        this.queueConfiguration = queueConfiguration;
        this.owner = owner;
        this.fileModule = fileModule;
        UIImplementation uiImplementation = new UIImplementation();
        this.uiManagerModule = new MSCUIManagerModule(uiImplementation);
        reactContext.setUIImplementation(uiImplementation);
        reactContext.setUIManagerModule(uiManagerModule);
        this.renderView = new MSCRNView(reactContext);
    }

    /** Ties the UI manager to the runtime and the root view to the view-added listener; once. */
    public void initialize() {
        if (initialized || destroyed) {
            return;
        }
        initialized = true;
        if (engine != null) {
            uiManagerModule.attachRuntime(engine);
        }
        applyViewAddedCallback();
        Log.d(TAG, "initialized for " + rendererType + (owner != null ? " by " + owner.getClass().getSimpleName() : ""));
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Told when the page's first view is added to its root view. */
    public void setOnViewAddedListener(RNRootView.ViewAddedCallback callback) {
        this.viewAddedCallback = callback;
        applyViewAddedCallback();
    }

    private void applyViewAddedCallback() {
        ReactRootView rootView = renderView.getReactRootView();
        if (rootView instanceof RNRootView) {
            ((RNRootView) rootView).setCallback(viewAddedCallback);
        }
    }

    /** The page's events go to emitter (the page's scripts). */
    public void setEventEmitter(RCTEventEmitter emitter) {
        this.eventEmitter = emitter;
        uiManagerModule.setEventEmitter(reactContext, emitter);
    }

    public RCTEventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public MSCRNView getRenderView() {
        return renderView;
    }

    public MSCUIManagerModule getUIManagerModule() {
        return uiManagerModule;
    }

    /** The page's React context; null once destroyed. */
    public ReactContext getReactContext() {
        return destroyed ? null : reactContext;
    }

    /** The page's view of tag reactTag, or null. */
    public android.view.View findViewById(int reactTag) {
        if (destroyed) {
            return null;
        }
        UIImplementation impl = reactContext.getUIImplementation();
        android.view.View view = impl == null ? null : impl.resolveView(reactTag);
        return view != null ? view : renderView.findViewById(reactTag);
    }

    /** The first of the page's views whose path (its tag) starts with pathPrefix, or null. */
    public android.view.View findViewByPath(String pathPrefix) {
        if (destroyed || pathPrefix == null) {
            return null;
        }
        return findByPath(renderView, pathPrefix);
    }

    private static android.view.View findByPath(android.view.View view, String pathPrefix) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith(pathPrefix)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findByPath(group.getChildAt(i), pathPrefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public ReactQueueConfiguration getQueueConfiguration() {
        return queueConfiguration;
    }

    public IFileModule getFileModule() {
        return fileModule;
    }

    public RendererType getRendererType() {
        return rendererType;
    }

    /** The page is gone: its UI manager lets go of the views. */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        uiManagerModule.releaseNativeResources();
    }
}
