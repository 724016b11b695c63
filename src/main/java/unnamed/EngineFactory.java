/*
 * Supplies a LoadCallback11: unless PatchProxy redirects the call, every call to create gets a
 * fresh DefaultLoadCallback.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EngineFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1466331793424629735L);
    }

    public static LoadCallback11 create() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3815768) ? (LoadCallback11) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3815768) : new DefaultLoadCallback();
    }
}
