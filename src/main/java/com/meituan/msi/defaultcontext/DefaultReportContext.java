package com.meituan.msi.defaultcontext;

import com.meituan.msi.context.ReportContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The report context a container has unless it gives its own: it keeps the sampling rates the front end sets
 * through the customSampling API, a general rate and one rate per API (keyed by {@link #getSamplingKey}).
 */
public class DefaultReportContext implements ReportContext {
    private volatile int generalRate;
    private volatile Map<String, Integer> apiRates = Collections.emptyMap();

    /** The key of an API's rate: its scope and name, as "scope.name" (just the name without a scope). */
    public static String getSamplingKey(String scope, String name) {
        if (scope == null || scope.isEmpty()) {
            return name;
        }
        return scope + "." + name;
    }

    /** Replaces the rates: the general one and those of single APIs. */
    public void setSamplingRates(int generalRate, Map<String, Integer> apiRates) {
        this.generalRate = generalRate;
        this.apiRates = apiRates == null ? Collections.<String, Integer>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(apiRates));
    }
}
