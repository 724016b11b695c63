/*
 * Exposes a device-location query to Weex JS. getLocation first checks the context and that
 * AppletCore has a location service registered. It then asks PermissionManager for
 * "scope.location" under this applet's key. On grant, LocationHelper fetches the position and its
 * success or failure message is passed back to the JS callback; on denial the callback fails and
 * the denial is logged.
 */
package com.sankuai.merchant.applet.sdk.module;

import com.alibaba.fastjson.JSONObject;
import com.sankuai.merchant.applet.sdk.core.AppletCore;
import com.sankuai.merchant.applet.sdk.model.LocationModel;
import com.sankuai.merchant.applet.sdk.permission.PermissionCallback;
import com.sankuai.merchant.applet.sdk.permission.PermissionManager;
import com.sankuai.merchant.applet.sdk.support.LocationHelper;
import com.sankuai.merchant.applet.sdk.support.ResultCallback;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * 位置信息能力模块
 */

public class AppletLocationModule extends AppletBaseModule {

    /**
     * Runs on the UI thread so the permission prompt and LocationHelper are started from the main
     * thread with the applet activity.
     */
    @JSMethod(uiThread = true)
    public void getLocation(JSONObject jsonObject, final JSCallback callback) {
        if (isNullContext()) {
            sendFail(callback, "context为空");
            return;
        }
        // The service is not used directly here, but without one registered the call fails early
        // with a message asking the app developer to implement it, before any permission prompt.
        if (AppletCore.getLocationService() == null) {
            sendFail(callback, "请联系app开发者实现");
            return;
        }
        PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.location", new PermissionCallback() {

            @Override
            public void onGranted() {
                LocationHelper.getLocation(getAppletActivity(), new ResultCallback<LocationModel>() {

                    @Override
                    public void onSuccess(LocationModel model) {
                        sendSuccess(callback, model, false);
                    }

                    @Override
                    public void onFail(String msg) {
                        sendFail(callback, msg);
                    }
                });
            }

            @Override
            public void onDenied(int code, String msg) {
                // A denial fails with the extra code 100001, and the permission code and message
                // are also written to the error log.
                sendFail(callback, msg, 100001);
                AppletLogger.error(String.format("授权失败 code:%s;msg:%s", code, msg));
            }
        });
    }
}
