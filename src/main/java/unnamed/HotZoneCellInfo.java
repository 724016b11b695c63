/*
 * Holds a CellInfo together with its HotZoneLocation as two public, mutable fields, both set by
 * the constructor.
 */
package unnamed;

import com.dianping.shield.entity.CellInfo;
import com.dianping.shield.node.adapter.hotzone.HotZoneLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotZoneCellInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5473695640546373288L);
    }

    public CellInfo cellInfo;
    public HotZoneLocation location;

    public HotZoneCellInfo(CellInfo cellInfo, HotZoneLocation location) {
        Object[] args = {cellInfo, location};
        ChangeQuickRedirect redirect = HotZoneCellInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13221597)) {
            PatchProxy.accessDispatch(args, this, redirect, 13221597);
            return;
        }
        // Both values are stored as given with no null check, so either field can be null, and
        // callers can reassign them later.
        this.cellInfo = cellInfo;
        this.location = location;
    }
}
