package com.dianping.monitor.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps returned byte arrays for reuse, up to sizeLimit bytes in total. Every pooled buffer is in
 * both lists, and currentSize is the sum of their lengths.
 */
public class ByteArrayPool {
   public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3697711804978736199L);
    }

    /**
     * The buffers in the pool, ordered by last use
     */
    public List<byte[]> recentBuffers;
    /**
     * 可用的buffer
     */
    public List<byte[]> sortedBuffers;

    /**
     * The total size of the buffers in the pool
     */
    public int currentSize;

    /**
     * The maximum aggregate size of the buffers in the pool
     */
    public int sizeLimit;

    /**
     * Creates a byte array pool with the specified maximum buffer pool size
     * in bytes
     *
     * @param sizeLimit
     *            the maximum size of the pool, in bytes
     */
    public ByteArrayPool(int sizeLimit) {
        Object[] args = {sizeLimit};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14682308)) {
            PatchProxy.accessDispatch(args, this, redirect, 14682308);
            return;
        }
        this.recentBuffers = new LinkedList<>();
        this.sortedBuffers = new ArrayList<>(64);
        this.currentSize = 0;
        this.sizeLimit = sizeLimit;
    }

    /**
     * Removes buffers from the pool until it is under its size limit.
     */
    private synchronized void trimToSize() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15784359)) {
            PatchProxy.accessDispatch(args, this, redirect, 15784359);
            return;
        }
        // Evicts the least recently returned buffers first, because recentBuffers is in return
        // order.
        while (currentSize > sizeLimit) {
            byte[] buf = recentBuffers.remove(0);
            sortedBuffers.remove(buf);
            currentSize -= buf.length;
        }
    }

    /**
     * Gets a buffer from the pool of at least the specified size
     *
     * @param len
     *            the minimum length of the byte array size needed
     * @return a byte array from the pool if one of sufficient size is
     * available, or a newly allocated one if not
     */
    public synchronized byte[] getBuffer(int len) {
        Object[] args = {len};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15482638)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 15482638);
        }
        // sortedBuffers is ascending by length, so the first fit is the smallest adequate buffer.
        // It may be longer than len and keeps its old contents.
        for (int i = 0; i < sortedBuffers.size(); i++) {
            byte[] buf = sortedBuffers.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                sortedBuffers.remove(i);
                recentBuffers.remove(buf);
                return buf;
            }
        }
        // A fresh array is not counted in currentSize until it is returned.
        return new byte[len];
    }

    /**
     * Returns a buffer to the pool, throwing away old buffers if the pool
     * would exceed its allotted size
     *
     * @param buf
     *            the buffer to return to the pool
     */
    public synchronized void returnBuffer(byte[] buf) {
        Object[] args = {buf};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13540115)) {
            PatchProxy.accessDispatch(args, this, redirect, 13540115);
            return;
        }
        // Null is ignored. An array larger than the whole limit would be evicted at once, so it is
        // not kept.
        if (buf == null || buf.length > sizeLimit) {
            return;
        }

        recentBuffers.add(buf);
        int pos = Collections.binarySearch(sortedBuffers, buf, BY_SIZE);

        // On a miss, binarySearch returns -(insertion point) - 1, so -3 means insert at 2. On a
        // hit, any index with an equal length keeps the list sorted.
        if (pos < 0) {
            pos = -pos - 1;
        }

        sortedBuffers.add(pos, buf);
        currentSize += buf.length;
        trimToSize();
    }

    /**
     * Comparator function that sorts buffers by their size
     */
    public static final Comparator<byte[]> BY_SIZE = new Comparator<byte[]>() {

        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            // Lengths are never negative, so the subtraction cannot overflow.
            return lhs.length - rhs.length;
        }
    };

}
