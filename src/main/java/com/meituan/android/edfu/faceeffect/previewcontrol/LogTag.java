/*
 * Builds log tags by joining the shared prefix in tag with a caller's sub-tag; formatTag hands the
 * call to PatchProxy when it reports a registered patch.
 */
package com.meituan.android.edfu.faceeffect.previewcontrol;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogTag {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and non-final, so reassigning it changes every tag formatTag builds afterwards.
     */
    public static String tag;

    static {
        com.meituan.android.paladin.b.a("2412d2e4022abf7ca12eb33f329b8460");
        tag = "Mbeauty";
    }

    public static String formatTag(String subTag) {
        Object[] objArr = {subTag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // For subTag "Camera" this yields "Mbeauty-Camera"; a null subTag is formatted as "null".
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "27f21a003b1bb61c6880cd8cab55c121", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "27f21a003b1bb61c6880cd8cab55c121") : String.format("%s-%s", tag, subTag);
    }
}
