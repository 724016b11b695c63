/*
 * Chooses the device-specific ServiceIntentProvider for the terminal this code runs on, based on
 * Build.MODEL. createDevice maps the model string to an index, then maps the index to a device
 * class. The two switches therefore have to agree, and any model that is not listed gets a
 * GenericDevice.
 */
package com.meituan.pos.holygrail.sdkwrapper;

import android.os.Build;

import com.meituan.pos.holygrail.sdkwrapper.device.CentermDeviceOne;
import com.meituan.pos.holygrail.sdkwrapper.device.CentermDeviceTwo;
import com.meituan.pos.holygrail.sdkwrapper.device.GenericDevice;
import com.meituan.pos.holygrail.sdkwrapper.device.LandiDevice;
import com.meituan.pos.holygrail.sdkwrapper.device.NewlandDevice;
import com.meituan.pos.holygrail.sdkwrapper.device.NewlandDeviceAlt;
import com.meituan.pos.holygrail.sdkwrapper.device.SunmiDevice;
import com.meituan.pos.holygrail.sdkwrapper.device.SunmiDeviceAlt;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeviceFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("a35e33929d77684271ca54ab8349c08c");
    }

    /**
     * A new provider is built on every call; nothing is cached between calls.
     */
    public static ServiceIntentProvider createDevice() {
        // Starts at 0 because the "APOS A8" case only breaks, so that model keeps 0 and gets
        // LandiDevice.
        int deviceType = 0;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d0da05d5d59ec8a8543988ab3fce23b7", 4611686018427387904L)) {
            return (ServiceIntentProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d0da05d5d59ec8a8543988ab3fce23b7");
        }
        // The String switch compares with equals, so matching is exact and case-sensitive: "V1s"
        // and "V1" are separate models, and "n910" falls to default.
        String str = Build.MODEL;
        // Map the device model name to a device type index
        switch (str) {
            case "APOS A8":
                break;
            case "K9":
                deviceType = 3;
                break;
            case "V1":
                deviceType = 5;
                break;
            case "Q60":
                deviceType = 4;
                break;
            case "V1s":
                deviceType = 6;
                break;
            case "N900":
                deviceType = 1;
                break;
            case "N910":
                deviceType = 2;
                break;
            default:
                // -1 has no case in the second switch, so every unlisted model reaches its
                // default.
                deviceType = -1;
                break;
        }
        // Example: MODEL "N910" sets deviceType to 2, which returns NewlandDeviceAlt; "Q60" gives
        // 4 and CentermDeviceTwo.
        switch (deviceType) {
            case 0:
                return new LandiDevice();
            case 1:
                return new NewlandDevice();
            case 2:
                return new NewlandDeviceAlt();
            case 3:
                return new CentermDeviceOne();
            case 4:
                return new CentermDeviceTwo();
            case 5:
                return new SunmiDevice();
            case 6:
                return new SunmiDeviceAlt();
            default:
                return new GenericDevice();
        }
    }
}
