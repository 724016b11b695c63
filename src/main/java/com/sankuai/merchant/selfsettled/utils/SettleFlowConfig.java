package com.sankuai.merchant.selfsettled.utils;

import com.sankuai.merchant.food.selfsettled.utils.SettledConfig;
import com.sankuai.merchant.selfsettled.data.Operation;

import java.util.HashMap;
import java.util.Map;

/**
 * The self-settle flow as the status page reads it: the operations keyed
 * "poiStatus_qualificationStatus" and the status pages' JSON keyed by page name. The flow is the
 * one {@link SettledConfig} holds; its operations are given here as this package's Operation.
 */
public final class SettleFlowConfig {
    private static Map<String, Operation> operationMap;

    private SettleFlowConfig() {
    }

    public static synchronized Map<String, Operation> getOperationMap() {
        if (operationMap == null) {
            Map<String, Operation> map = new HashMap<>();
            for (Map.Entry<String, com.sankuai.merchant.food.selfsettled.data.Operation> e : SettledConfig.OPERATION_MAP.entrySet()) {
                com.sankuai.merchant.food.selfsettled.data.Operation op = e.getValue();
                map.put(e.getKey(), new Operation(op.statusName, op.forwardOperation, op.backOpration));
            }
            operationMap = map;
        }
        return operationMap;
    }

    public static Map<String, String> getPageDataMap() {
        return SettledConfig.STATUS_PAGE_MAP;
    }
}
