/*
 * Value key that pairs a business name with a React package name, for use in hash-based maps and
 * sets. Either field may be null. equals and hashCode treat null the same way, so two keys built
 * from the same pair of strings, nulls included, match and hash alike.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReactPackageKey {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5457599397891649031L);
    }

    //业务
    public String bizName;

    //reactPackage名称
    public String reactPackageName;

    public ReactPackageKey() {

    }

    @Override
    public boolean equals(Object o) {
        ChangeQuickRedirect changeQuickRedirect = ReactPackageKey.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 935229)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this,
                                                       changeQuickRedirect, 935229);
        }
        if (this == o) return true;
        // instanceof also accepts subclasses and rejects null.
        if (!(o instanceof ReactPackageKey)) return false;
        ReactPackageKey that = (ReactPackageKey) o;
        return TextUtils.equals(bizName, that.bizName) && TextUtils.equals(reactPackageName, that.reactPackageName);
    }

    @Override
    public int hashCode() {
        // Combines the fields the same way equals compares them, with a null field counting as 0,
        // so ("a", null) gives 31 * 97 + 0 = 3007.
        int result = bizName != null ? bizName.hashCode() : 0;
        result = 31 * result + (reactPackageName != null ? reactPackageName.hashCode() : 0);
        return result;
    }

    public ReactPackageKey(String bizName, String reactPackageName) {
        ChangeQuickRedirect changeQuickRedirect = ReactPackageKey.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{bizName, reactPackageName}, this,
                                 changeQuickRedirect, 13868146)) {
            PatchProxy.accessDispatch(new Object[]{bizName, reactPackageName}, this,
                                      changeQuickRedirect, 13868146);
            return;
        }
        // Both fields stay public and writable, so changing one after the key is stored in a hash
        // map changes its hash, and the entry can no longer be found.
        this.bizName = bizName;
        this.reactPackageName = reactPackageName;
    }
}
