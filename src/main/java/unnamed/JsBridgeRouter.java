/*
 * Routes bridge calls from web pages to native JS handlers. handleRequest picks one of five paths
 * by method name. Methods in a fixed list of media, share and picker APIs are stored and
 * CNBActivity is started. subscribe and unsubscribe keep a WebJsHost per id in subscribers and run
 * the handler inside the caller's context. capture waits for storage write permission, and any
 * other method runs at once through executeHandler. A stored request lives in five shared fields
 * that runPendingRequest replays, so a newer stored request overwrites an older one.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.dianping.bridge.activity.CNBActivity;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.util.PermissionChecker2;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JsBridgeRouter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static JsBridgeRouter instance;

    static {
        com.meituan.android.paladin.a.c(7734195951548001212L);
    }

    public int requestCode;

    public JsBridgeRouter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7143895)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7143895);
            return;
        }
        // 328 is also the literal request code that handleRequest uses and checks for the storage
        // permission request.
        requestCode = 328;
        // Arrays.asList returns a fixed-size list, so contains works but add or remove would
        // throw.
        supportedApis = Arrays.asList(
                "chooseImage", "cropImage", "chooseMedia",
                "share", "shareImage", "shareMiniProgram",
                "scanQRCode", "pickContact","pickCity"
        );
        subscribers = new HashMap<>();
    }

    public static JsBridgeRouter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6951512)) {
            return (JsBridgeRouter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6951512);
        }

        // Created on the first call and reused by every call after that.
        if (instance == null) {
            instance = new JsBridgeRouter();
        }
        return instance;
    }

    // 上级Host 去代理下级 的 jsHandler 的处理
    public void invokeInContext(WebJsHost host, WebJsHost contextHost, String method, JSONObject jsonObject, PrintEventListener jsCallback, String jsonp) {
        if (PatchProxy.isSupport(new Object[]{host, contextHost, method, jsonObject, jsCallback, jsonp}, this, changeQuickRedirect, 6081405)) {
            PatchProxy.accessDispatch(new Object[]{host, contextHost, method, jsonObject, jsCallback, jsonp}, this, changeQuickRedirect, 6081405);
            return;
        }

        // 用下级host的jshandler正常处理，只是替换成上级host的runtime环境
        host.setContext(contextHost.getContext());

        // isSingle is true, so the handler is not kept on host through putJsHandler. If
        // executeHandler throws, the context reset below is skipped and host keeps contextHost's
        // context.
        executeHandler(host, method, jsonObject, jsCallback, jsonp, true);

        // 下级host恢复自己的环境
        host.setContext(null);
    }

    public List<String> supportedApis;

    public void handleRequest(WebJsHost jsHost, String method, JSONObject jsonObject,
                              PrintEventListener jsCallback, String jsonp, String subscribeId) {

        if (PatchProxy.isSupport(new Object[]{jsHost, method, jsonObject, jsCallback, jsonp, subscribeId}, this, changeQuickRedirect, 14075574)) {
            PatchProxy.accessDispatch(new Object[]{jsHost, method, jsonObject, jsCallback, jsonp, subscribeId}, this, changeQuickRedirect, 14075574);
            return;
        }

        // The match is exact and case-sensitive: "share" takes this path, while "Share" falls
        // through to the final else.
        if (supportedApis.contains(method)) {
            // Stored in the shared fields that getJsHost and runPendingRequest read; a later
            // stored request replaces this one.
            this.jsHost = jsHost;
            this.jsCallback = jsCallback;
            this.apiName = method;
            this.args = jsonObject;
            this.callbackId = jsonp;

            Intent intent = new Intent(jsHost.getContext(), CNBActivity.class);
            jsHost.startActivity(intent);

        } else if ("subscribe".equals(method)) {
            // A null subscribeId is a valid HashMap key, so all subscribes with a null id share
            // one entry.
            WebJsHost subscribeHost = subscribers.get(subscribeId);

            // 首次处理 subscribe 需要注册  cache
            if (subscribeHost == null) {
                subscribeHost = new WebJsHost();
            }

            // registerHost runs on every subscribe, including repeated subscribes for an id that
            // already exists.
            subscribeHost.registerHost();
            invokeInContext(subscribeHost, jsHost, method, jsonObject, jsCallback, jsonp);
            // Stored after the handler runs, so a first-time host enters the map only if
            // invokeInContext returns normally.
            subscribers.put(subscribeId, subscribeHost);

        } else if ("unsubscribe".equals(method)) {
            WebJsHost subscribeHost = subscribers.get(subscribeId);

            if (subscribeHost != null) {
                subscribeHost.unregisterHost();
                invokeInContext(subscribeHost, jsHost, method, jsonObject, jsCallback, jsonp);
                subscribers.remove(subscribeId);
            } else {
                // An unknown id gets the plain message "no subscribe", and no state changes.
                jsCallback.onMessage("no subscribe");
            }
        } else if ("capture".equals(method)) {

            this.jsHost = jsHost;
            this.jsCallback = jsCallback;
            this.apiName = method;
            this.args = jsonObject;
            this.callbackId = jsonp;

            // If the permission is already granted, the request runs at once. Otherwise it runs
            // only when the callback reports requestCode 328 with the first result granted; a
            // denial leaves the stored request unrun.
            if (PermissionChecker2.hasPermission(jsHost.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                runPendingRequest();
            } else {
                PermissionChecker2.getInstance().requestPermissions(this.jsHost.getContext(), 328,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                      new PermissionChecker2.PermissionCallback() {
                            @Override
                            public void onPermissionCheckCallback(int requestCode, String[] permissions, int[] grantResults) {
                                if (requestCode == 328 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                    runPendingRequest();
                                }
                            }
                        }
                );
            }
        } else {
            // The default path uses isSingle true, so the handler is not kept on jsHost.
            executeHandler(jsHost, method, jsonObject, jsCallback, jsonp, true);
        }
    }

    public void executeHandler(WebJsHost jsHost, String method, JSONObject jsonObject,
                               PrintEventListener jsCallback, String jsonp, Boolean isSingle) {

        if (PatchProxy.isSupport(new Object[]{jsHost, method, jsonObject, jsCallback, jsonp, isSingle}, this, changeQuickRedirect, 16359833)) {
            PatchProxy.accessDispatch(new Object[]{jsHost, method, jsonObject, jsCallback, jsonp, isSingle}, this, changeQuickRedirect, 16359833);
            return;
        }

        // The factory receives the arguments as a JSON string, so a null jsonObject throws here
        // before any callback is registered.
        BaseJsHandler jsHandler = (BaseJsHandler) JsHandlerFactory.createJsHandler(jsHost, method, jsonObject.toString(), jsonp);
        if (jsHandler != null) {
            // implant js parameter support
            try {
                // Any exception while setting the args is swallowed, so the handler still runs
                // with whatever the factory built.
                jsHandler.jsBean().args = jsonObject.toString();
                jsHandler.jsBean().argsJson = jsonObject;
            } catch (Exception e) {
            }
            // The callback is registered under the jsonp id before exec runs.
            jsHost.addListener(jsonp, jsCallback);
            // Non-single calls, from runPendingRequest and invokeJsHandler, also keep the handler
            // on jsHost.
            if (!isSingle) {
                jsHost.putJsHandler(jsHandler);
            }
            jsHandler.exec();

        } else {
            jsCallback.onMessage("no jsHandler");
        }
    }

    public void runPendingRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2309141)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2309141);
            return;
        }
        // Requires a request stored first by handleRequest, because it replays whatever the five
        // shared fields hold at this moment.
        executeHandler(this.jsHost, this.apiName, this.args, this.jsCallback, this.callbackId, false);
    }

    public void invokeJsHandler(WebJsHost jsHost,
                                String method,
                                JSONObject jsonObject,
                                PrintEventListener jsCallback,
                                String jsId) {
        if (PatchProxy.isSupport(new Object[]{jsHost, method, jsonObject, jsCallback, jsId}, this, changeQuickRedirect, 8426432)) {
            PatchProxy.accessDispatch(new Object[]{jsHost, method, jsonObject, jsCallback, jsId}, this, changeQuickRedirect, 8426432);
            return;
        }
        executeHandler(jsHost, method, jsonObject, jsCallback, jsId, false);
    }

    public WebJsHost getJsHost() {
        return this.jsHost;
    }

    public WebJsHost jsHost;
    public PrintEventListener jsCallback;
    public String apiName;
    public JSONObject args;
    public String callbackId;

    public Map<String, WebJsHost> subscribers;
}
