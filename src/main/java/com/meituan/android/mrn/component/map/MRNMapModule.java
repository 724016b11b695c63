package com.meituan.android.mrn.component.map;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The MRN map component's native module: it holds the extra provider that the package shares with
 * its map view managers.
 */
public class MRNMapModule extends ReactContextBaseJavaModule {

    private final MRNMapExtraProvider mrnMapExtraProvider;

    public MRNMapModule(ReactApplicationContext reactContext, MRNMapExtraProvider mrnMapExtraProvider) {
        super(reactContext);
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }

    @Override
    public String getName() {
        return "MRNMapModule";
    }
}
