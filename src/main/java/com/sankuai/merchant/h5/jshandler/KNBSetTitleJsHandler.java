/*
 * Sets the page's title bar from the call arguments, picking the bar type by whether a subtitle is
 * given. With a subtitle the host's bar is swapped for a DefaultSubTitleBar when it is another
 * type and is fed the whole argument object. Without one, a KNB host that already has a dynamic
 * title bar is left untouched and gets no reply; otherwise a DefaultTitleBar shows the plain
 * title. Title bar events are then passed to the page as callbacks, and an empty success reply is
 * sent right away.
 */
package com.sankuai.merchant.h5.jshandler;

import android.text.TextUtils;

import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.KNBJsHost;
import com.dianping.titans.js.jshandler.SetTitleJsHandler;
import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.h5.configuration.DefaultSubTitleBar;
import com.sankuai.merchant.h5.configuration.DefaultTitleBar;

import org.json.JSONObject;

public class KNBSetTitleJsHandler extends SetTitleJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2162985357688929933L);
    }

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KNBSetTitleJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8468538)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8468538);
            return;
        }
        String optString = jsBean().argsJson.optString("title");
        // optString returns "" for a missing key, so an absent or empty subtitle takes the
        // plain-title path.
        if (!TextUtils.isEmpty(jsBean().argsJson.optString("subtitle"))) {
            if (!(jsHost().getTitleBarHost() instanceof DefaultSubTitleBar)) {
                jsHost().replaceTitleBar(new DefaultSubTitleBar(jsHost().getContext()));
            }
            jsHost().getTitleBarHost().setTitleContentParams(jsBean().argsJson);
        } else {
            JsHost jsHost = jsHost();
            if ((jsHost instanceof KNBJsHost) && ((KNBJsHost) jsHost).getDynamicTitleBar() != null) {
                // Returning here skips both the listener setup and jsCallback, so the page gets no
                // reply.
                return;
            }
            if (!(jsHost().getTitleBarHost() instanceof DefaultTitleBar)) {
                jsHost().replaceTitleBar(new DefaultTitleBar(jsHost().getContext()));
            }
            jsHost().getTitleBarHost().setWebTitle(optString);
        }
        // Only a BaseTitleBar can forward events; after the initial reply, each event object
        // reaches the page through another jsCallback, once per event.
        if (jsHost().getTitleBarHost() instanceof BaseTitleBar) {
            ((BaseTitleBar) jsHost().getTitleBarHost()).setOnTitleBarEventListener(new BaseTitleBar.OnTitleBarEventListener() {
                @Override
                public void onEvent(JSONObject jSONObject) {
                    KNBSetTitleJsHandler.this.jsCallback(jSONObject);
                }
            });
        }
        jsCallback();
    }
}
