package com.meituan.android.privacy.interfaces.def.permission;

import android.support.annotation.NonNull;

import com.meituan.android.privacy.interfaces.PermissionGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * A permission definition that stands for a fixed list of Android permissions.
 */
public class PermissionListBase extends PermissionDef {
    protected final List<String> permissions;

    public PermissionListBase(@NonNull PermissionGuard guard, @NonNull String name, @NonNull String desc,
            @NonNull List<String> permissions) {
        super(guard, name, desc);
        this.permissions = permissions != null ? new ArrayList<>(permissions) : new ArrayList<String>();
    }

    @Override
    public String[] getPermissions() {
        return permissions.toArray(new String[0]);
    }
}
