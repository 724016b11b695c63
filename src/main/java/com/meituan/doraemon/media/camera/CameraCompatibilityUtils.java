/*
 * Answers per-device camera quirk questions by comparing the model string from Build.MODEL against
 * a fixed list of model names, one list per quirk. Each method first lets PatchProxy take over the
 * call through changeQuickRedirect and returns its result when it does. Otherwise the method
 * builds its list anew on every call and matches against it. Two matching styles are used:
 * substring matching, where a listed name anywhere in the model counts, and exact whole-string
 * equality. A null model yields false in every method.
 */
package com.meituan.doraemon.media.camera;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;

public class CameraCompatibilityUtils {
    /**
     * Static hook shared by all methods here; each method passes it to PatchProxy.isSupport before
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasHuaWeiGreenScreenCI() {
        // When PatchProxy reports support, the dispatched result replaces the list check below;
        // the same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7d5ec681c2a166d3da8a12814f3ddee4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7d5ec681c2a166d3da8a12814f3ddee4");
        }
        ArrayList<String> models = new ArrayList<>(Arrays.asList(
                "H60-L01", "H60-L11", "H60-L02", "H60-L12", "H60-L21", "H60-L03",
                "MT7-TL10", "MT7-TL00", "MT7-CL00", "MT7-UL00",
                "EVA-AL00", "EVA-AL10", "EVA-DL00", "EVA-TL00",
                "NXT-AL10", "NXT-TL00", "NXT-CL00", "NXT-DL00",
                "KNT-AL10", "KNT-AL20","KNT-UL10", "KNT-TL10",
                "FRD-AL00", "FRD-DL00",
                "VIE-AL10",
                "FRD-AL10"
                ));
        String systemModel = Build.MODEL;
        for (String model : models) {
            // Substring test, so a model such as "H60-L01-X" still matches the entry "H60-L01";
            // the null check keeps contains from being called on a null Build.MODEL.
            if (systemModel != null && systemModel.contains(model))
                return true;
        }
        return false;
    }

    /**
     * 判断手机是否有绿边绿屏
     */
    public static boolean hasGreenSideCI() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5381f4b10ff039788f4d5660b77185c3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5381f4b10ff039788f4d5660b77185c3");
        }
        ArrayList<String> models = new ArrayList<String>(Arrays.asList(
                "SM-C9000", "DIG-AL00", "1505-A02", "Vivo X9"
        ));
        // Exact, case-sensitive equality via List.contains, unlike the substring loop above, so a
        // model with any added prefix or suffix does not match; a null model simply returns false.
        return models.contains(Build.MODEL);
    }

    //是否有相机画面上下颠倒问题
    public static boolean hasCameraReverse() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7ca6f084daa5ad6b6126bcc77ace677d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7ca6f084daa5ad6b6126bcc77ace677d");
        }
        ArrayList<String> models = new ArrayList<String>(Arrays.asList(
                "Nexus 5X"
        ));
        return models.contains(Build.MODEL);
    }

    //是否是前置相机画面左右颠倒及上下颠倒问题
    public static boolean hasFrontCameraReverse() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "054bac7951938e7e484ed7ffc92f4e1e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "054bac7951938e7e484ed7ffc92f4e1e");
        }
        ArrayList<String> models = new ArrayList<String>(Arrays.asList(
                "Nexus 6P"
        ));
        return models.contains(Build.MODEL);
    }

    public static boolean hasDevicesCameraFlashUnusual() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8f7106173ebcfb02cf39ee0d90e5a1a6", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8f7106173ebcfb02cf39ee0d90e5a1a6");
        }
        ArrayList<String> models = new ArrayList<String>(Arrays.asList(
                "OD103"
        ));
        return models.contains(Build.MODEL);
    }

    public static boolean doNotCheckFrontCameraParameter() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "66bbdae20de22c91d4473c4192e3361e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "66bbdae20de22c91d4473c4192e3361e");
        }
        ArrayList<String> models = new ArrayList<String>(Arrays.asList(
                "vivo NEX"
        ));
        String systemModel = Build.MODEL;
        // Substring match, so any model string containing the listed name, for example with a
        // trailing variant suffix, returns true.
        for (String m : models) {
            if (systemModel != null && systemModel.contains(m))
                return true;
        }
        return false;
    }

    public static boolean hasPictureStreamUnchanged() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1a0783f03fa1c4a076c6f1ef673a8240", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1a0783f03fa1c4a076c6f1ef673a8240");
        }
        ArrayList<String> models = new ArrayList<String>(Arrays.asList(
                "SM-C9000"
        ));
        // The one model listed here is also in hasGreenSideCI's list, so both methods return true
        // together on that device.
        return models.contains(Build.MODEL);
    }
}
