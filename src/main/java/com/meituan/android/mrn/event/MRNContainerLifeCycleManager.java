/*
 * Keeps a process-wide list of container lifecycle observers, seeded from service-loader
 * registrations and changed at runtime. It forwards each lifecycle event and its params to every
 * observer in list order.
 */
package com.meituan.android.mrn.event;

import com.meituan.android.mrn.event.listeners.IMRNContainerLifecycleObserver;
import com.meituan.android.paladin.Paladin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.MetaServiceLoader;

/**
 * 注册生命周期监听管理器
 */
public class MRNContainerLifeCycleManager {
    public static volatile MRNContainerLifeCycleManager instance = null;

    static {
        Paladin.record(-1244894313668896472L);
    }

    public List<IMRNContainerLifecycleObserver> lifecycleObserverList;

    public MRNContainerLifeCycleManager() {
        List<IMRNContainerLifecycleObserver> observerList = MetaServiceLoader.loadServices(IMRNContainerLifecycleObserver.class, null);
        // A null result from the loader yields an empty list. The copy-on-write list lets
        // notifyObservers iterate a snapshot while observers are added or removed.
        lifecycleObserverList = (observerList == null) ? new CopyOnWriteArrayList() : new CopyOnWriteArrayList(observerList);
    }

    /**
     * Double-checked locking on the volatile instance creates the manager only once, even when the
     * first calls arrive concurrently.
     */
    public static MRNContainerLifeCycleManager getInstance() {
        if (instance == null) {
            synchronized (MRNContainerLifeCycleManager.class) {
                if (instance == null) {
                    instance = new MRNContainerLifeCycleManager();
                }
            }
        }
        return instance;
    }

    public void notifyObservers(MRNContainerLifecycle event, MRNContainerLifecycleParams params) {
        if (lifecycleObserverList == null || lifecycleObserverList.size() < 1) {
            return;
        }
        for (IMRNContainerLifecycleObserver observer : lifecycleObserverList) {
            // An exception thrown by an observer propagates and skips the observers after it.
            observer.onEvent(event, params);
        }
    }

    public void addObserver(IMRNContainerLifecycleObserver observer) {
        // Duplicates are allowed, so an observer added twice is notified twice; removeObserver
        // drops only the first match.
        lifecycleObserverList.add(observer);
    }

    public void removeAllObservers() {
        lifecycleObserverList.clear();
    }

    public void removeObserver(IMRNContainerLifecycleObserver observer) {
        lifecycleObserverList.remove(observer);
    }


}
