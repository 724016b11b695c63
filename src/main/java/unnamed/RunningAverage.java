/*
 * Holds a running total and a count in public fields that callers update, and gives their integer
 * quotient. count starts at 1, so a fresh object averages 0 and the division does not hit zero
 * unless count is later set to 0.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RunningAverage {
    public int count;
    public long total;

    static {
        Paladin.record(-8046564030763098097L);
    }

    public RunningAverage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RunningAverage.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8940312)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8940312);
        } else {
            this.count = 1;
        }
    }

    public long average() {
        // Long division truncates toward zero: a total of 10 with count 3 gives 3, and -7 with
        // count 2 gives -3.
        return this.total / ((long) this.count);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
