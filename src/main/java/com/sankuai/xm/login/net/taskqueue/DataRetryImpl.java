/*
 * Keeps keyed retry timers on one task queue that every instance shares, and tells registered
 * listeners when a timer fires. addTimer posts a delayed task per key and records its RetryInfo in
 * a map guarded by mLock. When the task fires, the key is looked up again, and onTimer either
 * raises curRetries and notifies onRetry, or, once the retry budget is spent, notifies onTimeout.
 * removeTimer, removeAllTimer and release drop map entries and discard their queued tasks.
 * Listeners sit in a separate list guarded by the instance monitor and are called outside any
 * lock.
 */
package com.sankuai.xm.login.net.taskqueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.login.CoreLog;
import com.sankuai.xm.login.net.taskqueue.base.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DataRetryImpl {

    /**
     * Each method first asks PatchProxy whether a redirect handles the call; if it does, the
     * redirect's result is used and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "DataRetryImpl::";
    /**
     * Static and volatile, so all instances post to one queue; obtainQueueInstance creates it
     * lazily, and it stays null until the first addTimer.
     */
    protected static volatile TaskQueue mQueue = null;
    /**
     * Guards only mTaskMap; the listener list is guarded by synchronized(this) instead, so the two
     * never share a lock.
     */
    private Object mLock;
    /**
     * At most one RetryInfo per key; an entry is added only after the queue accepts its task.
     */
    private Map<String, RetryInfo> mTaskMap;
    private List<IRetryListener> mListeners;

    /**
     * Called from notifyRetry and notifyTimeout on whatever thread runs the queued task, with no
     * lock held.
     */
    public interface IRetryListener {
        void onRetry(String key, Object obj);
        void onTimeout(String key, Object obj);
    }

    public DataRetryImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a734afa6536fd4547cc9830e2b3b2b54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a734afa6536fd4547cc9830e2b3b2b54");
            return;
        }
        mLock = new Object();
        mTaskMap = new HashMap<>();
        mListeners = new ArrayList<>();
    }

    /**
     * An inner class, so creating one needs an enclosing instance; the outer class reads and
     * writes taskId directly.
     */
    public class RetryInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key;
        public Object obj;
        public int curRetries;
        public int totalRetries;
        public long interval;
        /**
         * Set by addTimer from the queue's return value and used to discard the task later; it
         * stays 0 until then.
         */
        private long taskId;
    }

    /**
     * Repeated keys are ignored, so the first RetryInfo for a key stays in place until it is
     * removed. A null info or an empty key returns without posting anything.
     */
    public void addTimer(RetryInfo ri) {
        if (PatchProxy.isSupport(new Object[]{ri}, this, changeQuickRedirect, false, "d91538c4c302e0b55bbc341e4beb0adf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ri}, this, changeQuickRedirect, false, "d91538c4c302e0b55bbc341e4beb0adf");
            return;
        }
        // Runs before the argument check, so even a rejected call leaves the shared queue created
        // and running.
        obtainQueueInstance();
        if (ri == null || TextUtils.isEmpty(ri.key)) {
            return;
        }
        CoreLog.i(TAG + "addTimer:key:%s", ri.key);
        synchronized (mLock) {
            // The check and the put below share one lock, so two threads adding the same key
            // cannot both schedule a task.
            if (mTaskMap.containsKey((ri.key))) {
                return;
            }
            long taskId = mQueue.postDelayed(new Task() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void execute() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ed28b9318554ae77f833b1d91050c57", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ed28b9318554ae77f833b1d91050c57");
                        return;
                    }
                    // Passes the captured RetryInfo, but onTimer looks the key up again, so a
                    // timer removed before it fires gets no callback.
                    onTimer(ri.key, ri);
                }
            }, ri.interval, true);
            // A return of -1 means nothing was scheduled, so the info is not stored and
            // getRetryInfo will not find the key.
            if (taskId != -1) {
                ri.taskId = taskId;
                mTaskMap.put(ri.key, ri);
            }
        }
    }

    /**
     * Unknown keys give taskId -1, so nothing is discarded; this also keeps mQueue from being
     * touched if addTimer never ran.
     */
    public void removeTimer(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "d5731f11d3570d5bcfcfec49ae08c1ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "d5731f11d3570d5bcfcfec49ae08c1ea");
            return;
        }
        long taskId = -1;
        synchronized (mLock) {
            if (mTaskMap.containsKey(key)) {
                taskId = mTaskMap.get(key).taskId;
            }
            mTaskMap.remove(key);
        }
        // The discard runs after the lock is released, so only the map update is atomic with the
        // lookup.
        if (taskId != -1) {
            mQueue.discard(taskId);
        }
    }

    /**
     * Empty keys give null at once; otherwise it returns the live stored object, not a copy.
     */
    public RetryInfo getRetryInfo(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "c30d537b0332f21d583a5457c21bc445", 4611686018427387904L)) {
            return (RetryInfo) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "c30d537b0332f21d583a5457c21bc445");
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        synchronized (mLock) {
            return mTaskMap.get(key);
        }
    }

    /**
     * Discards every task while holding mLock, then empties the map; an already empty map returns
     * before mQueue is touched.
     */
    public void removeAllTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50f715fb75e0c199c75b6911319c33dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50f715fb75e0c199c75b6911319c33dc");
            return;
        }
        synchronized (mLock) {
            if (mTaskMap.isEmpty()) {
                return;
            }
            for (Map.Entry<String, RetryInfo> entry : mTaskMap.entrySet()) {
                if (entry.getValue().taskId != -1) {
                    mQueue.discard(entry.getValue().taskId);
                }
            }
            mTaskMap.clear();
        }
    }

    /**
     * Returns null, not an empty map, when nothing is registered. The copy is shallow: the map is
     * new, but the RetryInfo values are the same stored objects.
     */
    public Map<String, RetryInfo> getAllRetryTasks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "919629c64fb1b5ab770a015b5ffb3404", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "919629c64fb1b5ab770a015b5ffb3404");
        }
        Map<String, RetryInfo> retryInfoMap = null;
        synchronized (mLock) {
            if (!mTaskMap.isEmpty()) {
                retryInfoMap = new HashMap<>(mTaskMap);
            }
        }
        return retryInfoMap;
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36e5dc8ab25e6f4e70c2ce50ad92375d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36e5dc8ab25e6f4e70c2ce50ad92375d");
            return;
        }
        CoreLog.i(TAG + "release");
        removeAllTimer();
    }

    /**
     * Locks the class monitor, like obtainQueueInstance, and discards every task in the shared
     * queue for all instances; no instance's mTaskMap is cleared.
     */
    public static synchronized void clearQueue() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "92e1a91f804a205f5cb4db542e13e458", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "92e1a91f804a205f5cb4db542e13e458");
            return;
        }
        if (mQueue == null) {
            return;
        }
        mQueue.discardAll();
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the queue exists, and the
     * second check inside stops two threads from each creating and starting a queue.
     */
    private static void obtainQueueInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "84c54da31e119ec1bae0298ffe042afc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "84c54da31e119ec1bae0298ffe042afc");
            return;
        }
        if (mQueue == null) {
            synchronized (DataRetryImpl.class) {
                if (mQueue == null) {
                    mQueue = new TaskQueue();
                    mQueue.run();
                }
            }
        }
    }

    /**
     * Bridges a fired queue task to the retry logic, using the entry now stored under the key
     * rather than the one captured at posting.
     */
    private void onTimer(String key, RetryInfo initialInfo) {
        if (PatchProxy.isSupport(new Object[]{key, initialInfo}, this, changeQuickRedirect, false, "5203169c282f8f4e57b2e86280316c80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, initialInfo}, this, changeQuickRedirect, false, "5203169c282f8f4e57b2e86280316c80");
            return;
        }
        if (initialInfo == null || TextUtils.isEmpty(key)) {
            return;
        }
        RetryInfo info;
        synchronized (mLock) {
            info = mTaskMap.get(key);
        }
        // The entry is gone, so the task behind the captured taskId is discarded too, and no
        // listener is called.
        if (info == null) { //任务已经被移除
            CoreLog.e(TAG + "onTimer:info = null,key: " + key);
            if (initialInfo.taskId != -1) {
                mQueue.discard(initialInfo.taskId);
            }
        } else {
            onTimer(info);
        }
    }

    /**
     * Public, so subclasses or callers can drive a step by hand, and a null info is ignored. For
     * example, with totalRetries 2, the first and second firings raise curRetries to 1 and 2 and
     * each notifies onRetry; the third notifies onTimeout. With totalRetries 0, the first firing
     * notifies onTimeout at once.
     */
    public void onTimer(RetryInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "2fbd757d4b5cad318a469991facfb6ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "2fbd757d4b5cad318a469991facfb6ff");
            return;
        }
        if (info == null) {
            return;
        }
        CoreLog.i(TAG + "onTimer:key: " + info.key + " curRetries:" + info.curRetries);
        // Reaching the timeout does not remove the map entry; it stays registered until
        // removeTimer, removeAllTimer or release is called.
        if (info.curRetries >= info.totalRetries) {
            onTimeout(info);
        } else {
            info.curRetries++;
            onRetry(info);
        }
    }

    private void onRetry(RetryInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "fac6b646d3915004731a417e33c749db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "fac6b646d3915004731a417e33c749db");
            return;
        }
        CoreLog.i(TAG + "onRetry:key:%s", info.key);
        notifyRetry(info.key, info.obj);
    }

    private void onTimeout(RetryInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "4e2c4211306fb3ab42c2359923f0b140", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "4e2c4211306fb3ab42c2359923f0b140");
            return;
        }
        CoreLog.i(TAG + "onTimeout:key:%s", info.key);
        notifyTimeout(info.key, info.obj);
    }

    /**
     * Duplicates are skipped through equals, so each listener is notified at most once per event.
     */
    public void registerListener(IRetryListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, "08b0341218cd10c75ed712b8eba6b2a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, "08b0341218cd10c75ed712b8eba6b2a5");
            return;
        }
        synchronized (this) {
            if (mListeners.contains(l)) {
                return;
            }
            mListeners.add(l);
        }
    }

    public void unregisterListener(IRetryListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, "b339820d867d0e378402659207e56aca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, "b339820d867d0e378402659207e56aca");
            return;
        }
        synchronized (this) {
            mListeners.remove(l);
        }
    }

    private void notifyRetry(String reqKey, Object obj) {
        if (PatchProxy.isSupport(new Object[]{reqKey, obj}, this, changeQuickRedirect, false, "7c69715e1f5f45bd080fb6f7c821991a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reqKey, obj}, this, changeQuickRedirect, false, "7c69715e1f5f45bd080fb6f7c821991a");
            return;
        }
        List<IRetryListener> retryListeners;
        // Works on a snapshot, so listeners may register or unregister from inside a callback
        // without a ConcurrentModificationException, and callbacks run without holding the
        // monitor.
        synchronized (this) {
            retryListeners = new ArrayList<>();
            retryListeners.addAll(mListeners);
        }
        for (IRetryListener l : retryListeners) {
            l.onRetry(reqKey, obj);
        }
    }

    private void notifyTimeout(String reqKey, Object obj) {
        if (PatchProxy.isSupport(new Object[]{reqKey, obj}, this, changeQuickRedirect, false, "b7fb114b9cb8f91d8eca5a86faeee91b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reqKey, obj}, this, changeQuickRedirect, false, "b7fb114b9cb8f91d8eca5a86faeee91b");
            return;
        }
        List<IRetryListener> retryListeners;
        // Same snapshot scheme as notifyRetry; a listener added during this loop is first called
        // on the next event.
        synchronized (this) {
            retryListeners = new ArrayList<>();
            retryListeners.addAll(mListeners);
        }
        for (IRetryListener l : retryListeners) {
            l.onTimeout(reqKey, obj);
        }
    }
}
