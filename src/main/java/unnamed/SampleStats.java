/*
 * Accumulates samples per stage into parallel sums and counts arrays sized at construction. It
 * also keeps total, count and min, which callers set directly rather than having them derived.
 * addSample changes only the per-stage arrays, so total, count and min change only through their
 * setters.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SampleStats {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Indexed by stage from 0 to stageCount-1. An index outside that range throws
     * ArrayIndexOutOfBoundsException in addSample, getSum and hasData.
     */
    public long[] sums;

    public int[] counts;

    public long total;

    public int count;

    /**
     * Starts at 0, so it holds a real minimum only after setMin has been called.
     */
    public long min;

    static {
        Paladin.record(-2216891243260961322L);
    }

    public SampleStats(int stageCount) {
        Object[] args = {new Integer(stageCount)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10811743)) {
            PatchProxy.accessDispatch(args, this, redirect, 10811743);
            // When the call is dispatched here, both arrays stay null and every per-stage call
            // throws NullPointerException.
            return;
        }
        this.counts = new int[stageCount];
        this.sums = new long[stageCount];
    }

    public void addSample(int stage, long sample) {
        Object[] args = {new Integer(stage), new Long(sample)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14445921)) {
            PatchProxy.accessDispatch(args, this, redirect, 14445921);
            return;
        }
        // Example: addSample(1, 30) followed by addSample(1, 50) leaves sums[1] at 80 and
        // counts[1] at 2. The long sum wraps silently on overflow.
        sums[stage] += sample;
        counts[stage] += 1;
    }

    public long getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public long getSum(int stage) {
        return sums[stage];
    }

    public long getMin() {
        return min;
    }

    public boolean hasData(int stage) {
        Object[] args = {new Integer(stage)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8205932)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 8205932);
        }
        // Becomes true after one sample has been added to the stage, and lets callers tell a stage
        // with no samples from one whose samples sum to zero, which getSum cannot.
        return counts[stage] > 0;
    }

    public void setTotal(long total) {
        Object[] args = {new Long(total)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6677414)) {
            PatchProxy.accessDispatch(args, this, redirect, 6677414);
            return;
        }
        this.total = total;

    }

    public void setCount(int count) {
        this.count = count;
   
    }

    public void setMin(long min) {
        Object[] args = {new Long(min)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10087856)) {
            PatchProxy.accessDispatch(args, this, redirect, 10087856);
            return;
        }
        this.min = min;
    }
}
