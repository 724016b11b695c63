/*
 * Permission definition for a whole group, built on PermissionDef from guard, name and description
 * with no permission list of its own. Its getPermissions always returns null, so callers must
 * check for null before iterating.
 */
package com.meituan.android.privacy.interfaces.def.permission;

import android.support.annotation.NonNull;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionGroupDef extends PermissionDef {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("1dda7ebfbcfc8aa3e84edff39e85cc62");
    }

    public PermissionGroupDef(@NonNull PermissionGuard guard, @NonNull String name, @NonNull String desc) {
        super(guard, name, desc);
        // The arguments go to PatchProxy, which may run a patched body instead; the unpatched path
        // does nothing more after the super call.
        Object[] args = {guard, name, desc};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust hotfix dispatch
        if (PatchProxy.isSupport(args, this, redirect, false, "111325f14f6b60833399422bf96374c6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "111325f14f6b60833399422bf96374c6");
            return;
        }
    }

    /**
     * Returns null rather than an empty array and replaces whatever PermissionDef returns, so code
     * that loops over the result without a null check would fail here.
     */
    @Override
    public String[] getPermissions() {
        return null;
    }
}
