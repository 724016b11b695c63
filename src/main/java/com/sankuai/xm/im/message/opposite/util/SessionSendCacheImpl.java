/*
 * Collects items per session and flushes them together after a delay. addCache merges a list into
 * the per-session map and starts a single CollectionTask on the scheduler, or calls collection()
 * on the one already pending. When the task fires, onTimer drops the timer, hands a snapshot of
 * all pending items to the subclass's onSendProtocolData, and restarts the timer if more items
 * arrived in the meantime. filterSendingMsgIds lets callers skip items that are already waiting
 * for a session.
 */
package com.sankuai.xm.im.message.opposite.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.trace.CollectionTask;
import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SessionSendCacheImpl<S> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HashMap<SessionId, List<S>> mMapItems;
    public long mDelay;
    /**
     * Null whenever no flush is scheduled.
     */
    public CollectionTask mTimerTask;

    /**
     * @param delay 延时的时间
     */
    public SessionSendCacheImpl(long delay) {
        if (PatchProxy.isSupport(new Object[]{delay}, this, changeQuickRedirect, 998241)) {
            PatchProxy.accessDispatch(new Object[]{delay}, this, changeQuickRedirect, 998241);
            return;
        }
        mMapItems = new HashMap<>();
        mDelay = delay;
        mTimerTask = null;
    }

    public abstract void onSendProtocolData(Map<SessionId, List<S>> data);

    private synchronized void addToMap(SessionId sessionId, List<S> list) {
        if (PatchProxy.isSupport(new Object[]{sessionId, list}, this, changeQuickRedirect, 16415518)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, list}, this, changeQuickRedirect, 16415518);
            return;
        }
        // A null session or list is ignored, but addCache still starts the timer, so a flush can
        // hand onSendProtocolData an empty map.
        if (sessionId == null || list == null) {
            return;
        }
        if (mMapItems.containsKey(sessionId)) {
            List<S> sList = mMapItems.get(sessionId);
            // Duplicates are kept: adding [a,b] and then [b,c] gives [a,b,b,c].
            sList.addAll(list);
        } else {
            // The caller's list is copied into a new list that the map owns, so later changes to
            // the caller's list are not seen here.
            List<S> newList = new ArrayList<>();
            newList.addAll(list);
            mMapItems.put(sessionId, newList);
        }
    }


    private synchronized void clearTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3141725)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3141725);
            return;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            // Cleared so that the next startTimer schedules a new task instead of reusing the
            // cancelled one.
            mTimerTask = null;
        }
    }

    /**
     * 检查map中是否有数据
     */
    private synchronized boolean mapHaveItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1523784)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1523784);
        }
        for (SessionId sessionId : mMapItems.keySet()) {
            List<S> list = mMapItems.get(sessionId);
            // A session whose list is empty does not count as having items.
            if (list != null && list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 定时回调
     */
    private void onTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 659169)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 659169);
            return;
        }
        // Clearing first means items added while sending start a new timer instead of touching the
        // task that is finishing.
        clearTimer();
        // popAllItems holds the lock only while it takes the snapshot; onSendProtocolData runs
        // without the lock, so addCache can go ahead during a send.
        onSendProtocolData(popAllItems());
        if (mapHaveItems()) {
            startTimer();
        }
    }

    /**
     * 将所有列表添加到map中，并清空缓存
     *
     * @return HashMap
     */
    private synchronized Map<SessionId, List<S>> popAllItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4174066)) {
            return (Map<SessionId, List<S>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4174066);
        }
        HashMap<SessionId, List<S>> tempMap = new HashMap<>();
        if (mMapItems != null) {
            // Shallow copy: the lists move to the returned map, and after clear() any new items go
            // into fresh lists.
            tempMap.putAll(mMapItems);
            mMapItems.clear();
        }
        return tempMap;
    }

    private synchronized void startTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14189370)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14189370);
            return;
        }
        if (mTimerTask != null) {
            // An existing pending task is reused rather than scheduling another, so at most one
            // task is held at a time.
            mTimerTask.collection();
        } else {
            mTimerTask = new CollectionTask() {
                private TraceInfo mSharedTraceInfo__ = Tracing.peekTopTraceInfo();

                @Override
                public void execute() {
                    SessionSendCacheImpl.this.onTimer();
                }
            };
            ThreadPoolScheduler.getInstance().runOnQueueThread(25, mTimerTask, mDelay);
        }
    }

    public void addCache(SessionId sessionId, List<S> list) {
        if (PatchProxy.isSupport(new Object[]{sessionId, list}, this, changeQuickRedirect, 16010411)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, list}, this, changeQuickRedirect, 16010411);
            return;
        }
        addToMap(sessionId, list);
        startTimer();
    }

    /**
     * Returns only the items not already pending for the session. For example, pending [1,2] and
     * new [2,3] give [3]. Items that were already flushed are no longer in the map, so they pass
     * through. For a null argument or an unknown session, the same list instance is returned, not
     * a copy.
     */
    public synchronized List<S> filterSendingMsgIds(SessionId sessionId, List<S> newMsgIds) {
        if (PatchProxy.isSupport(new Object[]{sessionId, newMsgIds}, this, changeQuickRedirect, 9702370)) {
            return (List<S>) PatchProxy.accessDispatch(new Object[]{sessionId, newMsgIds}, this, changeQuickRedirect, 9702370);
        }
        if (sessionId != null && newMsgIds != null) {
            if (mMapItems.containsKey(sessionId)) {
                List<S> items = mMapItems.get(sessionId);
                List<S> newItems = new ArrayList<>();
                for (S item : newMsgIds) {
                    // contains() scans the pending list each time, so the cost grows as new count
                    // times pending count.
                    if (!items.contains(item)) {
                        newItems.add(item);
                    }
                }
                return newItems;
            }
        }
        return newMsgIds;
    }
}
