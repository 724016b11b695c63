/*
 * Passes a share request from an applet script to ShareHelper, using the current applet activity.
 * title and text are required, while src and thumb are optional and are passed on as null when
 * absent.
 */
package com.sankuai.merchant.applet.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.support.ShareHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class AppletShareModule extends AppletBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletShareModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "675640900585617a39a5bdfe33546ff3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "675640900585617a39a5bdfe33546ff3", new Class[0], Void.TYPE);
        }
    }

    @JSMethod(uiThread = true)
    public void share(JSONObject jSONObject, JSCallback jSCallback) {
        // Holds the optional thumb value, which stays null when the key is absent.
        String str = null;
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "64d6a8144c6dd1342fc804f6f35ee808", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "64d6a8144c6dd1342fc804f6f35ee808", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (jSONObject == null) {
            sendFail(jSCallback, "入参为空");
        } else {
            String string = jSONObject.containsKey("title") ? jSONObject.getString("title") : null;
            String string2 = jSONObject.containsKey("text") ? jSONObject.getString("text") : null;
            String string3 = jSONObject.containsKey("src") ? jSONObject.getString("src") : null;
            if (jSONObject.containsKey("thumb")) {
                str = jSONObject.getString("thumb");
            }
            // An empty title or text fails before the context is checked, so both messages cannot
            // come from one call.
            if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string2)) {
                sendFail(jSCallback, "入参title/text为空");
            } else if (isNullContext()) {
                sendFail(jSCallback, "context为空");
            } else {
                ShareHelper.share(getAppletActivity(), string, string2, string3, str);
                // Success is sent as soon as ShareHelper.share returns; the outcome of the share
                // itself is not reported back here.
                sendSuccess(jSCallback);
            }
        }
    }
}
