/*
 * A concrete Landi class with nothing of its own; it reports cn.meituan.national.deviceservice and
 * LANDI through LandiManufacturer.
 */
package com.meituan.pos.holygrail.sdkwrapper.device;

import com.meituan.pos.holygrail.sdkwrapper.manufacturer.LandiManufacturer;
import com.meituan.robust.ChangeQuickRedirect;

public class LandiDevice extends LandiManufacturer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("a89beb92a977a19d061fab366cf3724b");
    }
}
