/*
 * Exposes three native entry points to scripts on the main-thread JS engine: invoke, importScripts
 * and nativeCallSyncHook. They are reachable both as @JavascriptInterface string methods and as
 * JavaCallback entries returned by getFunctions. The callbacks check their arguments, send calls
 * for the WXS module and sync hooks to the WXS bridge, and pass other calls to the native invoker.
 * Script imports are converted to a JSONArray and loaded through the engine module.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.meituan.msc.engine.MainThreadJSEngineServiceModule;
import com.meituan.msc.jse.bridge.JavaCallback;
import com.meituan.msc.jse.bridge.JavaFunctionsInterface;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableType;

import org.json.JSONArray;
import org.json.JSONException;

public class MainThreadNativeBridge implements ScriptBridge2, JavaFunctionsInterface {

    private NativeInvoker invoker;

    private MainThreadJSEngineServiceModule engineModule;

    private WxsBridge wxsHandler;

    private String bridgeName;

    public MainThreadNativeBridge(com.meituan.msc.modules.engine.AppEngine context) {
        this.bridgeName = "MainThreadNativeBridge@" + Integer.toHexString(hashCode());
        this.invoker = context.Y(NativeInvoker.class);
        this.wxsHandler = context.Y(WxsBridge.class);
        this.engineModule = context.Y(MainThreadJSEngineServiceModule.class);
    }

    @JavascriptInterface
    @Override
    public String invoke(final String moduleName, final String method, final String argsString) {
        log("invoke, module:", moduleName, ", method:", method);
        invoker.invoke(moduleName, method, argsString);
        return null;
    }

    @JavascriptInterface
    @Override
    public String importScripts(String files, String root) {
        // files must be JSON array text; text that does not parse returns null and no script is
        // loaded.
        try {
            JSONArray array = new JSONArray(files);
            return loadScripts(array, root);
        } catch (JSONException ignore) {

        }
        return null;
    }

    private String loadScripts(JSONArray files, String root) {
        log("importScripts, files:", files);
        return engineModule.importScripts(files, root);
    }

    private void log(Object... objects) {
    }

    @Override
    public String[] getFunctionNames() {
        return new String[]{"invoke", "importScripts", "nativeCallSyncHook"};
    }

    @Override
    public JavaCallback[] getFunctions() {
        // Entries are in the same order as getFunctionNames, and each is marked with the name it
        // pairs with.
        return new JavaCallback[]{
                new JavaCallback() { // invoke
                    @Override
                    public String invoke(ReadableArray args) {
                        // Exactly three string arguments (module, method, JSON args) are required;
                        // any other shape returns null without calling anything.
                        if (args.size() != 3 || args.getType(0) != ReadableType.String || args.getType(1) != ReadableType.String || args.getType(2) != ReadableType.String)
                            return null;
                        String module = args.getString(0);
                        // For the WXS module the whole argument array goes to the WXS bridge and
                        // its return value is passed back, unlike other modules, whose calls go
                        // through invoke and return null.
                        if ("WXS".equals(module)) {
                            return wxsHandler.invokeWxs(args);
                        }
                        String method = args.getString(1);
                        String json = args.getString(2);
                        return MainThreadNativeBridge.this.invoke(module, method, json);
                    }
                },
                new JavaCallback() { // importScripts
                    @Override
                    public String invoke(ReadableArray args) {
                        // Expects a single array of file names, which is copied element by element
                        // into a JSONArray and loaded with a null root.
                        if (args.size() != 1 || args.getType(0) != ReadableType.Array)
                            return null;
                        ReadableArray files = args.getArray(0);
                        if (files == null) return null;
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < files.size(); i++) {
                            jsonArray.put(files.getString(i));
                        }
                        return loadScripts(jsonArray, null);
                    }
                },
                new JavaCallback() { // nativeCallSyncHook
                    @Override
                    public String invoke(ReadableArray args) {
                        return wxsHandler.nativeCallSyncHook(args);
                    }
                }
        };
    }
}
