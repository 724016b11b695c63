/*
 * Registers the network-info native module with React Native and adds no view managers.
 */
package unnamed;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.reactnativecommunity.netinfo.NetInfoModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NetInfoPackage implements ReactPackage {
    @Override // com.facebook.react.ReactPackage
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // Each call builds a fresh NetInfoModule bound to the given context, so the list holds
        // exactly one module.
        return Arrays.asList(new NativeModule[]{new NetInfoModule(reactApplicationContext)});
    }

    @Override // com.facebook.react.ReactPackage
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // No UI components are contributed, so an empty list is returned.
        return Collections.emptyList();
    }
}
