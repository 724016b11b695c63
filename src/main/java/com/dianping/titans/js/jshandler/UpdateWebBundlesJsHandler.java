/*
 * Handles a JS call to update several offline bundles at once. exec turns each entry of the data
 * array into a config, and all of these configs share one listener. triggerBundlesUpdate passes
 * the list to the offline manager. The page can get an immediate callback saying the update
 * started, or that it could not start (code 2003). It can also get a result per bundle from the
 * listener as each update finishes.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.offline.OfflineManager;
import com.dianping.titans.offline.entity.OfflineHornConfig;
import com.meituan.android.paladin.Paladin;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级多个离线包JSHandler
 */

public class UpdateWebBundlesJsHandler extends BaseJsHandler {
    static {Paladin.record("");}

    /**
     * Builds a listener that reports each finished bundle to the page. On success it sends
     * errorCode 0 with "succeed"; on failure it sends 2019 with the error's message. Both cases
     * also carry the bundle's scope and group.
     */
    public OfflineHornConfig.IRequestListener genRequestListener() {
        return new OfflineHornConfig.IRequestListener() {
            @Override
            public void onFinished(OfflineHornConfig hornConfig, Throwable error) {
                try {
                    JSONObject result = new JSONObject();
                    int errCode = 0;
                    String errMsg = "succeed";
                    if (error != null) {
                        errCode = 2019;
                        errMsg = error.getMessage();
                        result.put("status", "failed");
                    } else {
                        result.put("status", "success");
                    }
                    result.put("errMsg", errMsg);
                    result.put("errorCode", errCode);
                    result.put("scope", hornConfig.getScope());
                    result.put("group", hornConfig.getGroup());
                    jsCallback(result);
                } catch (Throwable ignored) {
                }
            }
        };
    }

    public void triggerBundlesUpdate(List<OfflineHornConfig> update, String env) {
        JSONObject result = new JSONObject();
        try {
            // Passes true for any env other than exactly "production", including an empty or
            // missing one.
            OfflineManager.getInstance().updateBundles(update, !"production".equals(env));
            jsCallback();
        } catch (Exception e) {
            try {
                result.put("status", "fail");
                result.put("errMsg", "not start update");
                result.put("errorCode", 2003);
            } catch (JSONException ignored) {
            }
            jsCallback(result);
        }
    }

    @Override
    public void exec() {
        if (this.jsHost() == null) {
            jsCallbackErrorMsg("no host");
            return;
        }
        JSONObject jsonObject = jsBean().params;
        JSONArray jArr = jsonObject.optJSONArray("data");
        // A missing data array and an empty one both end in the same "no data" error.
        int targetCount = jArr == null ? 0 : jArr.length();
        if (targetCount == 0) {
            jsCallbackErrorMsg("no data");
            return;
        }
        // One listener serves every config, so the page tells results apart by the scope and group
        // it echoes back.
        OfflineHornConfig.IRequestListener requestListener = genRequestListener();
        List<OfflineHornConfig> update = new LinkedList<>();
        String env = jsonObject.optString("env");
        for (int i = 0; i < targetCount; i++) {
            JSONObject item = jArr.optJSONObject(i);
            OfflineHornConfig offlineHornConfig = new OfflineHornConfig();
            offlineHornConfig.setScope(item.optString("scope"));
            offlineHornConfig.setGroup(item.optString("group"));
            offlineHornConfig.setListener(requestListener);
            update.add(offlineHornConfig);
        }
        triggerBundlesUpdate(update, env);
    }
}
