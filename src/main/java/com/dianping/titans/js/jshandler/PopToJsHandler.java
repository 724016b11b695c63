/*
 * JS bridge handler that opens the "url" argument as a VIEW intent inside this app, clearing the
 * activities above the target. It tells JS about a failure when no activity can be started.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PopToJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PopToJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47d68aee84f48dee7b4a88b3df670361", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47d68aee84f48dee7b4a88b3df670361", new Class[0], Void.TYPE);
        }
    }

    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a322144f19c6d9869faf619b5df85d2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a322144f19c6d9869faf619b5df85d2b", new Class[0], Void.TYPE);
            return;
        }
        String url = jsBean().argsJson.optString("url");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // Setting the package keeps intent resolution to this app's own activities.
        intent.setPackage(jsHost().getContext().getPackageName());
        // CLEAR_TOP finishes the activities that sit above an existing instance of the target in
        // the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        JSONObject result = new JSONObject();
        // On success the callback gets an empty object. Any exception, such as no matching
        // activity, fills in status "fail" and an errMsg instead.
        try {
            jsHost().startActivity(intent);
        } catch (Exception e) {
            try {
                result.put("status", "fail");
                result.put("errMsg", "Cannot find matched activity");
            } catch (JSONException jsonException) {
            }
        }
        jsCallback(result);
    }
}
