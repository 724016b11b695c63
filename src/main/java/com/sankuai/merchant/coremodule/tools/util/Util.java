package com.sankuai.merchant.coremodule.tools.util;

/**
 * The older screens' name for {@link com.sankuai.merchant.platform.base.util.Util}.
 */
public final class Util extends com.sankuai.merchant.platform.base.util.Util {
    private Util() {
    }
}
