/*
 * Base that keeps a Context and a PermissionGuard in final fields for subclasses to read. Unlike
 * BaseDefinition, it stores the context exactly as passed, without a null check or a switch to the
 * application context.
 */
package com.meituan.android.privacy.interfaces.def.permission;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds the context and the permission guard.
 */
public class PermissionHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected final Context context;
    protected final PermissionGuard guard;

    static {
        com.meituan.android.paladin.b.a("4b572122af289f42e8e89b09195023e1");
    }

    public PermissionHolder(@NonNull Context context, @NonNull PermissionGuard guard) {
        this.guard = guard;
        this.context = context;
    }
}
