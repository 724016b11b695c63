package com.meituan.msc.uimanager.events;

import android.content.Context;

import com.meituan.msc.jse.bridge.LifecycleEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.EventDispatchListener;
import unnamed.RenderEvent;

/**
 * Dispatches each event at once: the listeners see it first, then it goes to the emitter (the
 * page's script) when there is one, and is disposed. After the host is destroyed events are
 * dropped.
 */
public class BaseEventDispatcher implements EventDispatcher, LifecycleEventListener {
    public final Context context;
    public final RCTEventEmitter emitter;
    private final CopyOnWriteArrayList<EventDispatchListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean destroyed;

    public BaseEventDispatcher(Context context, RCTEventEmitter emitter) {
        this.context = context;
        this.emitter = emitter;
    }

    @Override
    public void dispatchEvent(RenderEvent event) {
        if (event == null) {
            return;
        }
        if (destroyed) {
            event.dispose();
            return;
        }
        for (EventDispatchListener listener : listeners) {
            listener.onEventDispatch(event);
        }
        if (emitter != null) {
            event.dispatch(emitter);
        }
        event.dispose();
    }

    @Override
    public void addListener(EventDispatchListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeListener(EventDispatchListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        destroyed = true;
        listeners.clear();
    }
}
