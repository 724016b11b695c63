package com.sankuai.merchant.platform.base.component.jsBridge;

import android.app.Activity;

import com.meituan.android.mtnb.share.AbstractShareCommand;
import com.sankuai.merchant.platform.base.component.share.CustomShareActivity;

/**
 * share.invoke through the merchant share screen.
 */
public class MerchantShareCommand extends AbstractShareCommand {

    @Override
    protected Class<? extends Activity> getShareActivityClass() {
        return CustomShareActivity.class;
    }
}
