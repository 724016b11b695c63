/*
 * Starts a page preload on a web page's request. exec checks the arguments in order and stops at
 * the first bad one with a single error reply. preload passes the checked values to
 * PreloadManager, whose callback becomes the bridge reply.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinResolver;
import com.sankuai.meituan.android.knb.preload.PreloadManager;
import com.sankuai.meituan.android.knb.preload.PreloadResult;

import org.json.JSONObject;

public class PreloadPageJsHandler extends BaseJsHandler {
    static {
        PaladinResolver.resolve("3dbd9e2c6f5ed03b8045c8cb9eb267c1");
    }

    @Override
    public void exec() {
        JSONObject args = jsBean().data;
        if (args == null) {
            jsCallbackErrorMsg("no args");
            return;
        }
        int level;
        try {
            String levelStr = args.optString("level");
            // optString turns a numeric JSON value into text, so both "3" and 3 parse; a missing
            // key gives an empty string and the "no level" error.
            if(TextUtils.isEmpty(levelStr)){
                jsCallbackErrorMsg("no level");
                return;
            }
            // A non-integer such as "2.5" or "high" throws here and is answered with "level
            // error".
            level = Integer.parseInt(levelStr);
        }catch (Exception e){
            jsCallbackErrorMsg("level error");
            return;
        }
        int minLevel;
        try {
            String minLevelStr = args.optString("minLevel");
            if(TextUtils.isEmpty(minLevelStr)){
                jsCallbackErrorMsg("no minLevel");
                return;
            }
            minLevel = Integer.parseInt(minLevelStr);
        }catch (Exception e){
            jsCallbackErrorMsg("minLevel error");
            return;
        }
        String name = args.optString("name");
        if(TextUtils.isEmpty(name)){
            jsCallbackErrorMsg("no name");
            return;
        }
        // The query object is optional; optJSONObject gives null when it is absent or not an
        // object.
        JSONObject queryParams = args.optJSONObject("query");
        preload(level, minLevel, name, queryParams);
    }

    private void preload(int level, int minLevel, String pageName, JSONObject queryParams) {
        // On success the reply is an empty success callback and the PreloadResult is discarded; on
        // error the manager's message is passed straight to the page.
        PreloadManager.getInstance().preload(jsHost().getContext().getApplicationContext(), level, minLevel, pageName, false, queryParams, new PreloadManager.PreloadCallback() {
            @Override
            public void onSuccess(PreloadResult result) {
                jsCallback();
            }

            @Override
            public void onError(String errorMsg) {
                jsCallbackErrorMsg(errorMsg);
            }
        });
    }

}
