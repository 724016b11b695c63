package com.sankuai.merchant.coremodule.tools.util;

/**
 * The name some core screens use for {@link ToastUtils}.
 */
public final class ToastUtil2 extends ToastUtils {
    private ToastUtil2() {
    }
}
