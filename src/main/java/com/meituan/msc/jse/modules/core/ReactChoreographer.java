package com.meituan.msc.jse.modules.core;

import android.view.Choreographer;

import com.meituan.msc.jse.bridge.UiThreadUtil;

import java.util.ArrayDeque;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs frame callbacks of the renderer on the main thread's Choreographer in a fixed order of kinds: each frame
 * runs the callbacks posted for it kind by kind, in the order of {@link CallbackType}. Under the short names its
 * callers use: i is the instance, m posts a callback for the next frame and o removes one.
 */
public class ReactChoreographer {

    public enum CallbackType {
        NATIVE_ANIMATED_MODULE,
        DISPATCH_UI,
        TIMERS_EVENTS,
        IDLE_EVENT
    }

    private static volatile ReactChoreographer instance;

    private final Map<CallbackType, ArrayDeque<Choreographer.FrameCallback>> queues = new EnumMap<>(CallbackType.class);
    private int pending;
    private boolean posted;

    private final Choreographer.FrameCallback frame = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            synchronized (queues) {
                posted = false;
            }
            for (CallbackType type : CallbackType.values()) {
                ArrayDeque<Choreographer.FrameCallback> queue = queues.get(type);
                int count;
                synchronized (queues) {
                    count = queue.size();
                }
                for (int i = 0; i < count; i++) {
                    Choreographer.FrameCallback callback;
                    synchronized (queues) {
                        callback = queue.pollFirst();
                        if (callback == null) {
                            break;
                        }
                        pending--;
                    }
                    callback.doFrame(frameTimeNanos);
                }
            }
            postIfPending();
        }
    };

    private ReactChoreographer() {
        for (CallbackType type : CallbackType.values()) {
            queues.put(type, new ArrayDeque<>());
        }
    }

    public static ReactChoreographer i() {
        if (instance == null) {
            synchronized (ReactChoreographer.class) {
                if (instance == null) {
                    instance = new ReactChoreographer();
                }
            }
        }
        return instance;
    }

    /** Runs callback in the next frame. */
    public void m(CallbackType type, Choreographer.FrameCallback callback) {
        synchronized (queues) {
            queues.get(type).addLast(callback);
            pending++;
        }
        postIfPending();
    }

    /** Takes back a callback posted and not yet run. */
    public void o(CallbackType type, Choreographer.FrameCallback callback) {
        synchronized (queues) {
            if (queues.get(type).removeFirstOccurrence(callback)) {
                pending--;
            }
        }
    }

    private void postIfPending() {
        synchronized (queues) {
            if (posted || pending == 0) {
                return;
            }
            posted = true;
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Choreographer.getInstance().postFrameCallback(frame);
            }
        });
    }
}
