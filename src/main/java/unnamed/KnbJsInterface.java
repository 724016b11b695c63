/*
 * Handles a script call from the Mach JS engine that carries an action, a JSON data string and a
 * callback id. invoke reads and checks the three arguments, tells the Mach instance's KNB callback
 * which action ran, tags the data with "__biz_id", and passes everything to the knb bridge. The
 * KnbCallback hands callId and jsonArgs back to the engine's "knbCallback" function
 * asynchronously. invoke always returns null to the script, and exceptions are logged as warnings.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.v8jse.JSArray;
import com.meituan.v8jse.JSObject;
import com.meituan.v8jse.JSValue;
import com.sankuai.waimai.mach.Mach;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * KNBJSInterface
 *
 */
public class KnbJsInterface extends MachJsCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4658631778306031002L);
    }

    public KnbJsInterface(final Mach mach) {
        super(mach);
        Object[] os = {mach};
        ChangeQuickRedirect changeQuickRedirect = KnbJsInterface.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7602416)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7602416);
        }
    }

    @Override
    public JSValue invoke(JSObject thiz, JSArray params) {
        Object[] os = {thiz, params};
        ChangeQuickRedirect changeQuickRedirect = KnbJsInterface.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3095817)) {
            return (JSValue) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3095817);
        }
        try {
            // Fewer than three arguments means nothing happens.
            if (params != null && params.length() >= 3) {
                String action = null;
                String data = null;
                String callbackId = null;

                // Each JSValue is closed once read; a non-string argument leaves its variable
                // null.
                JSValue value = params.get(0);
                if (value != null) {
                    if (value.isString()) {
                        action = value.stringValue();
                    }
                    value.close();
                }

                JSValue value1 = params.get(1);
                if (value1 != null) {
                    if (value1.isString()) {
                        data = value1.stringValue();
                    }
                    value1.close();
                }

                JSValue value2 = params.get(2);
                if (value2 != null) {
                    if (value2.isString()) {
                        callbackId = value2.stringValue();
                    }
                    value2.close();
                }

                // action and callbackId are required; data may be null or empty.
                if (action == null || callbackId == null) {
                    return null;
                }

                Mach mach = getMach();
                if (mach != null && mach.getKNBCallback() != null) {
                    mach.getKNBCallback().callback(action);
                }

                try {
                    Map map = null;
                    // Data that is empty or not valid JSON becomes an empty map, so the bridge
                    // still gets at least the __biz_id entry. Gson reads numbers as Double here,
                    // so {"n":1} is written back with 1.0.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            map = new Gson().fromJson(data, new TypeToken<Map<String, Object>>() {
                            }.getType());
                        } catch (Exception e) {
                        }
                    }
                    if (map == null) {
                        map = new HashMap();
                    }
                    // Uses the template id, falling back to the fixed tag when mach is null or its
                    // id is empty; an existing __biz_id is overwritten.
                    String bizTag = mach == null || TextUtils.isEmpty(mach.getTemplateId()) ? "xbk-restaurant-vip-card" : mach.getTemplateId();
                    map.put("__biz_id", bizTag);
                    // If anything in this block throws, data keeps its original string.
                    data = new Gson().toJson(map);
                } catch (Exception e) {
                }

                com.sankuai.waimai.mach.js.knb.a.e(getActivity(), action, data, callbackId, new KnbCallback() {
                    @Override
                    public void onCallback(String callId, String jsonArgs) {
                        //KNB回调后，返回给JS结果
                        List list = new LinkedList<>();
                        // callId then jsonArgs, in this order, become the two arguments passed to
                        // knbCallback.
                        list.add(callId);
                        list.add(jsonArgs);
                        JSEngine bridge = getEngine();
                        if (bridge != null) {
                            bridge.invokeAsync("knbCallback", list);
                        }
                    }
                });

            }
        } catch (Exception t) {
            LogUtil2.reportWarning("MachJS_V8", "KNBJSInterface执行异常 | " + t.getMessage());
        }
        return null;
    }
}
