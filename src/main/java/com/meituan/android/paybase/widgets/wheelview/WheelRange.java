/*
 * Describes a run of consecutive item indices by its first index and its length, and derives the
 * last index and membership from these two values; for start 2 and count 3 the run covers 2, 3 and
 * 4.
 */
package com.meituan.android.paybase.widgets.wheelview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WheelRange {

    /**
     * Patch hook: where a method checks it and PatchProxy reports support, the call goes to
     * PatchProxy.accessDispatch. Where that check returns early, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int count;
    public int start;

    static {
        com.meituan.android.paladin.b.a("b647550eab702c94c48343054a5d1236");
    }

    public WheelRange() {
        // With count 0 this range is empty: getEnd is start minus 1, so contains is false for
        // every index.
        this(0, 0);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3644283)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3644283);
        }
    }

    public WheelRange(int start, int count) {
        Object[] objArr = {new Integer(start), new Integer(count)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10950831)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10950831);
            return;
        }
        this.start = start;
        this.count = count;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1459286)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1459286)).intValue();
        }
        // The end is inclusive, so start 2 and count 3 give 4. A count of 0 gives an end one below
        // start.
        return (this.getStart() + this.getCount()) - 1;
    }

    public int getCount() {
        return this.count;
    }

    public boolean contains(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6122724)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6122724)).booleanValue();
        }
        // Both bounds are inclusive, so contains(start) and contains(getEnd()) are true whenever
        // count is at least 1.
        return i >= this.getStart() && i <= this.getEnd();
    }
}
