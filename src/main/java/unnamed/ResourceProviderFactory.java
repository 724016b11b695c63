/*
 * Returns a new ContextResourceProvider wrapping the given Context on every call, unless
 * PatchProxy reports a patch for this method, in which case the patched provider is returned.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResourceProviderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2659104938575779747L);
    }

    public static ResourceProvider createProvider(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1063629) ? (ResourceProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1063629) : new ContextResourceProvider(context);
    }
}
