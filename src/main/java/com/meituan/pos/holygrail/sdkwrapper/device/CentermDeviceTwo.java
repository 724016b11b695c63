/*
 * A second concrete Centerm class with no members of its own, so it resolves the same package and
 * name as CentermDeviceOne.
 */
package com.meituan.pos.holygrail.sdkwrapper.device;

import com.meituan.pos.holygrail.sdkwrapper.manufacturer.CentermManufacturer;
import com.meituan.robust.ChangeQuickRedirect;

public class CentermDeviceTwo extends CentermManufacturer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("389f75497a3ddedbd87cf6de4e556641");
    }
}
