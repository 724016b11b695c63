/*
 * Runs the prefetch JS handler through JSExecuteManager when the config switch allows it.
 * Otherwise it passes resData through unchanged, and it is registered as "mrn_js_execute".
 */
package com.meituan.android.mrn.prefetch.responseProcessor;

import com.meituan.android.mrn.config.horn.MRNDataPrefetchConfig;
import com.meituan.android.mrn.prefetch.jsExecute.JSExecuteManager;
import com.meituan.android.paladin.Paladin;

import org.json.JSONObject;

/**
 * @description MRN JS执行处理器
 */
public class JsExecuteResProcessor extends IPrefetchResProcessor {
    static {
        Paladin.record(-1480576059698136715L);
    }

    @Override
    public JSONObject responseProcess(JSONObject resData, JSONObject prefetchRequest, String version) {
        // The switch is read on every call, so changing the config takes effect for the next
        // response.
        if (!MRNDataPrefetchConfig.INSTANCE.enableHandlerJSExecute()) {
            return resData;
        }
        return JSExecuteManager.getInstance().injectHornAndExecuteJs(resData, prefetchRequest, version);
    }

    @Override
    public String responseProcessorName() {
        return "mrn_js_execute";
    }
}
