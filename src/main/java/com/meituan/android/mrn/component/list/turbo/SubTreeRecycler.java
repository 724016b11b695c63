/*
 * Pools detached TurboNode subtrees by view type so they can be reused instead of rebuilt. Each
 * type keeps its own queue, first in first out, capped at cacheLimitEachType entries.
 */
package com.meituan.android.mrn.component.list.turbo;

import android.util.SparseArray;

import com.meituan.android.paladin.Paladin;

import java.util.LinkedList;

public class SubTreeRecycler {

    /**
     * Key is the subtree's viewType; each queue is created on the first recycle of that type.
     */
    public SparseArray<LinkedList<TurboNode>> recycler;

    public int cacheLimitEachType;

    static {
        Paladin.record(-3025197555846933179L);
    }

    public SubTreeRecycler(int cacheLimitEachType) {
        this.recycler = new SparseArray<>();
        this.cacheLimitEachType = cacheLimitEachType;
    }

    /**
     * Returns null when this view type has nothing pooled; otherwise it removes and returns the
     * oldest entry.
     */
    public TurboNode getRecycledSubTree(int viewType) {
        LinkedList<TurboNode> list = recycler.get(viewType);
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.pollFirst();
    }

    public void recycleSubtree(TurboNode subtree) {
        int viewType = subtree.viewType;
        LinkedList<TurboNode> list = recycler.get(viewType);
        if (list == null) {
            list = new LinkedList<>();
            recycler.put(viewType, list);
        }
        // Once the queue is full the subtree is not kept. With a limit of 2, the third recycle of
        // one type is discarded, and a limit of 0 or less caches nothing.
        if (list.size() < cacheLimitEachType) {
            list.addLast(subtree);
        }
    }
}
