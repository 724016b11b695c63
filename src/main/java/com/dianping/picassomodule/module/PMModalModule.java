/*
 * Shows a short message from a script as a snackbar. toast runs on the page's UI thread and
 * anchors the bar to the page's dialog when there is one, otherwise to the page's activity. It
 * then places the bar by the position argument, and getToastGravity turns that position string
 * into the value passed to setGravity.
 */
package com.dianping.picassomodule.module;

import android.app.Activity;
import android.text.TextUtils;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassomodule.PicassoAgent;
import com.dianping.picassomodule.hostwrapper.PicassoHostWrapper;
import com.dianping.shield.dynamic.widget.DMDialog;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.PicassoHost2;
import unnamed.SnackbarBuilder;
import unnamed.JsCallback4;
import unnamed.PageHost;

@PCSBModule(name = "moduleModal", stringify = true)
public class PMModalModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(395478810215544914L);
    }

    /**
     * "center" and "top" each get their own value. An empty string, "bottom" or any other text all
     * get the same default.
     */
    private int getToastGravity(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = PMModalModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10064041)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10064041)).intValue();
        }
        if (TextUtils.isEmpty(str)) {
            return 81;
        }
        if (str.equals("center")) {
            return 17;
        }
        if (str.equals("top")) {
            return 49;
        }
        return 81;
    }

    /**
     * Only PicassoHostWrapper pages are served; for any other page nothing is shown.
     */
    @PCSBMethod
    public void toast(final PageHost pageHost, final JSONObject jSONObject, JsCallback4 jsCallback4) {
        Object[] objArr = {pageHost, jSONObject, jsCallback4};
        ChangeQuickRedirect changeQuickRedirect = PMModalModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8838450)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8838450);
        } else if (pageHost instanceof PicassoHostWrapper) {
            ((PicassoHostWrapper) pageHost).postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SnackbarBuilder snackbarBuilder;
                    PageHost pageHost2 = pageHost;
                    // For a PicassoHost2 page, the host agent is cast to PicassoAgent and its
                    // dmDialog is used to build the bar. A null dialog, or any other page type,
                    // uses the page's context instead, which must then be an Activity for the cast
                    // to succeed.
                    DMDialog dmDialog = pageHost2 instanceof PicassoHost2 ? ((PicassoAgent) ((PicassoHost2) pageHost2).getHostAgent()).dmDialog : null;
                    if (dmDialog != null) {
                        // message defaults to empty and duration to 0 when absent.
                        snackbarBuilder = new SnackbarBuilder(dmDialog, jSONObject.optString("message"), jSONObject.optInt("duration")).setGravity(PMModalModule.this.getToastGravity(jSONObject.optString("position")));
                    } else {
                        snackbarBuilder = new SnackbarBuilder((Activity) pageHost.getContext(), jSONObject.optString("message"), jSONObject.optInt("duration")).setGravity(PMModalModule.this.getToastGravity(jSONObject.optString("position")));
                    }
                    // "top" and "bottom" get a 50 dp gap from that edge, converted with dpToPx.
                    // "center" or any other value gets no margin, so an unknown value such as
                    // "left" sits at the default gravity with no gap.
                    if ("top".equals(jSONObject.optString("position"))) {
                        snackbarBuilder.setMargins(0, SnackbarBuilder.dpToPx(pageHost.getContext(), 50.0f), 0, 0);
                    } else if ("bottom".equals(jSONObject.optString("position"))) {
                        snackbarBuilder.setMargins(0, 0, 0, SnackbarBuilder.dpToPx(pageHost.getContext(), 50.0f));
                    }
                    snackbarBuilder.show();
                }
            });
        }
    }
}
