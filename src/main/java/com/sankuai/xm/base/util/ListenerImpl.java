/*
 * Keeps listeners grouped under short keys and runs a caller-supplied action on them. Registering
 * and unregistering change a shared key-to-set map under one lock. The read methods return copies,
 * so notification runs listener code without holding that lock. Each method first asks PatchProxy
 * whether a replacement is registered for its id; if one is, the method delegates to it and
 * returns.
 */
package com.sankuai.xm.base.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ListenerImpl<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each key to the set of listeners under it, and is read and written only while
     * mListenersLock is held.
     */
    public HashMap<Short, HashSet<T>> mListeners;
    public Object mListenersLock;

    public interface ListenerRunnable<T> {
        void run(T Listener);
    }

    static {
        a.c(1961125917102875100L);
    }

    public ListenerImpl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ListenerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12788014)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12788014);
            return;
        }
        this.mListenersLock = new Object();
        this.mListeners = new HashMap<>();
    }

    public Map<Short, Set<T>> getAllListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ListenerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5882506)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5882506);
        }
        HashMap hashMap = new HashMap();
        synchronized (this.mListenersLock) {
            // putAll copies only the map, so its values are the same live sets, and callers that
            // read them must still lock.
            hashMap.putAll(this.mListeners);
        }
        return hashMap;
    }

    public Set<T> getListenerByKey(short s) {
        Object[] objArr = {new Short(s)};
        ChangeQuickRedirect changeQuickRedirect = ListenerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15648013)) {
            return (Set) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15648013);
        }
        // Returns a copy made under the lock, so the caller can iterate while others register or
        // unregister; an unknown key gives an empty set.
        Set<T> hashSet = new HashSet<>();
        synchronized (this.mListenersLock) {
            HashSet<T> hashSet2 = this.mListeners.get(Short.valueOf(s));
            if (hashSet2 != null) {
                hashSet.addAll(hashSet2);
            }
        }
        return hashSet;
    }

    /**
     * Notifies every registered listener once, whatever key it is under.
     */
    public void notifyAllListener(ListenerRunnable<T> listenerRunnable) {
        // With no keys given, sArr arrives as an empty array, so notifyListener takes its all-keys
        // branch.
        notifyListener(listenerRunnable);
    }

    public void notifyListener(ListenerRunnable<T> listenerRunnable, short... sArr) {
        Object[] objArr = {listenerRunnable, sArr};
        ChangeQuickRedirect changeQuickRedirect = ListenerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15674618)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15674618);
            return;
        }
        if (listenerRunnable == null) {
            return;
        }
        HashSet<T> hashSet = new HashSet<>();
        // No keys means every key. Collecting into one HashSet drops duplicates, so a listener
        // under keys 1 and 2 runs once for notifyListener(r, 1, 2).
        if (sArr == null || sArr.length <= 0) {
            Map<Short, Set<T>> allListener = getAllListener();
            if (allListener != null && allListener.size() > 0) {
                // The map from getAllListener still holds the live sets, so they are read under
                // the lock.
                synchronized (this.mListenersLock) {
                    for (Set<T> set2 : allListener.values()) {
                        if (!CollectionUtils.isEmpty(set2)) {
                            hashSet.addAll(set2);
                        }
                    }
                }
            } else {
                return;
            }
        } else {
            for (short s : sArr) {
                Set<T> listenerByKey = getListenerByKey(s);
                if (!CollectionUtils.isEmpty(listenerByKey)) {
                    hashSet.addAll(listenerByKey);
                }
            }
        }
        if (hashSet.isEmpty()) {
            return;
        }
        // Runs outside the lock on a copied set, so a listener may register or unregister during
        // the pass, and the change applies from the next notification. Null entries, which
        // registerListener accepts, are skipped.
        for (T t : hashSet) {
            if (t != null) {
                listenerRunnable.run(t);
            }
        }
    }

    public void registerListener(short s, T t) {
        Object[] objArr = {new Short(s), t};
        ChangeQuickRedirect changeQuickRedirect = ListenerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9462923)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9462923);
            return;
        }
        synchronized (this.mListenersLock) {
            // The first listener for a key creates its set; adding a listener already present
            // changes nothing.
            if (this.mListeners.containsKey(Short.valueOf(s))) {
                this.mListeners.get(Short.valueOf(s)).add(t);
            } else {
                HashSet<T> hashSet = new HashSet<>();
                hashSet.add(t);
                this.mListeners.put(Short.valueOf(s), hashSet);
            }
        }
    }

    public void unregisterListener(short s, T t) {
        Object[] objArr = {new Short(s), t};
        ChangeQuickRedirect changeQuickRedirect = ListenerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6861393)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6861393);
            return;
        }
        synchronized (this.mListenersLock) {
            if (this.mListeners.containsKey(Short.valueOf(s))) {
                // The key's set stays in the map even when emptied, and notifyListener skips empty
                // sets.
                this.mListeners.get(Short.valueOf(s)).remove(t);
            }
        }
    }
}
