package com.sankuai.merchant.coremodule.ui.decoration.divider;

import android.content.Context;

/**
 * The list divider builder under the package the core module's lists import; the line, its
 * insets and whether the last row gets one are those of the platform builder.
 */
public class DividerDecorationBuilder extends com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecorationBuilder {
    public DividerDecorationBuilder(Context context) {
        super(context);
    }
}
