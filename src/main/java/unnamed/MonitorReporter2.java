/*
 * Sends reports through its base class using static fields of com.dianping.starman2.b. Those
 * fields are read once at construction and again on each report call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonitorReporter2 extends com.dianping.monitor.impl.a {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5401773092535735017L);
    }

    public void report(String str, int i, int i2, int i3) {
        Object[] objArr = {str, new Integer(i), new Integer(i2), new Integer(i3)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2862121)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2862121);
        } else if (com.dianping.starman2.b.c != null) {
            super.pv4(0L, str, 0, 0, i, 0, i2, i3, null, null, 1);
        }
    }

    public MonitorReporter2() {
        // The base class receives the values of b.c and b.b as they stand at construction time,
        // while report checks b.c afresh on each call.
        super(com.dianping.starman2.b.c, com.dianping.starman2.b.b);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8381805)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8381805);
        }
    }

    @Override
    public String getUnionid() {
        return com.dianping.starman2.b.a_4;
    }
}
