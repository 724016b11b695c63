/*
 * Sends the logged-in account and current POI details to the page as one JSON object: KP flag,
 * master flag, POI name, user id, unique id, POI id and token. When no user service is available
 * the user id stays "-1", the token is empty and isMaster is false, but the object is still sent.
 * An exception anywhere switches the reply to the error message "wrong app info".
 */
package com.sankuai.merchant.h5.jshandler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.AccountHelper;
import unnamed.PoiUriHelper;

public class FetchMrnBaseInfoJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3082419648557390588L);
    }

    @Override
    public void exec() {
        String str;
        boolean isMaster = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FetchMrnBaseInfoJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 325152)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 325152);
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            String str2 = "-1";
            if (AccountHelper.getUserService() != null) {
                str = AccountHelper.getUserService().getToken();
                str2 = AccountHelper.getUserService().getUserId();
                // isMaster stays false when the user info is null.
                isMaster = AccountHelper.getUserService().getUserInfo() != null ? AccountHelper.getUserService().getUserInfo().getBoolean("isMaster") : false;
            } else {
                str = "";
            }
            jSONObject.put("isKP", PoiUriHelper.isKpStatusEnabled());
            jSONObject.put("isMaster", isMaster);
            jSONObject.put("poiName", PoiUriHelper.getPoiName());
            jSONObject.put("userId", str2);
            jSONObject.put("uuid", AccountHelper.getUniqueId());
            jSONObject.put("poiId", PoiUriHelper.getPoiId());
            jSONObject.put("poiIdStr", PoiUriHelper.getPoiId());
            jSONObject.put("token", str);
            // str is reused: it carried the token for the put above and is cleared here so the
            // check below treats the run as a success.
            str = "";
        } catch (Exception e) {
            str = "wrong app info";
        }
        if (TextUtils.isEmpty(str)) {
            jsCallback(jSONObject);
        } else {
            jsCallbackErrorMsg(str);
        }
    }
}
