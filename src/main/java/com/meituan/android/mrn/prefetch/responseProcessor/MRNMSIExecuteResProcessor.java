/*
 * Gates MSIExecuteManager.msiBridgeExecute behind the enableHandlerMSIExecute switch and returns
 * the input untouched when it is off. It is registered as "mrn_msi_execute".
 */
package com.meituan.android.mrn.prefetch.responseProcessor;

import com.meituan.android.mrn.config.horn.MRNDataPrefetchConfig;
import com.meituan.android.mrn.prefetch.msiExecute.MSIExecuteManager;
import com.meituan.android.paladin.Paladin;

import org.json.JSONObject;

/**
 * @description MSI预下载处理器
 */
public class MRNMSIExecuteResProcessor extends IPrefetchResProcessor {

    static {
        Paladin.record(5233194896121359318L);
    }

    @Override
    public JSONObject responseProcess(JSONObject requestDataJson, JSONObject prefetchRequest, String version) {
        if (!MRNDataPrefetchConfig.INSTANCE.enableHandlerMSIExecute()) {
            return requestDataJson;
        }
        // Returns either the deep copy with "handlerResult" added or, on the manager's early
        // returns, the original object.
        return MSIExecuteManager.getInstance().msiBridgeExecute(requestDataJson, prefetchRequest, version);
    }

    @Override
    public String responseProcessorName() {
        return "mrn_msi_execute";
    }
}
