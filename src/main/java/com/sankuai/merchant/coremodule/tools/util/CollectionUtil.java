package com.sankuai.merchant.coremodule.tools.util;

/**
 * The name the dish screens use for the core module's collection checks: the one
 * {@link com.sankuai.merchant.platform.utils.CollectionUtils}.
 */
public class CollectionUtil extends com.sankuai.merchant.platform.utils.CollectionUtils {
    protected CollectionUtil() {
    }
}
