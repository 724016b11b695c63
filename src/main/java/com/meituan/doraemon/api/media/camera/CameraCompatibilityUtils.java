/*
 * Reports camera quirks of the current device by checking android.os.Build.MODEL against fixed
 * lists of model names. Each query first offers itself to the PatchProxy dispatcher, which may
 * supply the result in place of the body. Otherwise it builds its list and tests the model. Five
 * queries need the model to equal a list entry exactly. hasHuaWeiGreenScreenCI and
 * doNotCheckFrontCameraParameter accept any model that contains an entry. Apart from the shared
 * changeQuickRedirect field, no state is kept between calls.
 */
package com.meituan.doraemon.api.media.camera;

import android.os.Build;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;

public class CameraCompatibilityUtils {
    /**
     * Every method reads this before running its own body. When PatchProxy reports support for
     * that method's numeric id, the dispatched value is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7689471692962694902L);
    }

    public static boolean hasCameraReverse() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CameraCompatibilityUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6594019)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6594019)).booleanValue();
        }
        ArrayList arrayList = new ArrayList(
                Arrays.asList("Nexus 5X"));
        // The match is exact and case-sensitive, so models reported as "Nexus 5X2" or "nexus 5x"
        // return false.
        return arrayList.contains(Build.MODEL);
    }

    public static boolean hasFrontCameraReverse() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CameraCompatibilityUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9531694)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9531694)).booleanValue();
        }
        ArrayList arrayList = new ArrayList(
                Arrays.asList("Nexus 6P"));
        return arrayList.contains(Build.MODEL);
    }

    public static boolean hasPictureStreamUnchanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CameraCompatibilityUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7497159)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7497159)).booleanValue();
        }
        ArrayList arrayList = new ArrayList(
                Arrays.asList("SM-C9000"));
        return arrayList.contains(Build.MODEL);
    }

    public static boolean hasGreenSideCI() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CameraCompatibilityUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12301299)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12301299)).booleanValue();
        }
        ArrayList arrayList = new ArrayList(
                Arrays.asList("SM-C9000", "DIG-AL00", "1505-A02", "Vivo X9"));
        return arrayList.contains(Build.MODEL);
    }

    public static boolean hasHuaWeiGreenScreenCI() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CameraCompatibilityUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16280602)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16280602)).booleanValue();
        }
        boolean z = false;
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(Arrays.asList(
                "H60-L01", "H60-L11", "H60-L02", "H60-L12", "H60-L21", "H60-L03",
                "MT7-TL10", "MT7-TL00", "MT7-CL00", "MT7-UL00",
                "EVA-AL00", "EVA-AL10", "EVA-DL00", "EVA-TL00",
                "NXT-AL10", "NXT-TL00", "NXT-CL00", "NXT-DL00",
                "KNT-AL10", "KNT-AL20", "KNT-UL10", "KNT-TL10",
                "FRD-AL00", "FRD-DL00", "VIE-AL10", "FRD-AL10"));
        String str = Build.MODEL;
        // Substring match, so model variants with suffixes are covered too
        for (Object item : arrayList) {
            // The null check keeps a device with no model string from throwing, and such a device
            // reports false. For example, "H60-L01J" contains "H60-L01" and returns true.
            if (str != null && str.contains((String) item)) {
                z = true;
                break;
            }
        }
        return z;
    }

    public static boolean hasDevicesCameraFlashUnusual() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CameraCompatibilityUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3778078)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3778078)).booleanValue();
        }
        ArrayList arrayList = new ArrayList(
                Arrays.asList("OD103"));
        // This is an exact match, unlike the two substring-based lists.
        return arrayList.contains(Build.MODEL);
    }

    public static boolean doNotCheckFrontCameraParameter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CameraCompatibilityUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2608911)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2608911)).booleanValue();
        }
        boolean z = false;
        // This single-entry list is scanned by substring, so "vivo NEX S" matches. String.contains
        // is case-sensitive, so "VIVO NEX" does not match.
        final ArrayList arrayList = new ArrayList(Arrays.asList("vivo NEX"));
        final String str = Build.MODEL;
        for (Object item : arrayList) {
            if (str != null && str.contains((String) item)) {
                z = true;
                break;
            }
        }
        return z;
    }
}
