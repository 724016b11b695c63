/*
 * Answers a page's video download bridge call by sending a JSON result back through jsCallback,
 * and in the shown exec that result is always the DOWNLOAD_FAILED code with a retired-bridge
 * message. The result codes live in instance fields set by the constructor and are shared by exec,
 * jsCall and the permission callback. checkPermission asks for external storage read and write
 * access when either is missing, under REQUEST_CODE_WRITE_PERMISSIONS. onRequestPermissionsResult
 * matches that code: a denied first grant reports INSUFFICIENT_PERMISSIONS, and a granted one runs
 * exec again. Each method first offers the call to PatchProxy and returns the forwarded result
 * instead when a redirect is supported.
 */
package com.sankuai.merchant.h5.jshandler;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadVideoJsHandler extends BaseJsHandler {
    public static final String SIGNATURE = "btUmqb1TmijHU3foTJwCaSYDAKGtsg+Mr91S/hllgfyxPs6rRaPqt/xcU84B0nk6HrGCIqm2EDewpXjSW7Bgtg==";
    public static final String TAG = "DownloadVideoJsHandler";
    /**
     * Not assigned in the shown code; every method passes it to PatchProxy.isSupport, which
     * decides whether that call is forwarded instead of running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int REQUEST_CODE_WRITE_PERMISSIONS;
    public int INSUFFICIENT_PERMISSIONS;
    public int DOWNLOAD_FAILED;
    public int DOWNLOAD_SUCCESS;

    static {
        Paladin.record(7461331932189858589L);
    }

    public DownloadVideoJsHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DownloadVideoJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13270744)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13270744);
            return;
        }
        // The codes are assigned here rather than at their declarations, so a forwarded
        // constructor call returns before this point and leaves all four fields at 0.
        this.REQUEST_CODE_WRITE_PERMISSIONS = 1000;
        this.INSUFFICIENT_PERMISSIONS = 10001;
        this.DOWNLOAD_FAILED = 10002;
        this.DOWNLOAD_SUCCESS = 200;
    }

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DownloadVideoJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1037555)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1037555);
            return;
        }
        // This bridge is retired; always report failure to the page.
        try {
            // Through jsCall the page receives {"status": "fail", "code": 10002, "msg": ...}.
            jsCall(DOWNLOAD_FAILED, "这个桥已经下线，请使用其他方案处理 !", "fail");
        } catch (Exception e) {
            // Reached only if jsCall throws an unchecked exception; a null message leaves msg out,
            // because JSONObject.put with a null value removes the key.
            jsCall(this.DOWNLOAD_FAILED, e.getMessage(), "fail");
        }
    }

    /**
     * Builds the reply object with status, code and msg and hands it to jsCallback; a
     * JSONException from put is swallowed, so in that case this call sends nothing to the page.
     */
    private void jsCall(int i, String str, String str2) {
        Object[] objArr = {new Integer(i), str, str2};
        ChangeQuickRedirect changeQuickRedirect = DownloadVideoJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4790402)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4790402);
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("status", str2);
            jSONObject.put("code", i);
            jSONObject.put("msg", str);
            jsCallback(jSONObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Returns true only when both storage permissions are already held; otherwise it starts the
     * system permission request and returns false, with the outcome arriving later in
     * onRequestPermissionsResult under code 1000.
     */
    private boolean checkPermission(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = DownloadVideoJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11765622)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11765622)).booleanValue();
        } else if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", activity) && hasPermission("android.permission.READ_EXTERNAL_STORAGE", activity)) {
            return true;
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, this.REQUEST_CODE_WRITE_PERMISSIONS);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        Object[] objArr = {new Integer(i), strArr, iArr};
        ChangeQuickRedirect changeQuickRedirect = DownloadVideoJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1288987)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1288987);
            return;
        }
        if (i == this.REQUEST_CODE_WRITE_PERMISSIONS) {
            // Only the first grant is checked, and 0 is PackageManager.PERMISSION_GRANTED; an
            // empty result array, as when the request is interrupted, counts as denied.
            if (iArr.length <= 0 || iArr[0] != 0) {
                jsCall(this.INSUFFICIENT_PERMISSIONS, "权限不足", "fail");
            } else {
                // A grant reruns exec, which sends the same retired-bridge failure reply.
                exec();
            }
        }
    }

    private boolean hasPermission(String str, Context context) {
        Object[] objArr = {str, context};
        ChangeQuickRedirect changeQuickRedirect = DownloadVideoJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12394847)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12394847)).booleanValue();
        }
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held and -1
        // otherwise.
        return ContextCompat.checkSelfPermission(context, str) == 0;
    }

    @Override
    public String getSignature() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DownloadVideoJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7281947)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7281947);
        }
        return SIGNATURE;
    }
}
