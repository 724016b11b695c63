/*
 * JS bridge handler that looks up the "key" argument through StorageUtil and returns it under
 * "value", using JSON null when nothing is found.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.titans.utils.StorageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class RetrieveJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RetrieveJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88c8ca30e10d6146d62116c476383438", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88c8ca30e10d6146d62116c476383438", new Class[0], Void.TYPE);
        }
    }

    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5b8c5bd0f7a47236327680470ab81d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5b8c5bd0f7a47236327680470ab81d5", new Class[0], Void.TYPE);
            return;
        }
        // optString gives an empty string when the key argument is missing, and that empty key is
        // then looked up.
        String sharedValue = StorageUtil.getSharedValue(jsHost().getContext(), jsBean().argsJson.optString("key"));
        JSONObject result = new JSONObject();
        try {
            // TextUtils.isEmpty treats null and an empty string alike, so a stored empty string
            // also comes back as JSON null.
            if (TextUtils.isEmpty(sharedValue)) {
                result.put("value", JSONObject.NULL);
            } else {
                result.put("value", sharedValue);
            }
        } catch (Exception e) {
        }
        jsCallback(result);
    }
}
