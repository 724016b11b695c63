/*
 * Lets a script open a URL inside the app or close its page. navigateTo builds a VIEW intent on
 * the UI thread. It starts the intent from the host fragment when the page is a
 * PicassoHostWrapper, and from the page's context otherwise. pop hands straight to the
 * controller's popPage on the calling thread.
 */
package com.dianping.picassomodule.module;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.vc.PicassoController;
import com.dianping.picassomodule.hostwrapper.PicassoHostWrapper;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.JsCallback4;
import unnamed.PageHost;

@PCSBModule(name = "moduleNavigator", stringify = true)
public class PMNavigatorModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7764142348885254959L);
    }

    /**
     * The page must be a PicassoController for the posting cast. The callback is not answered on
     * any path.
     */
    @PCSBMethod
    public void navigateTo(final PageHost pageHost, final JSONObject jSONObject, final JsCallback4 jsCallback4) {
        Object[] objArr = {pageHost, jSONObject, jsCallback4};
        ChangeQuickRedirect changeQuickRedirect = PMNavigatorModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4515186)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4515186);
        } else {
            ((PicassoController) pageHost).postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty or missing url does nothing.
                    if (!TextUtils.isEmpty(jSONObject.optString("url"))) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(jSONObject.optString("url")));
                        // NEW_TASK lets the intent start from a context that is not an Activity.
                        // setPackage limits the match to components in this app's own package.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage(pageHost.getContext().getPackageName());
                        PageHost pageHost2 = pageHost;
                        // If nothing in the package handles the URL, ActivityNotFoundException is
                        // swallowed and nothing happens.
                        try {
                            // Wrapper pages launch through their cell manager's host fragment,
                            // which must be non-null here.
                            if (pageHost2 instanceof PicassoHostWrapper) {
                                ((PicassoHostWrapper) pageHost2).getCellManager().getHostFragment().startActivity(intent);
                            } else {
                                pageHost2.getContext().startActivity(intent);
                            }
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Closes the page through popPage. The page must be a PicassoController or the cast throws,
     * and the JSON arguments are not read.
     */
    @PCSBMethod
    public void pop(PageHost pageHost, JSONObject jSONObject, JsCallback4 jsCallback4) {
        Object[] objArr = {pageHost, jSONObject, jsCallback4};
        ChangeQuickRedirect changeQuickRedirect = PMNavigatorModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8745104)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8745104);
        } else {
            ((PicassoController) pageHost).popPage();
        }
    }
}
