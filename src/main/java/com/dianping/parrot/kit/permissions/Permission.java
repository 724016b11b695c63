/*
 * Holds a permission name together with two flags: whether it was granted and whether a request
 * rationale should be shown. Equality, hashing and the string form all use these three fields, so
 * two objects match only when all three agree. The two-argument constructor delegates to the
 * three-argument one with the rationale flag set to false. Each method checks PatchProxy first and
 * returns a redirect's result when one exists.
 */
package com.dianping.parrot.kit.permissions;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Permission {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7652287718623649845L);
    }

    /**
     * The fields are public and mutable, and equals and hashCode read them live, so changing one
     * after the object is stored in a hashed collection leaves it under its old hash.
     */
    public String name;
    public boolean granted;
    public boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted) {
        this(name, granted, false);
        // This check runs only after this(...) has already assigned every field, so a redirect
        // here cannot stop that assignment. Booleans are boxed as Byte 1 or 0 for the argument
        // array.
        Object[] objArr = {name, new Byte(granted ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = Permission.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12323946)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12323946);
        }
    }

    @Override
    public boolean equals(Object o) {
        Object[] objArr = {o};
        ChangeQuickRedirect changeQuickRedirect = Permission.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6349699)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6349699);
        }
        if (this == o) return true;
        // Because getClass is compared, a subclass instance never equals a plain Permission, even
        // when its fields are the same.
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) return false;
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Permission.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10513782)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10513782);
        }
        // Example: with h = name.hashCode(), granted true and rationale false, the result is
        // 31*(31*h+1)+0 = 961h+31.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        Object[] objArr = {name, new Byte(granted ? (byte) 1 : (byte) 0), new Byte(shouldShowRequestPermissionRationale ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = Permission.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3680544)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3680544);
            // Returning here skips the assignments, so the fields keep their defaults (null,
            // false, false) unless the redirect sets them.
            return;
        }
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Permission.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1701088)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1701088);
        }
        // Example output: Permission{name='camera', granted=true,
        // shouldShowRequestPermissionRationale=false}.
        return "Permission{" +
            "name='" + name + '\'' +
            ", granted=" + granted +
            ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
            '}';
    }
}
