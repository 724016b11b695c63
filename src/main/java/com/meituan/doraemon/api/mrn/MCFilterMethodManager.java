/*
 * Keeps a process-wide registry that maps each React context to a set of listeners that may
 * intercept native module calls or hear about failed ones. put and remove change the registry
 * under the instance lock. filterMethod and onMethodInvokeFail copy the listener set while locked
 * and then call the listeners outside the lock, so a listener can register or unregister without
 * disturbing the loop. The map has weak keys, so a context's entry disappears once nothing else
 * holds that context.
 */
package com.meituan.doraemon.api.mrn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class MCFilterMethodManager {

    /**
     * Keys are weakly held, and an empty set is removed by remove(context, listener), so a present
     * key normally has at least one listener.
     */
    public Map<ReactApplicationContext, Set<IMCFilterMethodListener>> filterMap;

    /**
     * Returns true when some listener claims the call. Listeners are asked in HashSet order, which
     * is unspecified, and once one returns true the rest are skipped. With no context, no entry or
     * no listeners, the answer is false.
     */
    public boolean filterMethod(ReactApplicationContext context, int robustSerialVersionUid, String className, String method, ReadableMap readableMap, Promise promise) {
        synchronized (this) {
            if (context == null || filterMap.isEmpty()) {
                return false;
            }

            if (!filterMap.containsKey(context)) {
                return false;
            }
        }
        //加锁拷贝一份，防止遍历过程中集合被修改
        Set<IMCFilterMethodListener> listenerSet;
        synchronized (this) {
            Set<IMCFilterMethodListener> tempListenerSet = filterMap.get(context);
            if (tempListenerSet == null || tempListenerSet.isEmpty()) {
                return false;
            }
            // The copy lets the loop run without holding the lock while listener code executes.
            listenerSet = new HashSet<>(tempListenerSet);

        }
        boolean apply = false;
        for (IMCFilterMethodListener listener: listenerSet) {
            // The loop keeps going after a match but makes no further filter calls, so at most one
            // listener claims a given call.
            if (!apply) {
                apply = listener.filter(context, robustSerialVersionUid, className, method, readableMap, promise);
            }

        }
        return apply;
    }

    public void onMethodInvokeSuccess(ReactApplicationContext context, int robustSerialVersionUid, String className, String method) {

    }

    /**
     * Unlike filterMethod, every registered listener is told about the failure and none can stop
     * the others.
     */
    public void onMethodInvokeFail(ReactApplicationContext context, int robustSerialVersionUid, String className, String method, int statusCode) {
        synchronized (this) {
            if (context == null || filterMap.isEmpty()) {
                return;
            }

            if (!filterMap.containsKey(context)) {
                return;
            }
        }
        //加锁拷贝一份，防止遍历过程中集合被修改
        Set<IMCFilterMethodListener> listenerSet;
        synchronized (this) {
            Set<IMCFilterMethodListener> tempListenerSet = filterMap.get(context);
            if (tempListenerSet == null || tempListenerSet.isEmpty()) {
                return;
            }
            listenerSet = new HashSet<>(tempListenerSet);
        }
        for (IMCFilterMethodListener listener: listenerSet) {
            listener.onMethodInvokeFail(context, robustSerialVersionUid, className, method, statusCode);
        }
    }

    /**
     * Null arguments are ignored. Adding the same listener twice keeps a single entry because the
     * set ignores duplicates.
     */
    public synchronized void put(ReactApplicationContext context, IMCFilterMethodListener listener) {
        if (listener == null || context == null) {
            return;
        }
        Set<IMCFilterMethodListener> listenerSet = filterMap.get(context);
        if (listenerSet == null) {
            // A context usually has just one listener, so the set starts with a capacity of one.
            listenerSet = new HashSet<>(1);
            filterMap.put(context, listenerSet);
        }
        listenerSet.add(listener);
    }

    /**
     * Returns true only if the listener was actually in the set for that context.
     */
    public synchronized boolean remove(ReactApplicationContext context, IMCFilterMethodListener listener) {
        if (listener == null || context == null || !filterMap.containsKey(context)) {
            return false;
        }
        Set<IMCFilterMethodListener> listenerSet = filterMap.get(context);
        if (listenerSet == null || listenerSet.isEmpty()) {
            return false;
        }
        boolean delete = listenerSet.remove(listener);
        // Dropping the empty set keeps filterMap.isEmpty a quick test that any listener is
        // registered.
        if (listenerSet.isEmpty()) {
            filterMap.remove(context);
        }
        return delete;
    }

    /**
     * Forgets every listener of the context at once.
     */
    public synchronized void remove(ReactApplicationContext context) {
        if (context == null) {
            return;
        }
        filterMap.remove(context);
    }

    private MCFilterMethodManager() {
        filterMap = new WeakHashMap<>();
    }

    public static MCFilterMethodManager instance() {
        return SingletonInstance.instance;
    }

    /**
     * The holder class is loaded on the first call to instance, so the singleton is created lazily
     * and the JVM's class initialization keeps creation thread-safe.
     */
    private static class SingletonInstance {
        public static final MCFilterMethodManager instance = new MCFilterMethodManager();
    }

}
