/*
 * reportAnalytics records nothing itself: it echoes the incoming JSON back through
 * TextHelper.buildResult to the callback, using "{}" when no argument arrives.
 */
package com.sankuai.merchant.applet.sdk.module;

import com.alibaba.fastjson.JSONObject;
import com.sankuai.merchant.applet.sdk.support.TextHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * 日志模块
 */

public class AppletLogModule extends AppletBaseModule {

    @JSMethod
    public void reportAnalytics(JSONObject jsonObject, JSCallback callback) {
        // With no callback the call does nothing at all.
        if (callback != null) {
            callback.invoke(TextHelper.buildResult(jsonObject == null ? "{}" : jsonObject.toJSONString()));
        }
    }
}
