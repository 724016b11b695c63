/*
 * Stores data from a JS callback in a shared result map under the key from
 * MockEventRouterService.getTypeAndAction(type, action), where mockGetReceiverData later reads it.
 */
package com.meituan.doraemon.debugpanel.mock.router;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import java.util.Map;

import org.json.JSONObject;

public class CustomKNBJsHandler extends BaseJsHandler {
    public String mType;
    public String mAction;
    public Map<String, Object> mResultData;

    public CustomKNBJsHandler(Map<String, Object> resultData, String mType, String action) {
        this.mType = mType;
        this.mAction = action;
        this.mResultData = resultData;
    }

    @Override
    public void exec() {

    }

    @Override
    public void jsCallback(JSONObject jsonObject) {
        // A null JSON or map is ignored; when "data" is absent, opt yields null, so null is stored
        // under the key.
        if (jsonObject != null && mResultData != null) {
            mResultData.put(MockEventRouterService.getTypeAndAction(mType, mAction), jsonObject.opt("data"));
        }
    }
}
