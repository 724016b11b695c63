/*
 * Keeps a registry of listeners of type T, either plain or grouped under short channel numbers,
 * and runs a caller-supplied callback over a snapshot of them. Every read and write of the shared
 * sets and maps is guarded by one lock object, but callbacks run outside it on copies, so a
 * listener can register or unregister from inside its callback without disturbing the current
 * pass. Non-sync notifications split the targets: listeners marked for the main thread are posted
 * in one batch to a main-looper Handler, and the rest run at once on the caller's thread. Sync
 * notifications ignore those marks, run everything on the caller's thread and order it by
 * registered priority.
 */
package com.sankuai.xm.base.util;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ListenerContainer<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One Handler shared by every instance, bound to the main Looper in the static block, so
     * posted batches always run on the main thread whichever thread notifies.
     */
    private static final Handler mMainHandler;
    /**
     * Guards all four collections; hold it only for copying or mutating them, never while running
     * callbacks.
     */
    private Object mListenersLock;
    private Set<T> mListeners;
    /**
     * Channel sets are created on first registration and only dropped by clear, so a channel can
     * map to an empty set after its listeners are removed.
     */
    private Map<Short, Set<T>> mChannelListeners;
    /**
     * Membership only changes where non-sync notifications run a listener; a marked listener that
     * is in no plain or channel set is never called.
     */
    private Set<T> mMainThreadListeners;

    public ListenerContainer() {
        // When the redirect hook reports support for this call, the work is handed to
        // accessDispatch and the rest of the body is skipped; the same guard opens the other
        // methods.
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ff370f857e471a448aefa3311951782", 4611686018427387904L)){PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ff370f857e471a448aefa3311951782");return;}
        mListenersLock = new Object();
        mChannelListeners = new HashMap<>();
        mListeners = new HashSet<>();
        mMainThreadListeners = new HashSet<>();
    }

    public void markMainThread(T listener) {
        if(PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "a0f0f20206563b646fc786d9bed9972c", 4611686018427387904L)){PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "a0f0f20206563b646fc786d9bed9972c");return;}
        synchronized (mListenersLock) {
            // Marks only; it does not register, so the listener must also be added through a
            // registerListener overload to be notified.
            mMainThreadListeners.add(listener);
        }
    }

    public void registerListener(T listener) {
        if(PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "0a51ed8315b3cfc60a60ee48b32de090", 4611686018427387904L)){PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "0a51ed8315b3cfc60a60ee48b32de090");return;}
        if (listener == null) {
            return;
        }
        synchronized (mListenersLock) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(T listener) {
        if(PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "cd945ae095d984747aafda1a5d64f907", 4611686018427387904L)){PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "cd945ae095d984747aafda1a5d64f907");return;}
        if (listener == null) {
            return;
        }
        synchronized (mListenersLock) {
            mListeners.remove(listener);
            mMainThreadListeners.remove(listener);
            // Drops the plain registration, main-thread mark and priority, but leaves any channel
            // registrations in place; unregisterAnyListener covers those too.
            mPriorities.remove(listener);
        }
    }

    public void unregisterAnyListener(T listener) {
        if(PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "b7d0e023607fec573a9906b82afc38db", 4611686018427387904L)){PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "b7d0e023607fec573a9906b82afc38db");return;}
        if (listener == null) {
            return;
        }
        // Runs the plain removal first, then strips the listener from every channel set; the lock
        // is released between the two steps.
        unregisterListener(listener);
        synchronized (mListenersLock) {
            Collection<Set<T>> sets = mChannelListeners.values();
            if (CollectionUtils.isEmpty(sets)) {
                return;
            }
            for (Set<T> set : sets) {
                if (CollectionUtils.isEmpty(set)) {
                    continue;
                }
                set.remove(listener);
            }
        }
    }

    public void registerListener(short channel, T listener) {
        if(PatchProxy.isSupport(new Object[]{new Short(channel), listener}, this, changeQuickRedirect, false, "88356e6dadcfc24a3cc38c99d689ffc4", 4611686018427387904L)){PatchProxy.accessDispatch(new Object[]{new Short(channel), listener}, this, changeQuickRedirect, false, "88356e6dadcfc24a3cc38c99d689ffc4");return;}
        if (listener == null) {
            return;
        }
        synchronized (mListenersLock) {
            // The short key is boxed to Short for the map lookup, and a missing channel gets a new
            // set stored before the add.
            Set<T> listeners = mChannelListeners.get(channel);
            if (listeners == null) {
                listeners = new HashSet<T>();
                mChannelListeners.put(channel, listeners);
            }
            listeners.add(listener);
        }
    }

    public void unregisterListener(short channel, T listener) {
        if(PatchProxy.isSupport(new Object[]{new Short(channel), listener}, this, changeQuickRedirect, false, "52b33a9f2ffdc416bf07a535f13c871b", 4611686018427387904L)){PatchProxy.accessDispatch(new Object[]{new Short(channel), listener}, this, changeQuickRedirect, false, "52b33a9f2ffdc416bf07a535f13c871b");return;}
        if (listener == null) {
            return;
        }
        synchronized (mListenersLock) {
            Set<T> listeners = mChannelListeners.get(channel);
            if (listeners != null) {
                listeners.remove(listener);
            }
            // The mark and priority are cleared even if the listener is still registered plainly
            // or on another channel.
            mMainThreadListeners.remove(listener);
            mPriorities.remove(listener);
        }
    }

    public void notifyListener(CollectionUtils.EachCallback<T> callback) {
        if(PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "51beaa97804fe552b0b3144e56f625ea", 4611686018427387904L)){PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "51beaa97804fe552b0b3144e56f625ea");return;}
        if (callback == null) {
            return;
        }
        Collection<T> collection;
        synchronized (mListenersLock) {
            // Copy under the lock so the callbacks run on a stable set while registrations may
            // change.
            collection = new HashSet<>(mListeners);
        }
        doNotifyListener(collection, callback);
    }

    public void notifyChannelListener(CollectionUtils.EachCallback<T> callback, short... channels) {
        if(PatchProxy.isSupport(new Object[]{callback, channels}, this, changeQuickRedirect, false, "58c778633942654c59c72991c61b5069", 4611686018427387904L)){PatchProxy.accessDispatch(new Object[]{callback, channels}, this, changeQuickRedirect, false, "58c778633942654c59c72991c61b5069");return;}
        if (callback == null) {
            return;
        }
        // A HashSet merges the channels, so a listener on channels 1 and 2 is called once; null or
        // empty channels leave it empty and nothing runs.
        Collection<T> collection = new HashSet<>();
        if (channels != null && channels.length > 0) {
            for (short channel : channels) {
                Set<T> listeners = getListenerByKey(channel);
                if (!CollectionUtils.isEmpty(listeners)) {
                    collection.addAll(listeners);
                }
            }
        }
        doNotifyListener(collection, callback);
    }

    public void notifyAllListener(CollectionUtils.EachCallback<T> callback) {
        if(PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "5491dceef49107d100a7cc824448ef95", 4611686018427387904L)){PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "5491dceef49107d100a7cc824448ef95");return;}
        if (callback == null) {
            return;
        }
        // The list from getAllListener is not de-duplicated, so a listener held both plainly and
        // on a channel appears twice here.
        Collection<T> collection = getAllListener();
        doNotifyListener(collection, callback);
    }

    private void doNotifyListener(Collection<T> collection, final CollectionUtils.EachCallback<T> callback) {
        if(PatchProxy.isSupport(new Object[]{collection, callback}, this, changeQuickRedirect, false, "357e5cb702d87bda2c3a417f84c946fe", 4611686018427387904L)){PatchProxy.accessDispatch(new Object[]{collection, callback}, this, changeQuickRedirect, false, "357e5cb702d87bda2c3a417f84c946fe");return;}
        if (CollectionUtils.isEmpty(collection) || callback == null) {
            return;
        }
        // listeners marked for the main thread are notified there, the others on the calling thread
        final Set<T> mainThreadTargets = new HashSet<>(collection);
        synchronized (mListenersLock) {
            // Leaves only the targets that are marked for the main thread, checked against a
            // snapshot taken under the lock.
            mainThreadTargets.retainAll(mMainThreadListeners);
        }
        // removeAll changes the passed collection, which every caller builds fresh; it returns
        // true only when something was removed, so no empty Runnable is posted.
        if (collection.removeAll(mainThreadTargets)) {
            // Posting is asynchronous even when the caller is already on the main thread, so these
            // listeners run after this method returns.
            mMainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fcd1d5ba437d1a885e9952804819a94", 4611686018427387904L)){PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fcd1d5ba437d1a885e9952804819a94");return;}
                    for (T listener : mainThreadTargets) {
                        if (null != listener) {
                            callback.run(listener);
                        }
                    }
                }
            });
        }
        // Unmarked listeners run right away on the calling thread, with no ordering and priorities
        // unused.
        for (T listener : collection) {
            if (null != listener) {
                callback.run(listener);
            }
        }
    }

    /** Priority of each listener registered with one (higher hears first; others count as 0). */
    private final Map<T, Integer> mPriorities = new HashMap<>();

    /**
     * Registers listener with a priority, on channel (or plainly when channel is null), and marks
     * it for the main thread when mainThread is set.
     */
    public void registerListener(T listener, int priority, Short channel, boolean mainThread) {
        if (listener == null) {
            return;
        }
        // A null channel means a plain registration; otherwise the short value is unboxed and the
        // listener goes into that channel's set.
        if (channel == null) {
            registerListener(listener);
        } else {
            registerListener(channel, listener);
        }
        synchronized (mListenersLock) {
            // The priority is read only by the sync notify overloads, and the main-thread mark
            // only by the non-sync ones.
            mPriorities.put(listener, priority);
            if (mainThread) {
                mMainThreadListeners.add(listener);
            }
        }
    }

    /** Removes every listener, channel and mark. */
    public void clear() {
        synchronized (mListenersLock) {
            mListeners.clear();
            mChannelListeners.clear();
            mMainThreadListeners.clear();
            mPriorities.clear();
        }
    }

    /** Whether any listener is registered, plainly or on a channel. */
    public boolean hasListener() {
        synchronized (mListenersLock) {
            if (!mListeners.isEmpty()) {
                return true;
            }
            // Channel sets may be empty after removals, so each is checked rather than the map's
            // size.
            for (Set<T> set : mChannelListeners.values()) {
                if (!CollectionUtils.isEmpty(set)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** As notifyListener; sync runs every listener on the calling thread, main-thread marks aside. */
    public void notifyListener(CollectionUtils.EachCallback<T> callback, boolean sync) {
        // With sync false this is exactly the older overload, main-thread posting included.
        if (!sync) {
            notifyListener(callback);
            return;
        }
        Collection<T> collection;
        synchronized (mListenersLock) {
            collection = new HashSet<>(mListeners);
        }
        notifyInOrder(collection, callback);
    }

    /** As notifyChannelListener; sync runs every listener on the calling thread. */
    public void notifyListener(CollectionUtils.EachCallback<T> callback, boolean sync, short... channels) {
        if (!sync) {
            notifyChannelListener(callback, channels);
            return;
        }
        Collection<T> collection = new HashSet<>();
        if (channels != null) {
            for (short channel : channels) {
                // getListenerByKey returns an empty copy for an unknown channel, never null, so
                // addAll is safe here.
                collection.addAll(getListenerByKey(channel));
            }
        }
        notifyInOrder(collection, callback);
    }

    /** As notifyAllListener; sync runs every listener on the calling thread. */
    public void notifyAllListener(CollectionUtils.EachCallback<T> callback, boolean sync) {
        if (!sync) {
            notifyAllListener(callback);
            return;
        }
        // Wrapping in a HashSet collapses a listener registered both plainly and on a channel into
        // a single call.
        notifyInOrder(new HashSet<>(getAllListener()), callback);
    }

    /** Runs callback for each listener here and now, higher priority first. */
    private void notifyInOrder(Collection<T> collection, CollectionUtils.EachCallback<T> callback) {
        if (callback == null || CollectionUtils.isEmpty(collection)) {
            return;
        }
        java.util.List<T> ordered = new ArrayList<>(collection);
        final Map<T, Integer> priorities;
        synchronized (mListenersLock) {
            // Copy the priorities under the lock so the comparator reads a fixed map without
            // locking during the sort.
            priorities = new HashMap<>(mPriorities);
        }
        java.util.Collections.sort(ordered, new java.util.Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                Integer pa = priorities.get(a);
                Integer pb = priorities.get(b);
                // Arguments are swapped to sort descending; with A at 5, B unset (0) and C at -2
                // the order is A, B, C, and ties keep the set's unspecified iteration order.
                return Integer.compare(pb == null ? 0 : pb, pa == null ? 0 : pa);
            }
        });
        for (T listener : ordered) {
            if (listener != null) {
                callback.run(listener);
            }
        }
    }

    private Set<T> getListenerByKey(short channel) {
        if(PatchProxy.isSupport(new Object[]{new Short(channel)}, this, changeQuickRedirect, false, "f4a3f9a353635994cccc56335e837418", 4611686018427387904L)){return (Set<T>)PatchProxy.accessDispatch(new Object[]{new Short(channel)}, this, changeQuickRedirect, false, "f4a3f9a353635994cccc56335e837418");}
        // Returns a fresh copy built under the lock, so callers can iterate or merge it without
        // holding the lock.
        Set<T> result = new HashSet<>();
        synchronized (mListenersLock) {
            Set<T> listeners = mChannelListeners.get(channel);
            if (listeners != null) {
                result.addAll(listeners);
            }
        }
        return result;
    }

    private ArrayList<T> getAllListener() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c8d8b6560c7db22dc69ce9d931e4044", 4611686018427387904L)){return (ArrayList<T>)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c8d8b6560c7db22dc69ce9d931e4044");}
        synchronized (mListenersLock) {
            // Plain listeners come first, then each non-empty channel set, all copied while the
            // lock is held.
            ArrayList<T> retList = new ArrayList<>(mListeners);
            Collection<Set<T>> sets = mChannelListeners.values();
            for (Set<T> set : sets) {
                if (CollectionUtils.isEmpty(set)) {
                    continue;
                }
                retList.addAll(set);
            }
            return retList;
        }
    }

    static {
        b.a("a5469da1eb02d7ebace2a34412a63ec1");
        // Looper.getMainLooper gives the process's main looper, so the handler can be built during
        // class loading on any thread.
        mMainHandler = new Handler(Looper.getMainLooper());
    }
}
