/*
 * A merchant title bar that only passes its context to the Titans base title bar and adds nothing
 * of its own.
 */
package com.sankuai.merchant.h5;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.sankuai.titans.base.titlebar.BaseTitleBar;

public class MerchantTitleBar extends BaseTitleBar {

    static {
        Paladin.record(181599195575950664L);
    }

    public MerchantTitleBar(Context context) {
        super(context);
    }
}
