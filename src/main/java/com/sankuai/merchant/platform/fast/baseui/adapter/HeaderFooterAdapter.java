package com.sankuai.merchant.platform.fast.baseui.adapter;

import java.util.List;

/**
 * The list adapter with header and footer rows under the package the platform screens import:
 * the one {@link unnamed.HeaderFooterAdapter}.
 */
public abstract class HeaderFooterAdapter<T> extends unnamed.HeaderFooterAdapter<T> {
    public HeaderFooterAdapter() {
        super();
    }

    public HeaderFooterAdapter(int layoutRes, List<T> items) {
        super(layoutRes, items);
    }
}
