/*
 * Handles routes for the default mini-app page URL. It offers that URL as its filter, and for each
 * intent it processes it runs CommonUtils.verifyIntent before handing the intent to the base
 * HookRouteWrapper processing.
 */
package com.meituan.doraemon.sdk.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.HookRouteManager;

public final class MCPageRouteHandler extends HookRouteManager.HookRouteWrapper {
    static {
        a.c(7164874798829988773L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public MCPageRouteHandler() {
        // this(-2) must be the first statement, so the one-argument constructor and its own
        // PatchProxy check run before the check below; -2 becomes the match result code.
        this(-2);

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15919762)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15919762);
            return;
        }
    }

    public MCPageRouteHandler(int matchResultCode) {
        super(matchResultCode);

        if (PatchProxy.isSupport(new Object[]{matchResultCode}, this, changeQuickRedirect, 7114103)) {
            PatchProxy.accessDispatch(new Object[]{matchResultCode}, this, changeQuickRedirect, 7114103);
        }
    }

    @Override
    public String[] uriWithoutQueryFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2297924)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2297924);
        }

        // Built anew on every call, so the filter follows whatever CommonUtils returns as the
        // default page URL at that moment.
        return new String[]{CommonUtils.getDefaultMiniAppPageUrl()};
    }

    @Override
    public boolean processIntent(Context context, Intent intent, int matchResultCode, Bundle optionsBundle) {
        if (PatchProxy.isSupport(new Object[]{context, intent, matchResultCode, optionsBundle}, this, changeQuickRedirect, 5960827)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, intent, matchResultCode, optionsBundle}, this, changeQuickRedirect, 5960827);
        }

        // 验证 Intent
        CommonUtils.verifyIntent(context, matchResultCode, intent);

        // verifyIntent above runs first with the same context, code and intent; the value returned
        // is always super.processIntent's.
        return super.processIntent(context, intent, matchResultCode, optionsBundle);
    }
}
