package com.meituan.android.privacy.interfaces.def.permission;

import android.support.annotation.NonNull;

import com.meituan.android.privacy.interfaces.PermissionGuard;

/**
 * A named permission definition: the guard that checks it, its name and its description, and the
 * Android permissions it stands for.
 */
public abstract class PermissionDef {
    protected final PermissionGuard guard;
    protected final String name;
    protected final String desc;

    public PermissionDef(@NonNull PermissionGuard guard, @NonNull String name, @NonNull String desc) {
        this.guard = guard;
        this.name = name;
        this.desc = desc;
    }

    /** The Android permissions of this definition. */
    public abstract String[] getPermissions();
}
