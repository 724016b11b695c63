/*
 * Classifies the device by comparing Build.MODEL against fixed model lists. Three checks need an
 * exact, case-sensitive match, while isInKnownModelList accepts any model that contains a listed
 * entry. Each call builds a new list, so no result is cached, and each method first lets a Robust
 * patch answer.
 */
package unnamed;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class DeviceModelUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    static {
        com.meituan.android.paladin.a.c(-8450053342142552060L);
    }

    public static boolean isNexus5X() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1308194)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1308194)).booleanValue();
        }
        // Matches only the exact string "Nexus 5X"; a model reported with other spacing or case
        // returns false.
        return new ArrayList(Arrays.asList(
                "Nexus 5X"
        )).contains(Build.MODEL);
    }

    public static boolean isLegacyDevice() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3786245)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3786245)).booleanValue();
        }
        // Because matching is exact, "TAH-AN00m" needs its own entry: a device reporting it would
        // not match "TAH-AN00".
        return new ArrayList(Arrays.asList(
                "RLI-AN00",
                "RLI-N29",
                "TAH-AN00",
                "TAH-N29",
                "TAH-AN00m",
                "RHA-AN00m",
                "SM-A2070"
        )).contains(Build.MODEL);
    }

    public static boolean isNexus6P() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 521402)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 521402)).booleanValue();
        }
        // The same exact match, for "Nexus 6P" alone.
        return new ArrayList(Arrays.asList(
                "Nexus 6P"
        )).contains(Build.MODEL);
    }

    public static boolean isInKnownModelList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15061727)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15061727)).booleanValue();
        }
        // Entries are plain text, not patterns; String.contains treats them literally.
        ArrayList arrayListOf = new ArrayList(Arrays.asList(
                "H60-L01",
                "H60-L11",
                "H60-L02",
                "H60-L12",
                "H60-L21",
                "H60-L03",
                "MT7-TL10",
                "MT7-TL00",
                "MT7-CL00",
                "MT7-UL00",
                "EVA-AL00",
                "EVA-AL10",
                "EVA-DL00",
                "EVA-TL00",
                "NXT-AL10",
                "NXT-TL00",
                "NXT-CL00",
                "NXT-DL00",
                "KNT-AL10",
                "KNT-AL20",
                "KNT-UL10",
                "KNT-TL10",
                "FRD-AL00",
                "FRD-DL00",
                "VIE-AL10",
                "FRD-AL10"
        ));
        // Build.MODEL is read once; if it is null, no entry can match and the loop ends with
        // false.
        String deviceModel = Build.MODEL;
        // Substring match, unlike the exact matches above
        Iterator<String> it = arrayListOf.iterator();
        // Returns true at the first listed entry found inside the model, so "KNT-AL10" and a
        // longer name such as "KNT-AL10-X" both match; when the list runs out, the result is
        // false.
        while (true) {
            if (!it.hasNext()) {
                return false;
            }
            String str = it.next();
            if (deviceModel != null && deviceModel.contains(str)) {
                return true;
            }
        }
    }
}
