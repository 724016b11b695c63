/*
 * Plain mutable holder of a closed flag and a minimum latency value, which start as false and
 * Integer.MAX_VALUE.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LimitState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean closed;
    public int minLatency;

    static {
        com.meituan.android.paladin.a.c(-1711153890205489829L);
    }

    public LimitState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect, the call goes to accessDispatch and the defaults
        // below are not assigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11570094)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11570094);
            return;
        }
        this.closed = false;
        this.minLatency = Integer.MAX_VALUE;
    }
}
