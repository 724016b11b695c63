/*
 * Pools byte arrays for reuse while keeping their combined length within a fixed byte capacity.
 * Each recycled array goes into two lists: one in arrival order and one sorted by length. acquire
 * takes the shortest pooled array that is long enough, or allocates a new one. evict drops entries
 * in arrival order once the running byte total exceeds the capacity. Every method that touches the
 * lists is synchronized.
 */
package com.dianping.networklog.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class BytePool {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<byte[]> insertionOrder;
    public List<byte[]> sortedBySize;
    public int capacity;
    public int totalSize;

    static {
        com.meituan.android.paladin.a.c(-3305057209636266612L);
    }

    /**
     * Sorts arrays by length, shortest first; subtracting two non-negative lengths cannot
     * overflow.
     */
    public static final Comparator<byte[]> sizeComparator = new Comparator<byte[]>() {
        public int compareSize(byte[] lhs, byte[] rhs) {
            return lhs.length - rhs.length;
        }

        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            return compareSize(lhs, rhs);
        }
    };

    public BytePool(int capacity) {
        Object[] objArr = {new Integer(capacity)};
        ChangeQuickRedirect changeQuickRedirect = BytePool.changeQuickRedirect;
        // If PatchProxy reports a replacement for this method, the call is dispatched to it and
        // the normal body is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9715474)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9715474);
        } else {
            this.insertionOrder = new LinkedList();
            // Kept sorted by length so the linear scan in acquire finds the smallest fitting
            // buffer first.
            this.sortedBySize = new ArrayList(64);
            this.totalSize = 0;
            this.capacity = capacity;
        }
    }

    // Drops the oldest buffers until the pooled bytes fit the capacity.
    private synchronized void evict() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BytePool.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13191847)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13191847);
            return;
        }
        // Example: with capacity 100, recycling 60 bytes and then 50 bytes gives a total of 110,
        // so the 60-byte array is dropped and the total falls to 50.
        while (this.totalSize > this.capacity) {
            byte[] buf = this.insertionOrder.remove(0);
            // List.remove(Object) uses equals, which is identity for arrays, so this exact
            // instance is removed even if another array has the same length.
            this.sortedBySize.remove(buf);
            this.totalSize -= buf.length;
        }
    }

    public synchronized void recycle(byte[] data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = BytePool.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4302608)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4302608);
        } else if (data != null && data.length <= this.capacity) {
            this.insertionOrder.add(data);
            int pos = Collections.binarySearch(this.sortedBySize, data, sizeComparator);
            if (pos < 0) {
                // When no equal length exists, binarySearch returns -(insertion point) - 1; with
                // lengths [4, 8], inserting 6 gives -2, which becomes position 1.
                pos = (-pos) - 1;
            }
            this.sortedBySize.add(pos, data);
            this.totalSize += data.length;
            evict();
        }
    }

    public synchronized byte[] acquire(int len) {
        Object[] objArr = {new Integer(len)};
        ChangeQuickRedirect changeQuickRedirect = BytePool.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8008972)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8008972);
        }
        for (int i = 0; i < this.sortedBySize.size(); i++) {
            byte[] buf = this.sortedBySize.get(i);
            // The returned array can be longer than len, so callers must not rely on its length.
            if (buf.length >= len) {
                this.totalSize -= buf.length;
                this.sortedBySize.remove(i);
                this.insertionOrder.remove(buf);
                return buf;
            }
        }
        // A freshly allocated array is not tracked by the pool until it is passed to recycle.
        return new byte[len];
    }
}
