package com.sankuai.merchant.platform.fast.baseui.decoration.divider;

import android.content.Context;

import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecorationBuilder;

/**
 * The list divider builder under the name some home modules import.
 */
public class RecyclerDividerBuilder extends DividerDecorationBuilder {
    public RecyclerDividerBuilder(Context context) {
        super(context);
    }
}
