/*
 * Another concrete Sunmi class, which inherits com.sunmi.pay.usdk.meituan and SUNMI from
 * SunmiManufacturer just as SunmiDevice does.
 */
package com.meituan.pos.holygrail.sdkwrapper.device;

import com.meituan.pos.holygrail.sdkwrapper.manufacturer.SunmiManufacturer;
import com.meituan.robust.ChangeQuickRedirect;

public class SunmiDeviceAlt extends SunmiManufacturer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Always null; being a field, it does not change what the inherited getServicePackage returns.
     */
    public static final String servicePackage;

    static {
        com.meituan.android.paladin.b.a("1a740eed3b8a2548d1c3be307caddf9e");
        servicePackage = null;
    }
}
