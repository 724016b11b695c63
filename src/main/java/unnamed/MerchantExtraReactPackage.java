package unnamed;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.sankuai.merchant.home.mrn.KDBWalletEntranceViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The home module's React Native views: the wallet entrance ("KDBWallet"). No native modules.
 */
public class MerchantExtraReactPackage implements ReactPackage {
    @Override // com.facebook.react.ReactPackage
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }

    @Override // com.facebook.react.ReactPackage
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.<ViewManager>singletonList(new KDBWalletEntranceViewManager());
    }
}
