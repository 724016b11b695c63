/*
 * Static helpers that forward to PicMonitorSdk. reset clears the SDK's state, and getStore returns
 * its ValueStore for a context. When a patch is registered through PatchProxy, that patch runs
 * instead.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicMonitorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-621982747442374599L);
    }

    public static void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3448255)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3448255);
        } else {
            PicMonitorSdk.reset();
        }
    }

    public static ValueStore getStore(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The application context is passed rather than the caller's, so the store gets a context
        // that lives as long as the process.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1650408) ? (ValueStore) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1650408) : PicMonitorSdk.getStore(context.getApplicationContext());
    }
}
