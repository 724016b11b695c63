package com.meituan.android.mrn.utils.event;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按事件组登记监听者并派发事件. 不带组登记的监听者登记在它自己的事件组 ({@link IListener#getEventGroup()}) 下.
 * 同步派发: 事件允许同步, 或监听者在 {@link ISyncReceiveConfig} 中列出该事件; 否则在事件允许时经主线程异步派发.
 */
public class EventEmitter {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Map<String, List<Object>> mListeners = new ConcurrentHashMap<>();

    public void addListener(IListener listener) {
        if (listener != null) {
            addListener(listener.getEventGroup(), listener);
        }
    }

    /**
     * Registers a listener (of the group's listener type) under the group.
     */
    public void addListener(String eventGroup, Object listener) {
        if (listener == null || eventGroup == null) {
            return;
        }
        String key = eventGroup;
        List<Object> list = mListeners.get(key);
        if (list == null) {
            synchronized (mListeners) {
                list = mListeners.get(key);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    mListeners.put(key, list);
                }
            }
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(IListener listener) {
        if (listener != null) {
            removeListener(listener.getEventGroup(), listener);
        }
    }

    public void removeListener(String eventGroup, Object listener) {
        List<Object> list = eventGroup == null ? null : mListeners.get(eventGroup);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * The groups an event object reaches besides the event's own group; subclasses add narrower ones.
     */
    protected Collection<String> getLimitedGroups(String eventGroup, Object eventObject) {
        return new ArrayList<>();
    }

    public <L, O> void emit(IEvent<L, O> event, O eventObject) {
        emit(event, null, eventObject);
    }

    public <L, O> void emit(IEvent<L, O> event, Object sender, O eventObject) {
        if (event == null) {
            return;
        }
        String group = event.getEventGroup();
        List<String> groups = new ArrayList<>();
        groups.add(group);
        groups.addAll(getLimitedGroups(group, eventObject));
        for (String key : groups) {
            List<Object> list = TextUtils.isEmpty(key) ? null : mListeners.get(key);
            if (list != null) {
                for (Object listener : list) {
                    deliver(event, group, listener, sender, eventObject);
                }
            }
        }
    }

    private <L, O> void deliver(final IEvent<L, O> event, final String group, final Object listener, Object sender, final O eventObject) {
        IEmitLimitConfig limit = event instanceof IEmitLimitConfig ? (IEmitLimitConfig) event : null;
        boolean sync = (limit != null && limit.allowToReceiveSynchronously(group, sender, listener))
                || (listener instanceof ISyncReceiveConfig && contains(((ISyncReceiveConfig) listener).getSyncEvents(), event));
        if (sync) {
            handle(event, group, listener, eventObject);
            return;
        }
        boolean async = limit == null || limit.allowToReceiveAsynchronously(group, sender, listener)
                || (listener instanceof IAsyncReceiveConfig && contains(((IAsyncReceiveConfig) listener).getAsyncEvents(), event));
        if (async) {
            MAIN_HANDLER.post(() -> handle(event, group, listener, eventObject));
        }
    }

    private static boolean contains(Collection<IEvent> events, IEvent event) {
        return events != null && events.contains(event);
    }

    @SuppressWarnings("unchecked")
    private static <L, O> void handle(IEvent<L, O> event, String group, Object listener, O eventObject) {
        try {
            event.handleEvent(group, (L) listener, eventObject);
        } catch (ClassCastException e) {
            // a listener of another kind in the same group does not hear this event
        } catch (Throwable t) {
            FLog.e("EventEmitter", "handleEvent " + group, t);
        }
    }
}
