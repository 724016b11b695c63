/*
 * Plain pair of public int bounds, start and end, set by the constructor. The constructor does not
 * check that start is at most end, and the fields can be changed afterwards.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Range2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int start;

    public int end;

    public Range2(int start, int end) {
        Object[] args = {Integer.valueOf(start), Integer.valueOf(end)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 373492)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 373492);
            return;
        }
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }
}
