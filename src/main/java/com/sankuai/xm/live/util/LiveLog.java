/*
 * Static helpers that write a message to MLog at debug, info, warn or error level under a live
 * tag. Each method packs its argument into an array and asks PatchProxy whether it supports the
 * call. If it does, the array goes to accessDispatch and the MLog call is skipped. Otherwise the
 * message is logged directly.
 */
package com.sankuai.xm.live.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.MLog;

public class LiveLog {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-895171282994756995L);
    }

    public static void debug(String info) {
        Object[] objArr = {info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A null target is passed because the method is static. The same argument array and
        // method-specific number must also be handed to accessDispatch on the next line.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 878934)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 878934);
        } else {
            MLog.d("mt_live", info);
        }
    }

    public static void log(String info) {
        Object[] objArr = {info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12227127)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12227127);
        } else {
            // This is info level. The tag here ends in a colon, unlike the tag used by debug and
            // warn.
            MLog.i("mt_live:", info);
        }
    }

    public static void warn(String info) {
        Object[] objArr = {info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13086506)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13086506);
        } else {
            MLog.w("mt_live", info);
        }
    }

    public static void error(String info) {
        Object[] objArr = {info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2000578)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2000578);
        } else {
            // Error level uses the same colon-suffixed tag as log.
            MLog.e("mt_live:", info);
        }
    }
}
