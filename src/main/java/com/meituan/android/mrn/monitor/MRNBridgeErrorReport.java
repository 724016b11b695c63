package com.meituan.android.mrn.monitor;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports failed bridge calls to Babel under the "MRNBridgeError" type, tagged with the bridge
 * call and the page's bundle.
 */
public class MRNBridgeErrorReport {
    private static final String TYPE = "MRNBridgeError";
    private static volatile MRNBridgeErrorReport instance;

    public static MRNBridgeErrorReport getInstance() {
        if (instance == null) {
            synchronized (MRNBridgeErrorReport.class) {
                if (instance == null) {
                    instance = new MRNBridgeErrorReport();
                }
            }
        }
        return instance;
    }

    public void reportError(MRNBridgeErrorBean bean) {
        if (bean == null) {
            return;
        }
        Map<String, Object> tags = new HashMap<>();
        tags.put("bridgeName", bean.bridgeName);
        tags.put("detail", bean.detail);
        tags.put("bundleName", bean.bundleName);
        tags.put("bundleVersion", bean.bundleVersion);
        tags.put("businessType", bean.businessType);
        if (bean.realTime) {
            Babel.logRT(TYPE, bean.errorMessage, tags);
        } else {
            Babel.log(TYPE, bean.errorMessage, tags);
        }
    }
}
