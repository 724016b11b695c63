/*
 * Builds the animation and transition events that are sent for a view, reusing instances through a
 * shared pool. obtain takes a pooled event or allocates a new one, and onDispose returns the event
 * to the pool. When dispatched, the event name comes from animateType and the payload comes from
 * animationName and elapsedTime.
 */
package com.meituan.msc.uimanager.animate.event;

import android.support.v4.util.Pools;
import android.text.TextUtils;
import android.view.View;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msc.uimanager.events.BaseEvent;
import com.meituan.msc.uimanager.events.RCTEventEmitter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnimateEvent extends BaseEvent<AnimateEvent> {

    /**
     * The synchronized pool can be shared across threads and keeps at most three released events.
     */
    public static final Pools.SynchronizedPool<AnimateEvent> EVENT_POOL = new Pools.SynchronizedPool<>(3);

    public int animateType;
    public String animationName;
    public double elapsedTime;

    public static AnimateEvent obtain(
            int viewId,
            @AnimateEvent.AnimateEventType int animateType,
            String animationName,
            double elapsedTime,
            View view) {
        // acquire returns null when the pool is empty. A reused event has its view, tag and all
        // three fields overwritten, so no values carry over from its last use.
        AnimateEvent event = EVENT_POOL.acquire();
        if (event == null) {
            event = new AnimateEvent(viewId, animateType, animationName, elapsedTime, view);
        } else {
            event.setView(view);
            event.setViewTag(viewId);
            event.animateType = animateType;
            event.animationName = animationName;
            event.elapsedTime = elapsedTime;
        }
        return event;
    }

    public AnimateEvent(
            int viewId,
            @AnimateEvent.AnimateEventType int animateType,
            String animationName,
            double elapsedTime,
            View view) {
        super(viewId, view);
        this.animationName = animationName;
        this.elapsedTime = elapsedTime;
        this.animateType = animateType;
    }


    @Override
    public String getEventName() {
        // The mapping is 1 to start, 2 to iteration, 3 to end and 4 to transition end; for
        // example, animateType 3 gives "onAnimationEnd".
        switch (animateType) {
            case 1:
                return "onAnimationStart";
            case 2:
                return "onAnimationIteration";
            case 3:
                return "onAnimationEnd";
            case 4:
                return "onTransitionEnd";
        }
        // Any other animateType fails here, at dispatch time, not when the event is obtained.
        throw new IllegalStateException("Invalid animate event : " + animateType);
    }

    @Override
    public short getCoalescingKey() {
        return getBaseCoalescingKey();
    }

    @Override
    public void onDispose() {
        try {
            // Releasing an instance already in the pool throws; that error is caught and logged
            // instead of propagating.
            EVENT_POOL.release(this);
        } catch (Throwable e) {
            MSCLog.logError("[ScrollEvent@onDispose]", null, new Object[]{e});
        }
    }

    @Override
    public void dispatch(RCTEventEmitter eventEmitter) {
        // The payload is rebuilt on every call, so it reflects the fields as they are when the
        // event is dispatched.
        eventEmitter.receiveEvent(eventEmitter.getPageId(), getViewTag(), getEventName(), buildEventData(), getEventExtra());
    }

    @Override
    public WritableMap getEventData() {
        return buildEventData();
    }

    private WritableMap buildEventData() {
        WritableMap eventData = Arguments.createMap();
        // A null or empty name is left out, so such an event carries only elapsedTime.
        if (!TextUtils.isEmpty(animationName)) {
            eventData.putString("animationName", animationName);
        }
        // elapsedTime is always written, even when it is zero.
        eventData.putDouble("elapsedTime", elapsedTime);
        return eventData;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimateEventType {
    }
}
