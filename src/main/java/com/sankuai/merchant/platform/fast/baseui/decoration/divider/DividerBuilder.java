package com.sankuai.merchant.platform.fast.baseui.decoration.divider;

import android.content.Context;

import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecorationBuilder;

/**
 * The list divider builder under the package the base list screens import: the one
 * {@link DividerDecorationBuilder}.
 */
public class DividerBuilder extends DividerDecorationBuilder {
    public DividerBuilder(Context context) {
        super(context);
    }
}
