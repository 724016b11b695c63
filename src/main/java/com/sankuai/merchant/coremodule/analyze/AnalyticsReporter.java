package com.sankuai.merchant.coremodule.analyze;

/**
 * The statistics calls under the package the older screens import: the one
 * {@link com.sankuai.merchant.platform.fast.analyze.AnalyticsReporter}.
 */
public final class AnalyticsReporter extends com.sankuai.merchant.platform.fast.analyze.AnalyticsReporter {
    private AnalyticsReporter() {
    }
}
