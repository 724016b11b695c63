/*
 * Pairs an Android Context with a PermissionGuard in two public fields, for code that needs both.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public PermissionGuard permissionGuard;

    static {
        com.meituan.android.paladin.a.c(-6647389828067836765L);
    }

    public PermissionHolder(@NonNull Context context2, @NonNull PermissionGuard permissionGuard2) {
        Object[] objArr = {context2, permissionGuard2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch handles construction, both fields are left unset and stay null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14524945)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14524945);
            return;
        }
        this.permissionGuard = permissionGuard2;
        this.context = context2;
    }
}
