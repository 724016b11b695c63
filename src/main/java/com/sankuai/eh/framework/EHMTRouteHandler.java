/*
 * Routes intents through EhRouter before the normal page routing. When EhRouter accepts an intent,
 * its data URI is replaced with EhRouter's rewritten one and false is returned. Otherwise, or when
 * any exception is thrown, the decision is left to PageRouteHandler. The class also reports two
 * web URIs for the parent's filter of URIs without a query, and the constructor and processIntent
 * first defer to PatchProxy when it supports the call.
 */
package com.sankuai.eh.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.tools.LogUtils;
import com.sankuai.meituan.router.PageRouteHandler;

import unnamed.EhRouter;

public class EHMTRouteHandler extends PageRouteHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    //含请求参数的Uri过滤放行
    public String[] webUris;

    static {
        a.c(4033139623518707380L);
    }

    public EHMTRouteHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EHMTRouteHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2104404)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2104404);
            return;
        }
        // If PatchProxy takes over the constructor this assignment is skipped, so webUris stays
        // null unless the patch sets it; uriWithoutQueryFilter returns this same array instance.
        webUris = new String[] {"imeituan://www.meituan.com/web", "meituanpayment://www.meituan.com/web"};
    }


    @Override
    public boolean processIntent(Context context, Intent intent, int requestCode, Bundle info) {
        Object[] objArr = {context, intent, new Integer(requestCode), info};
        ChangeQuickRedirect changeQuickRedirect = EHMTRouteHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5354430)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5354430);
        }
        try {
            if (EhRouter.tryRoute(context, intent)) {
                LogUtils.d("白名单匹配通过");
                // The caller's intent is changed in place, so the rewritten URI is what any later
                // handling of this intent sees.
                intent.setData(EhRouter.rewriteIntentUri(intent));
                return false;
            } else {
                return super.processIntent(context, intent, requestCode, info);
            }
        } catch (Exception e) {
            return super.processIntent(context, intent, requestCode, info);
        }

    }

    @Override
    public String[] uriWithoutQueryFilter() {
        return webUris;
    }
}
