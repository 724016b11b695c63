/*
 * Plain record for one registered permission group, holding a type key, the display name read by
 * the consent dialog, a description and an icon value, all public and mutable; clone returns a
 * shallow copy made by Object.clone.
 */
package com.meituan.doraemon.permission.internal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionItem implements Cloneable{
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;
    public String name;
    public String describe;
    public int icon;

    @Override
    public PermissionItem clone() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect,
                false, "dea88bdc0315c5c83dc240e5061bec91", 4611686018427387904L)) {
            return (PermissionItem)PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "dea88bdc0315c5c83dc240e5061bec91");
        }
        try {
            return (PermissionItem) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
