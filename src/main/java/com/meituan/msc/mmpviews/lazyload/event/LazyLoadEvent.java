package com.meituan.msc.mmpviews.lazyload.event;

import android.support.v4.util.Pools;
import android.view.View;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;

import unnamed.PixelUtil2;
import unnamed.WeakViewHolder;

/**
 * A scroll event of a list: it scrolled, or reached its upper or lower end. It carries the scroll
 * offset and the size of the list in dp, and the scroll velocity. Instances are pooled.
 */
public class LazyLoadEvent extends WeakViewHolder<LazyLoadEvent> {

    public enum MListEventType {
        ON_SCROLL("onScroll"),
        SCROLL_TO_UPPER("onScrollToUpper"),
        SCROLL_TO_LOWER("onScrollToLower");

        private final String jsEventName;

        MListEventType(String jsEventName) {
            this.jsEventName = jsEventName;
        }

        public String getJSEventName() {
            return jsEventName;
        }
    }

    private static final Pools.SynchronizedPool<LazyLoadEvent> POOL = new Pools.SynchronizedPool<>(3);

    public MListEventType type;
    public int scrollX;
    public int scrollY;
    public float velocityX;
    public float velocityY;
    public int width;
    public int height;

    private LazyLoadEvent(int viewTag, View view) {
        super(viewTag, view);
    }

    public static LazyLoadEvent obtain(int viewTag, MListEventType type, int scrollX, int scrollY,
                                       float velocityX, float velocityY, int width, int height, View view) {
        LazyLoadEvent event = POOL.acquire();
        if (event == null) {
            event = new LazyLoadEvent(viewTag, view);
        } else {
            event.init(viewTag);
            event.setView(view);
        }
        event.type = type;
        event.scrollX = scrollX;
        event.scrollY = scrollY;
        event.velocityX = velocityX;
        event.velocityY = velocityY;
        event.width = width;
        event.height = height;
        return event;
    }

    @Override
    public String getEventName() {
        return type.getJSEventName();
    }

    @Override
    public WritableMap getEventData() {
        WritableMap contentOffset = Arguments.createMap();
        contentOffset.putDouble("x", PixelUtil2.toDIPFromPixel(scrollX));
        contentOffset.putDouble("y", PixelUtil2.toDIPFromPixel(scrollY));
        WritableMap velocity = Arguments.createMap();
        velocity.putDouble("x", velocityX);
        velocity.putDouble("y", velocityY);
        WritableMap layoutMeasurement = Arguments.createMap();
        layoutMeasurement.putDouble("width", PixelUtil2.toDIPFromPixel(width));
        layoutMeasurement.putDouble("height", PixelUtil2.toDIPFromPixel(height));
        WritableMap event = Arguments.createMap();
        event.putMap("contentOffset", contentOffset);
        event.putMap("velocity", velocity);
        event.putMap("layoutMeasurement", layoutMeasurement);
        return event;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(rctEventEmitter.getPageId(), getViewTag(), getEventName(), getEventData(), getView());
    }

    @Override
    public void onDispose() {
        setView(null);
        POOL.release(this);
    }
}
