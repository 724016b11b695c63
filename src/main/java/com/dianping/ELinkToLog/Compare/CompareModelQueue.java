/*
 * A ConcurrentLinkedQueue capped at maxSize, 10 by default: add, offer and setMaxSize drop head
 * elements, the oldest, until the size fits. These and clear are synchronized, so a trim does not
 * interleave with another bounded insert; iteration and poll are not.
 */
package com.dianping.ELinkToLog.Compare;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentLinkedQueue;

public class CompareModelQueue<T> extends ConcurrentLinkedQueue<T> {

    public static final int MAX_SIZE = 10;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int maxSize;

    static {
        com.meituan.android.paladin.a.c(-2151153304148544433L);
    }

    public CompareModelQueue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2181897)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2181897);
            return;
        }
        this.maxSize = MAX_SIZE;
    }

    /**
     * Returns the result of the insert even if the new element is then trimmed: with maxSize 0,
     * add returns true yet the queue stays empty.
     */
    @Override
    public synchronized boolean add(T t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, 7785642)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, 7785642)).booleanValue();
        }
        boolean result = super.add(t);

        // drop the oldest elements beyond maxSize
        while ((size() > maxSize)) {
            super.remove();
        }

        return result;
    }

    @Override
    public synchronized void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12777169)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12777169);
            return;
        }
        super.clear();
    }

    @Override
    public synchronized boolean offer(T t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, 10361101)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, 10361101)).booleanValue();
        }
        boolean result = super.offer(t);

        // poll removes from the head, so with 10 stored and maxSize 10, offering an eleventh drops
        // the first.
        while ((size() > maxSize)) {
            super.poll();
        }

        return result;
    }

    /**
     * Trims at once: with 10 stored, setting maxSize to 4 removes the 6 oldest.
     */
    public synchronized void setMaxSize(int maxSize){
        if (PatchProxy.isSupport(new Object[]{new Integer(maxSize)}, this, changeQuickRedirect, 3577009)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxSize)}, this, changeQuickRedirect, 3577009);
            return;
        }
        this.maxSize = maxSize;
        while ((size() > maxSize)) {
            super.remove();
        }
    }
}
