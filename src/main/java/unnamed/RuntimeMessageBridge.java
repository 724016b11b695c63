/*
 * Routes module calls from the script bridge to an AppEngine. batchInvoke unpacks a JSON batch
 * into single invoke calls, and invoke dispatches with a no-op call context while dropping the
 * result. invokeSync passes the caller's context and returns the engine's value, and getConfig
 * forwards module config lookups. The engine and callback set in the constructor are shared by all
 * calls, and each method first defers to PatchProxy when a patch exists for its id.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.CallFunctionContext;
import com.meituan.msc.jse.bridge.ICallFunctionContext;
import com.meituan.msc.jse.bridge.IMessageInterface;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;

public class RuntimeMessageBridge implements IMessageInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(412487555118196962L);
    }

    public RuntimeMessageBridge(AppEngine appEngine, MessageCallback messageCallback) {
        Object[] objArr = {appEngine, messageCallback};
        ChangeQuickRedirect changeQuickRedirect = RuntimeMessageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5754312)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5754312);
            return;
        }
        // The hex hash makes log lines from separate bridge instances distinguishable.
        this.logTag = "RuntimeMessageInterface@" + Integer.toHexString(hashCode());
        this.engine = appEngine;
        this.callback = messageCallback;
    }

    @Override // com.meituan.msc.jse.bridge.IMessageInterface
    public void batchInvoke(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = RuntimeMessageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3573598)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3573598);
            return;
        }
        try {
            PerfTrace.mark();
            // The payload holds three parallel arrays: index 0 has module names, 1 has method
            // names and 2 has argument arrays, matched by position. Example: [["m"],["f"],[[1]]]
            // produces one invoke("m","f",[1]).
            JSONArray jSONArray = new JSONArray(str);
            JSONArray optJSONArray = jSONArray.optJSONArray(0);
            JSONArray optJSONArray2 = jSONArray.optJSONArray(1);
            JSONArray optJSONArray3 = jSONArray.optJSONArray(2);
            // The loop length comes from the names array at index 0. If another array is shorter,
            // optString yields an empty string and optJSONArray yields null for the missing
            // positions.
            for (int i = 0; i < optJSONArray.length(); i++) {
                invoke(optJSONArray.optString(i), optJSONArray2.optString(i), optJSONArray3.optJSONArray(i));
            }
        } catch (JSONException e) {
            // Only building the JSONArray can throw here, so a malformed payload is logged under
            // logTag and no call is made.
            Logger11.log(this.logTag, e);
        }
    }

    @Override // com.meituan.msc.jse.bridge.IMessageInterface
    public void invoke(String str, String str2, JSONArray jSONArray) {
        Object[] objArr = {str, str2, jSONArray};
        ChangeQuickRedirect changeQuickRedirect = RuntimeMessageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16391518)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16391518);
            return;
        }
        log("invoke, moduleName:", str, ", methodName:", str2);
        // The value from invokeMethod is discarded here, unlike invokeSync. The shared callback
        // goes along with each call.
        this.engine.invokeMethod(CallFunctionContext.DO_NOTHING_CONTEXT, str, str2, jSONArray, this.callback);
    }

    @Override // com.meituan.msc.jse.bridge.IMessageInterface
    public Object invokeSync(ICallFunctionContext iCallFunctionContext, String str, String str2, JSONArray jSONArray) {
        Object[] objArr = {iCallFunctionContext, str, str2, jSONArray};
        ChangeQuickRedirect changeQuickRedirect = RuntimeMessageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2296895)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2296895);
        }
        Object result = this.engine.invokeMethod(iCallFunctionContext, str, str2, jSONArray, this.callback);
        log("invokeSync, moduleName:", str, ", methodName:", str2, ", value:", result);
        return result;
    }

    private void log(Object... objArr) {
    }

    @Override // com.meituan.msc.jse.bridge.IMessageInterface
    public JSONArray getConfig(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = RuntimeMessageBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11399199)) {
            return (JSONArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11399199);
        }
        return this.engine.getModuleConfig(str);
    }

    public AppEngine engine;
    public MessageCallback callback;
    public String logTag;
}
