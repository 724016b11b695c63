/*
 * Answers each call with status "fail" and errMsg "ERR_NOT_IMPLEMENTED"; it reads nothing from the
 * request.
 */
package com.dianping.titans.js.jshandler;

import com.meituan.android.paladin.PaladinResolver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桥协议空实现，始终回调未实现错误。
 */
public class NullJsHandler extends BaseJsHandler {
    static {
        PaladinResolver.resolve("60e5fbc687c6c2ebcc4a0ef98ab393de");
    }

    @Override
    public void exec() {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "fail");
            result.put("errMsg", "ERR_NOT_IMPLEMENTED");
        } catch (JSONException e) {
        }
        jsCallback(result);
    }
}
