package com.sankuai.merchant.h5;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.GetContactListJsHandler;
import com.dianping.titans.js.jshandler.IsInstalledAppJsHandler;
import com.dianping.titans.js.jshandler.RetrieveJsHandler;
import com.dianping.titans.js.jshandler.SendSMSJsHandler;
import com.dianping.titans.js.jshandler.SetTitleButtonJsHandler;
import com.dianping.titans.js.jshandler.SetTitleJsHandler;
import com.dianping.titans.js.jshandler.StoreJsHandler;
import com.dianping.titansadapter.js.GetUAJsHandler;
import com.dianping.titansadapter.js.UploadMediaJsHandler;
import com.meituan.android.identifycardrecognizer.IdCardRecognizerHelper;

import java.util.Collections;
import java.util.Map;

import unnamed.MetaServiceLoader;

/**
 * Makes the merchant's JS bridge handlers known to the web container. The handlers are listed by
 * bridge name in MetaServiceLoader under the BaseJsHandler service; registerJsHandler keeps that
 * list at hand once per process and registers each listed handler with JsHandlerFactory.
 */
public class MerchantBridgeInit {
    private static final String JS_HANDLER_SERVICE = "com.dianping.titans.js.jshandler.BaseJsHandler";
    private static final MerchantBridgeInit INSTANCE = new MerchantBridgeInit();

    private Map<String, String> jsHandlers = Collections.emptyMap();

    public static MerchantBridgeInit getInstance() {
        return INSTANCE;
    }

    /** Reads the bridge name to handler class list; later calls keep the first list read. */
    public synchronized void registerJsHandler() {
        if (!jsHandlers.isEmpty()) {
            return;
        }
        // The web container's core handlers, under the bridge names of JsConsts and WebViewBridgeRuntimeLimit;
        // the listed handlers below may replace them.
        JsHandlerFactory.registerJsHandler("setTitle", SetTitleJsHandler.class);
        JsHandlerFactory.registerJsHandler("setLLButton", SetTitleButtonJsHandler.class);
        JsHandlerFactory.registerJsHandler("setLRButton", SetTitleButtonJsHandler.class);
        JsHandlerFactory.registerJsHandler("setRLButton", SetTitleButtonJsHandler.class);
        JsHandlerFactory.registerJsHandler("setRRButton", SetTitleButtonJsHandler.class);
        JsHandlerFactory.registerJsHandler("store", StoreJsHandler.class);
        JsHandlerFactory.registerJsHandler("retrieve", RetrieveJsHandler.class);
        JsHandlerFactory.registerJsHandler("getContactList", GetContactListJsHandler.class);
        JsHandlerFactory.registerJsHandler("isInstalledApp", IsInstalledAppJsHandler.class);
        JsHandlerFactory.registerJsHandler("sendSMS", SendSMSJsHandler.class);
        Map<String, Map<String, String>> serviceMap = MetaServiceLoader.getServiceMap();
        Map<String, String> handlers = serviceMap == null ? null : serviceMap.get(JS_HANDLER_SERVICE);
        if (handlers != null) {
            jsHandlers = Collections.unmodifiableMap(handlers);
            for (Map.Entry<String, String> entry : handlers.entrySet()) {
                try {
                    JsHandlerFactory.registerJsHandler(entry.getKey(), Class.forName(entry.getValue(), false, MerchantBridgeInit.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // A listed handler that is not in the app stays unknown to the container.
                }
            }
        }
        // The payment module's ID-card bridges (MetaServiceLoader files them under its FinanceJsHandler
        // service, which no loader here reads); its helper registers them with their signatures.
        IdCardRecognizerHelper.registerJsHandlers();
        // The web container's own handlers that hand the call to the app's performer (titansadapter).
        JsHandlerFactory.registerJsHandler("getUA", GetUAJsHandler.class);
        JsHandlerFactory.registerJsHandler("uploadMedia", UploadMediaJsHandler.class);
    }

    /** The handler class name for a bridge name, or null when none is registered. */
    public synchronized String getJsHandlerClassName(String method) {
        return jsHandlers.get(method);
    }
}
