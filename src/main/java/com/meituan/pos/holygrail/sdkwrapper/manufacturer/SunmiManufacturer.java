/*
 * Fixes the Sunmi service package and manufacturer name as constants, so every subclass shares
 * them and getServiceIntent targets com.sunmi.pay.usdk.meituan.
 */
package com.meituan.pos.holygrail.sdkwrapper.manufacturer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SunmiManufacturer extends AbstractDeviceService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getServicePackage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a Robust patch is registered for this method, it supplies the return value instead of
        // the constant.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13601185)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13601185);
        }
        // This is the same package GenericDevice picks when Build.MANUFACTURER equals SUNMI
        // exactly.
        return "com.sunmi.pay.usdk.meituan";
    }

    @Override
    public String getManufacturer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9576688)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9576688);
        }
        return "SUNMI";
    }
}
