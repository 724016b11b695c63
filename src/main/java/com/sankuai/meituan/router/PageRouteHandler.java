/*
 * Base route handler that ArbiterLoadingActivity drives; each hook has a default that subclasses
 * override. The loading activity reads the theme and content view, then calls the create, result
 * and destroy hooks in turn.
 */
package com.sankuai.meituan.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageRouteHandler {
    /**
     * Extra keys that ArbiterLoadingActivity reads to get the embedded original intent and the
     * route key.
     */
    public static final String KEY_INTENT_EXTRA_ORIGINAL_INTENT = ":k:i:e:o:i:";
    public static final String KEY_INTENT_ROUTE_KEY = ":k:i:r:";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-210683577956596321L);
    }

    public String[] uriWithoutQueryFilter() {
        // Returns null unless overridden.
        return null;
    }

    public boolean processIntent(Context context, Intent intent, int requestCode, Bundle bundle) {
        // Returns false without touching the intent unless overridden.
        return false;
    }

    public int getLoadingThemeId() {
        // -1 tells the loading activity to skip applying a theme.
        return -1;
    }

    public View getLoadingContentView(Activity activity) {
        // Null makes the loading activity build its default progress-bar layout.
        return null;
    }

    public void onLoadingActivityCreate(Activity activity, Intent routeIntent) {
        Object[] objArr = {activity, routeIntent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5726706)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5726706);
        } else {
            // By default the loading activity closes at once; override to keep it open while
            // routing work runs.
            activity.finish();
        }
    }

    public void onLoadingActivityDestroy(Activity activity, Intent routeIntent) {
    }

    public void onLoadingActivityResult(Activity activity, Intent routeIntent, int requestCode, int resultCode, Intent result) {
        Object[] objArr = {activity, routeIntent, new Integer(requestCode), new Integer(resultCode), result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3392265)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3392265);
        } else {
            // Passes the result through unchanged; the loading activity finishes right after this
            // returns.
            activity.setResult(resultCode, result);
        }
    }
}
