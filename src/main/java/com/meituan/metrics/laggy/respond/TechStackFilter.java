package com.meituan.metrics.laggy.respond;

import com.meituan.metrics.config.MetricsConfig;

/**
 * Which tech stacks' pages are left out of the response measurement (the config lists them).
 */
public final class TechStackFilter {

    private TechStackFilter() {
    }

    public static boolean shouldFilter(String techStack) {
        return MetricsConfig.getInstance().isResponseTechStackFiltered(techStack);
    }
}
