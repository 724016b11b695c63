package com.meituan.msc.uimanager;

import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.uimanager.events.BaseEventDispatcher;
import com.meituan.msc.uimanager.events.EventDispatcher;

import unnamed.ViewConfig;

/**
 * The UI manager of a page's renderer, through which render commands reach the shadow tree and the views. The
 * renderer's engine is not part of this build; this stand-in is the type the page context holds. Its events reach
 * the listeners that watch them; with no script engine there is no emitter to hand them to.
 */
public class UIManagerModule extends unnamed.BaseModule {
    private volatile EventDispatcher eventDispatcher = new BaseEventDispatcher(null, null);
    private final ViewReuseReporter viewReuseReporter = new ViewReuseReporter();
    private UIImplementation uiImplementation;
    private unnamed.BlinkOptions blinkOptions;
    private volatile boolean srEnabled;
    private com.meituan.msc.jse.bridge.ReactContext reactContext;
    private com.meituan.msc.mmpviews.lazyload.LazyLoadManager lazyLoadManager;
    private final java.util.List<unnamed.ViewHierarchyUpdateListener> hierarchyListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The page's native Blink renderer; null, as the native renderer is not part of this build. */
    public com.meituan.msc.blink.BlinkRenderer blinkRenderer;

    private static volatile com.meituan.msc.jse.bridge.JSInstance jsInstance;

    /** The JS engine instance the pages' UI managers call into, bound by the MSC library. */
    public static void setJSInstance(com.meituan.msc.jse.bridge.JSInstance instance) {
        jsInstance = instance;
    }

    public UIManagerModule() {
    }

    public UIManagerModule(UIImplementation uiImplementation) {
        this.uiImplementation = uiImplementation;
    }

    private unnamed.PerformanceStats performanceStats;

    /** The render performance log of the page (scroll stages, times and events), made on first use. */
    public synchronized unnamed.PerformanceStats getPerformanceStats() {
        if (performanceStats == null) {
            performanceStats = new unnamed.PerformanceStats(null);
        }
        return performanceStats;
    }

    /** The shadow-tree side of the page's renderer; null until one is set. */
    public UIImplementation getUIImplementation() {
        return uiImplementation;
    }

    public void setUIImplementation(UIImplementation uiImplementation) {
        this.uiImplementation = uiImplementation;
    }

    /**
     * Queues props for the view of tag (of view class className); they reach the view with the next
     * {@link #dispatchViewUpdates}. Without a renderer's operation queue there is no view to update.
     */
    public void updateView(int tag, String className, ReadableMap props) {
        UIViewOperationQueue queue = uiImplementation == null ? null : uiImplementation.getUIViewOperationQueue();
        if (queue == null || props == null) {
            return;
        }
        queue.enqueueUpdateProps(tag, className, new ViewConfig(props));
    }

    /** Runs block with the page's views once the view operations queued before it have run. */
    public void addUIBlock(unnamed.UIBlock2 block) {
        if (uiImplementation != null) {
            uiImplementation.addUIBlock(block);
        }
    }

    /** Sends the queued view operations of batch batchId to the views. */
    public void dispatchViewUpdates(int batchId) {
        UIViewOperationQueue queue = uiImplementation == null ? null : uiImplementation.getUIViewOperationQueue();
        if (queue == null) {
            return;
        }
        for (unnamed.ViewHierarchyUpdateListener listener : hierarchyListeners) {
            listener.onViewHierarchyUpdateEnqueued();
        }
        long now = System.nanoTime();
        queue.dispatchViewUpdates(batchId, null, now, now);
        for (unnamed.ViewHierarchyUpdateListener listener : hierarchyListeners) {
            listener.onViewHierarchyUpdated(batchId);
        }
    }

    /** listener learns of each batch of view operations sent to the views, until removed. */
    public void addViewHierarchyUpdateListener(unnamed.ViewHierarchyUpdateListener listener) {
        hierarchyListeners.add(listener);
    }

    public void removeViewHierarchyUpdateListener(unnamed.ViewHierarchyUpdateListener listener) {
        hierarchyListeners.remove(listener);
    }

    /** Sends every view operation queued so far to the views. */
    public void dispatchViewOperationQueueUpdates() {
        dispatchViewUpdates(-1);
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    /** The page's context; the page sets it when it takes this module. */
    public void setReactContext(com.meituan.msc.jse.bridge.ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    /** The lazy-load controllers of the page's lazy-load lists; null before the page has set its context. */
    public synchronized com.meituan.msc.mmpviews.lazyload.LazyLoadManager q() {
        if (lazyLoadManager == null && reactContext != null) {
            lazyLoadManager = new com.meituan.msc.mmpviews.lazyload.LazyLoadManager(reactContext);
        }
        return lazyLoadManager;
    }

    /** The view-reuse figures of the page's custom lists. */
    public ViewReuseReporter getViewReuseReporter() {
        return viewReuseReporter;
    }

    /** Hands the page's events to emitter (the page's scripts) from now on. */
    public void setEventEmitter(android.content.Context context, com.meituan.msc.uimanager.events.RCTEventEmitter emitter) {
        eventDispatcher = new BaseEventDispatcher(context, emitter);
    }

    /** How the page is to be rendered by Blink; the options learn whether a Blink renderer is there. */
    public void setBlinkOptions(unnamed.BlinkOptions blinkOptions) {
        this.blinkOptions = blinkOptions;
        if (blinkOptions != null) {
            blinkOptions.setRendererAttached(blinkRenderer != null);
        }
    }

    public unnamed.BlinkOptions getBlinkOptions() {
        return blinkOptions;
    }

    /** Whether the page's views go through the screen-reader (SR) hierarchy. */
    public void setSREnabled(boolean srEnabled) {
        this.srEnabled = srEnabled;
    }

    public boolean isSREnabled() {
        return srEnabled;
    }
}
