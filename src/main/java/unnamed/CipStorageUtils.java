/*
 * Factory helpers that get storage-center instances by name, either for a supplied context or for
 * one obtained from configuration, and can wrap them in ConfigStore3. The wrapper methods delegate
 * to the matching storage-center method, so every default variant depends on getContext
 * succeeding. Every method checks for a patch redirect before running its own body.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CipStorageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8034961203779091981L);
    }

    private static Context getContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14388399)) {
            return (Context) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14388399);
        }
        // The context comes from the config lookup. A null result throws IllegalStateException, so
        // default-storage calls fail at once instead of passing null on.
        Context context = com.meituan.android.paybase.config.a.d().g();
        if (context != null) {
            return context;
        }
        throw new IllegalStateException("context is null");
    }

    public static CIPStorageCenter getStorageCenter(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14086220) ? (CIPStorageCenter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14086220) : CIPStorageCenter.instance(context, str);
    }

    public static CIPStorageCenter getDefaultStorageCenter(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Same as getStorageCenter, but the context comes from getContext, so it throws
        // IllegalStateException when none is available.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 280788) ? (CIPStorageCenter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 280788) : CIPStorageCenter.instance(getContext(), str);
    }

    public static ConfigStore3 getStorageWrapper(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13997041) ? (ConfigStore3) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13997041) : ConfigStore3.wrap(getStorageCenter(context, str));
    }

    public static ConfigStore3 getDefaultStorageWrapper(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Chains getDefaultStorageCenter into ConfigStore3.wrap and inherits its exception when no
        // context is available.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11591296) ? (ConfigStore3) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11591296) : ConfigStore3.wrap(getDefaultStorageCenter(str));
    }
}
