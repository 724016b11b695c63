/*
 * Reads the stored network-environment name from CIPStorageCenter's "environment" storage under
 * the key "net", falling back to "product" when no value is stored.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetEnvironment {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6981647200064044423L);
    }

    public static String getNetEnvironment(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered patch replaces the storage lookup and its String result is returned as is.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2877502) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2877502) : CIPStorageCenter.instance(context, "environment", 2).getString("net", "product");
    }
}
