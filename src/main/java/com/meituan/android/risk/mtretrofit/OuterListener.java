package com.meituan.android.risk.mtretrofit;

import java.util.HashMap;

/**
 * Set by the host (RiskStrategyManager.setOuterListener) to put its own query parameters on
 * risk-checked requests.
 */
public interface OuterListener {
    /**
     * The query parameters to set on the request to url, by name; null or empty for none.
     */
    HashMap<String, String> getOuterParam(String url);
}
