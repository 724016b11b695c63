/*
 * Rate-limits scroll reports and turns them into events for a lazy-load scroll view. A scroll view
 * calls updateVelocity with each scroll delta to learn whether to report, and the velocity it
 * stores can be passed to onScroll. onScroll, onScrollToLower and onScrollToUpper each build a
 * LazyLoadEvent from the container's position and size. They then dispatch it through the UI
 * manager's event dispatcher.
 */
package com.meituan.msc.mmpviews.lazyload.event;

import android.os.SystemClock;
import android.view.View;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.lazyload.LazyLoadScrollView;

import unnamed.Logger11;

public class LazyLoadEventHelper {
    static {
        com.meituan.android.paladin.a.c(-4149123537035549819L);
    }

    /**
     * Starting lastEventTime at -threshold - 1 makes the first updateVelocity call always fire,
     * since the uptime clock is never negative.
     */
    public int threshold = 10;//在时间threshold (ms) ，只上报一次onscroll事件
    public float velocityX = 0;
    public float velocityY = 0;
    public long lastEventTime = -threshold - 1;

    /**
     * 根据位移和距上次调用的时间差计算速度，并返回是否需要发送滚动事件
     *
     * @param deltaX
     * @param deltaY
     * @return
     */

    public boolean updateVelocity(int deltaX, int deltaY) {
        // The result is false only when both deltas are zero and no more than threshold ms have
        // passed. Velocity is pixels per millisecond: deltaY 30 over 15 ms gives 2.0.
        long time = SystemClock.uptimeMillis();
        boolean shouldFire = (time - lastEventTime > threshold || deltaX != 0 || deltaY != 0);
        // A zero interval skips the division and keeps the previous velocities, but the timestamp
        // is still updated.
        if (time - lastEventTime != 0) {
            velocityX = ((float) deltaX) / (time - lastEventTime);
            velocityY = ((float) deltaY) / (time - lastEventTime);
        }
        lastEventTime = time;
        return shouldFire;
    }

    /**
     * The edge events carry zero velocity.
     */
    private void emitEvent(View container, LazyLoadEvent.MListEventType mListEventType) {
        emitScrollEvent(container, mListEventType, 0, 0);
    }

    private void emitScrollEvent(View scrollContainer, LazyLoadEvent.MListEventType mListEventType, float velocityX,
                                 float velocityY) {
        // Containers of any other type are ignored silently, so no event is sent.
        if (!(scrollContainer instanceof LazyLoadScrollView)) {
            return;
        }
        ReactContext reactContext = (ReactContext) scrollContainer.getContext();
        if (reactContext == null) {
            Logger11.h("[MListEventHelper@emitScrollEvent]", "reactContext: null while emitEvent:" + mListEventType.getJSEventName());
            return;
        }
        // The vertical offset comes from getComputeScrollY, not getScrollY, while the horizontal
        // offset uses plain getScrollX.
        LazyLoadEvent lazyLoadEvent = LazyLoadEvent.obtain(scrollContainer.getId(), mListEventType, scrollContainer.getScrollX(),
                ((LazyLoadScrollView) scrollContainer).getComputeScrollY(), velocityX, velocityY, scrollContainer.getWidth(), scrollContainer.getHeight(), scrollContainer);
        reactContext.getUIManagerModule().getEventDispatcher().dispatchEvent(lazyLoadEvent);
    }

    public void onScroll(View scrollcontainer, float velocityX, float velocityY) {
        emitScrollEvent(scrollcontainer, LazyLoadEvent.MListEventType.ON_SCROLL, velocityX, velocityY);
    }

    public void onScrollToLower(View scrollView) {
        emitEvent(scrollView, LazyLoadEvent.MListEventType.SCROLL_TO_LOWER);
    }

    public void onScrollToUpper(View scrollView) {
        emitEvent(scrollView, LazyLoadEvent.MListEventType.SCROLL_TO_UPPER);
    }


}
