package com.sankuai.meituan.merchant.deal;

import com.sankuai.meituan.merchant.mylib.OnReloadListener;

/**
 * Retry from the error view repeats loadContent only, not the bill-info loader.
 */
class ApplyConfirmActivity$3
    implements OnReloadListener
{

    final ApplyConfirmActivity activity;

    ApplyConfirmActivity$3(ApplyConfirmActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void reload()
    {
        activity.loadContent();
    }
}
