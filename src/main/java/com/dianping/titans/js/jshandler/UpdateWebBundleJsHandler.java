/*
 * Handles a JS call to update a single offline bundle. It checks the scope and the host, then
 * wraps scope and group in one config that carries the parent's result listener. It hands that
 * one-element list to the parent's triggerBundlesUpdate.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.titans.offline.entity.OfflineHornConfig;
import com.meituan.android.paladin.Paladin;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 升级单个离线包JSHandler
 */
public class UpdateWebBundleJsHandler extends UpdateWebBundlesJsHandler {
    static {Paladin.record("");}

    @Override
    public void exec() {
        JSONObject jsonObject = jsBean().params;
        String scope = jsonObject.optString("scope");
        String env = jsonObject.optString("env");
        // Scope is required, but group may be empty; env is only read later, to choose between
        // production and non-production updating.
        if (TextUtils.isEmpty(scope)) {
            jsCallbackErrorMsg("ill scope");
            return;
        }
        String group = jsonObject.optString("group");
        if (jsHost() == null) {
            jsCallbackErrorMsg("no host");
            return;
        }
        OfflineHornConfig offlineHornConfig = new OfflineHornConfig();
        offlineHornConfig.setScope(scope);
        offlineHornConfig.setGroup(group);
        OfflineHornConfig.IRequestListener requestListener = genRequestListener();
        offlineHornConfig.setListener(requestListener);
        triggerBundlesUpdate(Collections.singletonList(offlineHornConfig), env);
    }
}
