/*
 * A concrete Newland class with no members, so it reports newland and com.meituan.newland.service
 * through NewlandManufacturer.
 */
package com.meituan.pos.holygrail.sdkwrapper.device;

import com.meituan.pos.holygrail.sdkwrapper.manufacturer.NewlandManufacturer;
import com.meituan.robust.ChangeQuickRedirect;

public class NewlandDevice extends NewlandManufacturer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("4edd4f84421f05a574cb846b71857655");
    }
}
