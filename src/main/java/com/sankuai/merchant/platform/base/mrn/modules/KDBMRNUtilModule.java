package com.sankuai.merchant.platform.base.mrn.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The app's own utility module for its React Native pages, registered by {@code MerchantReactPackage}
 * under the name "KDBMRNUtil".
 */
public class KDBMRNUtilModule extends ReactContextBaseJavaModule {

    public KDBMRNUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "KDBMRNUtil";
    }
}
