/*
 * Turns scroll-state and list-builder notifications from an MSCCustomScrollView into LazyLoadEvent
 * and ListBuilderEvent objects and sends them through the React context's UIManager event
 * dispatcher. emitScroll, emitScrollToUpper and emitScrollToLower all end in emitEvent, and the
 * two edge events go through emitPlainEvent with zero velocity. emitChildEvent instead sends a
 * builder event addressed to a child's parent container. shouldEmit is a separate time and offset
 * gate that keeps its timestamp in lastEventTime across calls, so every caller sharing an instance
 * shares that timestamp. Each method first checks PatchProxy, and when a redirect exists for its
 * id the call is handed to accessDispatch and the body is skipped.
 */
package com.meituan.msc.mmpviews.scroll.custom.event;

import android.os.SystemClock;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.lazyload.event.LazyLoadEvent;
import com.meituan.msc.mmpviews.scroll.custom.MSCCustomScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Logger11;
import unnamed.ShadowNode;

/**
 * Dispatches scroll and list builder events of a {@link MSCCustomScrollView} to JS.
 */
public class ListEventHelper {
    /**
     * Patch hook that each method passes to PatchProxy.isSupport before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(1758690230331562860L);
    }

    public int threshold;
    /**
     * Uptime in milliseconds of the previous shouldEmit call. It starts at -11, so the first call
     * always passes because uptimeMillis is never negative: now - (-11) is at least 11, which is
     * more than 10.
     */
    public long lastEventTime;

    public ListEventHelper() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If a patch takes over the constructor, the default values below are not assigned here.
        if (PatchProxy.isSupport(args, this, redirect, 15784640)) {
            PatchProxy.accessDispatch(args, this, redirect, 15784640);
            return;
        }
        threshold = 10;
        lastEventTime = -11L;
    }

    public void emitChildEvent(final View view,
                               final ListBuilderEvent.EventType type,
                               int childCount,
                               int tag) {
        Object[] args = {view, type, new Integer(childCount), new Integer(tag)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10409035)) {
            PatchProxy.accessDispatch(args, this, redirect, 10409035);
            return;
        }
        // Only MSCCustomScrollView sources produce events, and any other view is dropped without
        // logging.
        if (!(view instanceof MSCCustomScrollView)) {
            return;
        }
        // The context is cast to ReactContext; a null result logs the event name and drops the
        // event.
        ReactContext reactContext = (ReactContext) view.getContext();
        if (reactContext == null) {
            Logger11.log("[MListEventHelper@emitScrollEvent]", "reactContext: null while emitEvent:" + type.getJSEventName());
            return;
        }
        // Stays -1 when the tag resolves to no shadow node or to a node without a parent. For
        // example, tag 42 whose node has a parent tagged 7 gives an event aimed at 7.
        int containerID = -1;
        ShadowNode node = reactContext.getUIImplementation().resolveShadowNode(tag);
        if (node != null && node.getParent() != null) {
            containerID = node.getParent().getReactTag();
        }
        reactContext.getUIManagerModule().getEventDispatcher().dispatchEvent(
                ListBuilderEvent.obtain(
                        containerID,
                        type,
                        childCount,
                        view
                ));
    }

    private void emitEvent(final View view,
                           final LazyLoadEvent.MListEventType lazyLoadEventType,
                           float velocityX,
                           float velocityY) {
        Object[] args = {view, lazyLoadEventType, new Float(velocityX), new Float(velocityY)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1877905)) {
            PatchProxy.accessDispatch(args, this, redirect, 1877905);
            return;
        }
        // Same guard as emitChildEvent: other view types emit nothing.
        if (!(view instanceof MSCCustomScrollView)) {
            return;
        }
        ReactContext reactContext = (ReactContext) view.getContext();
        if (reactContext == null) {
            Logger11.log("[MListEventHelper@emitScrollEvent]", "reactContext: null while emitEvent:" + lazyLoadEventType.getJSEventName());
            return;
        }
        // The event targets the view's own id. It takes the horizontal offset from getScrollX, the
        // vertical offset from getComputeScrollY rather than getScrollY, and the size from the
        // current width and height.
        reactContext.getUIManagerModule().getEventDispatcher().dispatchEvent(
                LazyLoadEvent.obtain(
                        view.getId(),
                        lazyLoadEventType,
                        view.getScrollX(), ((MSCCustomScrollView) view).getComputeScrollY(),
                        velocityX,
                        velocityY,
                        view.getWidth(),
                        view.getHeight(),
                        view
                ));

    }

    private void emitPlainEvent(final View view,
                                final LazyLoadEvent.MListEventType lazyLoadEventType) {
        Object[] args = {view, lazyLoadEventType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10486765)) {
            PatchProxy.accessDispatch(args, this, redirect, 10486765);
            return;
        }
        // The edge events carry position only, so both velocities are sent as 0.
        emitEvent(view, lazyLoadEventType, 0, 0);
    }

    public void emitScroll(final View view, float velocityX, float velocityY) {
        Object[] args = {view, new Float(velocityX), new Float(velocityY)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11450817)) {
            PatchProxy.accessDispatch(args, this, redirect, 11450817);
            return;
        }
        // The velocities are passed through unchanged.
        emitEvent(view, LazyLoadEvent.MListEventType.ON_SCROLL, velocityX, velocityY);
    }

    public void emitScrollToLower(final View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8382652)) {
            PatchProxy.accessDispatch(args, this, redirect, 8382652);
            return;
        }
        emitPlainEvent(view, LazyLoadEvent.MListEventType.SCROLL_TO_LOWER);
    }

    public void emitScrollToUpper(final View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12323307)) {
            PatchProxy.accessDispatch(args, this, redirect, 12323307);
            return;
        }
        emitPlainEvent(view, LazyLoadEvent.MListEventType.SCROLL_TO_UPPER);
    }

    public boolean shouldEmit(int scrollX, int scrollY) {
        Object[] args = {new Integer(scrollX), new Integer(scrollY)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2180652)) {
            // A patched method's result is returned directly as the emit decision.
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 2180652);
        }
        long mNow = SystemClock.uptimeMillis();
        // Emit when more than 10 ms have passed since the last call or there is a scroll offset
        boolean trigger = (mNow - lastEventTime) > 10L || scrollX != 0 || scrollY != 0;
        // The timestamp is updated even when trigger is false, so calls spaced 10 ms or less apart
        // with zero offsets keep suppressing each other. For example, calls at 100, 105 and 112
        // with (0,0) after an earlier emit give false then false, even though 112 is 12 ms after
        // 100.
        lastEventTime = mNow;
        return trigger;
    }
}
