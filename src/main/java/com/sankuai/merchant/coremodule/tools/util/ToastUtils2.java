package com.sankuai.merchant.coremodule.tools.util;

/**
 * The older screens' short messages: the one {@link com.sankuai.merchant.platform.utils.ToastUtils2}.
 */
public final class ToastUtils2 extends com.sankuai.merchant.platform.utils.ToastUtils2 {
    private ToastUtils2() {
    }
}
