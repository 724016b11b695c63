/*
 * Holds one module's display name and action URL; ModuleDataManager creates one per child entry it
 * reads and collects them for upload.
 */
package com.sankuai.merchant.business.debug.moduledata;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ModuleItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("cf5b10717cab6c42732cdacb3f1132a5");
    }

    private String moduleName;
    private String actionUrl;

    /**
     * Stores both values exactly as given, with no check, so either may be null.
     */
    public ModuleItem(String name, String url) {
        if (PatchProxy.isSupport(new Object[] {name, url}, this, changeQuickRedirect, false, "d13fceb5c5045dbd5ecc545de2e3fe09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {name, url}, this, changeQuickRedirect, false, "d13fceb5c5045dbd5ecc545de2e3fe09");
            return;
        }
        moduleName = name;
        actionUrl = url;
    }

}
