/*
 * Returns a new ImageRequest.Builder on each call, unless PatchProxy.isSupport reports a redirect
 * for this method id, in which case the dispatched result is returned.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BuilderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5181820962867461539L);
    }

    public static ImageRequest.Builder createBuilder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11140644) ? (ImageRequest.Builder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11140644) : new ImageRequest.Builder();
    }
}
