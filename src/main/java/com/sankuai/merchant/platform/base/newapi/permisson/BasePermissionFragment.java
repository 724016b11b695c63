/*
 * Gives fragments a base that passes each permission result to PermissionHelper together with this
 * fragment, after Fragment's own handling. When changeQuickRedirect redirects a method, PatchProxy
 * runs that code and the local body is skipped.
 */
package com.sankuai.merchant.platform.base.newapi.permisson;

import android.annotation.TargetApi;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BasePermissionFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BasePermissionFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b10613ce82d2fa1e08e1e32ecd1de03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b10613ce82d2fa1e08e1e32ecd1de03", new Class[0], Void.TYPE);
        }
    }

    @Override
    @TargetApi(16)
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "ea69d0bbdb2eb94a4477ea39763029be", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "ea69d0bbdb2eb94a4477ea39763029be", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // On a redirected call the method has already returned, so neither super nor the helper
        // runs for that result.
        super.onRequestPermissionsResult(i, strArr, iArr);
        com.sankuai.merchant.platform.base.newapi.permisson.PermissionHelper.onRequestPermissionsResult(i, strArr, iArr, this);
    }
}
