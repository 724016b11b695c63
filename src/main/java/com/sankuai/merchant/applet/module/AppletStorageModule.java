/*
 * Reads and writes string values for applet scripts through StorageHelper, passing the current
 * applet key together with the caller's key on each call. Both methods reject a missing map, an
 * empty key and a missing context with sendFail before touching storage. Reads always report
 * success with whatever is returned, while writes report success or failure from the boolean that
 * setValue gives back.
 */
package com.sankuai.merchant.applet.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.support.StorageHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class AppletStorageModule extends AppletBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletStorageModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e05adcceb27bd561aeffa2cd450dee6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e05adcceb27bd561aeffa2cd450dee6", new Class[0], Void.TYPE);
        }
    }

    @JSMethod(uiThread = true)
    public void getStorage(JSONObject jSONObject, JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "7bde11319586c4301bf3d01b210e33fa", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "7bde11319586c4301bf3d01b210e33fa", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (jSONObject == null) {
            sendFail(jSCallback, "入参为空");
        } else {
            // A key that is present but null or empty is rejected the same way as a missing one.
            String string = jSONObject.containsKey("key") ? jSONObject.getString("key") : null;
            if (TextUtils.isEmpty(string)) {
                sendFail(jSCallback, "入参key为空");
            } else if (isNullContext()) {
                sendFail(jSCallback, "context为空");
            } else {
                // The value from getValue goes back through sendSuccess with the flag false, and a
                // key with nothing stored is still sent as a success carrying whatever getValue
                // returns.
                sendSuccess(jSCallback, StorageHelper.getValue(getAppletActivity(), getAppletKey(), string), false);
            }
        }
    }

    @JSMethod(uiThread = true)
    public void setStorage(JSONObject jSONObject, JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "f5df3aa21cb9c3e8bd4325f5065de41b", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "f5df3aa21cb9c3e8bd4325f5065de41b", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (jSONObject == null) {
            sendFail(jSCallback, "入参为空");
        } else {
            String string = jSONObject.containsKey("key") ? jSONObject.getString("key") : null;
            // value is optional: a missing key gives null, which is passed to setValue unchanged,
            // and only the key is checked for emptiness.
            String string2 = jSONObject.containsKey("value") ? jSONObject.getString("value") : null;
            if (TextUtils.isEmpty(string)) {
                sendFail(jSCallback, "入参key");
            } else if (isNullContext()) {
                sendFail(jSCallback, "context为空");
            } else if (StorageHelper.setValue(getAppletActivity(), getAppletKey(), string, string2)) {
                sendSuccess(jSCallback);
            } else {
                sendFail(jSCallback, "入参异常");
            }
        }
    }
}
