/*
 * Gives Centerm terminals a concrete, instantiable class that takes both the package
 * com.centerm.mtsdk and the name Centerm from CentermManufacturer.
 */
package com.meituan.pos.holygrail.sdkwrapper.device;

import com.meituan.pos.holygrail.sdkwrapper.manufacturer.CentermManufacturer;
import com.meituan.robust.ChangeQuickRedirect;

public class CentermDeviceOne extends CentermManufacturer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("cc71fe21d485d5b2157924b866ee3481");
    }
}
