/*
 * Plugs routing into an AbstractRouterProcessor by delegating to MscRoutingUtil. The constructor
 * can register routingConfigKey for config updates, updates delivered to onHornChanged are stored
 * through MscRoutingUtil.updateRoutingConfig, and isEnabled and process both call straight into
 * the same utility. Every method first offers the call to PatchProxy and skips its own body when
 * the call is redirected.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MmpRoutingConverter extends AbstractRouterProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key passed to registerHorn; it is assigned in the static block and is not final.
     */
    public static String routingConfigKey;

    static {
        com.meituan.android.paladin.a.c(-3359165643195263009L);
        routingConfigKey = "msc_mmp_routing_converter_config";
    }

    public MmpRoutingConverter(Context context, Uri uri, boolean checkFeatureFlag) {
        super(uri);
        // The boolean is boxed as Byte 1 or 0 to fit the dispatch argument array.
        Object[] objArr = {context, uri, new Byte(checkFeatureFlag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9359900)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9359900);
        } else if (checkFeatureFlag) {
            registerHorn(routingConfigKey);
        }
    }

    @Override
    public boolean isEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4154554)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4154554)).booleanValue();
        }
        return MscRoutingUtil.isRoutingEnabled();
    }

    @Override
    public void onHornChanged(@Nullable String routingString) {
        Object[] objArr = {routingString};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1279951)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1279951);
        } else {
            // routingString may be null and is passed on unchanged.
            MscRoutingUtil.updateRoutingConfig(routingString);
        }
    }

    @Override
    public boolean process(Context context, Uri uRI, Intent intent, boolean checkPermission) {
        Object[] objArr = {context, uRI, intent, new Byte(checkPermission ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11648837)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11648837)).booleanValue();
        }
        // Returns MscRoutingUtil's result as is, with checkPermission passed through.
        return MscRoutingUtil.processRoute(context, uRI, intent, checkPermission);
    }
}
