/*
 * Keeps one listener container per event type, keyed by a string or a class name, and hands out
 * builders for registering listeners and for notifying them. Each type maps lazily to one
 * ListenableEvent, so get and notifier for the same type reach the same container. Every call on
 * that event starts a new builder that shares the container, so options apply only within one call
 * chain. Listeners bound to a Context are unregistered when the lifecycle service reports its
 * destroy. Failures during notification are reported to exception statistics and not rethrown.
 */
package com.sankuai.xm.base.service.impl;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.sankuai.xm.base.lifecycle.LifecycleListener;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.base.service.AbstractService;
import com.sankuai.xm.base.service.ListenerService;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.ListenerContainer;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 监听服务
 */
public class ListenerServiceImpl extends AbstractService implements ListenerService {
    static {
        a.c(-4245915595362802900L);
    }

    /**
     * Added by multiChannel as an ordinary channel id; how the container treats it is decided by
     * ListenerContainer.
     */
    public static final short MULTI_CHANNEL = -1;

    /**
     * Maps each type key to its event; the two synchronized helpers below read and write it under
     * this instance's lock.
     */
    public Map<String, ListenableEvent> mListenableMap;

    public ListenerServiceImpl() {
        mListenableMap = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> ListenableEvent<T> getListenableEvent(String type) {
        // Lookups and inserts share the same lock, so a miss creates the event only once.
        ListenableEvent<T> result = mListenableMap.get(type);
        if (result == null) {
            // The helper checks the map again and inserts if needed; the lock is reentrant, so
            // calling it while already holding the lock is fine.
            result = obtainListenableEvent(type);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> ListenableEvent<T> obtainListenableEvent(String type) {
        ListenableEvent<T> result = mListenableMap.get(type);
        if (result == null) {
            result = new ListenableEvent<>();
            mListenableMap.put(type, result);
        }
        return result;
    }

    /**
     * 获取Listenable
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T> ConditionListenable<T> get(@NonNull Class<T> clazz) {
        // Keys by the fully qualified name, so get(Foo.class) and get("pkg.Foo") return the same
        // event and share listeners.
        return get(clazz.getName());
    }

    /**
     * 获取Notifiable
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T> ConditionNotifiable<T> notifier(@NonNull Class<T> clazz) {
        return notifier(clazz.getName());
    }

    /**
     * 获取Listenable
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T> ConditionListenable<T> get(@NonNull String type) {
        return getListenableEvent(type);
    }

    /**
     * 获取Notifiable
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T> ConditionNotifiable<T> notifier(String type) {
        // Returns the same object that get returns for this type, seen through its notifier
        // interface, so notifications reach listeners registered via get.
        return getListenableEvent(type);
    }

    /**
     * Each method builds a fresh builder over the shared container, so options do not carry across
     * separate calls. For example, event.mainThread() followed by event.listen(l) registers l
     * without the main-thread flag; it must be chained as event.mainThread().listen(l).
     */
    private static final class ListenableEvent<T> implements ConditionListenable<T>, ConditionNotifiable<T> {
        public ListenerContainer<T> mListenerContainer;

        private ListenableEvent() {
            mListenerContainer = new ListenerContainer<>();
        }

        private ConditionListenable<T> obtainListenable() {
            return new ConditionListenableImpl<>(mListenerContainer);
        }

        private ConditionNotifiable<T> obtainNotifiable() {
            return new ConditionNotifiableImpl<>(mListenerContainer);
        }

        @Override
        public ConditionListenable<T> with(@NonNull Context context) {
            return obtainListenable().with(context);
        }

        @Override
        public ConditionListenable<T> mainThread() {
            return obtainListenable().mainThread();
        }

        @Override
        public ConditionListenable<T> priority(@IntRange(from = 0) int priority) {
            return obtainListenable().priority(priority);
        }

        @Override
        public ConditionListenable<T> channel(short channel) {
            return obtainListenable().channel(channel);
        }

        @Override
        public ConditionListenable<T> multiChannel() {
            return obtainListenable().multiChannel();
        }

        @Override
        public void listen(T listener) {
            obtainListenable().listen(listener);
        }

        @Override
        public void remove(T listener) {
            obtainListenable().remove(listener);
        }

        @Override
        public void removeAll() {
            obtainListenable().removeAll();
        }

        @Override
        public boolean hasListener() {
            return obtainListenable().hasListener();
        }

        @Override
        public ConditionNotifiable<T> sync() {
            return obtainNotifiable().sync();
        }

        @Override
        public ConditionNotifiable<T> all() {
            return obtainNotifiable().all();
        }

        @Override
        public ConditionNotifiable<T> channels(short... channels) {
            return obtainNotifiable().channels(channels);
        }

        @Override
        public void notifyListeners(@NonNull CollectionUtils.EachCallback<T> callback) {
            obtainNotifiable().notifyListeners(callback);
        }
    }

    /**
     * Collects the context, channels, thread flag and priority, then applies them when listen or
     * remove is called.
     */
    private static final class ConditionListenableImpl<T> implements ConditionListenable<T> {
        public ListenerContainer<T> mContainer;
        public Context mContext;
        public HashSet<Short> mChannels;
        public boolean mMainThread;
        public int mPriority;

        public ConditionListenableImpl(@NonNull ListenerContainer<T> container) {
            mChannels = new HashSet<>();
            mMainThread = false;
            mPriority = 0;
            mContainer = container;
        }

        private void lifecycle(T listener) {
            // Binding needs both a listener and a context; without with(context) the listener
            // stays registered until it is removed explicitly.
            if (listener != null && mContext != null) {
                LifecycleService.bindListener(
                        mContext,
                        new LifecycleListener<T>(listener) {
                            @Override
                            public void onDestroy(Context context) {
                                // Removes the listener from every channel it was registered on,
                                // not only the channels set on this builder.
                                mContainer.unregisterAnyListener(getTarget());
                                super.onDestroy(context);
                            }
                        });
            }
        }

        @Override
        public ConditionListenable<T> with(@NonNull Context context) {
            mContext = context;
            return this;
        }

        @Override
        public ConditionListenable<T> mainThread() {
            mMainThread = true;
            return this;
        }

        @Override
        public ConditionListenable<T> priority(@IntRange(from = 0) int priority) {
            mPriority = priority;
            return this;
        }

        @Override
        public ConditionListenable<T> channel(short channel) {
            mChannels.add(channel);
            return this;
        }

        @Override
        public ConditionListenable<T> multiChannel() {
            mChannels.add(MULTI_CHANNEL);
            return this;
        }

        @Override
        public void listen(T listener) {
            // The lifecycle binding is made before registration, once per listen call, however
            // many channels are set.
            lifecycle(listener);
            // Registers once per distinct channel. For example, channel(1).channel(2).listen(l)
            // makes two registrations with the same priority and thread flag, while
            // channel(1).channel(1) makes one because the set drops duplicates. With no channels,
            // the listener goes in with a null channel.
            if (mChannels.size() > 0) {
                for (short channel : mChannels) {
                    mContainer.registerListener(listener, mPriority, channel, mMainThread);
                }
            } else {
                mContainer.registerListener(listener, mPriority, null, mMainThread);
            }
        }

        @Override
        public void remove(T listener) {
            // Removal uses only the channels set on this builder; a plain remove(l) calls the
            // overload that takes no channel.
            if (mChannels.size() > 0) {
                for (Short channel : mChannels) {
                    mContainer.unregisterListener(channel, listener);
                }
            } else {
                mContainer.unregisterListener(listener);
            }
        }

        @Override
        public void removeAll() {
            // Clears the whole container for this type, ignoring any channels set on the builder.
            mContainer.clear();
        }

        @Override
        public boolean hasListener() {
            return mContainer.hasListener();
        }
    }

    /**
     * Gathers the sync flag, target channels and the all flag, then dispatches one notification
     * through the shared container.
     */
    private static final class ConditionNotifiableImpl<T> implements ConditionNotifiable<T> {
        public ListenerContainer<T> mContainer;
        public HashSet<Short> mChannels;
        public boolean mSync;
        public boolean mNotifyAll;

        private ConditionNotifiableImpl(@NonNull ListenerContainer<T> container) {
            mChannels = new HashSet<>();
            mSync = false;
            mNotifyAll = false;
            mContainer = container;
        }

        @Override
        public ConditionNotifiable<T> sync() {
            mSync = true;
            return this;
        }

        @Override
        public ConditionNotifiable<T> all() {
            mNotifyAll = true;
            return this;
        }

        @Override
        public ConditionNotifiable<T> channels(short... channels) {
            // A null or empty argument leaves the channel set unchanged.
            if (channels != null && channels.length > 0) {
                for (short channel : channels) {
                    mChannels.add(channel);
                }
            }
            return this;
        }

        @Override
        public void notifyListeners(@NonNull CollectionUtils.EachCallback<T> callback) {
            try {
                // When all() was called, any channels set on this builder are ignored.
                if (mNotifyAll) {
                    mContainer.notifyAllListener(callback, mSync);
                } else {
                    if (mChannels.size() > 0) {
                        // Copies the set into an array in HashSet iteration order, so the channel
                        // order is not the order they were given.
                        short[] channels = new short[mChannels.size()];
                        int index = 0;
                        for (short channel : mChannels) {
                            channels[index++] = channel;
                        }
                        mContainer.notifyListener(callback, mSync, channels);
                    }

                    // Runs whether or not channels were given, so channels(1) leads to two
                    // container calls: one for channel 1 and one without a channel.
                    mContainer.notifyListener(callback, mSync);
                }
            } catch (Throwable throwable) {
                // Any Throwable from the container or the callback is reported here and swallowed,
                // so the caller never sees it.
                ExceptionStatisticsContext.reportDaily("base", "ListenerService::safeNotify", throwable);
            }
        }
    }
}
