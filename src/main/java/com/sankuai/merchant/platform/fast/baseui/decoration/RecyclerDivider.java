package com.sankuai.merchant.platform.fast.baseui.decoration;

import android.content.Context;

/**
 * The list divider under the name some home modules use, with its builder nested.
 */
public final class RecyclerDivider {
    private RecyclerDivider() {
    }

    public static class RecyclerDividerBuilder extends DividerDecorationBuilder {
        public RecyclerDividerBuilder(Context context) {
            super(context);
        }
    }
}
