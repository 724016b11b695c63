package com.sankuai.merchant.coremodule.tools.util;

/**
 * The older screens' collection checks: the one {@link com.sankuai.merchant.platform.utils.CollectionUtils}.
 */
public class CollectionUtils extends com.sankuai.merchant.platform.utils.CollectionUtils {
    protected CollectionUtils() {
    }
}
