/*
 * Shared base for the applet Weex modules. It reads the applet key, root path and cached applet
 * info from the bound instance when that instance is an AppletInstance. It builds the fail and
 * success replies sent to JS as AppletWrapModel objects and ignores null callbacks. On each
 * activity resume it registers itself with the PermissionManager singleton. Permission requests go
 * through ActivityCompat, and grant results for request code 1001 are passed back to the manager.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.sankuai.merchant.applet.sdk.core.AppletCache;
import com.sankuai.merchant.applet.sdk.core.AppletInstance;
import com.sankuai.merchant.applet.sdk.model.AppletInfo;
import com.sankuai.merchant.applet.sdk.permission.AppletPermissionHandler;
import com.sankuai.merchant.applet.sdk.permission.PermissionManager;
import com.sankuai.merchant.applet.sdk.support.AppletWrapModel;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public abstract class AppletBaseModule extends WXModule implements AppletPermissionHandler {

    /**
     * Returns an empty string, not null, when no instance is bound or it is not an AppletInstance,
     * since instanceof is false for null.
     */
    public String getAppletKey() {
        if (mWXSDKInstance instanceof AppletInstance) {
            return ((AppletInstance) mWXSDKInstance).getAppletKey();
        }
        return "";
    }

    public String getRootPath() {
        if (mWXSDKInstance instanceof AppletInstance) {
            return ((AppletInstance) mWXSDKInstance).getRootPath();
        }
        return "";
    }

    /**
     * Looks the info up in AppletCache by the instance's applet key, and returns null when the
     * instance is not an AppletInstance.
     */
    @Override
    public AppletInfo getAppletInfo() {
        if (mWXSDKInstance instanceof AppletInstance) {
            return AppletCache.getAppletInfo(((AppletInstance) mWXSDKInstance).getAppletKey());
        }
        return null;
    }

    @Override
    public Activity getAppletActivity() {
        // Returns null when no instance is bound; otherwise the result of p() is cast to Activity.
        if (mWXSDKInstance != null) {
            return (Activity) mWXSDKInstance.p();
        }
        return null;
    }

    /**
     * Sends a final reply with status "fail" and msg, or nothing when callback is null.
     */
    public void sendFail(JSCallback callback, String msg) {
        if (callback != null) {
            callback.invoke(new AppletWrapModel<>().setStatus("fail").setErrorMsg(msg));
        }
    }

    public void sendFail(JSCallback callback, String msg, int errCode) {
        if (callback != null) {
            callback.invoke(new AppletWrapModel<>().setStatus("fail").setErrorMsg(msg).setErrorCode(errCode));
        }
    }

    /**
     * With no data, success keeps the callback alive, unlike the three-argument form called with
     * false.
     */
    public void sendSuccess(JSCallback callback) {
        sendSuccess(callback, null, true);
    }

    /**
     * invokeAndKeepAlive lets JS receive further replies on the same callback, while invoke makes
     * this the last one.
     */
    public void sendSuccess(JSCallback callback, Object data, boolean keepCallback) {
        if (callback != null) {
            if (keepCallback) {
                callback.invokeAndKeepAlive(new AppletWrapModel<>().setStatus("success").setData(data));
            } else {
                callback.invoke(new AppletWrapModel<>().setStatus("success").setData(data));
            }
        }
    }

    /**
     * Registration repeats on every resume, not only the first.
     */
    @Override
    public void onActivityResume() {
        super.onActivityResume();
        PermissionManager.getInstance().register(this);
    }

    /**
     * The requestCode given here is what onRequestPermissionsResult later compares against 1001.
     */
    @Override
    public void requestAppletPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(getAppletActivity(), permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // only results of the applet permission request are forwarded
        if (requestCode == 1001) {
            PermissionManager.getInstance().dispatch(this, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True when no instance is bound or its r() returns null. The action-sheet, dialog and filter
     * modules check this before anything else.
     */
    public boolean isNullContext() {
        return mWXSDKInstance == null || mWXSDKInstance.r() == null;
    }
}
