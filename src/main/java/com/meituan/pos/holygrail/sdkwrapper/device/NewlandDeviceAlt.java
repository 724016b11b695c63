/*
 * Another concrete Newland class with no overrides; it behaves exactly like NewlandDevice, taking
 * its package and name from NewlandManufacturer.
 */
package com.meituan.pos.holygrail.sdkwrapper.device;

import com.meituan.pos.holygrail.sdkwrapper.manufacturer.NewlandManufacturer;
import com.meituan.robust.ChangeQuickRedirect;

public class NewlandDeviceAlt extends NewlandManufacturer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("1092dff7ed94f139be59a550ad7b6a2c");
    }
}
