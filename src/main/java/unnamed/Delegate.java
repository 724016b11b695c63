/*
 * Manages a host ViewGroup's children for CSS-style overflow, touch handling and clipping of
 * off-screen children. Setting overflowX or overflowY and then calling updateScrollContainer
 * either wraps the children in a scroll container held by an overflow scroller at host index 0, or
 * moves them back into the host. While that container exists, the add, remove and lookup calls go
 * to it. With clipping enabled, children are kept in cachedChildren and only those that intersect
 * clippingRect stay attached; a listener on each child and updateClipRect keep this in step.
 * drawOverflow clips the canvas, and the touch methods decide using pointerEvents, touchBlocked
 * and an optional interceptor.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.facebook.infer.annotation.Assertions;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.mmpviews.csstypes.Overflow;
import com.meituan.msc.mmpviews.scroll.ScrollShellView;
import com.meituan.msc.mmpviews.shell.background.MSCViewBackgroundDrawable;
import com.meituan.msc.mmpviews.shell.scroll.OverflowHorizontalScrollView;
import com.meituan.msc.mmpviews.shell.scroll.OverflowScrollView;
import com.meituan.msc.mmpviews.shell.scroll.ScrollContainerView;
import com.meituan.msc.uimanager.IllegalViewOperationException;
import com.meituan.msc.uimanager.PointerEvents;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Delegate extends BackgroundHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ViewGroup.LayoutParams EMPTY_LAYOUT_PARAMS;

    static {
        com.meituan.android.paladin.a.c(-8843406269127972496L);
        // Zero-size params used when cached children are attached again with addViewInLayout, and
        // as the default for addClippedChild without params.
        EMPTY_LAYOUT_PARAMS = new ViewGroup.LayoutParams(0, 0);
    }

    /**
     * Registered on each cached child while clipping is on, so a child that moves or resizes is
     * checked again against the clipping rect. Without it, a child could stay detached after it
     * moves into view, or stay attached after it moves out.
     */
    private static final class LayoutChangeListener implements View.OnLayoutChangeListener {
        public Delegate delegate;
        public static ChangeQuickRedirect changeQuickRedirect;

        public LayoutChangeListener(Delegate delegate) {
            Object[] objArr = {delegate};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 3809834)) {
                PatchProxy.accessDispatch(objArr, this, redirect, 3809834);
            } else {
                this.delegate = delegate;
            }
        }

        /**
         * The layout bounds are ignored; only the view matters. The clipping check repeats the
         * host's own test, because the listener can still fire during the same pass in which
         * clipping was turned off.
         */
        @Override
        public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
            Object[] objArr = {view, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), Integer.valueOf(i6), Integer.valueOf(i7), Integer.valueOf(i8)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 6430455)) {
                PatchProxy.accessDispatch(objArr, this, redirect, 6430455);
            } else if (this.delegate.isClippingEnabled()) {
                Delegate.onCachedChildLayout(this.delegate, view);
            }
        }
    }

    /**
     * Both axes start as visible in the constructor; a null on both axes makes applyOverflowClip
     * skip all clipping.
     */
    @Nullable
    public Overflow overflowX;
    @Nullable
    public Overflow overflowY;
    /**
     * AUTO by default. NONE and BOX_ONLY make interceptTouch claim the gesture; NONE and BOX_NONE
     * make dispatchTouch report the touch as unhandled.
     */
    public PointerEvents pointerEvents;
    public boolean touchBlocked;
    /**
     * Non-null only while needsScrollContainer() held at the last updateScrollContainer call; it
     * then holds the host's content children.
     */
    public ViewGroup scrollContainer;
    /**
     * OverflowScrollView when the Y axis scrolls, otherwise OverflowHorizontalScrollView; it sits
     * at host index 0 and wraps scrollContainer.
     */
    public ViewGroup overflowScroller;
    public ViewGroup hostView;
    /**
     * Area in host coordinates that a cached child must intersect to stay attached; non-null
     * exactly while clipping is enabled.
     */
    @Nullable
    public Rect clippingRect;
    /**
     * Every child managed while clipping is on, in order, attached or not; only the first
     * cachedChildCount slots are live, and the array grows in steps of 12.
     */
    @Nullable
    public View[] cachedChildren;
    public int cachedChildCount;
    @Nullable
    public LayoutChangeListener layoutListener;
    public boolean clippingEnabled;
    public boolean deferLayout;
    /**
     * Returned as the hit slop; stored as given with no copy.
     */
    @Nullable
    public Rect touchBounds;
    @Nullable
    public TouchInterceptor touchInterceptor;
    /**
     * Tracks added and removed children to decide whether custom child drawing order must be
     * enabled on the host.
     */
    public ViewGroupChildTracker childTracker;
    public View.OnTouchListener touchListener;

    /**
     * Set once in the constructor: a page config flag read through MSCRenderPageConfig when the
     * context is a ReactContext, otherwise false. When true, a new overflow scroller is laid out
     * right away.
     */
    public boolean layoutOnAttach;
    @Nullable
    public Path clipPath;

    /**
     * Each method first asks PatchProxy whether a redirect is registered for it. If so, the call
     * goes to PatchProxy.accessDispatch and the method body is skipped, so none of the field
     * defaults below are set.
     */
    public Delegate(ViewGroup viewGroup) {
        super(viewGroup);
        Object[] objArr = {viewGroup};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 885874)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 885874);
            return;
        }
        this.clippingEnabled = false;
        this.cachedChildren = null;
        this.pointerEvents = PointerEvents.AUTO;
        this.touchBlocked = false;
        this.deferLayout = false;
        this.overflowX = Overflow.visible;
        this.overflowY = Overflow.visible;
        this.hostView = viewGroup;
        // The host itself never clips its children; overflow clipping is done on the canvas by
        // drawOverflow instead.
        this.hostView.setClipChildren(false);
        this.childTracker = new ViewGroupChildTracker(viewGroup);
        this.layoutOnAttach = (getContext() instanceof ReactContext) && MSCRenderPageConfig.W2((ReactContext) getContext(), false, LayoutOnAttachChecker.getInstance());
    }

    /**
     * A no-op while clipping is off, so it is safe to call after any scroll or move of the host.
     */
    public void refreshClipping() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6107759)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 6107759);
        } else if (this.clippingEnabled) {
            updateClipRect();
        }
    }

    /**
     * Runs at most once, until detachScrollContainer clears scrollContainer. It is also skipped
     * completely when MSCRenderRealtimeConfig.f0() is on and the view is a ScrollShellView. If
     * both axes scroll, the vertical scroller wins.
     */
    private void attachScrollContainer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 4025850)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 4025850);
        } else if (this.scrollContainer == null) {
            if (!MSCRenderRealtimeConfig.f0() || !(getView() instanceof ScrollShellView)) {
                this.scrollContainer = new ScrollContainerView(getContext(), this);
                if (hasVerticalScroll()) {
                    OverflowScrollView overflowScrollView = new OverflowScrollView(getContext(), this);
                    this.overflowScroller = overflowScrollView;
                    overflowScrollView.setVerticalScrollBarEnabled(false);
                } else if (hasHorizontalScroll()) {
                    OverflowHorizontalScrollView overflowHorizontalScrollView = new OverflowHorizontalScrollView(getContext(), this);
                    this.overflowScroller = overflowHorizontalScrollView;
                    overflowHorizontalScrollView.setHorizontalScrollBarEnabled(false);
                }
                // Order matters: children move into the container, the container goes into the
                // scroller, and the scroller is inserted at index 0 so it draws beneath any views
                // added to the host later.
                moveChildren(this.hostView, this.scrollContainer);
                this.overflowScroller.addView(this.scrollContainer);
                this.hostView.addView(this.overflowScroller, 0);
                if (MSCRenderConfig.N0()) {
                    this.hostView.invalidate();
                }
                // Without this, the new scroller has zero size until the host's next onLayout,
                // which sizes it the same way.
                if (this.overflowScroller != null && this.layoutOnAttach) {
                    this.overflowScroller.layout(0, 0, this.hostView.getWidth(), this.hostView.getHeight());
                }
            }
        }
    }

    /**
     * Children are copied into an array before removeAllViews, because the source's child list
     * empties at that point. They are re-added in the same order, appended after any children the
     * destination already has.
     */
    private static void moveChildren(@NonNull ViewGroup sourceView, @NonNull ViewGroup destView) {
        Object[] objArr = {sourceView, destView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 8418937)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 8418937);
            return;
        }
        int childCount = sourceView.getChildCount();
        View[] viewArr = new View[childCount];
        for (int i = 0; i < childCount; i++) {
            viewArr[i] = sourceView.getChildAt(i);
        }
        sourceView.removeAllViews();
        for (int i2 = 0; i2 < childCount; i2++) {
            destView.addView(viewArr[i2]);
        }
    }

    /**
     * Prepares the canvas with the inherited drawOptions, then applies the overflow clip. A
     * StackOverflowError from clipping is sent to the nearest GestureListener2 ancestor if there
     * is one, otherwise to the ReactContext wrapped as an IllegalViewOperationException, and is
     * rethrown only when neither exists.
     */
    public void drawOverflow(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 11633186)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 11633186);
            return;
        }
        DrawHelper.beforeDraw(getContext(), canvas, drawOptions);
        try {
            applyOverflowClip(canvas);
        } catch (StackOverflowError e) {
            GestureListener2 handler = ViewFinder.findAncestorOfType(this.hostView);
            if (handler != null) {
                handler.handleException(e);
            } else if (getContext() instanceof ReactContext) {
                ((ReactContext) getContext()).handleException(new IllegalViewOperationException("StackOverflowException", hostView, e));
            } else {
                throw e;
            }
        }
    }

    /**
     * The interceptor is asked first and can claim any event. Otherwise the host takes the gesture
     * from its children when its pointer events are NONE or BOX_ONLY, so children never see it in
     * those modes.
     */
    public boolean interceptTouch(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 327688)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 327688)).booleanValue();
        }
        if (this.touchInterceptor != null && this.touchInterceptor.onInterceptTouchEvent(this.hostView, motionEvent)) {
            return true;
        }
        // For example, BOX_NONE returns false here, so children still get the event, while
        // dispatchTouch reports the host itself as not handling it.
        PointerEvents currentPointerEvents = this.pointerEvents;
        return currentPointerEvents == PointerEvents.NONE || currentPointerEvents == PointerEvents.BOX_ONLY;
    }

    /**
     * Only the overflow scroller is positioned here: it always fills the host from its top-left
     * corner, and the bounds passed in are not used.
     */
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0), Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 14674862)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 14674862);
        } else if (this.overflowScroller != null) {
            this.overflowScroller.layout(0, 0, this.hostView.getWidth(), this.hostView.getHeight());
        }
    }

    /**
     * A new size can change which cached children intersect the clipping rect.
     */
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 7224558)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 7224558);
        } else if (this.clippingEnabled) {
            updateClipRect();
        }
    }

    /**
     * The touch listener is always told about the event, even when the result is false. True means
     * the host handles the touch: pointer events are neither NONE nor BOX_NONE, and touches are
     * not blocked.
     */
    public boolean dispatchTouch(MotionEvent event) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, 2139989)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirect, 2139989)).booleanValue();
        } else {
            if (this.touchListener != null) {
                this.touchListener.onTouch(this.hostView, event);
            }

            return this.pointerEvents != PointerEvents.NONE && this.pointerEvents != PointerEvents.BOX_NONE && !this.touchBlocked;
        }
    }

    /**
     * The rect the children of view are clipped to while drawing: inside its borders, so content scrolled or
     * moved past the edge is not drawn over them.
     */
    public void computeClipRect(Rect rect, View view) {
        getBorderRect(rect, view);
    }

    /**
     * The tracker is updated before the drawing-order flag is read from it, so the flag reflects
     * the new child.
     */
    public void onChildAdded(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5296699)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 5296699);
            return;
        }
        this.childTracker.onViewAdded(view);
        ((ChildViewGroup) this.hostView).setChildrenDrawingOrderEnabled(this.childTracker.shouldEnableDrawingOrder());
    }

    /**
     * Must run on the UI thread, like the other hierarchy changes here.
     */
    public void onChildRemoved(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 13137600)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 13137600);
            return;
        }
        UiThreadUtil.assertOnUiThread();
        this.childTracker.onViewRemoved(view);
        ((ChildViewGroup) this.hostView).setChildrenDrawingOrderEnabled(this.childTracker.shouldEnableDrawingOrder());
    }

    /**
     * Requires clipping on and a cache present. Listeners are removed from each cached child, and
     * all views are removed from the host without a relayout request. The count drops to 0 while
     * the array keeps its capacity.
     */
    public void clearCachedChildren() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 626382)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 626382);
            return;
        }
        Assertions.assertCondition(this.clippingEnabled);
        Assertions.assertNotNull(this.cachedChildren);
        for (int i = 0; i < this.cachedChildCount; i++) {
            this.cachedChildren[i].removeOnLayoutChangeListener(this.layoutListener);
        }
        this.hostView.removeAllViewsInLayout();
        this.cachedChildCount = 0;
    }

    /**
     * When a scroll container exists, the index refers to the content children inside it, not to
     * the host's own children (index 0 there is the scroller).
     */
    public void removeChildAt(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2716421)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 2716421);
        } else if (this.scrollContainer != null) {
            this.scrollContainer.removeViewAt(i);
        } else {
            this.hostView.removeViewAt(i);
        }
    }

    /**
     * The view must be in the cache, and clipping must be on. Its listener is removed first so
     * that no layout callback can act on it after this point.
     */
    public void removeCachedView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 4931731)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 4931731);
            return;
        }
        UiThreadUtil.assertOnUiThread();
        Assertions.assertCondition(this.clippingEnabled);
        Assertions.assertNotNull(this.clippingRect);
        Assertions.assertNotNull(this.cachedChildren);
        view.removeOnLayoutChangeListener(this.layoutListener);
        int indexOfCachedChild = indexOfCachedChild(view);
        if (this.cachedChildren[indexOfCachedChild].getParent() != null) {
            // Detached children before this one do not occupy a slot in the host view
            int i = 0;
            for (int i2 = 0; i2 < indexOfCachedChild; i2++) {
                if (this.cachedChildren[i2].getParent() == null) {
                    i++;
                }
            }
            this.hostView.removeViewsInLayout(indexOfCachedChild - i, 1);
        }
        removeCachedChild(indexOfCachedChild);
    }

    /**
     * Calling it with the current state does nothing. Enabling takes a snapshot of the current
     * host children into a new cache, with at least 12 slots, and then detaches those outside the
     * clipping rect. Disabling turns the full drawing rect into the clip, so children inside it
     * are attached again before the cache and listener are dropped.
     */
    public void setClippingEnabled(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2912806)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 2912806);
        } else if (z == this.clippingEnabled) {
        } else {
            this.clippingEnabled = z;
            if (this.clippingEnabled) {
                this.clippingRect = new Rect();
                ViewBoundsHelper.calculateClippingRect(this.hostView, this.clippingRect);
                // The snapshot is taken before updateClipRect detaches anything, so each child
                // present now is recorded in host order.
                this.cachedChildCount = this.hostView.getChildCount();
                this.cachedChildren = new View[Math.max(12, this.cachedChildCount)];
                this.layoutListener = new LayoutChangeListener(this);
                for (int i = 0; i < this.cachedChildCount; i++) {
                    View childAt = this.hostView.getChildAt(i);
                    this.cachedChildren[i] = childAt;
                    childAt.addOnLayoutChangeListener(this.layoutListener);
                }
                updateClipRect();
                return;
            }
            Assertions.assertNotNull(this.clippingRect);
            Assertions.assertNotNull(this.cachedChildren);
            Assertions.assertNotNull(this.layoutListener);
            for (int i2 = 0; i2 < this.cachedChildCount; i2++) {
                this.cachedChildren[i2].removeOnLayoutChangeListener(this.layoutListener);
            }
            // clippingRect is reused as scratch space here because it is about to be set to null.
            this.hostView.getDrawingRect(this.clippingRect);
            updateClippedChildren(this.clippingRect);
            this.cachedChildren = null;
            this.clippingRect = null;
            this.cachedChildCount = 0;
            this.layoutListener = null;
        }
    }

    /**
     * Requires clipping to be on. The rect is recalculated from the inherited view field, and then
     * each cached child is attached or detached to match it.
     */
    public void updateClipRect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 14182592)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 14182592);
        } else if (!this.clippingEnabled) {
        } else {
            Assertions.assertNotNull(this.clippingRect);
            Assertions.assertNotNull(this.cachedChildren);
            ViewBoundsHelper.calculateClippingRect(this.view, this.clippingRect);
            updateClippedChildren(this.clippingRect);
        }
    }

    /** The host view was attached: its clipped children are worked out again for its new place. */
    public void onAttachedToWindow() {
        if (this.clippingEnabled) {
            updateClipRect();
        }
    }

    /**
     * Whether the host needs an offscreen layer when it is translucent: only when it draws a background of its
     * own under its children.
     */
    public boolean hasOverlappingRendering() {
        // An alpha below 1 with no background of its own returns false, so the children are
        // composited directly.
        return this.alphaValue < 1 && this.backgroundDrawable != null;
    }

    /** The layout direction changed: the host's background is drawn again for the new direction. */
    public void onRtlPropertiesChanged(int layoutDirection) {
        if (this.backgroundDrawable != null) {
            this.backgroundDrawable.setLayoutDirection(layoutDirection);
            this.hostView.invalidate();
        }
    }

    /**
     * Unlike onChildAdded, this rebuilds the tracker state from scratch with recount and redraws
     * the host, for when children's ordering attributes change without a child being added or
     * removed.
     */
    public void refreshDrawingOrder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6969926)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 6969926);
            return;
        }
        this.childTracker.recount();
        ((ChildViewGroup) this.hostView).setChildrenDrawingOrderEnabled(this.childTracker.shouldEnableDrawingOrder());
        this.hostView.invalidate();
    }

    /**
     * Index semantics are the same as removeChildAt: content children live inside the scroll
     * container when one exists.
     */
    public void addChildView(View view, int i) {
        Object[] objArr = {view, Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 11523151)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 11523151);
        } else if (this.scrollContainer != null) {
            this.scrollContainer.addView(view, i);
        } else {
            this.hostView.addView(view, i);
        }
    }

    /**
     * An index below 0 means append. The view is stored in the cache first. Then the detached
     * children before it are counted, so that updateChildClipping maps the cache index to the
     * right host index. Example: cache [A, B] with A detached, inserting C at 2 gives host index 2
     * - 1 = 1.
     */
    public void addClippedChild(View view, int i, ViewGroup.LayoutParams layoutParams) {
        Object[] objArr = {view, Integer.valueOf(i), layoutParams};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 9030376)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 9030376);
            return;
        }
        Assertions.assertCondition(this.clippingEnabled);
        Assertions.assertNotNull(this.clippingRect);
        Assertions.assertNotNull(this.cachedChildren);
        if (i < 0) {
            i = this.cachedChildCount;
        }
        insertCachedChild(view, i);
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            if (this.cachedChildren[i3].getParent() == null) {
                i2++;
            }
        }
        updateChildClipping(this.clippingRect, i, i2);
        // The listener is registered last, after the initial clipping decision, so any later
        // layout of the view re-checks it.
        view.addOnLayoutChangeListener(this.layoutListener);
    }

    /**
     * When a scroll container exists, index 0 is the first content child, not the scroller.
     */
    public View getChildAt(int index) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{index}, this, redirect, 12627190)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index}, this, redirect, 12627190);
        } else {
            if (this.scrollContainer != null) {
                return this.scrollContainer.getChildAt(index);
            } else {
                return this.hostView.getChildAt(index);
            }
        }
    }

    /**
     * Counts content children: those in the scroll container when present, otherwise the host's
     * children, which then may exclude detached cached children.
     */
    public int getChildCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 8536710)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, 8536710)).intValue();
        }
        if (this.scrollContainer != null) {
            return this.scrollContainer.getChildCount();
        }
        return this.hostView.getChildCount();
    }

    @Nullable
    public Rect getHitSlop() {
        return this.touchBounds;
    }

    public ViewGroup getScrollContainer() {
        return this.scrollContainer;
    }

    public boolean isClippingEnabled() {
        return this.clippingEnabled;
    }

    /**
     * Only scroll and auto count; hidden clips but does not scroll.
     */
    public boolean hasVerticalScroll() {
        return this.overflowY == Overflow.scroll || this.overflowY == Overflow.auto;
    }

    public void setTouchListener(View.OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    public void setTouchBlocked(boolean z) {
        this.touchBlocked = z;
    }

    public boolean isTouchBlocked() {
        return this.touchBlocked;
    }

    /** Whether touches pass through the view itself to what lies under it (as while its touch is blocked). */
    public boolean isTouchPassThrough() {
        return this.touchBlocked;
    }

    public void setHitSlop(@Nullable Rect rect) {
        this.touchBounds = rect;
    }

    public void setDeferLayout(boolean z) {
        this.deferLayout = z;
    }

    public boolean isDeferLayout() {
        return this.deferLayout;
    }

    public void setTouchInterceptor(TouchInterceptor touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }

    public void setOverflowX(Overflow overflow) {
        this.overflowX = overflow;
    }

    public void setOverflowY(Overflow overflow) {
        this.overflowY = overflow;
    }

    public void setPointerEvents(PointerEvents pointerEvents) {
        this.pointerEvents = pointerEvents;
    }

    /**
     * Same as the three-argument form with the shared zero-size params.
     */
    public void addClippedChild(View view, int i) {
        Object[] objArr = {view, Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 11667278)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 11667278);
        } else {
            addClippedChild(view, i, EMPTY_LAYOUT_PARAMS);
        }
    }

    public int getCachedChildCount() {
        return this.cachedChildCount;
    }

    /**
     * Asserts that the cache exists. The index should be below getCachedChildCount(); slots beyond
     * it may be null or hold views no longer tracked.
     */
    public View getCachedChild(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2322010)) {
            return (View) PatchProxy.accessDispatch(objArr, this, redirect, 2322010);
        }
        return Assertions.assertNotNull(this.cachedChildren)[i];
    }

    /**
     * Only meaningful while clipping is enabled, since clippingRect is null otherwise.
     */
    public void copyClipRect(Rect rect) {
        Object[] objArr = {rect};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1763269)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 1763269);
        } else {
            rect.set(this.clippingRect);
        }
    }

    public Overflow getOverflowY() {
        return this.overflowY;
    }

    /** The view that scrolls the host's children (overflow scroll or auto), or null when they don't scroll. */
    public ViewGroup getScrollView() {
        return this.overflowScroller;
    }

    /** Whether the host's children scroll inside an overflow scroller (overflow scroll or auto on an axis). */
    public boolean isOverflowScrollEnabled() {
        return this.overflowScroller != null;
    }

    /** Whether the host's content scrolls: its children are in the scroll container. */
    public boolean isScrollEnabled() {
        return this.scrollContainer != null;
    }

    /**
     * True when either axis is scroll or auto; updateScrollContainer uses this to choose between
     * attaching and detaching.
     */
    public boolean needsScrollContainer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5285648)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 5285648)).booleanValue();
        }
        return hasHorizontalScroll() || hasVerticalScroll();
    }

    private boolean hasHorizontalScroll() {
        return this.overflowX == Overflow.scroll || this.overflowX == Overflow.auto;
    }

    public PointerEvents getPointerEvents() {
        return this.pointerEvents;
    }

    /**
     * Call after changing overflowX or overflowY. With MSCRenderConfig.N0() off, the host is
     * invalidated here on every call. With it on, attach and detach invalidate only when they
     * actually change the hierarchy.
     */
    public void updateScrollContainer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 10359851)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 10359851);
            return;
        }
        if (needsScrollContainer()) {
            attachScrollContainer();
        } else {
            detachScrollContainer();
        }
        if (!MSCRenderConfig.N0()) {
            this.hostView.invalidate();
        }
    }

    public ViewGroup getOverflowScroller() {
        return this.overflowScroller;
    }

    /**
     * The count of detached children is updated after each child's own decision, so it always
     * counts detachments before the next index. Example: cache [A, B, C] with A now outside the
     * rect: A is removed at host index 0, then B and C are checked at host indices 0 and 1.
     */
    private void updateClippedChildren(Rect rect) {
        Object[] objArr = {rect};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 14697129)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 14697129);
            return;
        }
        Assertions.assertNotNull(this.cachedChildren);
        int i = 0;
        for (int i2 = 0; i2 < this.cachedChildCount; i2++) {
            updateChildClipping(rect, i2, i);
            if (this.cachedChildren[i2].getParent() == null) {
                i++;
            }
        }
    }

    // Attaches or detaches the cached child at index i depending on whether it intersects rect;
    // i2 is the number of detached children before it
    private void updateChildClipping(Rect rect, int i, int i2) {
        int i3;
        Object[] objArr = {rect, Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 9422487)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 9422487);
            return;
        }
        // The host index is i - i2, because detached cached children hold no slot in the host.
        UiThreadUtil.assertOnUiThread();
        View view = Assertions.assertNotNull(this.cachedChildren)[i];
        Rect rect2 = new Rect();
        rect2.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        boolean intersects = rect.intersects(rect2.left, rect2.top, rect2.right, rect2.bottom);
        Animation animation = view.getAnimation();
        // A child still running an animation is kept attached even when it lies outside the rect,
        // so the animation is not cut off.
        boolean z = animation != null && !animation.hasEnded();
        if (!intersects && view.getParent() != null && !z) {
            this.hostView.removeViewsInLayout(i - i2, 1);
            i3 = 1;
        } else if (!intersects || view.getParent() != null) {
            // i3 ends up 1 when the child stays or becomes attached. The only way to get 0 is a
            // child outside the rect that was already detached.
            i3 = intersects ? 1 : 0;
        } else {
            ((ChildViewGroup) this.hostView).addViewInLayout(view, i - i2, EMPTY_LAYOUT_PARAMS, true);
            this.hostView.invalidate();
            i3 = 1;
        }
        // Children that clip their own subviews are told to recompute only when they are attached
        // and have subview removal enabled.
        if (i3 == 0 || !(view instanceof ClippingSubviewsHandler)) {
            return;
        }
        ClippingSubviewsHandler clippingSubviewsHandler = (ClippingSubviewsHandler) view;
        if (!clippingSubviewsHandler.getRemoveClippedSubviews()) {
            return;
        }
        clippingSubviewsHandler.updateClippingRect();
    }

    /**
     * Does nothing while clipping is off or while the host has no parent. It acts only when the
     * child's attachment disagrees with its intersection: a visible child that is detached, or an
     * off-rect child that is still attached.
     */
    private void updateCachedChild(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6983081)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 6983081);
        } else if (!this.clippingEnabled || this.hostView.getParent() == null) {
        } else {
            Assertions.assertNotNull(this.clippingRect);
            Assertions.assertNotNull(this.cachedChildren);
            Rect rect = new Rect();
            rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            // Example: a child moved from (0,500) into a rect (0,0)-(100,400) now intersects but
            // has no parent, so true != true is false; wait, !intersects is false and parent ==
            // null is true, so false != true holds and the child is attached again.
            if (!this.clippingRect.intersects(rect.left, rect.top, rect.right, rect.bottom) != (view.getParent() == null)) {
                int i = 0;
                // The detached-before count is built while searching, so the target's host index
                // is correct when it is found; a view not in the cache is ignored.
                for (int i2 = 0; i2 < this.cachedChildCount; i2++) {
                    if (this.cachedChildren[i2] == view) {
                        updateChildClipping(this.clippingRect, i2, i);
                        return;
                    } else if (this.cachedChildren[i2].getParent() == null) {
                        i++;
                    }
                }
            }
        }
    }

    /**
     * Inserts at index i in the range 0..cachedChildCount, shifting later entries up by one. When
     * the array is full it grows by 12. Example: length 12, count 12, insert at 5: a 24-slot array
     * gets entries 0..4, the view at 5, and the old 5..11 at 6..12. An index above the count
     * throws.
     */
    private void insertCachedChild(View view, int i) {
        Object[] objArr = {view, Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 15919009)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 15919009);
            return;
        }
        View[] viewArr = Assertions.assertNotNull(this.cachedChildren);
        int i2 = this.cachedChildCount;
        int length = viewArr.length;
        if (i == i2) {
            if (length == i2) {
                View[] viewArr2 = new View[length + 12];
                System.arraycopy(viewArr, 0, viewArr2, 0, length);
                viewArr = viewArr2;
                this.cachedChildren = viewArr2;
            }
            int i3 = this.cachedChildCount;
            this.cachedChildCount = i3 + 1;
            viewArr[i3] = view;
        } else if (i < i2) {
            if (length == i2) {
                int i4 = length + 12;
                View[] viewArr3 = new View[i4];
                System.arraycopy(viewArr, 0, viewArr3, 0, i);
                System.arraycopy(viewArr, i, viewArr3, i + 1, i2 - i);
                viewArr = viewArr3;
                this.cachedChildren = viewArr3;
            } else {
                System.arraycopy(viewArr, i, viewArr, i + 1, i2 - i);
            }
            viewArr[i] = view;
            this.cachedChildCount++;
        } else {
            throw new IndexOutOfBoundsException("index=" + i + " count=" + i2);
        }
    }

    /**
     * Children are moved back before the scroller is removed, so they are appended after it. Both
     * fields are then set to null, so the child routing methods go back to the host.
     */
    private void detachScrollContainer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2609819)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 2609819);
        } else if (this.scrollContainer != null) {
            moveChildren(this.scrollContainer, this.hostView);
            this.hostView.removeView(this.overflowScroller);
            if (MSCRenderConfig.N0()) {
                this.hostView.invalidate();
            }
            this.overflowScroller = null;
            this.scrollContainer = null;
        }
    }

    /**
     * Clips only when both axes are hidden. Both visible resets the saved path, and any other mix
     * draws unclipped. Without a background the clip is the full host box; with one it is inset by
     * the values from o() and rounded with the corner radii.
     */
    private void applyOverflowClip(Canvas canvas) {
        float f;
        float f2;
        boolean z;
        Object[] objArr = {canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12076103)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 12076103);
        } else if (this.overflowX == null && this.overflowY == null) {
        } else {
            // The path is rewound, not freed, so it can be reused the next time both axes become
            // hidden.
            if (this.overflowX == Overflow.visible && this.overflowY == Overflow.visible) {
                Path path = this.clipPath;
                if (path != null) {
                    path.rewind();
                    return;
                }
                return;
            }
            float f3 = 0.0f;
            if (this.overflowX != Overflow.hidden || this.overflowY != Overflow.hidden) {
                return;
            }
            float width = this.hostView.getWidth();
            float height = this.hostView.getHeight();
            if (getBackgroundDrawable() != null) {
                RectF o = getBackgroundDrawable().o();
                // Clip inside the borders
                if (o.top > 0.0f || o.left > 0.0f || o.bottom > 0.0f || o.right > 0.0f) {
                    f2 = o.left + 0.0f;
                    f3 = 0.0f + o.top;
                    f = width - o.right;
                    height -= o.bottom;
                } else {
                    f2 = 0.0f;
                    f = width;
                }
                // Each corner radius is resolved against the shared value from q(). A path is
                // built only if at least one corner is rounded; otherwise a plain rectangle clip
                // is cheaper.
                float q = getBackgroundDrawable().q();
                float l = getBackgroundDrawable().l(q, MSCViewBackgroundDrawable.BorderRadiusLocation.TOP_LEFT);
                float l2 = getBackgroundDrawable().l(q, MSCViewBackgroundDrawable.BorderRadiusLocation.TOP_RIGHT);
                float l3 = getBackgroundDrawable().l(q, MSCViewBackgroundDrawable.BorderRadiusLocation.BOTTOM_LEFT);
                float l4 = getBackgroundDrawable().l(q, MSCViewBackgroundDrawable.BorderRadiusLocation.BOTTOM_RIGHT);
                if (l > 0.0f || l2 > 0.0f || l4 > 0.0f || l3 > 0.0f) {
                    if (this.clipPath == null) {
                        this.clipPath = new Path();
                    }
                    this.clipPath.rewind();
                    // Inner corner radii are the outer radius minus the adjacent border width,
                    // clamped at 0. Example: host 200x100, borders 2 on each side, top-left radius
                    // 10: the clip is (2,2)-(198,98) with top-left radii 8 and 8.
                    this.clipPath.addRoundRect(new RectF(f2, f3, f, height), new float[]{Math.max(l - o.left, 0.0f), Math.max(l - o.top, 0.0f), Math.max(l2 - o.right, 0.0f), Math.max(l2 - o.top, 0.0f), Math.max(l4 - o.right, 0.0f), Math.max(l4 - o.bottom, 0.0f), Math.max(l3 - o.left, 0.0f), Math.max(l3 - o.bottom, 0.0f)}, Path.Direction.CW);
                    canvas.clipPath(this.clipPath);
                    z = true;
                } else {
                    z = false;
                }
                // From here width holds the right edge of the clip, so the rect fallback below
                // uses the inset box too.
                width = f;
            } else {
                f2 = 0.0f;
                z = false;
            }
            if (!z) {
                canvas.clipRect(new RectF(f2, f3, width, height));
            }
        }
    }

    /**
     * Removing the last entry just shortens the list. Otherwise later entries shift down by one.
     * The freed slot is set to null so the view is not held. Any index outside 0..count-1 throws.
     */
    private void removeCachedChild(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12195637)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 12195637);
            return;
        }
        View[] viewArr = Assertions.assertNotNull(this.cachedChildren);
        int i2 = this.cachedChildCount;
        if (i == i2 - 1) {
            int i3 = i2 - 1;
            this.cachedChildCount = i3;
            viewArr[i3] = null;
        } else if (i >= 0 && i < i2) {
            // Example: count 4, removing index 1 copies entries 2..3 to 1..2, sets the count to 3
            // and clears slot 3.
            System.arraycopy(viewArr, i + 1, viewArr, i, (i2 - i) - 1);
            this.cachedChildCount--;
            viewArr[this.cachedChildCount] = null;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Linear search by identity; returns -1 when the view is not cached.
     */
    private int indexOfCachedChild(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1054158)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, 1054158)).intValue();
        }
        int i = this.cachedChildCount;
        View[] viewArr = Assertions.assertNotNull(this.cachedChildren);
        for (int i2 = 0; i2 < i; i2++) {
            if (viewArr[i2] == view) {
                return i2;
            }
        }
        return -1;
    }

    // Called by the layout listener when a cached child is laid out again
    public static void onCachedChildLayout(Delegate delegate, View view) {
        // Static entry point for LayoutChangeListener, because updateCachedChild is private.
        delegate.updateCachedChild(view);
    }
}
