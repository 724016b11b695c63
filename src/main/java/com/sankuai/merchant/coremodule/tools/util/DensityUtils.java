package com.sankuai.merchant.coremodule.tools.util;

/**
 * The older screens' screen sizes: the one {@link com.sankuai.merchant.platform.utils.DensityUtils}.
 */
public final class DensityUtils extends com.sankuai.merchant.platform.utils.DensityUtils {
    private DensityUtils() {
    }
}
