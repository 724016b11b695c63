/*
 * Exposes a module registered under the name BindingX whose methods forward JSON parameters to one
 * manager built from the application context. Each method first asks PatchProxy about its method
 * id. When a patch is present, the method returns the dispatched result and skips its own body.
 * Parameters are wrapped as MSCReadableMap before they reach the manager.
 */
package unnamed;

import com.meituan.msc.jse.bridge.MSCReadableMap;
import com.meituan.msc.jse.bridge.MSCWritableMap;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.modules.manager.MSCMethod;
import com.meituan.msc.modules.manager.ModuleName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

@ModuleName(name = "BindingX")
public class BindingXModule extends BaseModule {

    static {
        com.meituan.android.paladin.a.c(-3317374223304967948L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public com.meituan.msc.uimanager.bingingx.a manager;

    public BindingXModule(ReactApplicationContext reactContext) {
        super();
        Object[] args = {reactContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12326301)) {
            PatchProxy.accessDispatch(args, this, redirect, 12326301);
            return;
        }
        // Built once per module instance; bind and unbind both go through this same manager.
        manager = new com.meituan.msc.uimanager.bingingx.a(reactContext);
    }

    /**
     * Called synchronously, so the caller gets the JSON result directly. A null map from the
     * manager becomes an empty JSON object rather than null.
     */
    @MSCMethod(isSync = true)
    public JSONObject bind(JSONObject params) {
        Object[] args = {params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15236176)) {
            return (JSONObject) PatchProxy.accessDispatch(args, this, redirect, 15236176);
        }
        WritableMap bindMap = manager.d(new MSCReadableMap(params));
        if (bindMap == null) {
            return new JSONObject();
        }
        // The cast relies on the manager returning an MSCWritableMap; getRealData then gives its
        // JSONObject form.
        MSCWritableMap data = (MSCWritableMap) bindMap;
        return data.getRealData();
    }

    /**
     * Asynchronous and returns nothing; removal is delegated to manager.i.
     */
    @MSCMethod
    public void unbind(JSONObject paramObject) {
        Object[] args = {paramObject};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10015662)) {
            PatchProxy.accessDispatch(args, this, redirect, 10015662);
        } else {
            manager.i(new MSCReadableMap(paramObject));
        }
    }
}
