/*
 * Decides when a lazily loaded image view is close enough to the visible area, and keeps asking it
 * to reload until it is. After start, three kinds of trigger funnel into refreshIfVisible: scroll
 * and change events, finished view hierarchy updates, and root size changes. refreshIfVisible
 * calls the view's refreshImage while the helper is enabled and not yet exposed. isOutOfScreen
 * tests the view against an area five times the root's size and sets the exposed flag on a hit,
 * which stops further refreshes. stop clears that flag and detaches the listeners.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.image.MPRoundImageView;
import com.meituan.msc.uimanager.UIManagerModule;
import com.meituan.msc.uimanager.events.EventDispatcher;
import com.meituan.msc.views.ReactRootView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImageExposureHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1624569617963406659L);
    }

    /**
     * Only dispatched events with these names trigger a refresh; events with other names are
     * ignored.
     */
    public static final HashSet<String> EVENT_NAMES = new HashSet<>(Arrays.asList("onScroll", "onChange"));
    public boolean enabled;
    public boolean started;
    /**
     * Held weakly so the helper does not keep the view alive; every method checks for a cleared
     * reference before using it.
     */
    public WeakReference<MPRoundImageView> viewRef;
    /**
     * Set once isOutOfScreen finds the view within range; while it is true, refreshIfVisible does
     * nothing. Only stop resets it.
     */
    public AtomicBoolean exposed;
    public boolean skipCheck;
    public EventDispatchListener eventListener;
    public EventCallback3 viewHierarchyListener;
    public ReactRootView.SizeChangeCallback sizeChangeListener;

    public ImageExposureHelper(final MPRoundImageView view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7678103)) {
            PatchProxy.accessDispatch(args, this, redirect, 7678103);
            return;
        }
        started = false;
        exposed = new AtomicBoolean(false);
        skipCheck = false;
        // 事件派发监听
        eventListener = new EventDispatchListener() {
            @Override
            public void onEventDispatch(RenderEvent event) {
                if (event == null) {
                    return;
                }
                String eventName = event.getEventName();
                if (!getEventNames().contains(eventName)) {
                    return;
                }
                onViewEvent(ImageExposureHelper.this);
            }
        };
        // 布局变化监听
        viewHierarchyListener = new EventCallback3() {
            @Override
            public void onViewHierarchyUpdateFinished(int tag) {
                onViewEvent(ImageExposureHelper.this);
            }

            @Override
            public void onViewHierarchyUpdateEnqueued() {
            }
        };
        // 界面尺寸变化监听
        sizeChangeListener = new ReactRootView.SizeChangeCallback() {
            @Override
            public void onSizeChanged(final int left, final int right, final int top, final int bottom) {
                onViewEvent(ImageExposureHelper.this);
            }
        };
        viewRef = new WeakReference<>(view);
    }

    /**
     * Preconditions are checked in order: enabled, a ReactContext, a live view, a ReactRootView
     * ancestor, and a UI manager module. Any failure returns false before anything is attached;
     * only then are the three listeners added.
     */
    private boolean registerListeners() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1840576)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 1840576);
        }
        if (!enabled) {
            return false;
        }
        if (!(getContext() instanceof ReactContext)) {
            return false;
        }
        MPRoundImageView view = viewRef.get();
        if (view == null) {
            return false;
        }
        // The root view is needed because the size change callback is registered on it.
        ExceptionHandler rootView = ViewFinder.findAncestorOfType(view);
        if (!(rootView instanceof ReactRootView)) {
            return false;
        }
        ReactContext reactContext = (ReactContext) getContext();
        if (reactContext.getUIManagerModule() == null) {
            return false;
        }
        EventDispatcher eventDispatcher = reactContext.getUIManagerModule().getEventDispatcher();
        if (eventDispatcher != null) {
            eventDispatcher.addListener(eventListener);
        }
        UIManagerModule uiManager = reactContext.getUIManagerModule();
        if (uiManager != null) {
            uiManager.addUIManagerListener(viewHierarchyListener);
        }
        ((ReactRootView) rootView).addSizeChangeCallback(sizeChangeListener);
        return true;
    }

    private Context getContext() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9878903)) {
            return (Context) PatchProxy.accessDispatch(args, this, redirect, 9878903);
        }
        ImageView view = viewRef.get();
        if (view == null) {
            return null;
        }
        return view.getContext();
    }

    /**
     * Asks the view to reload its image on each qualifying event until exposure has been recorded.
     * A disabled helper, a cleared view or a non-ReactContext context skips the call.
     */
    private void refreshIfVisible() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 946458)) {
            PatchProxy.accessDispatch(args, this, redirect, 946458);
            return;
        }
        if (!enabled) {
            return;
        }
        if (exposed.get()) {
            return;
        }
        if (!(getContext() instanceof ReactContext)) {
            return;
        }
        MPRoundImageView view = viewRef.get();
        if (view == null) {
            return;
        }
        view.refreshImage();
    }

    /**
     * Mirrors registerListeners but without the enabled check, so stop still detaches the
     * listeners after setEnabled(false).
     */
    private boolean unregisterListeners() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5794331)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 5794331);
        }
        MPRoundImageView view = viewRef.get();
        if (view == null) {
            return false;
        }
        ExceptionHandler rootView = ViewFinder.findAncestorOfType(view);
        if (!(rootView instanceof ReactRootView)) {
            return false;
        }
        if (!(getContext() instanceof ReactContext)) {
            return false;
        }
        ReactContext reactContext = (ReactContext) getContext();
        if (reactContext.getUIManagerModule() == null) {
            return false;
        }
        EventDispatcher eventDispatcher = reactContext.getUIManagerModule().getEventDispatcher();
        if (eventDispatcher != null) {
            eventDispatcher.removeListener(eventListener);
        }
        UIManagerModule uiManager = reactContext.getUIManagerModule();
        if (uiManager != null) {
            uiManager.removeUIManagerListener(viewHierarchyListener);
        }
        ((ReactRootView) rootView).removeSizeChangeCallback(sizeChangeListener);
        return true;
    }

    /**
     * Marks the helper started even when registration fails; the return value reports only whether
     * the listeners were attached.
     */
    public boolean start() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3526271)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 3526271);
        }
        started = true;
        return registerListeners();
    }

    public boolean stop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2003061)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 2003061);
        }
        // Clearing exposed lets a later start trigger refreshes again.
        started = false;
        exposed.set(false);
        return unregisterListeners();
    }

    /**
     * Returns true in every bail-out case: disabled, skipCheck set, no ReactContext, lazy loading
     * off for the page, a CustomUIImplementation, or a cleared view. It returns false only when
     * the helper is not started or the view lies outside the expanded area.
     */
    public boolean isOutOfScreen() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2671808)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 2671808);
        }
        if (!enabled) {
            return true;
        }
        if (skipCheck) {
            return true;
        }
        if (!(getContext() instanceof ReactContext)) {
            return true;
        }
        ReactContext reactContext = (ReactContext) getContext();

        if (!MSCRenderPageConfig.isLazyLoadEnabled(reactContext.getRuntimeDelegate().getPageId())) {
            return true;
        }

        if (reactContext.getUIImplementation() instanceof CustomUIImplementation) {
            return true;
        }
        MPRoundImageView view = viewRef.get();
        if (view == null) {
            return true;
        }
        if (!started) {
            return false;
        }
        // Screen bounds start as the display size and are replaced by the root view's global
        // visible rect when a ReactRootView ancestor exists.
        Rect screenRect = new Rect();
        if (view.getResources() != null) {
            DisplayMetrics dm = view.getResources().getDisplayMetrics();
            screenRect.set(0, 0, dm.widthPixels, dm.heightPixels);
        }
        ExceptionHandler root = ViewFinder.findAncestorOfType(view);
        if (root instanceof ReactRootView) {
            ReactRootView rootView = (ReactRootView) root;
            rootView.getGlobalVisibleRect(screenRect);
        }
        Rect viewVisibleRect = new Rect();
        view.getGlobalVisibleRect(viewVisibleRect);
        Rect offsetScreenRect = new Rect(screenRect);
        // The area grows by twice its width and height on each side, five times each dimension
        // overall. A 1080 by 1920 root at the origin becomes left -2160, top -3840, right 3240,
        // bottom 5760.
        int h = offsetScreenRect.bottom - offsetScreenRect.top;
        int w = offsetScreenRect.right - offsetScreenRect.left;
        offsetScreenRect.left -= 2 * w;
        offsetScreenRect.top -= 2 * h;
        offsetScreenRect.right += 2 * w;
        offsetScreenRect.bottom += 2 * h;
        // Rect.intersect also shrinks offsetScreenRect to the overlap, which is not used
        // afterwards; a hit records exposure and so stops further refreshes.
        boolean intersect = offsetScreenRect.intersect(viewVisibleRect);
        if (intersect) {
            exposed.set(true);
        }
        return intersect;
    }

    /**
     * Returns the shared static set itself, so changes to it affect the event filter of every
     * instance.
     */
    public static HashSet getEventNames() {
        return EVENT_NAMES;
    }

    /**
     * Static entry point used by the listeners; it only forwards to refreshIfVisible.
     */
    public static void onViewEvent(ImageExposureHelper imageExposureHelper) {
        imageExposureHelper.refreshIfVisible();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 跳过曝光检查
     */
    public void setSkipCheck(boolean skipCheck) {
        // While true, isOutOfScreen returns true at once, without measuring and without touching
        // exposed.
        this.skipCheck = skipCheck;
    }

    public void setEnabled(boolean enabled) {
        // Disabling makes registration and refresh bail out and makes isOutOfScreen return true;
        // unregistering still works.
        this.enabled = enabled;
    }
}
