package com.sankuai.merchant.coremodule.analyze;

/**
 * The statistics calls under the package the older screens import: the one
 * {@link com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker}.
 */
public final class AnalyticsTracker extends com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker {
    private AnalyticsTracker() {
    }
}
