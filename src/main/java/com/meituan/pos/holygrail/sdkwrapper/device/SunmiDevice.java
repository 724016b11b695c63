/*
 * A concrete Sunmi class that inherits the package com.sunmi.pay.usdk.meituan and the name SUNMI
 * from SunmiManufacturer.
 */
package com.meituan.pos.holygrail.sdkwrapper.device;

import com.meituan.pos.holygrail.sdkwrapper.manufacturer.SunmiManufacturer;
import com.meituan.robust.ChangeQuickRedirect;

public class SunmiDevice extends SunmiManufacturer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Always null; being a field, it has no effect on the inherited getServicePackage method.
     */
    public static final String servicePackage;

    static {
        com.meituan.android.paladin.b.a("f4bc7aaf0a768a359040af729e9f23ba");
        servicePackage = null;
    }
}
