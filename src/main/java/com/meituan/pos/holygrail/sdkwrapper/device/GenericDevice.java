/*
 * Picks the device service package at runtime from Build.MANUFACTURER instead of fixing one
 * vendor, and reports that same raw string as the manufacturer. Four known names map to the
 * packages the vendor classes return, and any other name yields a derived package, which
 * getServiceIntent then checks for a resolvable service.
 */
package com.meituan.pos.holygrail.sdkwrapper.device;

import android.os.Build;

import com.meituan.pos.holygrail.sdkwrapper.manufacturer.AbstractDeviceService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GenericDevice extends AbstractDeviceService {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("bdc39d49c3fb81d611fa7131ac6f5f1f");
    }

    @Override
    public String getServicePackage() {
        char index;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a Robust patch is active for this method, PatchProxy runs it and its result replaces
        // the lookup below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5972514)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5972514);
        }
        // Known manufacturers map to their own service package; others use the generic prefix.
        String str = Build.MANUFACTURER;
        // The hash only narrows to a candidate, and the equals check confirms it. Matching is
        // case-sensitive, so "Newland" misses case 1.
        switch (str.hashCode()) {
            case -1965074792:
                if (str.equals("Centerm")) {
                    index = 2;
                    break;
                }
                // 65535 matches no case in the second switch, so a hash hit whose equals fails
                // still ends in the default branch.
                index = 65535;
                break;
            case 72201150:
                if (str.equals("LANDI")) {
                    index = 0;
                    break;
                }
                index = 65535;
                break;
            case 79261896:
                if (str.equals("SUNMI")) {
                    index = 3;
                    break;
                }
                index = 65535;
                break;
            case 1845914507:
                if (str.equals("newland")) {
                    index = 1;
                    break;
                }
                index = 65535;
                break;
            default:
                index = 65535;
                break;
        }
        switch (index) {
            case 0:
                return "cn.meituan.national.deviceservice";
            case 1:
                return "com.meituan.newland.service";
            case 2:
                return "com.centerm.mtsdk";
            case 3:
                return "com.sunmi.pay.usdk.meituan";
            // For example, a MANUFACTURER of XYZ gives com.meituan.pos.sdk.xyz, and an unmatched
            // "Newland" gives com.meituan.pos.sdk.newland.
            default:
                StringBuilder sb = new StringBuilder();
                sb.append("com.meituan.pos.sdk.");
                sb.append(Build.MANUFACTURER.toLowerCase());
                return sb.toString();
        }
    }

    /**
     * Unlike the vendor classes, this returns the device's raw string rather than a constant.
     */
    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
