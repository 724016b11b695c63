/*
 * Exposes three methods to JavaScript in an Android WebView through @JavascriptInterface and
 * forwards each one to a collaborator. syncInvoke and asyncInvoke go to the PluginBridge held in
 * invoker, and initBridge goes to the BridgeEventRegistry in bridgeHandler. Both collaborators are
 * set in the constructor. A null collaborator turns the matching call into a no-op, and syncInvoke
 * then returns null.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JsBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BridgeEventRegistry bridgeHandler;
    public PluginBridge invoker;

    static {
        com.meituan.android.paladin.a.c(793113268755095719L);
    }

    public JsBridge(BridgeEventRegistry bridgeHandler, PluginBridge jsBridge) {
        Object[] objArr = {bridgeHandler, jsBridge};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // With a patch redirect in place, the constructor body is handed to accessDispatch, and
        // the two fields are not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1110286)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1110286);
            return;
        }
        this.bridgeHandler = bridgeHandler;
        this.invoker = jsBridge;
    }

    @JavascriptInterface
    public String syncInvoke(String pluginName, String methodName, String data) {
        Object[] objArr = {pluginName, methodName, data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns the patched result if there is one, otherwise the invoker's return value, or
        // null when no invoker is set. The JavaScript caller receives this String directly.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2498997) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2498997) : this.invoker != null ? this.invoker.syncInvoke(pluginName, methodName, data) : null;
    }

    @JavascriptInterface
    public void asyncInvoke(String pluginName, String methodName, String data) {
        Object[] objArr = {pluginName, methodName, data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12159523)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12159523);
        } else if (this.invoker != null) {
            this.invoker.asyncInvoke(pluginName, methodName, data);
        }
    }

    @JavascriptInterface
    public void initBridge(String bridgeName, String callback) {
        Object[] objArr = {bridgeName, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16100788)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16100788);
            return;
        }
        // Without a registry, the bridge name and callback are discarded with no error.
        if (this.bridgeHandler == null) {
            return;
        }
        this.bridgeHandler.initBridge(bridgeName, callback);
    }
}
