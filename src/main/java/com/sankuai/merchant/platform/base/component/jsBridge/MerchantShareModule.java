package com.sankuai.merchant.platform.base.component.jsBridge;

import com.meituan.android.mtnb.share.AbstractNativeShareModule;

import unnamed.JsCommand;

/**
 * The "share" module, sharing through the app's share screen.
 */
public class MerchantShareModule extends AbstractNativeShareModule {

    public MerchantShareModule() throws Exception {
        super();
    }

    @Override
    protected Class<? extends JsCommand> getShareCommandClass() {
        return MerchantShareCommand.class;
    }
}
