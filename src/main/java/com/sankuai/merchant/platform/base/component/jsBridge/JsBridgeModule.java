package com.sankuai.merchant.platform.base.component.jsBridge;

import com.meituan.android.mtnb.JsNativeModuleManager;

/**
 * The modules the app's web pages can call through MTNB.
 */
public class JsBridgeModule extends JsNativeModuleManager {

    public JsBridgeModule() throws Exception {
        super();
    }

    @Override
    protected void onInit() throws Exception {
        addModule(new MerchantShareModule());
    }
}
