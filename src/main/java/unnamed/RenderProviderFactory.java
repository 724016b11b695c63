/*
 * Returns a new ExposureTracker as the GestureHandler, unless a patch redirect installed in
 * changeQuickRedirect claims the call and supplies the result instead.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RenderProviderFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8212087417753043763L);
    }

    public static GestureHandler createProvider()
    {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15455456) ? (GestureHandler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15455456) : new ExposureTracker();
    }
}
