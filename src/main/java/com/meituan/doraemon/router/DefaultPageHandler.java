/*
 * Opens the page for a router request by building a VIEW intent with the request's URI and extras
 * and starting the activity that resolves it. It returns false when the URI or context is missing
 * or no activity can take the intent.
 */
package com.meituan.doraemon.router;

import android.content.Intent;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultPageHandler implements com.meituan.doraemon.router.IPageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.doraemon.router.IPageHandler
    public boolean handle(final RouterPageRequest routerPageRequest) {
        Object[] objArr = {routerPageRequest};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3e46eb465063f57efbe9b690983f09e3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3e46eb465063f57efbe9b690983f09e3")).booleanValue();
        }
        if (routerPageRequest.uri == null || routerPageRequest.ctx == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // The timestamp is put before the request bundle is merged, so a bundle key with the same
        // name overwrites it.
        intent.putExtra("processStartTime", SystemClock.elapsedRealtime());
        intent.setData(routerPageRequest.uri);
        if (routerPageRequest.bundle != null) {
            intent.putExtras(routerPageRequest.bundle);
        }
        // Checking resolution first means the method returns false instead of starting an intent
        // that no activity can take.
        if (intent.resolveActivity(routerPageRequest.ctx.getPackageManager()) == null) {
            return false;
        }
        routerPageRequest.ctx.startActivityForResult(intent, routerPageRequest.requestCode);
        return true;
    }
}
