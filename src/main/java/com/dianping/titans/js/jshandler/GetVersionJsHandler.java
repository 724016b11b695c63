/*
 * JS bridge handler that answers with the host app's version name in a JSON object under
 * "version". It reads the name from the PackageManager once and caches it for every later call.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class GetVersionJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances. It stays null until a lookup returns a non-null versionName.
     */
    private static String VERSION;

    public GetVersionJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58cc9ee5b8ffc4c7163773ea5261a2a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58cc9ee5b8ffc4c7163773ea5261a2a8", new Class[0], Void.TYPE);
        }
    }

    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "feb3a8d02f5bb92a7b72b6fabddb148e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "feb3a8d02f5bb92a7b72b6fabddb148e", new Class[0], Void.TYPE);
            return;
        }
        JSONObject result = new JSONObject();
        try {
            // A failed lookup is swallowed, so the callback gets an empty object and the next call
            // tries the lookup again.
            if (VERSION == null) {
                Context context = jsHost().getContext();
                VERSION = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
            result.put("version", VERSION);
        } catch (Exception e) {
        }
        jsCallback(result);
    }
}
