/*
 * A container view that hands nearly all of its layout, clipping, hit-slop, pointer-event, child
 * bookkeeping and touch work to a Delegate built in the constructor. Two optional hooks bound
 * later change its behavior. The draw hook wraps draw and dispatchDraw whenever it is set.
 * drawChild uses it, and onFilterTouchEventForSecurity uses the touch filter, only when srEnabled
 * is true, a flag read once at construction. Most overrides first ask PatchProxy whether a
 * redirect handles the call and, if so, return that result instead of running the body. Sizes come
 * straight from the measure specs, children are placed only through the delegate's onLayout, and
 * layout requests stop at this view.
 */
package com.meituan.msc.mmpviews.shell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.uimanager.PointerEvents;
import com.meituan.msc.uimanager.ReactAccessibilityDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ChildViewGroup;
import unnamed.ClippingSubviewsHandler;
import unnamed.CompatibilityLayerAttached;
import unnamed.Delegate;
import unnamed.DelegateProvider;
import unnamed.HitSlopNode;
import unnamed.Logger11;
import unnamed.MeasureSpecAssertions;
import unnamed.MiniAppContext;
import unnamed.NodeGeometry;
import unnamed.TouchInterceptor;
import unnamed.TouchTargetNode;
import unnamed.ViewGroupHost;
import unnamed.ZIndexDrawingOrder;
import unnamed.TouchInterceptable;

public class MPBaseViewGroup extends ViewGroup implements
        TouchInterceptable,
        ClippingSubviewsHandler,
        NodeGeometry,
        HitSlopNode,
        ZIndexDrawingOrder,
        DelegateProvider,
        CompatibilityLayerAttached,
        TouchTargetNode.Filter,
        ViewGroupHost.Callbacks,
        ChildViewGroup {
    /**
     * One static slot shared by all instances. Each guarded method passes it, with its own numeric
     * id, to PatchProxy.isSupport before doing anything else.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in the constructor. Almost every override below forwards to it.
     */
    public Delegate viewDelegate;
    /**
     * Checked only on the SR path in onFilterTouchEventForSecurity. When it is null, touches pass
     * through unfiltered.
     */
    public TouchTargetNode touchFilter;
    /**
     * May be null at any time. Every use checks for null first, and clearDrawChildHook resets it.
     */
    public ViewGroupHost drawChildHook;
    /**
     * Fixed at construction. It selects between the plain ViewGroup behavior and the hook/filter
     * behavior in drawChild and onFilterTouchEventForSecurity.
     */
    public boolean srEnabled;

    static {
        Paladin.register(647745218497959433L);
    }

    public MPBaseViewGroup(Context context) {
        super(context);
        // Hands the call to a hot-fix patch when one is loaded.
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12771128)) {
            PatchProxy.accessDispatch(args, this, redirect, 12771128);
            return;
        }

        // The delegate takes this view as its host and must exist before the view receives
        // children, touches or layout calls.
        viewDelegate = new Delegate(this);
        // Any context that is not a ReactContext gets false, so drawChild and touch filtering
        // behave like a plain ViewGroup.
        srEnabled = context instanceof ReactContext ?
                ((ReactContext) context).getRuntimeDelegate().enableSR() : false;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        Object[] args = {child, new Integer(index), params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6643376)) {
            PatchProxy.accessDispatch(args, this, redirect, 6643376);
            return;
        }
        // The delegate is told about the child before the superclass inserts it. At that point the
        // child is not yet among this view's children.
        viewDelegate.onChildAdded(child);
        super.addView(child, index, params);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Object[] args = {canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10375146)) {
            PatchProxy.accessDispatch(args, this, redirect, 10375146);
            return;
        }
        // Order: the hook's before-call, then the delegate's overflow drawing, then the children,
        // then the hook's after-call. Overflow is drawn first, so children paint over it.
        if (drawChildHook != null) {
            drawChildHook.beforeDispatchDraw(canvas);
        }
        viewDelegate.drawOverflow(canvas);
        super.dispatchDraw(canvas);
        if (drawChildHook != null) {
            drawChildHook.afterDispatchDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Object[] args = {canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 921321)) {
            PatchProxy.accessDispatch(args, this, redirect, 921321);
            return;
        }
        // Wraps the whole view draw. Since View.draw normally calls dispatchDraw, a bound hook
        // sees beforeDraw, beforeDispatchDraw, afterDispatchDraw and afterDraw, in that order.
        if (drawChildHook != null) {
            drawChildHook.beforeDraw(canvas);
        }
        super.draw(canvas);
        if (drawChildHook != null) {
            drawChildHook.afterDraw(canvas);
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Object[] args = {canvas, child, new Long(drawingTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13879762)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 13879762);
        }
        // Without SR the hook is skipped for children, even if one is bound.
        if (!srEnabled) {
            return super.drawChild(canvas, child, drawingTime);
        }

        // A null rect, or no hook at all, means the child is drawn unclipped.
        RectF clipRect = drawChildHook == null ? null : drawChildHook.beforeDrawChild(canvas, child, drawingTime);

        boolean result;
        if (clipRect != null) {
            // save and restore limit the clip to this one child. Without restore, every later
            // sibling would be clipped to the same rect.
            canvas.save();
            canvas.clipRect(clipRect);
            result = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
        } else {
            result = super.drawChild(canvas, child, drawingTime);
        }

        // Runs whether or not a clip was applied, and after the child has been drawn.
        if (drawChildHook != null) {
            drawChildHook.afterDrawChild(canvas, child, drawingTime);
        }

        return result;
    }

    @Override
    public void onAttachedToWindow() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14678395)) {
            PatchProxy.accessDispatch(args, this, redirect, 14678395);
            return;
        }
        super.onAttachedToWindow();
        viewDelegate.onAttachedToWindow();
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        Object[] args = {event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2149236)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 2149236);
        }
        // With SR off, the touch filter is ignored and only the standard security check applies.
        if (!srEnabled) {
            return super.onFilterTouchEventForSecurity(event);
        }

        // A true result from the filter drops the event. Returning false here makes Android
        // discard it before normal dispatch, even if the base check would have passed it.
        boolean blocked = touchFilter != null ? touchFilter.handleTouchEvent(event) : false;
        if (blocked) {
            return false;
        }
        return super.onFilterTouchEventForSecurity(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        Object[] args = {event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4352824)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 4352824);
        }
        boolean result = super.onHoverEvent(event);
        // Only an unhandled hover on an enabled view can be claimed. A view whose role tag is not
        // BUTTON keeps the superclass result. A BUTTON-tagged view returns true only when
        // accessibility and touch exploration are both on.
        if (!result && isEnabled()) {
            /* We only want to return true from onHoverEvent if the user
                 * actually has an accessibility service enabled. We can do that by
                 * checking AccessibilityManager.isTouchExplorationEnabled().
                 */
            if (getTag(R.id.accessibility_role) != ReactAccessibilityDelegate.AccessibilityRole.BUTTON) {
                return result;
            }
            AccessibilityManager accessibilityManager =
                    ((AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE));
            if (accessibilityManager != null &&
                    (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled())) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Object[] args = {event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11813663)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 11813663);
        }
        // The delegate is asked first. If it intercepts, the superclass is never consulted.
        if (viewDelegate.interceptTouch(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12526481)) {
            PatchProxy.accessDispatch(args, this, redirect, 12526481);
            return;
        }
        try {
            MeasureSpecAssertions.assertExplicitMeasureSpec(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            // Specs that are not explicit are reported to the runtime delegate, if there is one,
            // and then logged. The size is still set from the specs below.
            if (getContext() instanceof ReactContext) {
                ReactContext reactContext = (ReactContext) getContext();
                if (reactContext.getRuntimeDelegate() != null) {
                    reactContext.getRuntimeDelegate().handleException(e);
                }


            }
            Logger11.i("assertExplicitMeasureSpec", e);
        }
        // The measured size is the raw spec size whatever the mode. For example, an AT_MOST 300
        // width with an UNSPECIFIED 0 height gives 300 x 0. Children are not measured here.
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * There is no super call, so requests from this view or bubbling up from its children go no
     * further. The lint annotation silences the missing-super warning.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void requestLayout() {
        // Intentionally a no-op.
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Object[] args = {new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8046245)) {
            PatchProxy.accessDispatch(args, this, redirect, 8046245);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // The superclass runs first, then the delegate sees the same new and old sizes.
        viewDelegate.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] args = {event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4620304)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 4620304);
        }
        // Inside a MiniAppContext the standard View touch handling is used. Otherwise the
        // delegate's result is returned unchanged.
        if (getContext() instanceof MiniAppContext) {
            return super.onTouchEvent(event);
        }
        return viewDelegate.dispatchTouch(event);
    }

    @Override
    public void removeView(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 542409)) {
            PatchProxy.accessDispatch(args, this, redirect, 542409);
            return;
        }
        // The delegate is notified while the view is still attached, before the superclass
        // detaches it.
        viewDelegate.onChildRemoved(view);
        super.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        Object[] args = {new Integer(index)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8579914)) {
            PatchProxy.accessDispatch(args, this, redirect, 8579914);
            return;
        }
        // The child is looked up before the superclass removes it. An out-of-range index gives
        // null, which is then passed to the delegate.
        viewDelegate.onChildRemoved(getChildAt(index));
        super.removeViewAt(index);
    }

    @Override
    public Delegate getDelegate() {
        return viewDelegate;
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        Object[] args = {child, new Integer(index), params, new Byte(preventRequestLayout ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8042825)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 8042825);
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    public void bindTouchFilter(TouchTargetNode touchFilter) {
        this.touchFilter = touchFilter;
    }

    @Override
    public void bindDrawChildHook(ViewGroupHost hook) {
        // Takes effect on the next draw. There is no invalidate here.
        this.drawChildHook = hook;
    }

    public ViewGroupHost getDrawChildHook() {
        return this.drawChildHook;
    }

    @Override
    public void dispatchSetPressed(boolean pressed) {
        // Keeps the pressed state from being passed on to the children.
    }

    @Override
    public void getClippingRect(Rect outRect) {
        Object[] args = {outRect};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9683127)) {
            PatchProxy.accessDispatch(args, this, redirect, 9683127);
            return;
        }
        // Fills the caller's rect in place instead of returning a new one.
        viewDelegate.copyClipRect(outRect);
    }

    @Nullable
    @Override
    public Rect getHitSlopRect() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10433021)) {
            return (Rect) PatchProxy.accessDispatch(args, this, redirect, 10433021);
        }
        // May return null, as the annotation allows.
        return viewDelegate.getHitSlop();
    }

    @Override
    public PointerEvents getPointerEvents() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8016835)) {
            return (PointerEvents) PatchProxy.accessDispatch(args, this, redirect, 8016835);
        }
        return viewDelegate.getPointerEvents();
    }

    @Override
    public boolean getRemoveClippedSubviews() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15800955)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 15800955);
        }
        return viewDelegate.isClippingEnabled();
    }

    @Override
    public boolean hasOverlappingRendering() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1870643)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 1870643);
        }
        return viewDelegate.hasOverlappingRendering();
    }

    @Override
    public int getZIndexMappedChildIndex(int index) {
        // Identity mapping: children keep index order, with no z-index reordering in this class.
        return index;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Object[] args = {new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r),
                new Integer(b)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5404108)) {
            PatchProxy.accessDispatch(args, this, redirect, 5404108);
            return;
        }
        // ViewGroup's onLayout is abstract, so the delegate alone decides where children go.
        viewDelegate.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        Object[] args = {new Integer(layoutDirection)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12270021)) {
            PatchProxy.accessDispatch(args, this, redirect, 12270021);
            return;
        }
        // The layout direction change goes only to the delegate.
        viewDelegate.onRtlPropertiesChanged(layoutDirection);
    }

    @Override
    public void setChildrenDrawingOrderEnabled(boolean enabled) {
        Object[] args = {new Byte(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11666239)) {
            PatchProxy.accessDispatch(args, this, redirect, 11666239);
            return;
        }
        super.setChildrenDrawingOrderEnabled(enabled);
    }

    public void setHitSlopRect(@Nullable Rect rect) {
        Object[] args = {rect};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5168016)) {
            PatchProxy.accessDispatch(args, this, redirect, 5168016);
            return;
        }
        // The stored rect is what getHitSlopRect reads back through the delegate.
        viewDelegate.setHitSlop(rect);
    }

    @Override
    public void setOnInterceptTouchEventListener(TouchInterceptor listener) {
        Object[] args = {listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7067167)) {
            PatchProxy.accessDispatch(args, this, redirect, 7067167);
            return;
        }
        viewDelegate.setTouchInterceptor(listener);
    }

    public void setRemoveClippedSubviews(boolean removeClippedSubviews) {
        Object[] args = {new Byte(removeClippedSubviews ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10806403)) {
            PatchProxy.accessDispatch(args, this, redirect, 10806403);
            return;
        }
        // Stored in the delegate, which getRemoveClippedSubviews reads back.
        viewDelegate.setClippingEnabled(removeClippedSubviews);
    }

    @Override
    public void updateClippingRect() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15365173)) {
            PatchProxy.accessDispatch(args, this, redirect, 15365173);
            return;
        }
        // The delegate recomputes the clip from its own state. getClippingRect copies the result
        // out.
        viewDelegate.updateClipRect();
    }

    @Override
    public void updateDrawingOrder() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16764321)) {
            PatchProxy.accessDispatch(args, this, redirect, 16764321);
            return;
        }
        // Reordering is left to the delegate, while getZIndexMappedChildIndex above stays an
        // identity map.
        viewDelegate.refreshDrawingOrder();
    }

    public void clearDrawChildHook() {
        // After this, draw and dispatchDraw skip all hook calls, as does drawChild on the SR path,
        // until a new hook is bound.
        this.drawChildHook = null;
    }
}
