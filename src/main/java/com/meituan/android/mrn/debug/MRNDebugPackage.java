/*
 * Supplies React Native with this package's debug native modules. Each call to createNativeModules
 * builds a new optimizer-node module and a new debugger bridge module bound to the given context,
 * and the package adds no view managers.
 */
package com.meituan.android.mrn.debug;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.debug.module.MRNObtainOptimizerNodeModule;
import com.meituan.android.mrn.debug.websocket.MRNDebuggerBridgeModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MRNDebugPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new MRNObtainOptimizerNodeModule(reactContext),
                new MRNDebuggerBridgeModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
