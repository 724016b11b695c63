package com.sankuai.meituan.merchant.xmsdk;

/**
 * The chat title of an account manager: the name (or "客户经理" when empty) with the XM login and
 * connection state after it, as {@link XLoginManager#getStateText} builds it.
 */
final class NameFormatter {

    private NameFormatter() {
    }

    static CharSequence format(String name) {
        return XLoginManager.getStateText(name);
    }
}
