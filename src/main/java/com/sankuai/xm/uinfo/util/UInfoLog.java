/*
 * Static logging helpers that pass a message to MLog at info, error or debug level under one fixed
 * tag, so all of this module's output can be filtered together. Each call first runs the patch
 * check, passing the message as the only argument and null as the target because the methods are
 * static.
 */
package com.sankuai.xm.uinfo.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.MLog;

public class UInfoLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Each method hands off to a hot patch when one is installed
    public static void log(String message) {
        // The check and the dispatch get the same id and argument types, and each of the three
        // methods uses its own id.
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, 5924, new Class[]{String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, 5924, new Class[]{String.class},
                    void.class);
        } else {
            // Info level; the message goes through unchanged.
            MLog.i("meituan_uinfosdk", message);
        }
    }

    public static void error(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, 5925, new Class[]{String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, 5925, new Class[]{String.class},
                    void.class);
        } else {
            // Error level, same tag as the other two levels.
            MLog.e("meituan_uinfosdk", message);
        }
    }

    public static void debug(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, 5926, new Class[]{String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, 5926, new Class[]{String.class},
                    void.class);
        } else {
            // Debug level, same tag again.
            MLog.d("meituan_uinfosdk", message);
        }
    }
}
