package com.sankuai.meituan.merchant.jsBridge;

import com.meituan.android.mtnb.JsNativeModuleManager;
import com.sankuai.merchant.platform.base.component.jsBridge.MerchantShareModule;

/**
 * The modules the forum pages opened from the menu grid can call through MTNB.
 */
public class NativeModuleManager extends JsNativeModuleManager {

    public NativeModuleManager() throws Exception {
        super();
    }

    @Override
    protected void onInit() throws Exception {
        addModule(new MerchantShareModule());
    }
}
