/*
 * Answers a JavaScript bridge call with a JSON object that describes the device and the app:
 * brand, uuid, a fixed Android platform, the OS release, and the app's version name and code. Any
 * exception while these are collected is reported, and the page gets a single error message
 * instead.
 */
package com.sankuai.merchant.h5.jshandler;

import android.os.Build;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ExceptionReporter;

import org.json.JSONObject;

public class FetchDeviceInfoJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("57fb117048270e7cc103ec53835a9c69");
    }

    @Override
    public void exec() {
        // Robust hot-patch hook
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e96383f5dbe9e4affba10b4948d8537e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e96383f5dbe9e4affba10b4948d8537e");
            return;
        }
        // An empty errorMessage means success; only the catch sets it, and the check at the end
        // uses it to pick which reply to send.
        String errorMessage = "";
        JSONObject resultObject = new JSONObject();
        try {
            String model = Build.BRAND;
            String uuid = AppShellGlobal.getUuid();
            String platform = "Android";
            String osVersion = Build.VERSION.RELEASE;
            String appVN = AppShellGlobal.getVersionName();
            int appVC = AppShellGlobal.getVersionCode();
            // The brand key is filled from Build.BRAND, which is held in the variable named model.
            resultObject.put("brand", model);
            resultObject.put("uuid", uuid);
            resultObject.put("platform", platform);
            resultObject.put("osVersion", osVersion);
            resultObject.put("appVersionName", appVN);
            resultObject.put("appVersionCode", appVC);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            errorMessage = "wrong device info";
        }
        // One reply is sent: either the full object or the error message, never partial data.
        if (TextUtils.isEmpty(errorMessage))
            jsCallback(resultObject);
        else
            jsCallbackErrorMsg(errorMessage);
    }
}
