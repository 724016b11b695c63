/*
 * Bounded FIFO that keeps the newest elements: the ArrayBlockingQueue capacity equals limit, and
 * offer evicts from the head until there is room before inserting at the tail.
 */
package com.meituan.android.edfu.mbar.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 有限队列，自动丢弃旧数据
 */
public class LimitedQueue<E> extends ArrayBlockingQueue<E> {

    static {
        com.meituan.android.paladin.b.a("26fbd27f0dda1aa9ce4978c1d05a492c");
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Eviction bound read by add and offer; it is public and set only after super(limit), so
     * capacity and this field start equal.
     */
    public int limit;

    public LimitedQueue(int limit) {
        // ArrayBlockingQueue rejects a capacity below 1 with IllegalArgumentException, so limit
        // must be at least 1.
        super(limit);
        Object[] objArr = {new Integer(limit)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2379393)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2379393);
            return;
        }
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 315816)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 315816)).booleanValue();
        }
        super.add(e);
        while (size() > limit) {
            super.remove(); // 移除最旧的数据
        }
        return true;
    }

    @Override
    public boolean offer(E e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5831419)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5831419)).booleanValue();
        }
        // 队列已满时先移除最旧的数据，否则新数据会被丢弃
        while (size() >= limit) {
            // With limit 3 holding [a, b, c], offer(d) removes a here, leaving [b, c, d] after the
            // insert.
            super.remove();
        }
        super.offer(e);
        // Returns true without looking at the result of super.offer.
        return true;
    }
}
