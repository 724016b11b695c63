package com.meituan.msc.mmpviews.scroll.custom.event;

import android.support.v4.util.Pools;
import android.view.View;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;

import unnamed.WeakViewHolder;

/**
 * Sent when a list builds the view of an item or disposes of it, with the item's index. Instances
 * are pooled.
 */
public class ListBuilderEvent extends WeakViewHolder<ListBuilderEvent> {

    public enum EventType {
        ITEM_BUILD("onItemBuild"),
        ITEM_DISPOSE("onItemDispose");

        private final String jsEventName;

        EventType(String jsEventName) {
            this.jsEventName = jsEventName;
        }

        public String getJSEventName() {
            return jsEventName;
        }
    }

    private static final Pools.SynchronizedPool<ListBuilderEvent> POOL = new Pools.SynchronizedPool<>(3);

    public EventType type;
    public int index;

    private ListBuilderEvent(int viewTag, View view) {
        super(viewTag, view);
    }

    public static ListBuilderEvent obtain(int viewTag, EventType type, int index, View view) {
        ListBuilderEvent event = POOL.acquire();
        if (event == null) {
            event = new ListBuilderEvent(viewTag, view);
        } else {
            event.init(viewTag);
            event.setView(view);
        }
        event.type = type;
        event.index = index;
        return event;
    }

    @Override
    public String getEventName() {
        return type.getJSEventName();
    }

    @Override
    public WritableMap getEventData() {
        WritableMap event = Arguments.createMap();
        event.putInt("index", index);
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
