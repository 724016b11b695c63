/*
 * Describes one call to WebViewBridge.invoke on a web view, for use as an AbstractSessionInfo.
 * getName renders the call as a javascript: URL, getDescription renders the same module, method
 * and args as JSON, and getKey uses the method name alone. When
 * MSCHornPerfConfig.r().t(moduleName, methodName) is true, getName and getDescription with trace
 * on, and reset, record named instants on the call context's trace. isActive returns false only
 * for WebViewPageListener.onPageStart while the rollback config flag is on.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.msc.jse.bridge.ICallFunctionContext;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.page.render.MSCHornPerfConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewBridgeInvoke extends AbstractSessionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the trace marked by getName, getDescription and reset.
     */
    public ICallFunctionContext callContext;
    public String moduleName;
    public String methodName;
    /**
     * Inserted into scripts as raw text without quotes, so it must already be a JavaScript
     * expression such as a JSON array.
     */
    public String args;

    static {
        com.meituan.android.paladin.a.c(9122437849107192555L);
    }

    public WebViewBridgeInvoke(ICallFunctionContext callContext, String moduleName, String methodName, String args) {
        Object[] objArr = {callContext, moduleName, methodName, args};
        ChangeQuickRedirect changeQuickRedirect = WebViewBridgeInvoke.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3745047)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3745047);
            // On this redirected path all four fields stay null.
            return;
        }
        this.callContext = callContext;
        this.moduleName = moduleName;
        this.methodName = methodName;
        this.args = args;
    }

    @Override
    public String getKey() {
        // Only the method name forms the key, so calls to different modules with the same method
        // name share a key.
        return this.methodName;
    }

    @Override
    public String getName(boolean trace) {
        Object[] objArr = {new Byte(trace ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WebViewBridgeInvoke.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9103684)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9103684);
        }
        // Timestamps are added only when both the perf config check for this module and method
        // passes and trace is true.
        if (MSCHornPerfConfig.r().t(this.moduleName, this.methodName) && trace) {
            this.callContext.getTrace().instant("webViewBuildScript");
            // The instant is recorded before the timestamps are read; calling getDescription with
            // trace as well records the same name a second time.
            return String.format("javascript:WebViewBridge.invoke('%s','%s', %s, %s)", this.moduleName, this.methodName, this.args, this.callContext.getTrace().getAllTimeStampsJsonString());
        }
        // Example with module M, method m and args [1]: javascript:WebViewBridge.invoke('M','m',
        // [1]); the traced form adds the timestamp JSON as a fourth argument.
        return String.format("javascript:WebViewBridge.invoke('%s','%s', %s)", this.moduleName, this.methodName, this.args);
    }

    @Override
    public String getDescription(boolean trace) {
        Object[] objArr = {new Byte(trace ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WebViewBridgeInvoke.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15080009)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15080009);
        }
        // HashMap keeps no key order, so the JSON fields may appear in any order.
        Map<String, Object> data = new HashMap<>();
        if (MSCHornPerfConfig.r().t(this.moduleName, this.methodName) && trace) {
            this.callContext.getTrace().instant("webViewBuildScript");
            // The timestamps are put in as a String, so the JSON holds them as one quoted text
            // value rather than a nested object.
            data.put("extra", this.callContext.getTrace().getAllTimeStampsJsonString());
        }
        data.put("module", this.moduleName);
        data.put("method", this.methodName);
        data.put("args", this.args);
        return new JSONObject(data).toString();
    }

    @Override
    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewBridgeInvoke.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15569676)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15569676);
        } else if (MSCHornPerfConfig.r().t(this.moduleName, this.methodName)) {
            this.callContext.getTrace().instant("beforePendingScriptEvaluateTime");
        }
    }

    @Override
    public boolean isActive() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewBridgeInvoke.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6186098)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6186098)).booleanValue();
        }
        // With the fix enabled, onPageStart is kept on the UI thread
        if (MSCHornRollbackConfig.j2().enablePageStartSequenceFix && TextUtils.equals(this.moduleName, "WebViewPageListener") && TextUtils.equals(this.methodName, "onPageStart")) {
            Logger11.log("WebViewBridgeInvoke", "[LaunchInfo] let onPageStart run on UI thread");
            return false;
        }
        // All other calls, and onPageStart while the flag is off, report true.
        return true;
    }
}
