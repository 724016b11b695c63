/*
 * Turns a WeChat SDK response into an in-process broadcast. Only a response with errCode 0
 * produces a LocalBroadcastManager intent with action weixinlogin. That intent carries the auth
 * code when the response is a SendAuth.Resp, and the error code as result.
 */
package com.sankuai.meituan.merchant.wxapi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WxAuthResponseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("5168c5b72cc4d7a9ee95a6bc8596342f");
    }

    public static void handleResponse(Context context, BaseResp baseResp) {
        Object[] objArr = {context, baseResp};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7b58b6a443cced25b4c446d7d94f4643", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7b58b6a443cced25b4c446d7d94f4643");
            return;
        }
        // Every non-zero code, -2 and any other value, returns without a broadcast, so receivers
        // are told only of successful responses.
        switch (baseResp.errCode) {
            default:
                return;
            case -2:
                return;
            case 0:
                Intent intent = new Intent();
                intent.setAction("weixinlogin");
                if (baseResp instanceof SendAuth.Resp) {
                    intent.putExtra("code", ((SendAuth.Resp) baseResp).code);
                }
                // result is always 0 here, since only the success case reaches this line.
                intent.putExtra("result", baseResp.errCode);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
        }
    }
}
