/*
 * Lets JS post a named event with an optional integer id to EventDispatcher. It extends Weex's
 * global event module rather than the applet base, so it defines its own sendFail with the same
 * fail reply shape. The callback is answered only on failure.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.sankuai.merchant.applet.sdk.support.AppletWrapModel;
import com.sankuai.merchant.applet.sdk.support.EventDispatcher;
import com.taobao.weex.WXGlobalEventModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class AppletEventModule extends WXGlobalEventModule {

    public void sendFail(JSCallback callback, String msg) {
        if (callback != null) {
            callback.invoke(new AppletWrapModel<>().setStatus("fail").setErrorMsg(msg));
        }
    }

    /**
     * Runs off the UI thread. A missing object and an empty action both get the same fail message.
     */
    @JSMethod(uiThread = false)
    public void postEvent(JSONObject object, JSCallback callback) {
        if (object == null) {
            sendFail(callback, "入参为空");
            return;
        }

        // The action defaults to null and must end up non-empty, while eventId stays 0 when its
        // key is absent.
        String action = null;
        int eventId = 0;
        if (object.containsKey("action")) {
            action = object.getString("action");
        }
        if (object.containsKey("eventId")) {
            eventId = object.getIntValue("eventId");
        }

        if (TextUtils.isEmpty(action)) {
            sendFail(callback, "入参为空");
            return;
        }
        EventDispatcher.dispatchEvent(mWXSDKInstance.p(), action, eventId);
    }
}
