/*
 * Definition for a named set of several permissions. The guard, name, description and list go
 * straight to PermissionListBase. It adds an int index that starts at zero and that a chained
 * setter can change.
 */
package com.meituan.android.privacy.interfaces.def.permission;

import android.support.annotation.NonNull;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MultiPermissionDef extends PermissionListBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("2bacb8dcb7aa0c0df97711386c330095");
    }

    public MultiPermissionDef(@NonNull PermissionGuard guard, @NonNull String name, @NonNull String desc, @NonNull List<String> permissions) {
        super(guard, name, desc, permissions);
        // The constructor arguments are packed into an array so PatchProxy can pass them to a
        // patch; when one is dispatched, the constructor returns before index is set.
        Object[] args = {guard, name, desc, permissions};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust hotfix dispatch
        if (PatchProxy.isSupport(args, this, redirect, false, "18e72322d54abbd0f01402d098b00fbe",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "18e72322d54abbd0f01402d098b00fbe");
            return;
        }
        // Matches the field's default of zero and runs only when no patch took over the
        // constructor.
        index = 0;
    }

    /**
     * Returns this so calls can chain, e.g. new MultiPermissionDef(g, n, d, list).setIndex(2); no
     * range check is made, so a negative value is stored as given.
     */
    public MultiPermissionDef setIndex(int index) {
        this.index = index;
        return this;
    }

    private int index;
}
