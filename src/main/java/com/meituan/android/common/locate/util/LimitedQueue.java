/*
 * A LinkedList capped at limit elements: when an add pushes it past the cap, elements are dropped
 * from the head, so the oldest entries go first.
 */
package com.meituan.android.common.locate.util;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;

import java.util.Collection;
import java.util.LinkedList;

public class LimitedQueue<E> extends LinkedList<E> {
    public int limit;

    static {
        Paladin.record(-1792183258939901970L);
    }

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    /**
     * Refuses null with false. After appending, head elements are removed until the size is at
     * most limit; with limit 3 holding a,b,c, adding d leaves b,c,d.
     */
    @Override
    public boolean add(E o) {
        if (o == null) {
            return false;
        }
        super.add(o);
        while (size() > limit) {
            super.remove();
        }
        return true;
    }

    /**
     * Always returns true, even for an empty collection. A batch larger than limit keeps only its
     * last limit elements.
     */
    @Override
    public boolean addAll(@NonNull Collection<? extends E> c) {
        if (!c.isEmpty()) {
            super.addAll(c);
        }
        while (size() > limit) {
            super.remove();
        }
        return true;
    }
}
