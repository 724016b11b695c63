package com.dianping.shield.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList whose removeRange is open to callers, so a run of entries goes in one step.
 */
public class RangeRemoveableArrayList<E> extends ArrayList<E> {
    public RangeRemoveableArrayList() {
        super();
    }

    public RangeRemoveableArrayList(Collection<? extends E> c) {
        super(c);
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }
}
