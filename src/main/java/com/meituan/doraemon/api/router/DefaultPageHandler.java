/*
 * Opens a page for a router request by building a VIEW intent from its URI and optional extras,
 * starting it for a result from the request's context, and applying the enter-page animation; the
 * outcome is logged and returned.
 */
package com.meituan.doraemon.api.router;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.utils.PageAnimationHelper;
import com.meituan.doraemon.sdk.MCDiffAdapter;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultPageHandler implements IPageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "DefaultPageHandler";

    static {
        a.c(-7448159614331560789L);
    }

    @Override // com.meituan.doraemon.api.router.IPageHandler
    public boolean handle(RouterPageRequest routerPageRequest) {
        Object[] args = {routerPageRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7702160)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 7702160)).booleanValue();
        }
        // A missing URI or context means nothing can be launched, so the request is rejected
        // before any intent is built.
        if (routerPageRequest.uri == null || routerPageRequest.ctx == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Unless the adapter allows other apps' activities, the intent is pinned to the host
        // package, so the URI resolves only within this app.
        if (!MCDiffAdapter.canOpenOtherAppActivity()) {
            intent.setPackage(routerPageRequest.ctx.getPackageName());
        }
        intent.setData(routerPageRequest.uri);
        Bundle bundle = routerPageRequest.bundle;
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // For app category 14 the resolvability check is skipped; any other category needs a
        // matching activity, otherwise failure is logged and false returned.
        if (MCEnviroment.getAppCatId() != 14 && !MCPageRouterUtil.isIntentCanOpenPage(intent, routerPageRequest.ctx.getPackageManager())) {
            MCLog.babel(TAG, "打开页面失败：" + routerPageRequest);
            return false;
        }
        routerPageRequest.ctx.startActivityForResult(intent, routerPageRequest.requestCode);
        PageAnimationHelper.handlePageAnimation(routerPageRequest.ctx, intent, PageAnimationHelper.AnimType.ENTER_PAGE);
        MCLog.babel(TAG, "打开页面成功：" + routerPageRequest);
        return true;
    }
}
